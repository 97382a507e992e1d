/*
 * Sorts MusicMoodEntity values in ascending order of their index, using Kotlin's compareValues.
 */
package com.android.app.datasource

import com.android.app.entity.MusicMoodEntity

private class MusicMoodIndexComparator<T : Comparable<T>?> : Comparator<MusicMoodEntity> {

    override fun compare(a: MusicMoodEntity, b: MusicMoodEntity): Int = compareValues(
        a.index,
        b.index
    )

}
