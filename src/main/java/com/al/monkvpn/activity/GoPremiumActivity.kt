/*
 * Shows three subscription plans (yearly, monthly, weekly) and lets the user highlight one of them
 * by tapping its card. onCreate inflates the layout and then calls init, which looks up every view
 * and registers the activity as the single click listener. Each tap goes to onClick, which picks
 * the branch by the tapped view's id. That branch restyles all three cards at once, so exactly one
 * card looks selected afterwards. The choice is kept only in how the views look; no field stores
 * which plan is chosen.
 */
package com.al.monkvpn.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.al.monkvpn.R

class GoPremiumActivity : AppCompatActivity(), View.OnClickListener {
    private var is1stPlayed = false
    private var is2ndPlayed = false
    private var is3rdPlayed = false

    /**
     * These are filled in by init; reading any of them before init has run throws
     * UninitializedPropertyAccessException, and onClick reads them when it matches ids.
     */
    lateinit var playVideo1Iv: ImageView
    lateinit var playVideo2Iv: ImageView
    lateinit var playVideo3Iv: ImageView
    lateinit var yearlyIv: ImageView
    lateinit var monthlyIv: ImageView
    lateinit var weeklyIv: ImageView

    lateinit var yearlyLayout: ConstraintLayout
    private lateinit var monthlyLayout: ConstraintLayout
    lateinit var weeklyLayout: ConstraintLayout

