/*
 * Checks the More rows of both home screens, the web page screens, and the feedback dialog shown
 * at launch count 5. Tapped rows and dialog buttons are judged by the intent they start, read from
 * the app's shadow queue: class name with url and title extras, or the data string for a view
 * intent. Each dialog run builds a new home screen with the launch counter preset, since the
 * counter decides whether the dialog appears.
 */
package com.al.monkvpn

import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.al.monkvpn.activity.FaqActivity
import com.al.monkvpn.activity.FeedbackActivity
import com.al.monkvpn.activity.HomeActivity
import com.al.monkvpn.activity.HomeBottomNavActivity
import com.al.monkvpn.activity.PrivacyPolicyActivity
import com.al.monkvpn.activity.VpnTunnelingActivity
import com.al.monkvpn.fragment.FeedbackDialog
import com.al.monkvpn.fragment.MoreBottomSheetFragment
import com.al.monkvpn.utils.MyPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MoreTest {
    /**
     * The page FeedbackActivity loads when its intent has no url extra.
     */
    private val formUrl = "https://docs.google.com/forms/d/e/FORM_ID/viewform"

    /** Taps each row and gives what it started: class, url and title extras. */
    private fun tapAll(rv: RecyclerView) = rv.rows().map {
        it.performClick()
        val started = shadowOf(app).nextStartedActivity
        listOf(started.component!!.className, started.getStringExtra("url"), started.getStringExtra("title"))
    }

    /**
     * The counter is stored before the activity is built, so the activity's start sees the preset
     * value.
     */
    private fun home(counter: Int): HomeBottomNavActivity {
        MyPrefs.setCounterForFeedback(app, counter)
        return Robolectric.buildActivity(HomeBottomNavActivity::class.java).setup().get()
    }

    /**
     * Null when no feedback dialog was added, and also when there is more than one.
     */
    private fun FragmentActivity.feedbackDialog() =
        supportFragmentManager.fragments.filterIsInstance<FeedbackDialog>().singleOrNull()

    @Test
    fun moreTabRowsOpenTheirScreens() {
        val home = home(0)
        home.click(R.id.navigation_dashboard)
        ShadowLooper.idleMainLooper()
        // The tab's privacy and terms rows open FeedbackActivity with url and title extras, while
        // FAQ and tunneling open their own screens without extras.
        val rows = tapAll(home.findViewById(R.id.more_rv))
        assertEquals(
            listOf(
                listOf(VpnTunnelingActivity::class.java.name, null, null),
                listOf(FeedbackActivity::class.java.name, "https://vendor.example/privacy/", "Privacy Policy"),
                listOf(FaqActivity::class.java.name, null, null),
                listOf(FeedbackActivity::class.java.name, "https://vendor.example/terms/", "Terms of Service"),
                listOf(FeedbackActivity::class.java.name, formUrl, "Feedback")
            ), rows
        )

        // The share text is wrapped in a chooser titled Share With.
        home.click(R.id.textView19)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share With", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Check out Monk VPN!"))
    }

    @Test
    fun bottomSheetRowsOpenTheirScreens() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.click(R.id.more_iv)
        ShadowLooper.idleMainLooper()
        // The sheet is shown through a fragment transaction, hence the idle before looking it up.
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<MoreBottomSheetFragment>().single()
        assertTrue(sheet.dialog!!.isShowing)
        val rows = tapAll(sheet.moreRv)
        // The sheet has four rows and none passes extras. Its privacy row opens
        // PrivacyPolicyActivity, which sets its own url and title.
        assertEquals(
            listOf(VpnTunnelingActivity::class.java, PrivacyPolicyActivity::class.java, FaqActivity::class.java, FeedbackActivity::class.java)
                .map { listOf(it.name, null, null) }, rows
        )
    }

    @Test
    fun webPagesShowTheirPageAndTitle() {
        fun page(intent: Intent, cls: Class<out FeedbackActivity>): List<String?> {
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // lastLoadedUrl is the url last passed to loadUrl; it is paired with the title text.
            return listOf(shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl, activity.text(R.id.title_tv))
        }
        val terms = Intent(app, FeedbackActivity::class.java).putExtra("url", "https://vendor.example/terms/").putExtra("title", "Terms")
        assertEquals(listOf("https://vendor.example/terms/", "Terms"), page(terms, FeedbackActivity::class.java))
        // With no extras, the form url and the feedback string are used.
        assertEquals(listOf(formUrl, "Feedback"), page(Intent(app, FeedbackActivity::class.java), FeedbackActivity::class.java))
        // PrivacyPolicyActivity puts its extras before calling super.onCreate, so the page and
        // title come from them.
        assertEquals(
            listOf("https://vendor.example/privacy/", "Privacy Policy"),
            page(Intent(app, PrivacyPolicyActivity::class.java), PrivacyPolicyActivity::class.java)
        )
    }

    @Test
    fun feedbackDialogShowsOnFifthLaunchOnly() {
        // Counts 4 and 6 show no dialog, and 4 is left unchanged.
        assertNull(home(4).feedbackDialog())
        assertEquals(4, MyPrefs.getCounterForFeedback(app))
        assertNull(home(6).feedbackDialog())

        // At 5 the dialog shows once the main looper runs, and the counter goes back to 0.
        val home = home(5)
        ShadowLooper.idleMainLooper()
        assertTrue(home.feedbackDialog()!!.dialog!!.isShowing)
        assertEquals(0, MyPrefs.getCounterForFeedback(app))
    }

    /** Taps the dialog's buttons in order and gives its question, whether it still shows, and what it opened. */
    private fun answer(vararg yes: Boolean): List<Any?> {
        val dialog = home(5).also { ShadowLooper.idleMainLooper() }.feedbackDialog()!!
        val view = dialog.requireView()
        // All clicks go to the same view, so a second value answers the question the first one led
        // to.
        yes.forEach { view.findViewById<android.view.View>(if (it) R.id.yes_tv else R.id.no_tv).performClick() }
        val started = shadowOf(app).nextStartedActivity
        // An opened screen is named by its class and a view intent by its data string.
        return listOf(view.text(R.id.textView29), dialog.dialog!!.isShowing, started?.component?.className ?: started?.dataString,
            started?.getStringExtra("url"), started?.getStringExtra("title"))
    }

    @Test
    fun feedbackDialogBranches() {
        val store = "https://play.google.com/store/apps/details?id=com.al.monkvpn"
        // A first yes asks about a Play Store review and a first no asks for feedback; after one
        // answer the dialog is still showing.
        assertEquals(listOf("Would you like to review us on Play Store?", true, null, null, null), answer(true))
        assertEquals(listOf("Would you like to send us your feedback?", true, null, null, null), answer(false))
        // Yes then yes opens the store page by uri. No then yes opens FeedbackActivity with a form
        // url of its own, not formUrl.
        assertEquals(listOf("Would you like to review us on Play Store?", false, store, null, null), answer(true, true))
        assertEquals(
            listOf("Would you like to send us your feedback?", false, FeedbackActivity::class.java.name,
                "https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform", "Feedback"),
            answer(false, true)
        )
        // A no to the second question closes the dialog and opens nothing.
        assertEquals(listOf("Would you like to review us on Play Store?", false, null, null, null), answer(true, false))
        assertEquals(listOf("Would you like to send us your feedback?", false, null, null, null), answer(false, false))
    }
}
