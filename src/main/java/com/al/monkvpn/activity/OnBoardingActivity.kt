/*
 * Shows a three-page swipeable intro with a dot indicator and Skip/Next buttons, then opens
 * HomeBottomNavActivity. onCreate wires the pager, the indicator and the buttons. A page-change
 * listener turns the Next label into Finish on the last page and records this in isFinish. onClick
 * reads isFinish to choose between moving forward one page and leaving. Both ways out store false
 * through MyPrefs.setOnBoarding, then start the home screen and finish this one.
 */
package com.al.monkvpn.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.al.monkvpn.R
import com.al.monkvpn.fragment.OnBoardingFragment
import com.al.monkvpn.utils.MyPrefs
import me.relex.circleindicator.CircleIndicator

class OnBoardingActivity : AppCompatActivity(),View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_on_boarding)

        // Each page is an OnBoardingFragment built with one drawable. getCount fixes the pager at
        // three pages, positions 0 to 2.
        val adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        OnBoardingFragment(R.drawable.on_1)
                    }
                    1 -> {
                        OnBoardingFragment(R.drawable.on_2)
                    }
                    2 -> {
                        OnBoardingFragment(R.drawable.on_3)
                    }
                    else -> {
                        OnBoardingFragment(R.drawable.on_3)
                    }
                }
            }

            override fun getCount(): Int {
                return 3
            }

        }

        findViewById<ViewPager>(R.id.viewpager).adapter = adapter

        findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.viewpager))

        setUpListeners()

        // Position 2 is the last of the three pages, so reaching it by swipe or by Next relabels
        // the button and sets isFinish. Moving back to an earlier page clears both.
        findViewById<CircleIndicator>(R.id.indicator).setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == 2) {
                    findViewById<TextView>(R.id.next_onBoard).text = "Finish"
                    isFinish = true
                } else {
                    findViewById<TextView>(R.id.next_onBoard).text = "Next"
                    isFinish = false
                }
            }
        })
        supportActionBar?.hide()

    }


    /**
     * Only the page-change listener changes this flag. While it is false, Next moves the pager
     * forward instead of leaving.
     */
    private var isFinish = false

    private fun setUpListeners() {
        findViewById<TextView>(R.id.skip_onBoard).setOnClickListener(this)
        findViewById<TextView>(R.id.next_onBoard).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // The clicked view is matched by comparing its id with each button's id. Skip leaves
            // from any page without showing the remaining ones.
            findViewById<TextView>(R.id.skip_onBoard).id->{
                MyPrefs.setOnBoarding(this,false)
                startActivity(Intent(this, HomeBottomNavActivity::class.java))
                finish()
            }
            findViewById<TextView>(R.id.next_onBoard).id->{
                 if (isFinish){
                     MyPrefs.setOnBoarding(this,false)
                     startActivity(Intent(this, HomeBottomNavActivity::class.java))
                     finish()
                 }else{
                     val viewpager = findViewById<ViewPager>(R.id.viewpager)
                     // The bound stops Next from going past the third page. From page 1,
                     // currentItem becomes 2 with a smooth scroll, and that page change sets
                     // isFinish.
                     if (viewpager.currentItem<2){
                         viewpager.setCurrentItem(viewpager.currentItem+1, true)
                     }
                 }

            }
        }
    }
}
