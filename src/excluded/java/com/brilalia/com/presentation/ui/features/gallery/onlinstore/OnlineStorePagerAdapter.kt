/*
 * Feeds store effects to a RecyclerView, such as a ViewPager2. It pads the list at both ends so
 * the pager can appear to loop. Positions index the padded list, not the original data.
 */
package com.brilalia.com.presentation.ui.features.gallery.onlinstore

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilalia.com.domain.entity.OnlineStoreEffectEntity

class OnlineStorePagerAdapter(
    private val data: List<OnlineStoreEffectEntity>
) : RecyclerView.Adapter<OnlineStoreViewHolder>() {

    /**
     * Example: data [A, B, C] becomes [B, C, A, B, C, A, B], with seven items. One item stays
     * as-is, and an empty list stays empty.
     */
    private var internalData = mutableListOf<OnlineStoreEffectEntity>()
    init {
        // Pad both ends with copies of the opposite end's items for a looping carousel
        if (data.size > 1) {
            internalData.addAll(0, data.subList(data.size - 2, data.size).toMutableList())
            internalData.addAll(data.toMutableList())
            internalData.addAll(internalData.size, data.subList(0, 2).toMutableList())
        } else {
            internalData.addAll(data.toMutableList())
        }

    }
    /**
     * Takes a padded position, so the same effect can appear at two positions.
     */
    fun getCurrentItem(position: Int) = internalData[position]

    override fun getItemCount(): Int = internalData.size

    override fun onBindViewHolder(holder: OnlineStoreViewHolder, position: Int) {
        holder.bind(internalData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OnlineStoreViewHolder.from(parent)
}
