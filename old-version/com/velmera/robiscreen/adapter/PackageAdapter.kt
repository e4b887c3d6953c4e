/*
 * Binds subscription package rows into a RecyclerView. Each row's sub_text is split into a price
 * and a details label, and pack_name sets the period label. The row's sub_pack is compared with
 * packCode to pick the button state: the matching row gets a highlighted, enabled "Unsubscribe".
 * When packCode is "nopack", other rows get an enabled "Subscribe"; otherwise their "Subscribe" is
 * disabled. A tap is routed to one of two listeners based on the button text captured at bind
 * time.
 */
package com.velmera.robiscreen.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ebs.robiislamic.model.response.subscribtion.PackagesHistory
import com.velmera.robiscreen.R
import com.velmera.robiscreen.interfaces.OnItemClickListener
import com.velmera.robiscreen.interfaces.OnItemClickListenerUbSub

class PackageAdapter(
    private val context: Context,
    private val packagesHistoryList: List<PackagesHistory>,
    private val itemClickListener: OnItemClickListener,
    private val unsubscribeClickListener: OnItemClickListenerUbSub,
    private val playStatus: Int,
    private val packCode: String
) :
    RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {

        val currentItem = packagesHistoryList[position]

        // sub_text holds "<amount>(<details>"
        val subTextParts = currentItem.sub_text.split("(")
        // sub_text must contain "(" or subTextParts[1] throws. The split drops the "(", so it is
        // added back on display: "50(7 days)" shows "BDT 50" and "(7 days)".
        val amount = subTextParts[0]
        val details = subTextParts[1]
        val packName = currentItem.pack_name
        // These are independent ifs, so the last match wins: a name containing both "daily" and
        // "monthly" shows "Monthly". The matching is case-sensitive, so "Daily" alone matches none
        // and leaves the label as it was.
        if(packName.contains("daily")){
            holder.packTypeTv.text = "Daily"
        }
        if(packName.contains("weekly")){
            holder.packTypeTv.text = "Weekly"
        }
        if(packName.contains("monthly")){
            holder.packTypeTv.text = "Monthly"
        }
        holder.packAmountTv.text = "BDT $amount"
        holder.packageTv.text = "($details"

        var subtxt = ""
        // Only the matching row sets the white button, black text and colorPrimary row background.
        // The other branches change only the button text and its enabled state.
        if (packCode == currentItem.sub_pack) {
            holder.subscriptionBTN.text = "Unsubscribe"
            holder.subscriptionBTN.setBackgroundColor(context.resources.getColor(R.color.white))
            holder.subscriptionBTN.setTextColor(context.resources.getColor(R.color.black))
            holder.item_row.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
            holder.subscriptionBTN.isEnabled = true
            subtxt = holder.subscriptionBTN.text.toString()
        } else {
            // With "nopack", every non-matching row can subscribe. With any other packCode, only
            // the row whose sub_pack equals it stays actionable.
            if(packCode == "nopack"){
                holder.subscriptionBTN.text = "Subscribe"
                holder.subscriptionBTN.isEnabled = true
                subtxt = holder.subscriptionBTN.text.toString()
            }else{
                holder.subscriptionBTN.text = "Subscribe"
                holder.subscriptionBTN.isEnabled = false
                subtxt = holder.subscriptionBTN.text.toString()
            }
        }

        // The position and subtxt used here are captured when the row is bound, not read again at
        // click time.
        holder.subscriptionBTN.setOnClickListener {
            // contains is case-sensitive, so "Unsubscribe" does not contain "Subscribe". This
            // branch therefore fires only for Subscribe buttons, and the else-if handles
            // Unsubscribe.
            if (subtxt.contains("Subscribe")) {
                itemClickListener.onItemClickListener(holder.itemView, position) }
            else if(subtxt.contains("Unsubscribe")){
                unsubscribeClickListener.OnItemClickListenerUbSub(holder.itemView, position) }
        }

    }

    /**
     * Holds the five views that onBindViewHolder rewrites. item_row is the row container whose
     * background marks the matching pack.
     */
    inner class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var packageTv: TextView = itemView.findViewById(R.id.packageTv)
        var packTypeTv: TextView = itemView.findViewById(R.id.packTypeTv)
        var packAmountTv: TextView = itemView.findViewById(R.id.packAmountTv)
        var subscriptionBTN: Button = itemView.findViewById(R.id.subscriptionBTN)
        var item_row: LinearLayout = itemView.findViewById(R.id.item_row)
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches the holder's view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.subscription_item_new, parent, false)
        PackageViewHolder(view)
        return PackageViewHolder(view)
    }

    override fun getItemCount() = packagesHistoryList.size

}
