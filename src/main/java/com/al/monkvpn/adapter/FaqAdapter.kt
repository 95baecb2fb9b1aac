/*
 * Binds FaqModel question and answer pairs to faq_item rows and narrows them by search text. list
 * is what the RecyclerView shows, while filter rebuilds list only from itemsCopy. Entries present
 * only in the first constructor argument therefore disappear after the first filter call.
 */
package com.al.monkvpn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.al.monkvpn.R
import com.al.monkvpn.model.FaqModel

class FaqAdapter(private var list: MutableList<FaqModel> = mutableListOf(), private var itemsCopy: MutableList<FaqModel> = mutableListOf()) : RecyclerView.Adapter<FaqAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionTv: TextView = itemView.findViewById(R.id.question_tv)
        val answerTv: TextView = itemView.findViewById(R.id.answer_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.faq_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        var count = 0
        // Falls back to 0 if reading the size throws.
        try {
            count = list.size
        } catch (e: java.lang.Exception) {}

        return count
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Both texts are set on every bind because rows are recycled and would otherwise keep an
        // earlier item's text.
        holder.answerTv.text = list[position].answer
        holder.questionTv.text = list[position].question
    }


    // Case-insensitive search on the question; an empty text restores the full list
    fun filter(text: String) {
        list = mutableListOf()
        if (text.isEmpty()) {
            list = itemsCopy
        } else {
            for (item in itemsCopy) {
                // A FaqModel with a null question makes the !! throw NullPointerException while
                // filtering.
                if (item.question!!.toLowerCase().contains(text.toLowerCase())) {
                    list.add(item)
                    notifyDataSetChanged()
                }
            }
        }
        notifyDataSetChanged()
    }
}
