/*
 * Orders effects gallery models alphabetically by effectName; an element of any other type throws
 * ClassCastException at the cast.
 */
package com.brilalia.com.data.repository

import com.brilalia.com.presentation.model.EffectsGalleryModel

class EffectsNameComparator<T>: Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val valueA = (a as EffectsGalleryModel).effectName
        val valueB = (b as EffectsGalleryModel).effectName
        return compareValues(valueA, valueB)
    }
}
