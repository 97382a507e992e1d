/*
 * Wraps a suspended coroutine's Continuation as a (Drawable) -> Unit callback that resumes it
 * successfully with the received Drawable.
 */
package com.android.app.datasource

import android.graphics.drawable.Drawable
import kotlin.Result
import kotlin.coroutines.Continuation

internal class GifPreviewDrawableCallback(private val continuation: Continuation<Drawable>) : (Drawable) -> Unit {
    override fun invoke(draw: Drawable) {
        continuation.resumeWith(Result.success(draw))
    }
}
