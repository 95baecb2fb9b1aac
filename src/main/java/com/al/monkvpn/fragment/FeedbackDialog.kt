/*
 * A two-step yes/no dialog. The first tap on either answer only rewrites the question and sets a
 * flag; the second tap acts on it. Yes then yes opens this app's Play Store page; no then yes
 * opens FeedbackActivity with a form url and title; a second tap on no just cancels.
 */
package com.al.monkvpn.fragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.al.monkvpn.R
import com.al.monkvpn.activity.FeedbackActivity

class FeedbackDialog : DialogFragment() {
    private lateinit var upperTv: TextView
    private lateinit var yesTv: TextView
    private lateinit var noTv: TextView
    /**
     * At most one flag is ever set, because the tap after the first one always closes the dialog.
     */
    private var isYes = false
    private var isNo = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_feedback_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        upperTv = view.findViewById(R.id.textView29)
        yesTv = view.findViewById(R.id.yes_tv)
        noTv = view.findViewById(R.id.no_tv)

        yesTv.setOnClickListener {
            if (isNo) {
                dialog?.cancel()
                startActivity(
                    Intent(activity, FeedbackActivity::class.java).putExtra(
                        "url",
                        "https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform"
                    ).putExtra("title", getString(R.string.feedback))
                )
            } else if (isYes) {
                dialog?.cancel()
                // The running package name fills the store link's id parameter; the `!!` throws if
                // the fragment has no activity.
                val packageName = activity?.packageName!!

                // Failure to start the view intent, such as no app able to open the link, is only
                // printed; the dialog is already cancelled.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                upperTv.text = "Would you like to review us on Play Store?"
                isYes = true
            }
        }

        noTv.setOnClickListener {
            if (isYes) {
                dialog?.cancel()
            } else if (isNo) {
                dialog?.cancel()
            } else {
                upperTv.text = "Would you like to send us your feedback?"
                isNo = true
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment supplies its own Dialog with a custom style; the view from onCreateView
        // becomes its content.
        return Dialog(requireActivity(), R.style.TrnasWideDialog)
    }
}
