/*
 * Fills its own url and title extras, then lets FeedbackActivity show that page.
 */
package com.al.monkvpn.activity

import android.os.Bundle
import com.al.monkvpn.R

/**
 * The privacy policy page, shown by FeedbackActivity.
 */
class PrivacyPolicyActivity : FeedbackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("url", "https://vendor.example/privacy/")
            .putExtra("title", getString(R.string.privacy_policy))
        // Must come after the extras, since super reads them.
        super.onCreate(savedInstanceState)
    }
}
