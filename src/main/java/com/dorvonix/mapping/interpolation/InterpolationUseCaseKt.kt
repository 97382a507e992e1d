@file:JvmName("InterpolationUseCaseKt")

package com.dorvonix.mapping.interpolation

// Index of the first element greater than value in a sorted list
internal fun List<Int>.upperBound(value: Int): Int =
    binarySearch(value).let { if (it >= 0) it + 1 else -it - 1 }
