/*
 * Shows strings in an alert dialog. ArrayAdapter creates or recycles each row, and getView then
 * sets the row's text from element.
 */
package com.dorvonix.gui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class AlertDialogArrayListAdapter(
    mContext: Context,
    layoutId: Int,
    element: ArrayList<String>
) : ArrayAdapter<String>(mContext, layoutId, element) {

    var element: ArrayList<String> = ArrayList()

    init {
        this.element = element
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires layoutId's root view to be a TextView; otherwise it throws
        // ClassCastException.
        val view = super.getView(position, convertView, parent) as TextView
        view.text = this.element[position]
        return view
    }
}
