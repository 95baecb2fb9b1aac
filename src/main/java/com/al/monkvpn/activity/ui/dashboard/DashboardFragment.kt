/*
 * Shows a list of five entries plus a share row, and turns taps on them into screen launches or a
 * system share sheet. onViewCreated builds the MoreModel list from drawables and localized strings
 * and hands it to MoreAdapter together with an anonymous MoreInterface. MoreAdapter calls back
 * with the tapped item's name, and the callback compares that name with the same string resources
 * to pick an Activity. The lateinit views are assigned in onViewCreated, so onClick depends on
 * that having run first.
 */
package com.al.monkvpn.activity.ui.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.al.monkvpn.R
import com.al.monkvpn.activity.FaqActivity
import com.al.monkvpn.activity.FeedbackActivity
import com.al.monkvpn.activity.VpnTunnelingActivity
import com.al.monkvpn.adapter.MoreAdapter
import com.al.monkvpn.adapter.MoreInterface
import com.al.monkvpn.model.MoreModel

class DashboardFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moreRv: RecyclerView
    /**
     * Its id is the value onClick matches against, and onViewCreated registers this fragment as
     * its click listener.
     */
    lateinit var shareLayout : LinearLayout
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        moreRv = view.findViewById(R.id.more_rv)
        shareLayout = view.findViewById(R.id.textView19)
        shareLayout.setOnClickListener(this)

        // The order here is the on-screen order, and each name is also the key the callback below
        // compares, so editing one of these strings changes both the label and the match.
        val list: MutableList<MoreModel> = mutableListOf(
            MoreModel(R.drawable.ic_vpn, getString(R.string.vpn_tunneling)),
            MoreModel(R.drawable.ic_privacy, getString(R.string.privacy_policy)),
            MoreModel(R.drawable.ic_faq, getString(R.string.faq)),
            MoreModel(R.drawable.ic_terms_and_conditions, getString(R.string.terms)),
            MoreModel(R.drawable.ic_feedback, getString(R.string.feedback))
        )

        // Items are matched by their displayed name
        val moreInterface : MoreInterface = object : MoreInterface {
            // A name that equals none of the five strings, including null, falls through every
            // branch and nothing is launched.
            override fun selected(name: String?) {
                if (name == getString(R.string.vpn_tunneling)) {
                    // activity is null once the fragment is detached, and also then skips the
                    // launch instead of failing.
                    activity?.also {
                        it.startActivity(Intent(it, VpnTunnelingActivity::class.java))
                    }

                } else if (name == getString(R.string.privacy_policy)) {
                    activity?.also {
                        // FeedbackActivity is used as a page viewer here: it gets the page address
                        // under "url" and the tapped name under "title", the same two extras the
                        // terms and feedback branches send.
                        it.startActivity(Intent(it, FeedbackActivity::class.java).apply {
                            putExtra("url", "https://vendor.example/privacy/")
                            putExtra("title", name)
                        })

                    }

                } else if (name == getString(R.string.faq)) {
                    activity?.also {
                        it.startActivity(Intent(it, FaqActivity::class.java))
                    }

                } else if (name == getString(R.string.terms)) {
                    activity?.also {
                        it.startActivity(Intent(it, FeedbackActivity::class.java).apply {
                            putExtra("url", "https://vendor.example/terms/")
                            putExtra("title", name)
                        })

                    }

                } else if (name == getString(R.string.feedback)) {
                    activity?.also {
                        it.startActivity(Intent(it, FeedbackActivity::class.java).apply {
                            putExtra(
                                "url",
                                "https://docs.google.com/forms/d/e/FORM_ID/viewform"
                            )
                            putExtra("title", name)
                        })

                    }

                }
            }

        }

        val adapter = MoreAdapter(list, moreInterface)
        moreRv.addItemDecoration(
                DividerItemDecoration(
                        moreRv.context,
                        RecyclerView.VERTICAL
                )
        )
        // The default vertical orientation matches the VERTICAL divider added above.
        moreRv.layoutManager = LinearLayoutManager(activity)
        moreRv.adapter = adapter




    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when(v?.id){
            shareLayout.id -> {
              // ACTION_SEND with type text/plain lets any app that accepts plain text receive the
              // message in EXTRA_TEXT.
              var intent = Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,
                    "Hi, do you want a Shaolin monk online bodyguard? Check out Monk VPN!\n" +
                            "I'm using it to protect my privacy and get through firewalls and unblock censored websites. It also allows me to safely navigate public WiFi hotspots.\n" +
                            "I totally recommend it! You can download the app for FREE from here: \n" +
                            "\n" +
                            "\n" +
                            "https://share.example/");
                // createChooser shows the app picker on every share instead of using a remembered
                // default app.
                startActivity(Intent.createChooser(intent, "Share With"));
            }

        }

    }



}
