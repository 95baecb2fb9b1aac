/*
 * Launch screen that sets up analytics, raises a stored launch counter and logs in anonymously to
 * the VPN backend. Two seconds after a successful login it opens onboarding or the home screen,
 * depending on MyPrefs.showOnBoarding. A Branch session starts in onStart with the launching
 * intent's data, and onNewIntent re-initialises it.
 */
package com.al.monkvpn.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.al.monkvpn.R
import com.al.monkvpn.utils.MyPrefs
import com.anchorfree.partner.api.auth.AuthMethod
import com.anchorfree.partner.api.response.User
import com.anchorfree.sdk.UnifiedSDK
import com.anchorfree.vpnsdk.callbacks.Callback
import com.anchorfree.vpnsdk.exceptions.VpnException
import com.gameanalytics.sdk.GameAnalytics
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.validators.IntegrationValidator
import org.json.JSONObject

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        GameAnalytics.initializeWithGameKey(this,resources.getString(R.string.ga_game_key), resources.getString(R.string.ga_secret_key))

        IntegrationValidator.validate(this)

        // Each creation of this activity adds one to the stored counter, so 4 becomes 5. The !!
        // throws if MyPrefs returns null.
        val counterForFeedback = MyPrefs.getCounterForFeedback(this)!!
        MyPrefs.setCounterForFeedback(this, counterForFeedback + 1)

        val authMethod = AuthMethod.anonymous()

        // Navigation happens only after anonymous login succeeds. If login fails, the user is told
        // and the splash closes, so opening the app again tries again.
        UnifiedSDK.getInstance().backend.login(authMethod, object : Callback<User> {
            override fun success(result: User) {
                // The 2000 ms delay keeps the splash visible before switching. Calling finish
                // removes the splash, so Back does not return to it.
                Handler().postDelayed({
                    if (MyPrefs.showOnBoarding(this@SplashActivity)!!){
                        startActivity(Intent(this@SplashActivity, OnBoardingActivity::class.java))
                    }else{
                        startActivity(Intent(this@SplashActivity, HomeBottomNavActivity::class.java))
                    }
                    finish()
                }, 2000)
            }
            override fun failure(e: VpnException) {
                Toast.makeText(this@SplashActivity, R.string.login_failed, Toast.LENGTH_LONG).show()
                finish()
            }
        })
    }
    /**
     * Both Branch calls use this listener, and its callback does nothing with the params or the
     * error.
     */
    private val branchReferralInitListener = object : Branch.BranchReferralInitListener {
        override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // When the intent is null, withData receives null.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(if (intent != null) intent.data else null).init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so the activity's intent is already the new one when the session
        // is re-initialised.
        setIntent(intent)
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit()
    }
}
