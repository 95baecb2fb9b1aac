/*
 * Checks ServerListActivity: the country rows with their signal and selection icons, the search
 * box, what a tap returns, and how both home screens react to the returned country. The list is
 * opened with the selected extra set to us, and rows are found by their display name. A picked
 * country comes back as a code in the result extra, and the home screen then connects there.
 */
package com.al.monkvpn

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.al.monkvpn.activity.GoPremiumActivity
import com.al.monkvpn.activity.HomeActivity
import com.al.monkvpn.activity.HomeBottomNavActivity
import com.al.monkvpn.activity.ServerListActivity
import com.al.monkvpn.utils.MyPrefs
import com.anchorfree.vpnsdk.vpnservice.VPNState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    /**
     * The selected extra names the current country code, whose row gets the checked icon.
     */
    private fun serverList(): ServerListActivity = Robolectric.buildActivity(
        ServerListActivity::class.java, Intent(app, ServerListActivity::class.java).putExtra("selected", "us")
    ).setup().get()

    private fun ServerListActivity.rows() = findViewById<RecyclerView>(R.id.server_list_rv).rows()

    /**
     * Throws unless exactly one row has that name.
     */
    private fun ServerListActivity.row(name: String) = rows().single { it.text(R.id.textView26) == name }

    @Test
    fun listShowsCountriesWithSignalAndSelection() {
        signIn()
        val list = serverList()
        // After a successful load the progress spinner is hidden and the first tab reads Free.
        assertEquals(View.GONE, list.findViewById<View>(R.id.regions_progress).visibility)
        assertEquals("Free", list.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(0)!!.text)
        assertEquals(8, list.rows().size)
        fun icons(name: String) = list.row(name).let {
            listOf(it.findViewById<ImageView>(R.id.imageView14).resId(), it.findViewById<ImageView>(R.id.selected_iv).resId())
        }
        assertEquals(listOf(R.drawable.ic_signal_full, R.drawable.ic_checked_colored), icons("United States"))
        assertEquals(listOf(R.drawable.ic_signal_full, R.drawable.ic_un_checked), icons("Canada"))
        assertEquals(listOf(R.drawable.ic_signal_yellow, R.drawable.ic_un_checked), icons("Netherlands"))
        assertEquals(listOf(R.drawable.ic_signal_yellow, R.drawable.ic_un_checked), icons("United Kingdom"))
        assertEquals(listOf(R.drawable.ic_signal_red, R.drawable.ic_un_checked), icons("Japan"))
        // Japan uses the placeholder image in place of a flag.
        assertEquals(R.drawable.flag_placeholder, list.row("Japan").findViewById<ImageView>(R.id.imageView5).resId())
    }

    @Test
    fun failedLoadHidesSpinnerAndSearchStillTypes() {
        // Without signIn() the load fails, yet the spinner is hidden and search runs over an empty
        // list.
        val list = serverList()
        assertEquals(View.GONE, list.findViewById<View>(R.id.regions_progress).visibility)
        list.findViewById<EditText>(R.id.editText2).setText("ger")
        assertEquals(0, list.rows().size)
    }

    @Test
    fun recreatedListStillSearchesAndReturnsCountry() {
        signIn()
        val list = Robolectric.buildActivity(
            ServerListActivity::class.java, Intent(app, ServerListActivity::class.java).putExtra("selected", "de")
        ).setup().recreate().get()
        list.findViewById<EditText>(R.id.editText2).setText("ger")
        val germany = list.rows().single()
        assertEquals(R.drawable.ic_checked_colored, germany.findViewById<ImageView>(R.id.selected_iv).resId())
        germany.performClick()
        assertEquals("de", shadowOf(list).resultIntent.getStringExtra("result"))
        assertTrue(list.isFinishing)
    }

    @Test
    fun searchFiltersByDisplayName() {
        signIn()
        val list = serverList()
        val search = list.findViewById<EditText>(R.id.editText2)
        // Matching ignores case and uses the display name: UNI finds the two United rows, and an
        // empty query shows all eight again.
        search.setText("UNI")
        assertEquals(listOf("United States", "United Kingdom"), list.rows().map { it.text(R.id.textView26) })
        search.setText("")
        assertEquals(8, list.rows().size)
    }

    @Test
    fun tapReturnsCountryAndBackAndPremiumClose() {
        signIn()
        val list = serverList()
        list.row("Germany").performClick()
        // A row tap returns RESULT_OK with the country code, not the name, and finishes the list.
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertEquals("de", shadowOf(list).resultIntent.getStringExtra("result"))
        assertTrue(list.isFinishing)

        val other = serverList()
        // Premium and back each finish the list, and premium also opens GoPremiumActivity; any
        // view can be passed.
        other.goToPremium(other.findViewById(R.id.editText2))
        assertEquals(GoPremiumActivity::class.java.name, nextStarted())
        assertTrue(other.isFinishing)
        val third = serverList()
        third.goBack(third.findViewById(R.id.editText2))
        assertTrue(third.isFinishing)
    }

    @Test
    fun chosenCountryReconnectsHomeFragmentThere() {
        signIn()
        val home = Robolectric.buildActivity(HomeBottomNavActivity::class.java).setup().get()
        home.click(R.id.connect_layout)
        // button2 opens the list for a result and passes the current country, us.
        home.click(R.id.button2)
        val request = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(ServerListActivity::class.java.name, request.component!!.className)
        assertEquals("us", request.getStringExtra("selected"))

        // Returning de updates the country label and flag, stores Germany in prefs and leaves the
        // tab connected with a session in de.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("result", "de"))
        assertEquals("Germany", home.text(R.id.textView8))
        assertEquals(R.drawable.flag_placeholder, home.findViewById<ImageView>(R.id.imageView3).resId())
        // The new session follows the stop at once, and the stop's reset does not undo its screen.
        assertEquals(VPNState.CONNECTED, vpnState())
        assertEquals("de", lastSession().virtualLocation)
        assertEquals(app.getString(R.string.connected), home.text(R.id.connect_tv))
        assertEquals("Germany", MyPrefs.getCountry(app))
    }

    @Test
    fun chosenCountryReconnectsHomeActivityThere() {
        signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // HomeActivity has not connected yet, and choosing jp still ends with a connected session
        // there.
        home.serverList(home.findViewById(R.id.button2))
        val request = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("us", request.getStringExtra("selected"))
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("result", "jp"))
        assertEquals("Japan", home.text(R.id.textView8))
        assertEquals(VPNState.CONNECTED, vpnState())
        assertEquals("jp", lastSession().virtualLocation)
        assertEquals("Protected", home.text(R.id.status_tv))
    }
}
