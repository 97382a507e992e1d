package com.android.app.ui.ext

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Reads a text file through the class loader ("assets/..." in the apk); null when it is missing.
 */
fun Context.getJson(fileName: String): String? =
    classLoader?.getResourceAsStream(fileName)?.use { it.readBytes().toString(Charsets.UTF_8) }

/**
 * Loads an image from a file path or a content uri: a GIF comes as a GifDrawable, a still image as
 * a BitmapDrawable. Glide starts the load on the main thread; the callbacks run there.
 */
fun Context.loadDrawableFromStorage(
    stringPath: String,
    successFun: (Drawable) -> Unit,
    errorFun: ((Drawable?) -> Unit)? = null
) {
    Handler(Looper.getMainLooper()).post {
        Glide.with(applicationContext).load(stringPath).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                successFun(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                errorFun?.invoke(errorDrawable)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}

fun Context.getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()

/**
 * The name a content uri shows for its file (its display name), or the uri's last path segment
 * when the provider gives none.
 */
fun getFileName(context: Context, uri: Uri): String =
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    } ?: uri.lastPathSegment.orEmpty()
