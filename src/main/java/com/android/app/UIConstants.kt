package com.android.app

import android.os.Build

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import okhttp3.logging.HttpLoggingInterceptor

object UIConstants {
    val RETROFITLOGLEVEL = HttpLoggingInterceptor.Level.HEADERS

    /**
     * True on API 24 (N) and lower, where the preview grid shrinks from 24x24 to 10x10.
     */
    @JvmField
    val USE_LITE_GALLERY = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N

    @get:JvmStatic
    val previewColumnCount: Int
        get() = if (USE_LITE_GALLERY) 10 else 24

    @get:JvmStatic
    val previewRowCount: Int
        get() = if (USE_LITE_GALLERY) 10 else 24

    /**
     * Function forms of the two properties above, for the callers that read them as calls.
     */
    @JvmName("previewColumnCountOf")
    fun getPreviewColumnCount(): Int = previewColumnCount

    @JvmName("previewRowCountOf")
    fun getPreviewRowCount(): Int = previewRowCount
}
