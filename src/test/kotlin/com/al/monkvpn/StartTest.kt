package com.al.monkvpn

import android.content.Intent
import com.al.monkvpn.activity.HomeBottomNavActivity
import com.al.monkvpn.activity.OnBoardingActivity
import com.al.monkvpn.activity.SplashActivity
import com.al.monkvpn.utils.MyPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun splashOpens(): Intent {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun firstRunGoesFromSplashToOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, splashOpens().component!!.className)
    }
}
