package com.brilalia.com.presentation.ui.features.gallery.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brilalia.com.presentation.model.EffectsGalleryModel

class HorizontalGalleryAdapter(private val fragmentManager: FragmentManager,
                               lifecycle: Lifecycle, private val items: List<EffectsGalleryModel?>) : FragmentStateAdapter(fragmentManager, lifecycle) {

   /**
    * Page ids come from item hash codes, and a null item hashes to 0. Each id also holds the item's position, so no two pages share one.
    */
   private val pageIds: List<Long> = items.mapIndexed { index, item -> (item.hashCode().toLong() shl 32) or index.toLong() }

    override fun containsItem(itemId: Long): Boolean = pageIds.contains(itemId)

    override fun createFragment(position: Int): Fragment {
        // A null item produces a page with an empty uuid.
        return DetailFragment.newInstance(uuid = items[position]?.compiledUuid ?: "")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns -1 for positions outside the list.
     */
    override fun getItemId(position: Int): Long = pageIds.getOrNull(position) ?: -1
}
