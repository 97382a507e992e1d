/*
 * Orders gallery effects by effectName through compareValues, which ranks a null name first; a
 * null effect throws.
 */
package com.android.app.datasource

import com.android.app.entity.effect.GalleryEffectEntity
import java.util.Comparator
import kotlin.comparisons.compareValues

class SortEffectsByNameComparator : Comparator<GalleryEffectEntity> {
    override fun compare(o1: GalleryEffectEntity?, o2: GalleryEffectEntity?): Int = compareValues(o1!!.effectName, o2!!.effectName)
}
