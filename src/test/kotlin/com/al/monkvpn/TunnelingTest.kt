/*
 * Robolectric tests of the VpnTunnelingActivity screen, which lists launchable apps with a switch
 * each and keeps the packages whose switch is off in MyPrefs. Before each test, three launchable
 * apps and one app with no launcher activity are installed. Each test stores any starting list
 * before calling screen(), finds rows by their label, then checks the stored list after each click
 * or search.
 */
package com.al.monkvpn

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.EditText
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.al.monkvpn.activity.VpnTunnelingActivity
import com.al.monkvpn.utils.MyPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TunnelingTest {
    /**
     * Package to label; the labels are what each row shows in textView7.
     */
    private val apps = mapOf("org.example.mail" to "Mail", "org.example.maps" to "Maps", "com.other.chat" to "Chat")

    @Before
    fun installApps() {
        val pm = shadowOf(app.packageManager)
        for ((pkg, label) in apps) {
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
            // Giving each package a MAIN/LAUNCHER activity is what makes it launchable, so it is
            // listed.
            val main = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // An installed app that a user cannot launch is not listed.
        pm.installPackage(PackageInfo().apply { packageName = "org.example.service"; applicationInfo = ApplicationInfo() })
    }

    private fun screen() = Robolectric.buildActivity(VpnTunnelingActivity::class.java).setup().get()

    private fun VpnTunnelingActivity.rows() = findViewById<RecyclerView>(R.id.tunnenling_rv).rows()

    /**
     * single throws if no row, or more than one row, shows that label.
     */
    private fun VpnTunnelingActivity.switchOf(name: String) =
        rows().single { it.text(R.id.textView7) == name }.findViewById<Switch>(R.id.switch1)

    @Test
    fun listsLaunchableAppsWithNameAndSwitch() {
        MyPrefs.setApps(app, listOf("org.example.maps"))
        val screen = screen()
        val names = screen.rows().map { it.text(R.id.textView7) }
        // The three apps plus this app itself, shown as "Monk VPN"; the size check catches
        // duplicate rows that toSet would hide.
        assertEquals(setOf("Mail", "Maps", "Chat", "Monk VPN"), names.toSet())
        assertEquals(4, names.size)
        // Only Maps is stored, so only its switch is off.
        assertEquals(listOf(true, false, true), listOf("Mail", "Maps", "Chat").map { screen.switchOf(it).isChecked })
    }

    @Test
    fun switchStoresAndRemovesException() {
        val screen = screen()
        screen.switchOf("Mail").performClick()
        // The list starts empty; Mail gives [mail], Chat gives [mail, chat], and Mail again gives
        // [chat], keeping the order of the clicks.
        assertEquals(listOf("org.example.mail"), MyPrefs.getApps(app))
        screen.switchOf("Chat").performClick()
        assertEquals(listOf("org.example.mail", "com.other.chat"), MyPrefs.getApps(app))
        screen.switchOf("Mail").performClick()
        assertEquals(listOf("com.other.chat"), MyPrefs.getApps(app))
    }

    @Test
    fun searchFiltersByPackageAndSwitchActsOnRowsOwnApp() {
        // Every app but Chat is excepted, so the row that Chat's search result reuses showed an excepted app.
        val excepted = listOf("org.example.mail", "org.example.maps", "com.al.monkvpn")
        MyPrefs.setApps(app, excepted)
        val screen = screen()
        val search = screen.findViewById<EditText>(R.id.editText2)
        // The upper-case query still matches Chat, so the match ignores case.
        search.setText("CHAT")
        assertEquals(listOf("Chat"), screen.rows().map { it.text(R.id.textView7) })
        assertEquals(excepted, MyPrefs.getApps(app))

        screen.switchOf("Chat").performClick()
        // The click adds Chat's own package, not the excepted package that the reused row showed
        // before.
        assertEquals(excepted + "com.other.chat", MyPrefs.getApps(app))
        search.setText("")
        assertEquals(4, screen.rows().size)

        // goBack takes the search field as its view and finishes the screen.
        screen.goBack(search)
        assertTrue(screen.isFinishing)
    }
}
