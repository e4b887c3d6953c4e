/*
 * Binds a list of subscription packages into RecyclerView rows, each showing a period label, a BDT
 * amount and a bracketed description taken from the package's sub_text. The packCode given at
 * construction decides each row's button. The row whose sub_pack matches it is highlighted and
 * gets an Unsubscribe button. If packCode is "nopack", the other rows keep an enabled Subscribe
 * button; any other code disables it. Button taps go back to one of the two listeners with the row
 * position.
 */
package com.velmera.robiscreen.modules.subscription.subscribe.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.interfaces.OnItemClickListener
import com.velmera.robiscreen.app.interfaces.OnItemClickListenerUbSub
import com.velmera.robiscreen.modules.subscription.subscribe.model.PackagesHistory

class PackageAdapter(
    private var context: Context,
    private var packagesHistoryList: List<PackagesHistory>,
    private var itemClickListener: OnItemClickListener,
    private var unsubscribeClickListener: OnItemClickListenerUbSub,
    private var playStatus: Int,
    private var packCode: String
) : RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {


        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent's layout params still apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.subscription_item_new, parent, false)

        PackageViewHolder(view)
        return PackageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return packagesHistoryList.size
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {

        val model = packagesHistoryList[position]

        var subtxt=""

        // sub_text holds the amount, followed by the description starting at "("
        var subTextParts = model.sub_text.split("(")
        // "30(daily pack)" gives amount "30" and rest "daily pack)". Without "(", there is no
        // description and the whole text is the amount.
        var amount = subTextParts[0]
        var description = subTextParts.getOrNull(1)
        var packName = model.pack_name

        // These checks run in order and are case-sensitive, so a name with several period words
        // keeps the last match: "daily_monthly" shows "Monthly".
        if (packName.contains("daily")){
            holder.packTypeTv.text = "Daily"
        }

        if (packName.contains("weekly")){
            holder.packTypeTv.text = "Weekly"
        }

        if (packName.contains("monthly")){
            holder.packTypeTv.text = "Monthly"
        }

        holder.packAmountTv.text = "BDT "+amount
        // The split drops the "(", so it is put back here: "daily pack)" becomes "(daily pack)".
        // With no description the text is set to empty, so a recycled row shows nothing left over.
        holder.packageTv.text = if (description != null) "("+description else ""


        // Only the row whose sub_pack equals packCode gets the highlight colours and an
        // Unsubscribe button.
        if (packCode==model.sub_pack){
            holder.subscriptionBTN.text = "Unsubscribe"
            holder.packTypeTv.setTextColor(context.resources.getColor(R.color.white))
            holder.packAmountTv.setTextColor(context.resources.getColor(R.color.white))
            holder.packageTv.setTextColor(context.resources.getColor(R.color.white))
            holder.subscriptionBTN.setBackgroundColor(context.resources.getColor(R.color.white))
            holder.subscriptionBTN.setTextColor(context.resources.getColor(R.color.black))
            holder.item_row.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
            holder.subscriptionBTN.isEnabled = true

            subtxt=holder.subscriptionBTN.text.toString()

        } else if (packCode=="nopack"){
            holder.subscriptionBTN.text = "Subscribe"
            holder.subscriptionBTN.isEnabled = true

            subtxt=holder.subscriptionBTN.text.toString()

        } else {
            holder.subscriptionBTN.text = "Subscribe"
            holder.subscriptionBTN.isEnabled = false

            subtxt=holder.subscriptionBTN.text.toString()
        }


        // The handler picks a listener from subtxt, captured above, instead of reading the button
        // again. Because contains is case-sensitive, "Unsubscribe" does not match "Subscribe" and
        // reaches the second branch. The position passed is the one captured at bind time.
        holder.subscriptionBTN.setOnClickListener {
            if (subtxt.contains("Subscribe")){
                itemClickListener.onItemClickListener(holder.itemView, position)
            } else if (subtxt.contains("Unsubscribe")){
                unsubscribeClickListener.OnItemClickListenerUbSub(holder.itemView, position)
            }

        }

    }

    /**
     * Looks up the five child views once when a row is inflated, so each bind only sets text and
     * colours.
     */
    inner class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var packageTv: TextView
        var subscriptionBTN: Button
        var packTypeTv: TextView
        var packAmountTv: TextView
        var item_row: LinearLayout

        init {
            packageTv = itemView.findViewById(R.id.packageTv)
            packTypeTv = itemView.findViewById(R.id.packTypeTv)
            packAmountTv = itemView.findViewById(R.id.packAmountTv)
            subscriptionBTN = itemView.findViewById(R.id.subscriptionBTN)
            item_row = itemView.findViewById(R.id.item_row)
        }
    }
}
