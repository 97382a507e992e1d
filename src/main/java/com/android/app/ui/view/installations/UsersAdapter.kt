/*
 * Shows installation users in a RecyclerView, one row per InstallationUserDetail, and passes taps
 * on a row's role button to onActionClickListener. Assigning itemsList rebinds the whole list.
 * Each holder saves the role button's inflated background and gravity when it is created, so
 * bindItems can put them back after a pending or request row has changed them. Because holders are
 * reused, bindItems sets every view property that can differ between rows.
 */
package com.android.app.ui.view.installations

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.android.app.ui.ext.setNoHideText
import com.dorvonix.R
import com.dorvonix.databinding.ItemInstallationUserBinding
import com.dorvonix.models.installations.InstallationUserDetail
import kotlin.properties.Delegates

class UsersAdapter(items: List<InstallationUserDetail> = listOf()) :
        RecyclerView.Adapter<UsersAdapter.ViewHolderItem>() {

    /**
     * The observable delegate fires on every assignment, even of an equal list, so all rows are
     * rebound; changing the list's contents in place does not trigger it.
     */
    var itemsList: List<InstallationUserDetail> by Delegates.observable(items) { _, _, _ ->
        notifyDataSetChanged()
    }
    /**
     * The callback receives the tapped item together with its adapter position.
     */
    var onActionClickListener: ((InstallationUserDetail, position: Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val itemCurrent = itemsList[position]
        holder.bindItems(itemCurrent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        return ViewHolderItem(
                ItemInstallationUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolderItem(private val binding: ItemInstallationUserBinding) :
            RecyclerView.ViewHolder(binding.root) {
        // The role button's own look, put back when a pending or request row is reused.
        private val roleBackground = binding.btRole.background
        /**
         * Saved for the same reason as the background, since pending and request rows force the
         * text to centre.
         */
        private val roleGravity = binding.btRole.gravity

        fun bindItems(item: InstallationUserDetail) = itemView.apply {
            binding.tvUsername.setNoHideText(item.userName)
            binding.tvEmail.text = item.email
            binding.btRole.text = item.role
            binding.btRole.setOnClickListener {
                // The position is read when the click happens rather than at bind time, so it
                // stays correct after rows shift; it is NO_POSITION while the holder is being
                // removed, and then the click is ignored.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onActionClickListener?.invoke(itemsList[pos], pos)
                }
            }
            // The chevron goes in the end slot, and it is cleared when not wanted because a reused
            // holder may still show it from an earlier row.
            if (!item.showChevron) {
                binding.btRole.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            } else {
                binding.btRole.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        AppCompatResources.getDrawable(itemView.context, R.drawable.accordion_white_down), null
                )
            }

            binding.topLabel.apply {
                if (item.topLabel != null) {
                    text = item.topLabel.uppercase()
                    visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the label's space in the row; the old text
                    // stays in the view but is not seen.
                    visibility = View.INVISIBLE
                }

            }
            // A null drawableTopLabel becomes 0, which means no drawable.
            binding.topLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(item.drawableTopLabel ?: 0, 0, 0, 0)

            // This runs after the chevron step and clears the drawables again, so pending and
            // request rows never show a chevron, even when showChevron is true.
            if (item.isPending || item.isRequest) {
                binding.btRole.setBackgroundResource(R.drawable.button_installation_user_role_pending)
                binding.btRole.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                binding.btRole.gravity = Gravity.CENTER
            } else {
                // Only the background and gravity are restored here, because the chevron step
                // above has already set the drawables for this row.
                binding.btRole.background = roleBackground
                binding.btRole.gravity = roleGravity
            }
        }//itemView.apply
    }
}
