/*
 * Asks Google Play for an in-app review object and, once it arrives, launches the review flow over
 * the given activity; errors are logged rather than rethrown.
 */
package com.dorvonix.utility.manager

import android.app.Activity
import android.content.Context

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import timber.log.Timber

class ReviewManager @Inject constructor(
    @ApplicationContext val context: Context
) {

    fun requestReview(activity: Activity) {

        // runCatching covers only the synchronous setup; a failed request shows up later as an
        // unsuccessful task in the listener.
        runCatching {
            val manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo: ReviewInfo = task.result
                    // Launching needs an activity, while the manager is built from the application
                    // context.
                    manager.launchReviewFlow(activity, reviewInfo)
                } else
                    Timber.tag(TAG).e(task.exception, "Error receiving review object")
            }
        }.onFailure {
            Timber.tag(TAG).w(it)
        }
    }

    companion object {
        private const val TAG = "ReviewManager"
    }
}
