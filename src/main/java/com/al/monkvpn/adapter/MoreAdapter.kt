/*
 * Shows MoreModel entries as icon-and-label rows from more_item and reports taps through
 * MoreInterface. Each bound row passes the entry's name, not its position or object, to
 * moreInterface.selected, so the receiver tells items apart by their label.
 */
package com.al.monkvpn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.al.monkvpn.R
import com.al.monkvpn.model.MoreModel

class MoreAdapter(
        private var list: MutableList<MoreModel> = mutableListOf(),
        private var moreInterface: MoreInterface
) : RecyclerView.Adapter<MoreAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val moreIv: ImageView = itemView.findViewById(R.id.more_iv)
        val moreTv: TextView = itemView.findViewById(R.id.more_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.more_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        var count = 0
        try {
            count = list.size
        } catch (e: java.lang.Exception) {
        }

        return count
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // icon!! throws NullPointerException if an entry has no drawable id.
        holder.moreIv.setImageResource(list[position].icon!!)
        holder.moreTv.text = list[position].name
        // The listener is set again on every bind, so a recycled row reports the entry it shows
        // now.
        holder.itemView.setOnClickListener {
            moreInterface.selected(list[position].name)
        }
    }
}
