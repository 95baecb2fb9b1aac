/*
 * Shows the countries offered by the VPN backend in a list, passes each tapped country to a
 * SelectedServer, and filters the list on text the host sends in. onAttach settles the listener
 * and the current selection before any view exists. onViewCreated finds the views and asks the
 * backend for countries asynchronously. Only a successful reply builds serverAdapter and attaches
 * it to the RecyclerView, so sendDataMethod checks for it first.
 */
package com.al.monkvpn.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.al.monkvpn.R
import com.al.monkvpn.activity.FragmentInterface
import com.al.monkvpn.adapter.SelectedInterface
import com.al.monkvpn.adapter.ServerAdapter
import com.anchorfree.partner.api.data.Country
import com.anchorfree.partner.api.response.AvailableCountries
import com.anchorfree.sdk.UnifiedSDK
import com.anchorfree.vpnsdk.callbacks.Callback
import com.anchorfree.vpnsdk.exceptions.VpnException

/**
 * selectedServer receives each country tapped in the list. selectedCountry must be non-null by the
 * time the countries load, or the adapter setup throws.
 */
class ServerFragment(private var selectedServer : SelectedServer?,private var selectedCountry: String?) : Fragment(),FragmentInterface {
    /**
     * The framework recreates the fragment (after a rotation, say) with no arguments: it then
     * answers to its host screen and takes the selection from the host's "selected" extra.
     */
    constructor() : this(null, null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener passed to the constructor wins. Otherwise the host activity must implement
        // SelectedServer, or this cast throws ClassCastException.
        if (selectedServer == null) {
            selectedServer = context as SelectedServer
            selectedCountry = (context as Activity).intent.getStringExtra("selected")
        }
    }

    private lateinit var serverListRv : RecyclerView
    private lateinit var regionsProgressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_server, container, false)

    }
    /**
     * Assigned only when the country list loads; until then sendDataMethod has nothing to filter.
     */
    private lateinit var serverAdapter: ServerAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        serverListRv = view.findViewById(R.id.server_list_rv)
        regionsProgressBar = view.findViewById(R.id.regions_progress)

        // The reply can come after this method returns, so the list stays empty until success
        // runs.
        UnifiedSDK.getInstance().backend.countries(object : Callback<AvailableCountries>{
            override fun success(countries: AvailableCountries) {
                hideProgress()
                // The same country list is passed as both list arguments, and selectedCountry
                // tells the adapter which entry is the current one.
                serverAdapter = ServerAdapter(selectedCountry!!,countries.countries,countries.countries,object : SelectedInterface {
                    override fun selected(country: Country) {
                        selectedServer!!.selected(country)
                    }
                })
                serverListRv.addItemDecoration(DividerItemDecoration(serverListRv.context, DividerItemDecoration.VERTICAL))
                // Without a layout manager, RecyclerView lays out and shows no rows.
                serverListRv.layoutManager = LinearLayoutManager(activity)
                serverListRv.adapter = serverAdapter
            }

            // On failure the progress bar goes away but no adapter is set, so the list stays empty
            // and filtering does nothing.
            override fun failure(e: VpnException) {
                hideProgress()

            }
        })

    }
    private fun showProgress() {
        regionsProgressBar.visibility = View.VISIBLE
        serverListRv.visibility       = View.INVISIBLE
    }

    /**
     * GONE takes the bar out of the layout, so the list can use its space.
     */
    private fun hideProgress() {
        regionsProgressBar.visibility = View.GONE
        serverListRv.visibility       = View.VISIBLE
    }

    /**
     * Text sent before the countries load is dropped, not saved, so it is not applied once the
     * adapter exists.
     */
    override fun sendDataMethod(text: String) {
        if (::serverAdapter.isInitialized) serverAdapter.filter(text)
    }


}
