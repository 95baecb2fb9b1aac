package com.al.monkvpn

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.al.monkvpn.activity.SplashActivity
import com.anchorfree.sdk.SessionConfig
import com.anchorfree.sdk.UnifiedSDK
import com.anchorfree.vpnsdk.callbacks.Callback
import com.anchorfree.vpnsdk.exceptions.VpnException
import com.anchorfree.vpnsdk.vpnservice.VPNState
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

val app get() = RuntimeEnvironment.getApplication()

/** The splash signs in to the backend, as it does for a user. */
fun signIn() {
    Robolectric.buildActivity(SplashActivity::class.java).setup()
}

fun vpnState(): VPNState {
    var state: VPNState? = null
    UnifiedSDK.getVpnState(object : Callback<VPNState> {
        override fun success(result: VPNState) { state = result }
        override fun failure(e: VpnException) {}
    })
    return state!!
}

fun lastSession(): SessionConfig = UnifiedSDK.getInstance().vpn.lastSessionConfig

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** The class of the next activity the app started, or null. */
fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

/** The drawable resource an ImageView shows. */
fun ImageView.resId() = shadowOf(drawable).createdFromResId

/** The rows a RecyclerView shows, after the pending layout has run. */
fun RecyclerView.rows(): List<View> {
    ShadowLooper.idleMainLooper()
    return (0 until childCount).map { getChildAt(it) }
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
