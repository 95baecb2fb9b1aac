/*
 * Checks app start and the simpler screens under Robolectric: SDK setup and the notification
 * channel, host and carrier overrides, the splash launch counter, onboarding, tab switching,
 * premium plan rows and the FAQ filter. Screens opened by a tap are read through nextStarted().
 * Where work is posted to the main looper, the test idles the looper before asserting.
 */
package com.al.monkvpn

import android.app.NotificationManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.al.monkvpn.activity.FaqActivity
import com.al.monkvpn.activity.GoPremiumActivity
import com.al.monkvpn.activity.HomeBottomNavActivity
import com.al.monkvpn.activity.OnBoardingActivity
import com.al.monkvpn.utils.MyPrefs
import com.anchorfree.sdk.UnifiedSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Pairs the SDK's base URL and carrier id so one assertEquals checks both.
     */
    private fun clientInfo() = UnifiedSDK.getInstance().clientInfo.let { listOf(it.baseUrl, it.carrierId) }

    @Test
    fun appStartInitsSdkAndChannel() {
        // The application has already started when the test runs, so this channel and the SDK
        // settings below show what app start set up.
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("vpn")
        assertEquals("Monk VPN", channel.name)
        assertEquals(listOf("https://backend.northghost.com", "0_testing_for_vpn"), clientInfo())
        assertEquals(listOf("hydra", "openvpn_tcp", "openvpn_udp"), UnifiedSDK.getTransports().map { it.name })
        assertEquals(listOf("Monk VPN", "vpn"), UnifiedSDK.getNotificationConfig().let { listOf(it.title, it.channelId) })
    }

    @Test
    fun newHostAndCarrierAreStoredOrRemoved() {
        val myApp = app as MyApplication
        myApp.setNewHostAndCarrier("https://backend.example", "carrier_1")
        assertEquals(listOf("https://backend.example", "carrier_1"), clientInfo())
        // An empty host falls back to the default base URL, while the new carrier still applies.
        myApp.setNewHostAndCarrier("", "carrier_2")
        assertEquals(listOf("https://backend.northghost.com", "carrier_2"), clientInfo())
        // A null host with an empty carrier restores both defaults, and no prefs are left behind.
        myApp.setNewHostAndCarrier(null, "")
        assertEquals(listOf("https://backend.northghost.com", "0_testing_for_vpn"), clientInfo())
        assertTrue(myApp.getPrefs().all.isEmpty())
    }

    @Test
    fun splashCountsLaunchAndOpensHomeOnceOnboardingIsDone() {
        // With the counter at 4 and onboarding done, the splash should raise the counter to 5 and
        // go to home, not to onboarding.
        MyPrefs.setCounterForFeedback(app, 4)
        MyPrefs.setOnBoarding(app, false)
        signIn()
        assertEquals(5, MyPrefs.getCounterForFeedback(app))
        // Nothing starts until the splash's delay has run on the main looper; idling it for two
        // seconds lets home open.
        assertNull(nextStarted())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(HomeBottomNavActivity::class.java.name, nextStarted())
    }

    @Test
    fun onboardingPagesToFinishAndSkipOpensHome() {
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val pager = onboarding.findViewById<ViewPager>(R.id.viewpager)
        // Three pages: two taps on next move from index 0 to index 2, the last page, where the
        // button reads Finish.
        assertEquals(3, pager.adapter!!.count)
        onboarding.click(R.id.next_onBoard)
        onboarding.click(R.id.next_onBoard)
        assertEquals(2, pager.currentItem)
        assertEquals("Finish", onboarding.text(R.id.next_onBoard))
        // The pager's children are not kept in page order, so the last page's image is searched
        // for among all of them.
        assertTrue(R.drawable.on_3 in (0 until pager.childCount).map { (pager.getChildAt(it) as ImageView).resId() })
        assertNull(nextStarted())
        // Finish on the last page clears the onboarding flag, opens home and finishes onboarding.
        onboarding.click(R.id.next_onBoard)
        assertFalse(MyPrefs.showOnBoarding(app)!!)
        assertEquals(HomeBottomNavActivity::class.java.name, nextStarted())
        assertTrue(onboarding.isFinishing)

        MyPrefs.setOnBoarding(app, true)
        val skipped = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        skipped.click(R.id.skip_onBoard)
        assertFalse(MyPrefs.showOnBoarding(app)!!)
        assertEquals(HomeBottomNavActivity::class.java.name, nextStarted())
    }

    @Test
    fun bottomNavigationSwitchesHomeAndMore() {
        val home = Robolectric.buildActivity(HomeBottomNavActivity::class.java).setup().get()
        assertFalse(home.supportActionBar!!.isShowing)
        assertNotNull(home.findViewById(R.id.connect_layout))
        home.click(R.id.navigation_dashboard)
        // The tab switch is a fragment transaction that runs on the main looper, so the looper is
        // idled before views are looked up.
        ShadowLooper.idleMainLooper()
        assertNotNull(home.findViewById(R.id.textView19))
        assertNull(home.findViewById(R.id.connect_layout))
        home.click(R.id.navigation_home)
        ShadowLooper.idleMainLooper()
        assertNotNull(home.findViewById(R.id.connect_layout))
    }

    @Test
    fun premiumRowSelectionResetsTheOthers() {
        val premium = Robolectric.buildActivity(GoPremiumActivity::class.java).setup().get()
        // Finds a plan row's views by ids built from the plan name, such as monthly_iv, and
        // returns its icon, three text colours and background drawable.
        fun look(plan: String): List<Int> {
            fun id(name: String) = app.resources.getIdentifier("${plan}_$name", "id", app.packageName)
            return listOf(
                premium.findViewById<ImageView>(id("iv")).resId(),
                premium.findViewById<TextView>(id("tv")).currentTextColor,
                premium.findViewById<TextView>(id("off_tv")).currentTextColor,
                premium.findViewById<TextView>(id("cut_tv")).currentTextColor,
                org.robolectric.Shadows.shadowOf(premium.findViewById<android.view.View>(id("layout")).background).createdFromResId
            )
        }
        val white = app.getColor(R.color.white)
        val purple = app.getColor(R.color.purple)
        val selected = listOf(R.drawable.ic_checked, white, white, white, R.drawable.rounded_corners_purple)
        val other = listOf(R.drawable.ic_un_checked, purple, purple, purple, R.drawable.rounded_outline_bg)
        // Only the tapped row should look selected. Tapping monthly expects other, selected, other
        // in yearly, monthly, weekly order, so each tap also resets the rows chosen before.
        for (plan in listOf("monthly", "yearly", "weekly")) {
            premium.click(app.resources.getIdentifier("${plan}_layout", "id", app.packageName))
            assertEquals(listOf("yearly", "monthly", "weekly").map { if (it == plan) selected else other },
                listOf("yearly", "monthly", "weekly").map { look(it) })
        }
        premium.goBack(premium.yearlyLayout)
        assertTrue(premium.isFinishing)
    }

    @Test
    fun faqFiltersByQuestion() {
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        val list = faq.findViewById<RecyclerView>(R.id.faq_rv)
        // Seven questions in all. The query WHAT matches three of them, so matching ignores case,
        // and clearing the field brings back all seven.
        assertEquals(7, list.adapter!!.itemCount)
        faq.findViewById<EditText>(R.id.editText2).setText("WHAT")
        assertEquals(
            listOf("What is a VPN?", "What does VPN stand for?", "What can I use a VPN for?"),
            list.rows().map { it.text(R.id.question_tv) }
        )
        faq.findViewById<EditText>(R.id.editText2).setText("")
        assertEquals(7, list.adapter!!.itemCount)
        faq.goBack(list)
        assertTrue(faq.isFinishing)
    }
}
