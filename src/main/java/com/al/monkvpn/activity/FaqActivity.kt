/*
 * Shows a fixed list of VPN questions and answers in a scrolling list with dividers, and forwards
 * what the user types in a search field to the adapter's filter. onCreate inflates the layout and
 * calls init. init looks up the views, fills the list with seven entries, hands the list to
 * FaqAdapter and attaches a text watcher. Every edit of the field passes its whole current text to
 * the adapter, and goBack closes the screen.
 */
package com.al.monkvpn.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.al.monkvpn.R
import com.al.monkvpn.adapter.FaqAdapter
import com.al.monkvpn.model.FaqModel

class FaqActivity : AppCompatActivity() {
    /**
     * Backing list of entries, filled once in init and given to the adapter.
     */
    private val list = ArrayList<FaqModel>()
    /**
     * These lateinit fields are assigned in init, so touching them before onCreate runs would
     * throw.
     */
    private lateinit var faqAdapter: FaqAdapter
    private lateinit var searchEt: EditText
    private lateinit var faqRv: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        init()
    }

    private fun init() {
        // supportActionBar can be null when the theme has no action bar, hence the safe call.
        supportActionBar?.hide()
        searchEt = findViewById<EditText>(R.id.editText2)
        faqRv = findViewById<RecyclerView>(R.id.faq_rv)

        // Each add uses an explicit index equal to the current size, so the entries are appended
        // in order 0 to 6. An index above the size would throw IndexOutOfBoundsException.
        list.add(0,FaqModel("What is a VPN?","A VPN is a method or an application that you can use to encrypt your online communications through a public (or private) network. Basically, any online network you access while using a VPN with make your information, data and location secure and encrypted. Using a VPN can make your computer much more secure and give you piece of mind. While being online, it's important to remember that your information is at risk, and with a VPN, you can be happy knowing it's all secure."))
        list.add(1,FaqModel("What does VPN stand for?","VPN Frequently Asked Questions VPN is an acronym standing for Virtual Private Network. While online networks can be open or visible, VPN makes it possible that you will have your own virtually private network through public networks, making your information and data encrypted to be anonymous while online other networks."))
        list.add(2,FaqModel("How does a VPN work?","Once a user makes a connection to the Internet, the VPN application kicks in and the connection is made to a server that is chosen by the user from another place in the world. Once connected, the host computer will be encrypted from the chosen area and there will be no information or data given off to the visited websites from the actual host network or computer. Buffering is the ultimate buzzkill, so streaming or downloading files with a slow internet connection is not an option."))
        list.add(3,FaqModel("Why should I use a VPN?","Using a VPN can save you from many different hassles and geographical restrictions while searching through the pages of the Internet. Using a VPN can also be very good in blocking your computer from hackers and spammers. Remember though, it is not a virus protection software, and you can still obtain negative viruses from the Internet."))
        list.add(4,FaqModel("What can I use a VPN for?","It is good for many things, including but not limited to getting past geographical restrictions on videos and websites, game testing from other countries and places around the world, getting past spamming and hackers who are out to get your information or place you on lists and hide your sensitive information like bank notes, passwords and work information."))
        list.add(5,FaqModel("How do I get a VPN?","Many different providers offer VPN services, and although the features can vary, every company offering VPN can encrypt your data. Looking through reviews and testimonials is a good way to ensure great service from different companies. One of the biggest changes of features for different companies is the amount of servers they have from around the world. Some companies carry more server locations for you to log in from than others, making your choice in encrypted location IP addresses much greater. Signing up with a company is easy, as you just follow their online steps."))
        list.add(6,FaqModel("Will a VPN mess with my current Internet network and connection?","No. A VPN will connect easily through your current WIFI network with no problems or conflicts. The VPN only affects your virtual network connections and not the actual connection within your household. You will still be connected through your own network, though appear like you are running through a different one online. This is great because it means you won't have any problems with setting the VPN up or running it, other than any normal Internet problems you may run into with your network connections. "))

        // Both constructor arguments are the same list object.
        faqAdapter = FaqAdapter(list, list)

        // The divider runs between the rows of the vertical layout set below.
        val dividerItemDecoration = DividerItemDecoration(faqRv.context, DividerItemDecoration.VERTICAL)
        faqRv.addItemDecoration(dividerItemDecoration)
        faqRv.setLayoutManager(LinearLayoutManager(this))
        faqRv.setAdapter(faqAdapter)

        // Only onTextChanged does any work; the before and after callbacks stay empty.
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The full text of the field is passed on each change, not just the changed span.
                // Typing "vpn" calls filter with "v", then "vp", then "vpn".
                faqAdapter.filter(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

    }

    /**
     * The View argument is not used. Calling this finishes the activity and returns to the
     * previous screen on the back stack.
     */
    fun goBack(view: View) {
        finish()
    }

}
