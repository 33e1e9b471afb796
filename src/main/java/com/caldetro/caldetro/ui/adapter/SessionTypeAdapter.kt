/*
 * Backs a list of session types: each row is inflated fresh in getView, filled with the item's
 * title and description in a Roboto font, given an icon by its position, and reports its position
 * to the caller's click callback. Items flagged as not enabled are reported through isEnabled and
 * drawn faded.
 */
package com.caldetro.caldetro.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.caldetro.caldetro.R
import com.caldetro.caldetro.api.model.SessionType
import java.util.ArrayList

class SessionTypeAdapter(private val context: Context,
                         private val dataSource: ArrayList<SessionType>,
                         private val clickListener: (position: Int) -> Unit) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = dataSource.size

    override fun getItem(position: Int): Any = dataSource[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is ignored, so every call inflates a new row; passing parent with false
        // applies its layout params without attaching the row.
        val rowView = inflater.inflate(R.layout.session_type_item, parent, false)

        val typeTextView = rowView.findViewById<View>(R.id.typeTextView) as TextView
        val typeImageView = rowView.findViewById<View>(R.id.typeImageView) as ImageView
        val typeDescView = rowView.findViewById<View>(R.id.typeDescView) as TextView

        typeTextView.text = dataSource[position].title
        typeDescView.text = dataSource[position].description

        // The font is loaded from assets on every getView call.
        val openSansFont: Typeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.ttf")
        typeTextView.typeface = openSansFont
        typeDescView.typeface = openSansFont

        // Only position 0 gets the untinted in-person icon; every other position gets the video
        // icon tinted pink.
        when (position) {
            0 -> typeImageView.setImageDrawable(context.getDrawable(R.drawable.in_person))
            else -> {
                typeImageView.setColorFilter(context.resources.getColor(R.color.video_pink))
                typeImageView.setImageDrawable(context.getDrawable(R.drawable.video_session))
            }
        }

        // The callback gets the position, not the item, so callers index into the same list.
        rowView.setOnClickListener {
            clickListener(position)
        }

        // A disabled view does not perform clicks, so the listener set above stays silent; half
        // alpha shows that state.
        if (!isEnabled(position)) {
            rowView.isEnabled = false
            rowView.alpha = 0.5f
        }

        return rowView
    }

    override fun isEnabled(position: Int): Boolean = dataSource[position].isEnabled
}
