/*
 * Bottom sheet listing four menu rows, each an icon and a label, in a vertical RecyclerView with
 * dividers. A tap comes back through MoreInterface.selected carrying the row's name, and the
 * fragment compares that name with the same string resources to choose which activity to start.
 * The row labels are therefore also the routing keys: a changed string changes both sides
 * together, but two rows with equal text would both open the first matching branch.
 */
package com.al.monkvpn.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.al.monkvpn.R
import com.al.monkvpn.activity.FaqActivity
import com.al.monkvpn.activity.FeedbackActivity
import com.al.monkvpn.activity.PrivacyPolicyActivity
import com.al.monkvpn.activity.VpnTunnelingActivity
import com.al.monkvpn.adapter.MoreAdapter
import com.al.monkvpn.adapter.MoreInterface
import com.al.monkvpn.model.MoreModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MoreBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var moreRv: RecyclerView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_more_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        moreRv = view.findViewById(R.id.more_rv)

        // List order is the on-screen row order, and each label must equal one of the getString
        // values tested in selected.
        val moreArrayList = mutableListOf(
            MoreModel(
                R.drawable.ic_vpn,
                getString(R.string.vpn_tunneling)
            ),
            MoreModel(
                R.drawable.ic_privacy,
                getString(R.string.privacy_policy)
            ),
            MoreModel(
                R.drawable.ic_faq,
                getString(R.string.faq)
            ),
            MoreModel(
                R.drawable.ic_feedback,
                getString(R.string.feedback)
            )
        )

        val moreAdapter = MoreAdapter(moreArrayList, object : MoreInterface {
            // A null name or one matching no label starts nothing.
            override fun selected(name: String?) {
                if (name == getString(R.string.vpn_tunneling)) {
                    // activity?. skips the start when the fragment is detached.
                    activity?.startActivity(
                        Intent(activity, VpnTunnelingActivity::class.java)
                    )
                } else if (name == getString(R.string.privacy_policy)) {
                    activity?.startActivity(
                        Intent(activity, PrivacyPolicyActivity::class.java)
                    )
                } else if (name == getString(R.string.faq)) {
                    activity?.startActivity(
                        Intent(activity, FaqActivity::class.java)
                    )
                } else if (name == getString(R.string.feedback)) {
                    // Unlike FeedbackDialog, this start passes no url or title extras to
                    // FeedbackActivity.
                    activity?.startActivity(
                        Intent(activity, FeedbackActivity::class.java)
                    )
                }
            }

        })

        moreRv.addItemDecoration(
            DividerItemDecoration(
                moreRv.context,
                LinearLayoutManager.VERTICAL
            )
        )
        moreRv.layoutManager = LinearLayoutManager(activity)
        moreRv.adapter = moreAdapter

    }

    /**
     * Narrowing the return type to BottomSheetDialog keeps sheet behaviour while applying the
     * custom style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireActivity(), R.style.TransDialog)
    }

}
