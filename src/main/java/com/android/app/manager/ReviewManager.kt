/*
 * Asks Google Play for an in-app review object and, once it arrives, launches the review flow over
 * the given activity.
 */
package com.android.app.manager

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class ReviewManager @Inject constructor(
    @ApplicationContext val context: Context,
) {

    companion object {
        private const val TAG = "ReviewManager"
    }

    fun requestReview(activity: Activity) {
        runCatching {
            val reviewManager = ReviewManagerFactory.create(context)
            reviewManager.requestReviewFlow().apply {
                // Runs asynchronously once requestReviewFlow completes. Task failures are logged
                // as errors here, while synchronous exceptions reach runCatching and are logged as
                // warnings.
                addOnCompleteListener {
                    if (it.isSuccessful) {
                        reviewManager.launchReviewFlow(activity, it.result)
                    } else {
                        Timber.tag(TAG).e(it.exception, "Error receiving review object")
                    }
                }
            }
        }.onFailure {
            Timber.tag(TAG).w(it)
        }
    }
}
