/*
 * Describes a retryable failure, its origin and optional cause.
 */
package com.dorvonix.models

data class RetryModel (val isNetworkError: Boolean, val from: String? = null, val exception: Throwable? = null)
