/*
 * Drives both home screens, the home tab of HomeBottomNavActivity and HomeActivity, through
 * connect and stop. It checks the session they request from the SDK, their status texts and the
 * traffic labels formatted by Converter. A stop made through the SDK rather than the button must
 * reach the screen too, and closed screens must stop taking traffic. Converter's unit boundaries
 * are checked at the end.
 */
package com.al.monkvpn

import android.widget.TextView
import com.al.monkvpn.activity.HomeActivity
import com.al.monkvpn.activity.HomeBottomNavActivity
import com.al.monkvpn.utils.Converter
import com.al.monkvpn.utils.MyPrefs
import com.anchorfree.sdk.UnifiedSDK
import com.anchorfree.vpnsdk.callbacks.CompletableCallback
import com.anchorfree.vpnsdk.vpnservice.VPNState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun home() = Robolectric.buildActivity(HomeBottomNavActivity::class.java).setup().get()
    private fun homeActivity() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun connectThenDisconnectFromHomeFragment() {
        signIn()
        // The stored app list becomes the session's exceptApps.
        MyPrefs.setApps(app, listOf("org.example.mail"))
        val home = home()
        assertEquals("Inactive", home.text(R.id.status_tv))
        assertTrue(home.shown(R.id.not_connected_layout))

        // One tap connects with hydra first and the other transports as fallback, the country us,
        // and a single bypass DNS rule for two domains.
        home.click(R.id.connect_layout)
        assertEquals(VPNState.CONNECTED, vpnState())
        val session = lastSession()
        assertEquals("hydra", session.transport)
        assertEquals(listOf("hydra", "openvpn_tcp", "openvpn_udp"), session.transportFallback)
        assertEquals("us", session.virtualLocation)
        assertEquals(listOf("org.example.mail"), session.exceptApps)
        assertEquals("bypass", session.dnsRules.single().action)
        assertEquals(listOf("*facebook.com", "*wtfismyip.com"), session.dnsRules.single().domains)
        assertEquals(app.getString(R.string.connected), home.text(R.id.connect_tv))
        // Connecting also stores the shown country name in prefs.
        assertEquals("United States", MyPrefs.getCountry(app))
        assertTrue(home.shown(R.id.connected_stats_layout))

        // A second tap on the same button stops the session and resets the texts to their idle
        // wording.
        home.click(R.id.connect_layout)
        assertEquals(VPNState.IDLE, vpnState())
        assertEquals("Connect", home.text(R.id.connect_tv))
        assertEquals("Activate the Fastest Location", home.text(R.id.textView9))
        assertEquals("Inactive", home.text(R.id.status_tv))
        assertTrue(home.shown(R.id.not_connected_layout))
    }

    @Test
    fun refusedStartLeavesHomeIdle() {
        // Without signIn(), the connect tap leaves the state IDLE and the screen keeps its
        // not-connected layout.
        val home = home()
        home.click(R.id.connect_layout)
        assertEquals(VPNState.IDLE, vpnState())
        assertEquals("Connect", home.text(R.id.connect_tv))
        assertTrue(home.shown(R.id.not_connected_layout))
        assertFalse(home.shown(R.id.connected_stats_layout))
    }

    @Test
    fun fastestLocationConnectsWithoutCountry() {
        signIn()
        val home = home()
        // The fastest-location button sends an empty virtual location instead of a country code.
        home.click(R.id.button)
        assertEquals(VPNState.CONNECTED, vpnState())
        assertEquals("", lastSession().virtualLocation)
        assertEquals("Deactivate secure connection", home.text(R.id.textView9))
    }

    @Test
    fun homeFragmentShowsTrafficAndFollowsStateChanges() {
        signIn()
        val home = home()
        home.click(R.id.connect_layout)
        // The first count goes to textView28 and the second to textView228. 1536 is 1.5 units of
        // 1024, giving 1.5 KiB, while 500 is below 1024 and stays 500 B.
        UnifiedSDK.reportTraffic(1536, 500)
        assertEquals("1.5 KiB", home.text(R.id.textView28))
        assertEquals("500 B", home.text(R.id.textView228))

        // Stopping through the SDK rather than the button still updates the screen.
        UnifiedSDK.getInstance().vpn.stop("dropped", CompletableCallback.EMPTY)
        assertEquals("Inactive", home.text(R.id.status_tv))
        assertTrue(home.shown(R.id.not_connected_layout))
    }

    @Test
    fun homeActivityConnectsShowsTrafficAndFollowsStateChanges() {
        signIn()
        val home = homeActivity()
        // HomeActivity uses its own status words, Protected and Un-Protected.
        assertEquals("Un-Protected", home.text(R.id.status_tv))

        home.click(R.id.connect_bt)
        assertEquals(VPNState.CONNECTED, vpnState())
        assertEquals("us", lastSession().virtualLocation)
        assertEquals("Protected", home.text(R.id.status_tv))
        // 2048 is exactly 2.0 KiB. 3 * 1024 * 1024 gives exponent 2, so it shows 3.0 MiB.
        UnifiedSDK.reportTraffic(2048, 3 * 1024 * 1024)
        assertEquals("2.0 KiB", home.text(R.id.textView28))
        assertEquals("3.0 MiB", home.text(R.id.textView228))

        UnifiedSDK.getInstance().vpn.stop("dropped", CompletableCallback.EMPTY)
        assertEquals("Un-Protected", home.text(R.id.status_tv))

        // fastestServer connects from idle with an empty virtual location, and the tap after it
        // turns that session off.
        home.fastestServer(home.findViewById(R.id.connect_bt))
        assertEquals("", lastSession().virtualLocation)
        home.click(R.id.connect_bt)
        assertEquals(VPNState.IDLE, vpnState())
        assertEquals("Un-Protected", home.text(R.id.status_tv))
    }

    @Test
    fun closedScreensGetNoMoreTraffic() {
        signIn()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup()
        activity.get().click(R.id.connect_bt)
        val activityUpload = activity.get().findViewById<TextView>(R.id.textView28)
        // The destroyed activity's upload label is kept so it can be read after later traffic.
        activity.pause().stop().destroy()

        // The session is still up: the home tab follows it, then the user opens More.
        val home = home()
        val fragmentUpload = home.findViewById<TextView>(R.id.textView28)
        // Switching to More drops the home tab's view, whose label is kept for the same check.
        home.click(R.id.navigation_dashboard)
        ShadowLooper.idleMainLooper()
        assertNull(home.findViewById(R.id.textView28))

        UnifiedSDK.reportTraffic(2048, 4096)
        // Both kept labels still read 0 B after the traffic report, so neither the destroyed
        // activity nor the removed tab view took the update.
        assertEquals(listOf("0 B", "0 B"), listOf(activityUpload.text.toString(), fragmentUpload.text.toString()))
    }

    @Test
    fun converterUnitBoundaries() {
        // Counts below the unit stay in bytes: 1023 with base 1024 and 999 with base 1000. Exactly
        // 1024 and 1000 give exponent 1, so 1.0 KiB and 1.0 kB.
        assertEquals("1023 B", Converter.humanReadableByteCountOld(1023, false))
        assertEquals("1.0 KiB", Converter.humanReadableByteCountOld(1024, false))
        assertEquals("1.0 MiB", Converter.humanReadableByteCountOld(1024 * 1024, false))
        assertEquals("999 B", Converter.humanReadableByteCountOld(999, true))
        assertEquals("1.0 kB", Converter.humanReadableByteCountOld(1000, true))
    }
}
