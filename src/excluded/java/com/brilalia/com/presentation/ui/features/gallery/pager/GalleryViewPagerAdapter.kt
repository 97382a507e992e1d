/*
 * Supplies a ViewPager2 with exactly two pages: the effects gallery at position 0 and the playlist
 * editor at position 1.
 */
package com.brilalia.com.presentation.ui.features.gallery.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.brilalia.com.presentation.ui.features.gallery.EffectsGalleryFragment
import com.brilalia.com.presentation.ui.features.gallery.playlist.PlaylistFragmentV2

class GalleryViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The fixed count keeps positions to 0 and 1, so the else branch below only ever serves
     * position 1.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // A new fragment is built each time the adapter asks, and FragmentStateAdapter restores
        // any saved state itself.
        return if (position == 0) EffectsGalleryFragment() else PlaylistFragmentV2()
    }
}
