/*
 * Supplies a ViewPager2 with one DetailFragment per gallery effect, built from its sourceUUID and
 * the bottom navigation flag; getItemId and containsItem both read the precomputed pageIds, so
 * saved fragment state is matched to pages by the same ids.
 */
package com.android.app.ui.view.gallery.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.app.entity.effect.GalleryEffectEntity

class HorizontalGalleryAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val items: List<GalleryEffectEntity>,
    private val showBottomNavigation: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    // Stable page ids derived from the items' hash codes and positions, so no two pages share one
    private val pageIds: List<Long> = items.mapIndexed { index, item -> (item.hashCode().toLong() shl 32) or index.toLong() }

    /**
     * Linear scan of pageIds; any id not derived from the current items reports false.
     */
    override fun containsItem(itemId: Long): Boolean = itemId in pageIds

    override fun createFragment(position: Int): Fragment = DetailFragment.newInstance(
        id = items[position].sourceUUID,
        showBottomNav = showBottomNavigation
    )

    override fun getItemCount(): Int = items.size

    /**
     * Positions outside the list yield RecyclerView.NO_ID instead of throwing, so position 2 of a
     * two-item list gives NO_ID.
     */
    override fun getItemId(position: Int): Long = pageIds.getOrNull(position) ?: RecyclerView.NO_ID
}
