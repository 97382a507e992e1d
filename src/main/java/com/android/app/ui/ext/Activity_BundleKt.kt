/*
 * Measures a Bundle by writing it into a pooled Parcel and reading the byte count, then flags
 * bundles above a fixed KiB limit.
 */
package com.android.app.ui.ext

import android.app.Activity
import android.os.Bundle
import android.os.Parcel

const val MAX_BUNDLE_SIZE = 300

private fun getBundleSize(bundle: Bundle): Long {
    val parcel = Parcel.obtain()
    return try {
        parcel.writeBundle(bundle)
        parcel.dataSize().toLong()
    } finally {
        // Runs in finally so the pooled Parcel is returned even if writing the bundle throws.
        parcel.recycle()
    }
}

/**
 * The limit is 300 × 1024 = 307200 bytes; a bundle of exactly that size is not flagged.
 */
fun Activity.isBundleMaxSize(bundle: Bundle) = getBundleSize(bundle) > MAX_BUNDLE_SIZE * 1024L
