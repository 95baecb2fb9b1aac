/*
 * Home screen of a VPN client: it starts and stops a UnifiedSDK session and mirrors the SDK's
 * state in the connect button, status text, progress ring, Lottie animation and traffic counters.
 * After the view exists, init binds the widgets, syncs with the current state and registers the
 * fragment as a state listener. Each state change queries the state again through checkStatus,
 * which picks the UI and registers the traffic listener while connecting or connected. The
 * isConnected flag decides whether a tap on the connect button starts or stops a session. A server
 * chosen in ServerListActivity comes back through onActivityResult, which stops the session and
 * starts a new one for that country.
 */
package com.al.monkvpn.activity.ui.home

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.al.monkvpn.R
import com.al.monkvpn.activity.GoPremiumActivity
import com.al.monkvpn.activity.ServerListActivity
import com.al.monkvpn.utils.Converter
import com.al.monkvpn.utils.MyPrefs
import com.anchorfree.sdk.SessionConfig
import com.anchorfree.sdk.UnifiedSDK
import com.anchorfree.sdk.rules.TrafficRule
import com.anchorfree.vpnsdk.callbacks.Callback
import com.anchorfree.vpnsdk.callbacks.CompletableCallback
import com.anchorfree.vpnsdk.callbacks.TrafficListener
import com.anchorfree.vpnsdk.callbacks.VpnStateListener
import com.anchorfree.vpnsdk.exceptions.VpnException
import com.anchorfree.vpnsdk.vpnservice.VPNState
import com.blongho.country_data.World
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import java.util.LinkedList
import java.util.Locale

class HomeFragment : Fragment() , VpnStateListener, TrafficListener {

