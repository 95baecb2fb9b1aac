/*
 * Checks the first run from the launcher intent: the manifest's launcher is SplashActivity, and
 * with fresh prefs it opens onboarding once two seconds pass on the main looper.
 */
package com.al.monkvpn

import android.app.Activity
import com.al.monkvpn.activity.OnBoardingActivity
import com.al.monkvpn.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherReachesOnboardingOnFirstRun() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val cls = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        // setup() brings the activity to resumed, but the next screen starts only after the looper
        // is idled past the delay.
        Robolectric.buildActivity(cls, launch).setup()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(OnBoardingActivity::class.java.name, nextStarted())
    }
}
