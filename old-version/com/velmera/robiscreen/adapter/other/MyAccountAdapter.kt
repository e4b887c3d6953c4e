/*
 * Lists subscription history entries, one row per Subscriptionlog, each showing a title, a date
 * text and an amount. Rows only display data; no click handling is set up. The list is read by
 * position on every bind and its size gives the row count.
 */
package com.velmera.robiscreen.adapter.other

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velmera.robiscreen.R
import com.velmera.robiscreen.api.response.MyAccount.Subscriptionlog

class MyAccountAdapter(
    private val context: Context?,
    private val contentList: List<Subscriptionlog>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sub_history, parent, false)
        return HorizontalListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentContent = contentList[position]
        val mainHolder = holder as HorizontalListViewHolder
        // When pack is null or empty, purpose is used as the row title.
        if (currentContent.pack.isNullOrEmpty()) {
            mainHolder.packTitleTv.text = currentContent.purpose
        } else {
            mainHolder.packTitleTv.text = currentContent.pack
        }
        // datetime is shown exactly as received, with no formatting.
        mainHolder.packDateTv.text = currentContent.datetime
        // A null or empty amount shows a zero figure after the currency sign; otherwise the sign
        // is put before the raw string, so an amount of "50" is shown as the sign followed by 50.
        if (currentContent.amount.isNullOrEmpty()) {
            mainHolder.packAmountTv.text = "৳00.00"
        } else {
            mainHolder.packAmountTv.text = "৳" + currentContent.amount

        }

    }

    /**
     * Finds the three text views once per inflated row so later binds only set their text.
     */
    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var packTitleTv: TextView = itemView.findViewById(R.id.packTitleTv)
        var packDateTv: TextView = itemView.findViewById(R.id.packDateTv)
        var packAmountTv: TextView = itemView.findViewById(R.id.packAmountTv)

    }
}
