package com.dorvonix.ext.network

import okhttp3.Response

/**
 * True when the response is 401 Unauthorized or 403 Forbidden.
 */
fun Response.isAuthError() = code == 401 || code == 403
