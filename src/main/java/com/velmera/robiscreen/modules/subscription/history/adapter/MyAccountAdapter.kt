/*
 * Fills a RecyclerView with subscription history rows from item_sub_history, each showing a title,
 * a date and an amount in taka. onCreateViewHolder inflates a row and caches its three TextViews
 * in a holder. onBindViewHolder then fills those views from the matching SubscriptionLog, using
 * fallbacks for a missing pack or amount. The list reference given to the constructor is the
 * adapter's only data source.
 */
package com.velmera.robiscreen.modules.subscription.history.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.velmera.robiscreen.R
import com.velmera.robiscreen.modules.subscription.history.model.SubscriptionLog

class MyAccountAdapter(
    context: Context?,
    contentList: List<SubscriptionLog>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val contentList: List<SubscriptionLog>
    private val context: Context?

    init {
        this.context = context
        this.contentList = contentList
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_sub_history, parent, false)

        return HorizontalListViewHolder(view)
    }

    override fun getItemCount(): Int {

        return contentList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val subscriptionLog = contentList.get(position)

        // The cast holds because onCreateViewHolder only ever creates HorizontalListViewHolder.
        val horizontalListViewHolder: HorizontalListViewHolder = viewHolder as HorizontalListViewHolder

        // A null or empty pack falls back to purpose; for example, pack "" with purpose "Renewal"
        // shows "Renewal".
        if(subscriptionLog.pack.isNullOrEmpty()){
            horizontalListViewHolder.packTitleTv.text = subscriptionLog.purpose
        }else{
            horizontalListViewHolder.packTitleTv.text = subscriptionLog.pack
        }

        horizontalListViewHolder.packDateTv.text = subscriptionLog.datetime


        // A missing amount shows "৳00.00"; any other amount is prefixed as is, so "20" shows "৳20"
        // with no decimal formatting.
        if(subscriptionLog.amount.isNullOrEmpty()){
            horizontalListViewHolder.packAmountTv.text = "৳00.00"
        }else{
            horizontalListViewHolder.packAmountTv.text = "৳"+subscriptionLog.amount
        }

    }

    /**
     * The three TextViews are looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    inner class HorizontalListViewHolder : RecyclerView.ViewHolder {
        var packTitleTv: TextView
        var packDateTv: TextView
        var packAmountTv: TextView

        constructor(@NonNull itemView: View) : super(itemView) {

            packTitleTv = itemView.findViewById<TextView>(R.id.packTitleTv)
            packDateTv = itemView.findViewById<TextView>(R.id.packDateTv)
            packAmountTv = itemView.findViewById<TextView>(R.id.packAmountTv)

        }
    }



}