    /**
     * Set to true as soon as any CONNECTING state is reported, not only on CONNECTED, so a tap
     * while connecting stops the session instead of starting another one.
     */
    private var isConnected = false
    /**
     * Country code used as the virtual location; it is sent to ServerListActivity as "selected"
     * and replaced by the "result" that comes back.
     */
    var selectedCountry = "us"
    private lateinit var connectLayout :LinearLayout
    private lateinit var connectTv :TextView
    private lateinit var serverLayout :ConstraintLayout
    private  lateinit var downloadTv :TextView
    private  lateinit var uploadTv :TextView
    private  lateinit var selectedServerFlag :ImageView
    private  lateinit var selectedServerTv :TextView
    private  lateinit var goPremiumIv :ImageView
    private  lateinit var lottieAnim :LottieAnimationView
    private  lateinit var progressBar :CircularProgressBar
    private lateinit var notConnectedLayout: ConstraintLayout
    private lateinit var connectedLayout :ConstraintLayout
    private lateinit var statusTv :TextView



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }
    /**
     * Assigns every lateinit widget field, so no helper below may run before this; checkStatus is
     * called here first, and its callbacks rely on these fields.
     */
    private fun init(view: View) {
        val textView=view.findViewById<TextView>(R.id.textView11)
        textView.text= Html.fromHtml("Hey, <b>our</b> connection is vulnerable. Let's activate the <b>VPN</b> to be safe!")

        // Prepares the country-data library before World.getFlagOf is called in onActivityResult.
        World.init(activity)
        connectLayout = view.findViewById(R.id.connect_layout)
        connectTv = view.findViewById(R.id.connect_tv)
        serverLayout = view.findViewById(R.id.button2)
        downloadTv = view.findViewById(R.id.textView228)
        uploadTv = view.findViewById(R.id.textView28)
        selectedServerFlag = view.findViewById(R.id.imageView3)
        selectedServerTv = view.findViewById(R.id.textView8)
        goPremiumIv = view.findViewById(R.id.imageView2)
        lottieAnim = view.findViewById(R.id.connect_bt)
         progressBar = view.findViewById(R.id.progressBar)
        notConnectedLayout=view.findViewById(R.id.not_connected_layout)
        connectedLayout=view.findViewById(R.id.connected_stats_layout)
        statusTv=view.findViewById(R.id.status_tv)


        // Syncs the UI with a session that may already be running when the view is created, then
        // follows its changes until the view is destroyed.
        checkStatus()
        UnifiedSDK.addVpnStateListener(this)

        connectLayout.setOnClickListener {
            if (isConnected) {
                disconnectVpn()

            } else connectToVpn(selectedCountry,false)
        }
        serverLayout.setOnClickListener {
            serverList(it)
        }

        goPremiumIv.setOnClickListener {
            goToPremium(it)
        }

        // Fastest-location button: passes an empty location with isFast true, so a successful
        // start also changes the textView9 caption.
        requireView().findViewById<ConstraintLayout>(R.id.button).setOnClickListener {
            connectToVpn("",true)
        }

        // Idle look: frames 15–60 loop until a state callback sets another range.
        lottieAnim.repeatCount = ValueAnimator.INFINITE
        lottieAnim.setMinAndMaxFrame(15, 60)


    }
     private fun checkStatus() {
         // The state arrives asynchronously in success; a failure is ignored and leaves the UI as
         // it was.
         UnifiedSDK.getVpnState(object : Callback<VPNState> {
             override fun success(vpnState: VPNState) {
                 when (vpnState) {


                     VPNState.IDLE -> {
                         hideConnectProgress()
                         isConnected = false
                         disconnectVpn()
                     }
                     // All three CONNECTING states are handled the same way: the flag is set,
                     // traffic updates are requested, and the ring spins with the "connecting"
                     // text.
                     VPNState.CONNECTING_VPN -> {

                         isConnected = true
                         UnifiedSDK.addTrafficListener(this@HomeFragment)
                         showConnectProgress()

                         connectTv.setText(R.string.connecting)


                     }
                     VPNState.CONNECTING_CREDENTIALS -> {

                         isConnected = true
                         UnifiedSDK.addTrafficListener(this@HomeFragment)
                         showConnectProgress()
                         connectTv.setText(R.string.connecting)


                     }
                     VPNState.CONNECTING_PERMISSIONS -> {
                         isConnected = true
                         UnifiedSDK.addTrafficListener(this@HomeFragment)
                         showConnectProgress()

                         connectTv.setText(R.string.connecting)


                     }
                     VPNState.CONNECTED -> {
                         isConnected = true
                         UnifiedSDK.addTrafficListener(this@HomeFragment)

                         hideConnectProgress()
                         connectTv.setText(R.string.disconnect)
                     }
                     // disconnectVpn sets "Connect" synchronously and its stop callbacks never
                     // touch connectTv, so the paused text set next stays on the button.
                     VPNState.PAUSED -> {
                         hideConnectProgress()

                         isConnected = false
                         disconnectVpn()
                         connectTv.setText(R.string.paused)
                     }
                 }
             }

             override fun failure(e: VpnException) {

             }
         })
     }

    /**
     * The caption and button text reset at once, and the rest of the idle look is set only after
     * the SDK reports the stop; onStopped runs last on both paths.
     */
    private fun disconnectVpn(onStopped: (() -> Unit)? = null) {
        view?.findViewById<TextView>(R.id.textView9)?.text = "Activate the Fastest Location"
        connectTv.text = "Connect"
        // Both callbacks reset the same way, so the screen returns to the idle look whether the
        // stop succeeded or failed, and then run onStopped.
        UnifiedSDK.getInstance().vpn.stop("m_ui", object : CompletableCallback {
            override fun complete() {
                isConnected = false
                hideConnectProgress()
                stopUIUpdateTask()
                progressBar.progress = 0f
                onStopped?.invoke()
            }

            override fun error(vpnException: VpnException) {
                isConnected = false
                hideConnectProgress()
                stopUIUpdateTask()
                progressBar.progress = 0f
                onStopped?.invoke()
            }
        })
    }


    /**
     * Only switches the UI to the idle look: status "Inactive", frames 15–50 looping, and the
     * not-connected layout shown; it cancels no task.
     */
    private fun stopUIUpdateTask() {
        statusTv.text="Inactive"
        lottieAnim.repeatCount = ValueAnimator.INFINITE
        lottieAnim.setMinAndMaxFrame(15, 50)
        lottieAnim.playAnimation()
        connectedLayout.setVisibility(View.GONE)
        notConnectedLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Hydra is the main transport, and the list gives the fallbacks in order. The session uses the
     * same "m_ui" reason that disconnectVpn passes to stop.
     */
    fun connectToVpn(countryOptimal: String, isFast :Boolean) {
        connectTv.text = "Connecting"
        var transportFallback = ArrayList<String>()
        transportFallback.add("hydra")
        transportFallback.add("openvpn_tcp")
        transportFallback.add("openvpn_udp")


        showConnectProgress()
        // The DNS rule built below marks domains that match these wildcard patterns for bypass.
        var bypassDomains = LinkedList<String>()
        bypassDomains.add("*facebook.com")
        bypassDomains.add("*wtfismyip.com")

        val sessionConfig = SessionConfig.Builder()
            .withReason("m_ui")
            .withTransportFallback(transportFallback)
            .withTransport("hydra")
            .withVirtualLocation(countryOptimal)
            .exceptApps(MyPrefs.getApps(requireActivity()))
            .addDnsRule(TrafficRule.Builder.bypass().fromDomains(bypassDomains)).build()

        UnifiedSDK.getInstance().vpn.start(sessionConfig, object : CompletableCallback {
            override fun complete() {

                // Only the fastest-location button changes this caption; disconnectVpn restores
                // it. The user may have left the screen by now: nothing here needs the fragment
                // to be attached or to have its view.
                if(isFast){
                    view?.findViewById<TextView>(R.id.textView9)?.text = "Deactivate secure connection"
                }

                connectTv.setText(R.string.connected)
                // Stores the display name, not the code: "de" becomes "Germany" in an English
                // default locale.
                MyPrefs.setCountry(connectTv.context, Locale("", countryOptimal).displayCountry)
                isConnected = true
                UnifiedSDK.addTrafficListener(this@HomeFragment)
                hideConnectProgress()
            }

            // On failure the UI passes through the connected look and then returns to idle once
            // the stop that disconnectVpn requests has finished.
            override fun error(vpnException: VpnException) {
                hideConnectProgress()

                isConnected = false
                disconnectVpn()
            }
        })
    }

    /**
     * Despite the name, this also shows the connected layout with "Active" and a full ring,
     * playing frames 45–90 once. The IDLE, PAUSED and error paths call it too; there
     * stopUIUpdateTask later switches back to the idle layout.
     */
    private fun hideConnectProgress() {
        statusTv.text="Active"
        progressBar.indeterminateMode=false
        progressBar.progress=100f
        lottieAnim.setMinAndMaxFrame(45, 90)
        lottieAnim.setRepeatCount(0)
        connectedLayout.setVisibility(View.VISIBLE)
        notConnectedLayout.setVisibility(View.GONE)

    }

    /**
     * Spins the ring and widens the animation to frames 0–90; the repeat count is left as it was.
     */
    private fun showConnectProgress() {
        progressBar.indeterminateMode=true
        lottieAnim.setMinAndMaxFrame(0, 90)
    }

    private fun goToPremium(it: View) {
        startActivity(Intent(activity, GoPremiumActivity::class.java))

    }

    private fun serverList(it: View) {
        // Request code 999 must match the check in onActivityResult.
        startActivityForResult(Intent(activity, ServerListActivity::class.java).putExtra("selected",selectedCountry),999)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            // Expects the result intent to carry a "result" string; either !! throws if it is
            // absent.
            val result = data!!.getStringExtra("result")!!
            selectedServerTv.text = Locale("", result).displayCountry
            selectedServerFlag.setImageResource(World.getFlagOf(result))
            selectedCountry=result

            // Stop the current session before switching location; the new start follows once the
            // stop has finished, unless the fragment has left its activity by then.
            disconnectVpn {
                if (activity != null) connectToVpn(selectedCountry,false)
            }

        }
    }
    /**
     * The vpnState argument is not used: each change starts a fresh query, so every state goes
     * through the same UI mapping in checkStatus.
     */
    override fun vpnStateChanged(vpnState: VPNState) {

checkStatus()
    }

    override fun vpnError(e: VpnException) {
    }

    /**
     * Both listeners are removed before the view goes away, because their callbacks write to the
     * widget fields bound to this view.
     */
    override fun onDestroyView() {
        UnifiedSDK.removeVpnStateListener(this)
        UnifiedSDK.removeTrafficListener(this)
        super.onDestroyView()
    }

    /**
     * outBytes is shown as upload and inBytes as download, both formatted by Converter with false
     * as the second argument.
     */
    override fun onTrafficUpdate(outBytes: Long, inBytes: Long) {
        uploadTv.text = Converter.humanReadableByteCountOld(outBytes, false)
        downloadTv.text = Converter.humanReadableByteCountOld(inBytes, false)
    }

    /**
     * Public and taking a View, so it fits a click handler; it starts with an empty location and
     * isFast false, which leaves the textView9 caption unchanged.
     */
    fun fastestServer(view: View) {
connectToVpn("",false)
    }


}
