/*
 * Builds each row for a PowerPriceHighThresholdItem from the given layout resource, showing its
 * text and revealing the check icon only for checked items.
 */
package com.beltarix.sikomliving.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.models.PowerPriceHighThresholdItem
import android.view.View

class PowerPriceHighThresholdAdapter(
    var ctx: Context,
    var resources: Int,
    var items: List<PowerPriceHighThresholdItem>
) : ArrayAdapter<PowerPriceHighThresholdItem>(ctx, resources, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(ctx)

        // A fresh view is inflated on every call and convertView is ignored, so no state carries
        // over from an earlier row and the check icon never has to be reset.
        val view: View = layoutInflater.inflate(resources, null)

        val txtv: TextView = view.findViewById(R.id.power_price_high_text)
        val check: ImageView = view.findViewById(R.id.power_price_high_check)


        val item = items[position]
        txtv.text = item.text

        if (item.isChecked) check.visibility = View.VISIBLE


        return view
    }
}
