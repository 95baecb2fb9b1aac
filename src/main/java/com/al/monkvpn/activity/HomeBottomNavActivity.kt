/*
 * Hosts the bottom-navigation screens: one nav controller drives both the bottom bar and the
 * action bar, which is then hidden. On creation it reads a stored feedback counter and shows a
 * feedback dialog when that counter equals 5.
 */
package com.al.monkvpn.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.al.monkvpn.R
import com.al.monkvpn.fragment.FeedbackDialog
import com.al.monkvpn.utils.MyPrefs
import com.google.android.material.bottomnavigation.BottomNavigationView

class HomeBottomNavActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_bottom_nav)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_home, R.id.navigation_dashboard
            )
        )

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // The action bar stays linked to the nav controller even though it is not shown.
        supportActionBar?.hide()

        val counterForFeedback = MyPrefs.getCounterForFeedback(this)
        // Only an exact 5 opens the dialog, and the counter is set back to 0 right away, so the
        // dialog appears once per time the counter reaches 5.
        if (counterForFeedback == 5) {
            FeedbackDialog().show(supportFragmentManager, "tag")
            MyPrefs.setCounterForFeedback(this, 0)
        }

    }

    /**
     * Only calls through to the superclass, like onPause.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

}
