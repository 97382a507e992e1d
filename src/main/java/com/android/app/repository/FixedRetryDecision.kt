package com.android.app.repository

import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.responses.TResult

/**
 * Failure handler that maps every failure to the same fixed Boolean.
 */
internal class FixedRetryDecision(
    private val result: Boolean
) : suspend (TResult.Failure<ErrorResponse>) -> Boolean {
    // The failure is ignored; the captured flag is returned as is.
    override suspend operator fun invoke(failure: TResult.Failure<ErrorResponse>): Boolean = result
}
