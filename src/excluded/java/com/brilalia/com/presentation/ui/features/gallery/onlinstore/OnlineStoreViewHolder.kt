/*
 * Binds one store effect into an inflated item layout, showing its localized name, a fixed "free"
 * label and a cover image loaded with Glide.
 */
package com.brilalia.com.presentation.ui.features.gallery.onlinstore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.core.glide.GlideApp
import com.dorvonix.core.manager.getLocalizedName
import com.dorvonix.databinding.FragmentOnlineStoreItemBinding
import com.brilalia.com.domain.entity.OnlineStoreEffectEntity

class OnlineStoreViewHolder(val binding: FragmentOnlineStoreItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(effect: OnlineStoreEffectEntity) {
        binding.name.text = getLocalizedName(effect.name)
        // The label comes from a string resource on every bind and does not depend on the effect.
        binding.free.text = binding.root.context.getString(R.string.free)

        GlideApp.with(binding.root.context).load(effect.imageUrl).into(binding.cover)
    }

    companion object {
        fun from(parent: ViewGroup): OnlineStoreViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = FragmentOnlineStoreItemBinding.inflate(layoutInflater, parent, false)
            return OnlineStoreViewHolder(binding)
        }
    }
}
