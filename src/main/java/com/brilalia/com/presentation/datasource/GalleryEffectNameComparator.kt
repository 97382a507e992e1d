/*
 * Orders nullable strings by natural order, with null before non-null.
 */
package com.brilalia.com.presentation.datasource

import java.util.Comparator

class GalleryEffectNameComparator<T : String?> : Comparator<T> {
    override fun compare(first: T, second: T): Int = compareValues(first, second)
}
