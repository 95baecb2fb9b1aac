/*
 * Lists Country entries as server rows with a flag, a localized country name, a signal icon and a
 * check mark on the current choice, and narrows them by search text. selected holds a country code
 * that is compared with each entry's country field. list is what is shown, and itemsCopy is the
 * full set that filter reads from. A tap passes the whole Country to selectedInterface, and
 * nothing in this class changes selected.
 */
package com.al.monkvpn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.al.monkvpn.R
import com.anchorfree.partner.api.data.Country
import com.blongho.country_data.World

import java.util.Locale

class ServerAdapter(private var selected: String, private var list: MutableList<Country> = mutableListOf(), private var itemsCopy: MutableList<Country> = mutableListOf(), private var selectedInterface: SelectedInterface) : RecyclerView.Adapter<ServerAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val serverNameTv: TextView = itemView.findViewById(R.id.textView26)
        val flagIv: ImageView = itemView.findViewById(R.id.imageView5)
        val selectedIv: ImageView = itemView.findViewById(R.id.selected_iv)
        val signalsIv: ImageView = itemView.findViewById(R.id.imageView14)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.server_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        var count = 0
        try {
            count = list.size
        } catch (e: java.lang.Exception) { }

        return count
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        World.init(holder.flagIv.context)
        // An empty language with the code as region turns the code into a name in the device
        // language; for example "DE" gives "Germany" on an English device.
        val loc = Locale("", list[position].country)
        holder.serverNameTv.text = loc.displayCountry
        holder.flagIv.setImageResource(World.getFlagOf(list[position].country))

        // Signal icon reflects the number of servers in the country
        if (list[position].servers > 10) {
            holder.signalsIv.setImageResource(R.drawable.ic_signal_full)
        } else if (6 <= list[position].servers && 10 >= list[position].servers) {
            holder.signalsIv.setImageResource(R.drawable.ic_signal_yellow)
        } else {
            holder.signalsIv.setImageResource(R.drawable.ic_signal_red)
        }

        // The matching code gets the coloured check, and every other row is set back to unchecked
        // because views are recycled.
        if (selected == list[position].country) {
            holder.selectedIv.setImageResource(R.drawable.ic_checked_colored)
        } else {
            holder.selectedIv.setImageResource(R.drawable.ic_un_checked)
        }

        holder.itemView.setOnClickListener {
            selectedInterface.selected(list[position])

        }
    }


    // Case-insensitive search on the country's display name; an empty text restores the full list
    fun filter(text: String) {
        // filter("") makes list the same object as itemsCopy; any other text builds a new list of
        // matches in itemsCopy order.
        list = mutableListOf()
        if (text.isEmpty()) {
            list = itemsCopy
        } else {
            for (item in itemsCopy) {
                // Matching uses the same localized name the row shows, so results depend on the
                // device language. For example "ger" finds "Germany" on an English device, but the
                // code "DE" is not matched.
                if (Locale("", item.country).displayCountry.toLowerCase().contains(text.toLowerCase())) {
                    list.add(item)
                    notifyDataSetChanged()
                }
            }
        }
        notifyDataSetChanged()
    }
}
