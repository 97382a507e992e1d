/*
 * Callback contract through which a selected PlaylistEffect reaches the implementer.
 */
package com.dorvonix.gui.widget

import com.dorvonix.model.PlaylistEffect

interface EffectGalleryItemListener {
    fun onItemSelected(item: PlaylistEffect)
}
