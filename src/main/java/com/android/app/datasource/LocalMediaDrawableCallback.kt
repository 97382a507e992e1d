/*
 * Lets a callback-based Drawable loader resume a suspended coroutine, passing the delivered
 * Drawable back as a successful result.
 */
package com.android.app.datasource

import android.graphics.drawable.Drawable
import kotlin.Result
import kotlin.coroutines.Continuation

internal class LocalMediaDrawableCallback(private val continuation: Continuation<Drawable>) : (Drawable) -> Unit {
    override fun invoke(draw: Drawable) {
        continuation.resumeWith(Result.success(draw))
    }

}
