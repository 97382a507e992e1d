package com.brilalia.com.presentation.datasource

import java.util.Comparator

class GalleryEffectNameComparator<T : String?> : Comparator<T> {
    /**
     * compareValues puts null first, then uses case-sensitive String order ("B" before "a").
     */
    override fun compare(p0: T, p1: T): Int = compareValues(p0, p1)
}
