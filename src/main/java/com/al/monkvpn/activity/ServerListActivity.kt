/*
 * Hosts a server picker: a single-tab pager shows a ServerFragment, and the search EditText passes
 * each text change to that fragment. When a Country is chosen, it goes back to the caller as the
 * "result" extra and the screen closes. The fragment is built with this activity as its
 * SelectedServer and with the incoming "selected" extra, so its choice arrives in selected below.
 * serverFragment is assigned in onCreate before the text listener can fire.
 */
package com.al.monkvpn.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.al.monkvpn.R
import com.al.monkvpn.fragment.SelectedServer
import com.al.monkvpn.fragment.ServerFragment
import com.anchorfree.partner.api.data.Country
import com.google.android.material.tabs.TabLayout

class ServerListActivity : AppCompatActivity(), SelectedServer, TextWatcher{
    private lateinit var searchEt: EditText
    private lateinit var serverFragment: ServerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_list)
        supportActionBar?.hide()

        searchEt = findViewById(R.id.editText2)

        searchEt.addTextChangedListener(this)

        // This is null when the launching intent has no "selected" extra, and it is passed to the
        // fragment as it is.
        val selectedServer = intent.getStringExtra("selected")

        // After a rotation the pager shows the fragment the framework restored: searches go to it.
        serverFragment = supportFragmentManager.fragments.firstOrNull() as? ServerFragment
            ?: ServerFragment(this, selectedServer)

        val adapter =
            PagerAdapter(
                supportFragmentManager,
                serverFragment
            )

        val viewPager = findViewById<ViewPager>(R.id.view_pager)

        viewPager.adapter = adapter

        val tabs = findViewById<TabLayout>(R.id.tab_layout)

        tabs.setupWithViewPager(viewPager)

    }

    class PagerAdapter(
        fm: FragmentManager,
        private val serverFragment: ServerFragment
    ) : FragmentPagerAdapter(fm) {
        /**
         * With one title, getCount is 1, so the pager only asks for position 0. Every branch of
         * getItem returns the same fragment.
         */
        var tabTitles = arrayOf("Free")

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    return serverFragment
                }
                1 -> {
                    return serverFragment
                }
                2 -> {
                    return serverFragment
                }
            }
            return serverFragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

    /**
     * The View parameter matches the signature a layout android:onClick handler needs.
     */
    fun goBack(view: View) {
        finish()
    }

    /**
     * Finishing here lets the premium screen replace this one without setting a result, so the
     * caller receives no "result" extra.
     */
    fun goToPremium(view: View) {
        startActivity(Intent(this,GoPremiumActivity :: class.java))
        finish()
    }

    /**
     * Sets RESULT_OK with the country's country string under "result", then finishes, which
     * delivers the result to the activity that started this one for a result.
     */
    override fun selected(country: Country) {
        val returnIntent = Intent()
        returnIntent.putExtra("result", country.country)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs on every edit and passes the whole current text, not just the changed part, to the
     * fragment.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        serverFragment.sendDataMethod(s.toString())
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
