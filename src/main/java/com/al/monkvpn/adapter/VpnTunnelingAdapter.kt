/*
 * Shows app packages as rows with a name, an icon and a switch, and passes each switch change to
 * VpnTunnelingInterface.selected. The adapter never writes MyPrefs itself; it only reads
 * MyPrefs.getApps to set each switch's starting state. filter swaps the shown list for a subset of
 * itemsCopy and redraws, so a position always indexes the current list.
 */
package com.al.monkvpn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.al.monkvpn.R
import com.al.monkvpn.utils.ApkInfoExtractor
import com.al.monkvpn.utils.MyPrefs

/**
 * list is what the rows show and is replaced by filter; itemsCopy stays the full set that every
 * filter call searches, so typing "ch" then "chr" does not narrow an already narrowed list.
 */
class VpnTunnelingAdapter(
    private var list: List<String>,
    private val itemsCopy: List<String>,
    private var vpnTunnelingInterface: VpnTunnelingInterface
) :
    RecyclerView.Adapter<VpnTunnelingAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appNameTv: TextView = itemView.findViewById(R.id.textView7)
        val appIconIv: ImageView = itemView.findViewById(R.id.imageView13)
        val checked: Switch = itemView.findViewById(R.id.switch1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.vpn_tunneling_item,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return try {
            list.size
        } catch (e: Exception) {
            0
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A switch is on when the package is absent from MyPrefs.getApps. A recycled row still holds
        // the listener of the package it showed before: drop it so setting the state switches nothing.
        holder.checked.setOnCheckedChangeListener(null)
        holder.checked.isChecked =
            !MyPrefs.getApps(holder.itemView.context).contains(list[position])
        // Name and icon are both looked up from the package string, each through a fresh
        // ApkInfoExtractor on every bind.
        holder.appNameTv.text =
            ApkInfoExtractor(holder.appNameTv.context).GetAppName(list[position])
        holder.appIconIv.setImageDrawable(
            ApkInfoExtractor(
                holder.appNameTv.context
            ).getAppIconByPackageName(list[position])
        )


        // The row's own package, from the shown (possibly filtered) list, for both the on and the
        // off case.
        val packageName = list[position]
        holder.checked.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) vpnTunnelingInterface.selected(packageName, true)
            else vpnTunnelingInterface.selected(packageName, false)
        }
    }

    /**
     * Empty text restores the full list; otherwise matching is a case-insensitive substring test,
     * so "CHROME" keeps "com.android.chrome".
     */
    fun filter(text: String) {
        list = if (text.isEmpty()) {
            itemsCopy
        } else {

            val result = ArrayList<String>()
            for (row in itemsCopy) {
                if (row.toLowerCase().contains(text.toLowerCase())) {
                    result.add(row)
                    notifyDataSetChanged()
                }
            }
            result
        }
        // This redraw runs after list is reassigned, so rebinding reads the new list.
        notifyDataSetChanged()
    }


}
