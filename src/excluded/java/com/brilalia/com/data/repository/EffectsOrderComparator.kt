/*
 * Orders effects gallery models by type rank: preloaded 0, custom 1, download 2, native 3,
 * anything else 4. The checks run in that order, so a model matching several types gets the lowest
 * rank.
 */
package com.brilalia.com.data.repository

import com.brilalia.com.presentation.model.EffectsGalleryModel

class EffectsOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val valueA =
            (a as EffectsGalleryModel).run { if (isPreloaded()) 0 else if (isCustomEffect()) 1 else if (isDownloadEffect()) 2 else if (isNativeEffect()) 3 else 4 }
        val valueB =
            (b as EffectsGalleryModel).run { if (isPreloaded()) 0 else if (isCustomEffect()) 1 else if (isDownloadEffect()) 2 else if (isNativeEffect()) 3 else 4 }
        return compareValues(valueA, valueB)
    }

}
