/*
 * Shows selectable roles, each row being a label plus a radio button mirroring the item's selected
 * flag. A tap on a row hands the item and its position to onActionClickListener. The adapter never
 * changes selection itself, so the caller must assign a new itemsList to update the radios.
 */
package com.android.app.ui.view.installations.shareinstallation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.models.installations.RoleSelection
import kotlin.properties.Delegates

/**
 * Adapter for the selectable installation roles
 */
class RolesAdapter(items: List<RoleSelection> = listOf()) :
    RecyclerView.Adapter<RolesAdapter.ViewHolderItem>() {

    var onActionClickListener: ((RoleSelection, Int) -> Unit)? = null

    /**
     * Any assignment, even of an equal list, triggers a full rebind of every row.
     */
    var itemsList: List<RoleSelection> by Delegates.observable(items) { _, _, _ -> notifyDataSetChanged() }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        // The whole row returned by bindItems is the click target, and position is the one
        // captured when the row was bound.
        holder.bindItems(itemsList[position]).setOnClickListener {
            onActionClickListener?.invoke(itemsList[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_installation_role_selection, parent, false
            )
        return ViewHolderItem(view)
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up on first bind and reused while the holder is recycled.
         */
        private val tvRole: TextView by lazy { itemView.findViewById(R.id.tvRole) }
        private val rbRole: RadioButton by lazy { itemView.findViewById(R.id.rbRole) }

        fun bindItems(item: RoleSelection): View {
            tvRole.text = item.rolenName
            rbRole.isChecked = item.selected
            return itemView
        }

    }
}
