/*
 * Drives the main VPN screen: a tap on the animated button starts or stops a session through
 * UnifiedSDK, and the SDK callbacks swap between the connected-stats and not-connected layouts,
 * set the status text and pick the frame range the button animation plays. The isConnected flag is
 * the state the button reads, and it changes only inside SDK callbacks. A country picked in the
 * server list is stored in selectedCountry and applied by stopping the session and starting a new
 * one after the stop finishes. Listening for VPN state follows onResume and onPause, while the
 * traffic listener is added on each connect and removed only in onDestroy.
 */
package com.al.monkvpn.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.al.monkvpn.R
import com.al.monkvpn.fragment.MoreBottomSheetFragment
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

class HomeActivity : AppCompatActivity(), VpnStateListener, TrafficListener {

    private lateinit var connectedLayout: ConstraintLayout
    private lateinit var notConnectedLayout: ConstraintLayout
    private lateinit var lottieAnim: LottieAnimationView
    private lateinit var progressBar: CircularProgressBar
    /**
     * Set only in SDK callbacks and never on a tap, so while a start or stop is pending it still
     * holds the last reported result.
     */
    private var isConnected = false
    /**
     * Country code used as the virtual location, "us" until a server is picked; fastestServer
     * passes an empty code instead without changing this field.
     */
    var selectedCountry = "us"
    private lateinit var selectedServerFlag: ImageView
    private lateinit var selectedServerTv: TextView
    private lateinit var statusTv: TextView
    private lateinit var moreIv:ImageView
    private lateinit var uploadTv: TextView
    private lateinit var downloadTv: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)


        init()
    }

    private fun init() {
        // Runs before any flag lookup through World in onActivityResult.
        World.init(this)

        moreIv = findViewById(R.id.more_iv)
        moreIv.setOnClickListener {
            // A new sheet instance is created on each tap.
            with(MoreBottomSheetFragment()) { show(supportFragmentManager, tag) }
        }

        downloadTv = findViewById(R.id.textView228)
        uploadTv = findViewById(R.id.textView28)
        selectedServerFlag = findViewById(R.id.imageView3)
        selectedServerTv = findViewById(R.id.textView8)


        lottieAnim = findViewById(R.id.connect_bt)
        progressBar = findViewById(R.id.progressBar)
        notConnectedLayout = findViewById(R.id.not_connected_layout)
        connectedLayout = findViewById(R.id.connected_stats_layout)
        statusTv = findViewById(R.id.status_tv)
        // Queries the SDK before the click listener is attached, so the layouts match the current
        // session when the screen opens; the reply arrives asynchronously.
        checkStatus()
        lottieAnim.setOnClickListener {
            if (isConnected) {
                disconnectVpn()
            } else {
                connectToVpn(selectedCountry)
            }
        }
        // An infinite repeat count loops the idle frames 15 to 60 with no end.
        lottieAnim.repeatCount = ValueAnimator.INFINITE
        lottieAnim.setMinAndMaxFrame(15, 60)

    }





    /**
     * Maps the SDK's current state onto the screen. Only CONNECTED keeps the session and registers
     * the traffic listener; any other state calls disconnectVpn, so the screen ends in the
     * not-connected look. Because vpnStateChanged calls this on every change, a stop started here
     * leads to another query. A failure leaves the screen as it was.
     */
    private fun checkStatus() {
        UnifiedSDK.getVpnState(object : Callback<VPNState> {
            override fun success(vpnState: VPNState) {
                when (vpnState) {
                    VPNState.IDLE -> {
                        hideConnectProgress()
                        isConnected = false
                        disconnectVpn()
                    }
                    VPNState.CONNECTED -> {
                        isConnected = true

                        UnifiedSDK.addTrafficListener(this@HomeActivity)
                        hideConnectProgress()
                    }
                    VPNState.PAUSED -> {
                        hideConnectProgress()
                        isConnected = false
                        disconnectVpn()
                    }
                    else -> {
                        hideConnectProgress()
                        isConnected = false
                        disconnectVpn()
                    }
                }
            }

            override fun failure(e: VpnException) {
            }
        })
    }


    /**
     * Success and error reset the screen the same way, so it always returns to the not-connected
     * look, and then run onStopped. hideConnectProgress sets "Protected" first, and
     * stopUIUpdateTask then overwrites it with "Un-Protected".
     */
    private fun disconnectVpn(onStopped: (() -> Unit)? = null) {
        // The reason tag is the same one used when the session is started.
        UnifiedSDK.getInstance().vpn.stop("m_ui", object : CompletableCallback {
            override fun complete() {
                isConnected = false
                hideConnectProgress()
                stopUIUpdateTask()
                // Clears the 100 that hideConnectProgress has just set.
                progressBar.progress = 0F
                // Runs after the screen is reset on either outcome; onActivityResult relies on
                // this to start the next session only once the stop has completed.
                onStopped?.invoke()
            }

            override fun error(e: VpnException) {
                isConnected = false
                hideConnectProgress()
                stopUIUpdateTask()
                progressBar.progress = 0F
                onStopped?.invoke()
            }
        })

    }



    /**
     * Shows the idle look: frames 15 to 50 loop, and the not-connected layout replaces the stats
     * layout.
     */
    private fun stopUIUpdateTask() {
        statusTv.text = "Un-Protected"
        lottieAnim.repeatCount = ValueAnimator.INFINITE
        lottieAnim.setMinAndMaxFrame(15, 50)
        lottieAnim.playAnimation()
        connectedLayout.visibility = View.GONE
        notConnectedLayout.visibility = View.VISIBLE

    }

    /**
     * Starts a session at the given virtual location, using hydra with the listed fallbacks,
     * leaving out the apps saved in MyPrefs and bypassing DNS for the two domain patterns. On
     * success it stores the country's display name, marks the screen connected and attaches the
     * traffic listener. On error it stops the session so that the not-connected look comes back.
     */
    internal fun connectToVpn(countryOptimal: String) {

        val transportFallback: List<String> = ArrayList<String>().apply {
            add("hydra")
            add("openvpn_tcp")
            add("openvpn_udp")
        }


        // The ring spins and the full animation range is set until a callback calls
        // hideConnectProgress.
        showConnectProgress()

        val adbypass: List<String> = LinkedList<String>().apply {
            add("*facebook.com")
            add("*wtfismyip.com")
        }

        UnifiedSDK.getInstance().vpn.start(
            SessionConfig.Builder()
                .withReason("m_ui")
                .withTransportFallback(transportFallback)
                .withTransport("hydra")
                .withVirtualLocation(countryOptimal)
                .exceptApps(MyPrefs.getApps(this))
                .addDnsRule(TrafficRule.Builder.bypass().fromDomains(adbypass))
                .build(),
            object : CompletableCallback {
                override fun complete() {
                    MyPrefs.setCountry(
                        this@HomeActivity,
                        Locale("", countryOptimal).displayCountry
                    )

                    isConnected = true
                    UnifiedSDK.addTrafficListener(this@HomeActivity)
                    hideConnectProgress()
                }

                override fun error(e: VpnException) {
                    hideConnectProgress()
                    isConnected = false
                    disconnectVpn()
                }
            })
    }


    /**
     * Shows the connected look: a full, determinate ring, frames 45 to 90 played once, and the
     * stats layout visible. Both outcomes of connectToVpn and every branch of checkStatus call it,
     * so failure paths show it just before disconnectVpn replaces it.
     */
    private fun hideConnectProgress() {
        statusTv.text = "Protected"
        progressBar.indeterminateMode = false
        progressBar.progress = 100F
        lottieAnim.setMinAndMaxFrame(45, 90)
        lottieAnim.repeatCount = 0
        connectedLayout.visibility = View.VISIBLE
        notConnectedLayout.visibility = View.GONE
    }

    /**
     * Only the ring and the animation range change here; the layouts and status text stay as they
     * were.
     */
    private fun showConnectProgress() {
        progressBar.indeterminateMode = true
        lottieAnim.setMinAndMaxFrame(0, 90)
    }

    /**
     * Arrives only between onResume and onPause; the state is queried again instead of using the
     * argument.
     */
    override fun vpnStateChanged(vpnState: VPNState) {
        checkStatus()
    }

    override fun vpnError(e: VpnException) {
    }

    fun goToPremium(view: View) {
        startActivity(Intent(this, GoPremiumActivity::class.java))
    }

    fun serverList(view: View) {

        // Request code 999 links the reply to onActivityResult, and the current code is sent along
        // as "selected".
        startActivityForResult(
            Intent(this, ServerListActivity::class.java)
                .putExtra("selected", selectedCountry), 999
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply must carry a "result" string extra, or the !! throws.
                val result = data!!.getStringExtra("result")!!
                selectedServerTv.text =
                    Locale("", result).displayCountry
                selectedServerFlag.setImageResource(World.getFlagOf(result))

                // Assigned before the stop, so the lambda reconnects using the new code.
                selectedCountry = result
                // reconnect to the new location once the disconnect has finished
                disconnectVpn {
                    connectToVpn(selectedCountry)
                }
            }
        }
    }

    /**
     * Outgoing bytes feed the upload label and incoming bytes the download label, both formatted
     * by Converter.
     */
    override fun onTrafficUpdate(outBytes: Long, inBytes: Long) {
        uploadTv.text = Converter.humanReadableByteCountOld(outBytes, false)
        downloadTv.text = Converter.humanReadableByteCountOld(inBytes, false)
    }



    fun fastestServer(view: View) {
        // Starts with an empty virtual location instead of selectedCountry.
        connectToVpn("")
    }

    override fun onResume() {
        super.onResume()
        // Together with onPause, this means state changes reach the screen only while it is in the
        // foreground.
        UnifiedSDK.addVpnStateListener(this)
    }

    override fun onPause() {
        super.onPause()
        UnifiedSDK.removeVpnStateListener(this)
    }

    override fun onDestroy() {
        // Removed here and not in onPause, so traffic counts keep updating the labels while the
        // screen is paused.
        UnifiedSDK.removeTrafficListener(this)
        super.onDestroy()
    }

}
