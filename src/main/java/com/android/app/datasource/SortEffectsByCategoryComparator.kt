/*
 * Orders gallery effects by category rank, lowest first: preloaded 0, custom 1, downloaded 2,
 * native 3, anything else 4. Flags are checked in that order, so an effect that is both preloaded
 * and custom ranks 0. A null argument throws at !!.
 */
package com.android.app.datasource

import com.android.app.entity.effect.GalleryEffectEntity
import java.util.Comparator
import kotlin.comparisons.compareValues

class SortEffectsByCategoryComparator : Comparator<GalleryEffectEntity> {
    override fun compare(o1: GalleryEffectEntity?, o2: GalleryEffectEntity?): Int {
        val o1Priority = when {
            o1!!.isPreloaded -> 0
            o1.isCustomEffect -> 1
            o1.isDownloadEffect -> 2
            o1.isNativeEffect -> 3
            else -> 4
        }

        val o2Priority = when {
            o2!!.isPreloaded -> 0
            o2.isCustomEffect -> 1
            o2.isDownloadEffect -> 2
            o2.isNativeEffect -> 3
            else -> 4
        }
        return compareValues(o1Priority, o2Priority)
    }
}
