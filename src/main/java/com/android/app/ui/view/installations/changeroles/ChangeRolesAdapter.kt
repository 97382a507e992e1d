/*
 * Lists RoleAction entries, each with a name and an optional icon, and passes the tapped item to
 * onActionClickListener. The listener is read in onBindViewHolder and handed to the holder, so a
 * listener set after rows are bound only reaches rows bound later. Assigning itemsList rebinds all
 * rows.
 */
package com.android.app.ui.view.installations.changeroles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.models.installations.RoleAction
import kotlin.properties.Delegates

class ChangeRolesAdapter(items: List<RoleAction> = listOf()) :
    RecyclerView.Adapter<ChangeRolesAdapter.ViewHolderItem>() {
    /**
     * Any assignment, even of an equal list, triggers a full rebind.
     */
    var itemsList: List<RoleAction> by Delegates.observable(items) { _, _, _ ->
        notifyDataSetChanged()
    }
    var onActionClickListener: ((RoleAction) -> Unit)? = null

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val itemCurrent = itemsList[position]
        holder.bindItems(itemCurrent, onActionClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.roles_installation_user, parent, false)
        return ViewHolderItem(v)
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The lookup runs once per holder, on the first bind, and the view is kept after that.
         */
        private val tvUsername by lazy { itemView.findViewById<TextView>(R.id.tvUsername) }
        private val ivIconUser by lazy { itemView.findViewById<ImageView>(R.id.ivIconUser) }

        fun bindItems(item: RoleAction, listener: ((RoleAction) -> Unit)? = null) = itemView.apply {
            tvUsername.text = item.name
            // The icon view is hidden first and only shown again when the item has an icon.
            ivIconUser.visibility = View.GONE
            item.icon?.let {
                ivIconUser.setImageDrawable(it)
                ivIconUser.visibility = View.VISIBLE
            }
            // The whole row is clickable, and each bind replaces the click closure so it holds the
            // item from the latest bind.
            setOnClickListener {
                listener?.invoke(item)
            }
        }
    }
}
