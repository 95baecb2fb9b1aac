package com.al.monkvpn

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start (README): the host's part only. Robolectric creates the app from its manifest, this
 * launches the launcher activity, lets the main looper run past the splash's delay, follows the
 * activity it opens, then prints the screen's texts and saves it to target/screen.png.
 * Not part of the test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (launch != null) {
            val cls = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, launch).setup().get()
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            launch = shadowOf(app).nextStartedActivity
        }
        val root = activity!!.window.decorView
        println("Showing: " + activity.javaClass.name)
        texts(root).forEach { println("  " + it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
