package com.al.monkvpn.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.al.monkvpn.R

/**
 * Shows the page at the "url" extra under the "title" extra. Without them it shows the feedback
 * form under the feedback title.
 */
open class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        supportActionBar?.hide()

        findViewById<TextView>(R.id.title_tv).text =
            intent.getStringExtra("title") ?: getString(R.string.feedback)
        val webView = findViewById<WebView>(R.id.web_view)
        // Links open inside this screen rather than in a browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(intent.getStringExtra("url") ?: "https://docs.google.com/forms/d/e/FORM_ID/viewform")
    }

    fun goBack(view: View) {
        finish()
    }
}