    /**
     * Each plan has three text views that always change color together: white when the plan is
     * selected, purple otherwise.
     */
    lateinit var yearlyTv: TextView
    lateinit var yearlyOffTv: TextView
    lateinit var yearlyCutTv: TextView
    lateinit var monthlyTv: TextView
    lateinit var monthlyOffTv: TextView
    lateinit var monthlyCutTv: TextView
    lateinit var weeklyTv: TextView
    lateinit var weeklyOffTv: TextView
    lateinit var weeklyCutTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before init, because findViewById only searches a view hierarchy that has
        // already been inflated.
        setContentView(R.layout.activity_go_premium)
        init()
    }

    private fun init() {
        supportActionBar?.hide()

        // Each lookup relies on the layout containing a view with that id and of the declared
        // type; a missing id returns null and the assignment to a non-null lateinit field fails at
        // once.
        playVideo1Iv = findViewById(R.id.imageView7)
        playVideo2Iv = findViewById(R.id.imageView8)
        playVideo3Iv = findViewById(R.id.imageView9)
        yearlyIv = findViewById(R.id.yearly_iv)
        monthlyIv = findViewById(R.id.monthly_iv)
        weeklyIv = findViewById(R.id.weekly_iv)
        yearlyLayout = findViewById(R.id.yearly_layout)
        monthlyLayout = findViewById(R.id.monthly_layout)
        weeklyLayout = findViewById(R.id.weekly_layout)
        yearlyTv = findViewById(R.id.yearly_tv)
        yearlyOffTv = findViewById(R.id.yearly_off_tv)
        yearlyCutTv = findViewById(R.id.yearly_cut_tv)
        monthlyTv = findViewById(R.id.monthly_tv)
        monthlyOffTv = findViewById(R.id.monthly_off_tv)
        monthlyCutTv = findViewById(R.id.monthly_cut_tv)
        weeklyTv = findViewById(R.id.weekly_tv)
        weeklyOffTv = findViewById(R.id.weekly_off_tv)
        weeklyCutTv = findViewById(R.id.weekly_cut_tv)

        // One listener serves all six views, so onClick has to tell them apart by id.
        yearlyLayout.setOnClickListener(this)
        monthlyLayout.setOnClickListener(this)
        weeklyLayout.setOnClickListener(this)
        playVideo1Iv.setOnClickListener(this)
        playVideo2Iv.setOnClickListener(this)
        playVideo3Iv.setOnClickListener(this)

    }

    /**
     * The View parameter gives this method the signature Android requires for a handler named in a
     * layout's android:onClick attribute; the method only closes the activity.
     */
    fun goBack(view: View) {
        finish()
    }


    override fun onClick(v: View?) {
        // If v is null, v?.id is null, no branch matches and nothing changes. Branches are checked
        // in order, so if two views shared an id, only the first matching branch would run.
        when(v?.id) {
            // Every branch sets the icon, the three text colors and the background for all three
            // cards, not only for the tapped one. This clears whatever the previous selection was
            // without having to track it.
            yearlyLayout.id -> {
                yearlyIv.setImageResource(R.drawable.ic_checked);
                weeklyIv.setImageResource(R.drawable.ic_un_checked);
                monthlyIv.setImageResource(R.drawable.ic_un_checked);
                yearlyTv.setTextColor(resources.getColor(R.color.white));
                yearlyCutTv.setTextColor(resources.getColor(R.color.white));
                yearlyOffTv.setTextColor(resources.getColor(R.color.white));
                monthlyTv.setTextColor(resources.getColor(R.color.purple));
                monthlyCutTv.setTextColor(resources.getColor(R.color.purple));
                monthlyOffTv.setTextColor(resources.getColor(R.color.purple));
                weeklyTv.setTextColor(resources.getColor(R.color.purple));
                weeklyCutTv.setTextColor(resources.getColor(R.color.purple));
                weeklyOffTv.setTextColor(resources.getColor(R.color.purple));
                yearlyLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_corners_purple)
                monthlyLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_outline_bg)
                weeklyLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_outline_bg)

            }
            // Example: after the yearly card, tapping the monthly card gives monthlyIv the checked
            // icon, turns its three texts white and gives its card the purple rounded background,
            // while the yearly and weekly cards go back to unchecked, purple text and outline.
            monthlyLayout.id -> {
                yearlyIv.setImageResource(R.drawable.ic_un_checked);
                weeklyIv.setImageResource(R.drawable.ic_un_checked);
                monthlyIv.setImageResource(R.drawable.ic_checked);
                monthlyTv.setTextColor(resources.getColor(R.color.white));
                monthlyCutTv.setTextColor(resources.getColor(R.color.white));
                monthlyOffTv.setTextColor(resources.getColor(R.color.white));
                yearlyTv.setTextColor(resources.getColor(R.color.purple));
                yearlyCutTv.setTextColor(resources.getColor(R.color.purple));
                yearlyOffTv.setTextColor(resources.getColor(R.color.purple));
                weeklyTv.setTextColor(resources.getColor(R.color.purple));
                weeklyCutTv.setTextColor(resources.getColor(R.color.purple));
                weeklyOffTv.setTextColor(resources.getColor(R.color.purple));
                yearlyLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_outline_bg)
                monthlyLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_corners_purple)
                weeklyLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_outline_bg)
            }
            // This branch mirrors the other two, with the weekly card as the one highlighted.
            weeklyLayout.id -> {

                yearlyIv.setImageResource(R.drawable.ic_un_checked);
                weeklyIv.setImageResource(R.drawable.ic_checked);
                monthlyIv.setImageResource(R.drawable.ic_un_checked);
                weeklyTv.setTextColor(resources.getColor(R.color.white));
                weeklyCutTv.setTextColor(resources.getColor(R.color.white));
                weeklyOffTv.setTextColor(resources.getColor(R.color.white));
                yearlyTv.setTextColor(resources.getColor(R.color.purple));
                yearlyCutTv.setTextColor(resources.getColor(R.color.purple));
                yearlyOffTv.setTextColor(resources.getColor(R.color.purple));
                monthlyTv.setTextColor(resources.getColor(R.color.purple));
                monthlyCutTv.setTextColor(resources.getColor(R.color.purple));
                monthlyOffTv.setTextColor(resources.getColor(R.color.purple));
                yearlyLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_outline_bg)
                monthlyLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_outline_bg)
                weeklyLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_corners_purple)

            }
            // The video buttons have no action yet
            playVideo1Iv.id -> {
            }
            playVideo2Iv.id -> {
            }
            playVideo3Iv.id -> {
            }
        }

    }
}
