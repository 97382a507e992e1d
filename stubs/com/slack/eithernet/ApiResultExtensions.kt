/*
 * Stand-in for the one EitherNet extension the app calls that the served EitherNet (1.3.1, the
 * version the build resolves) does not have yet: the value of a successful result, else null.
 */
package com.slack.eithernet

fun <T : Any, E : Any> ApiResult<T, E>.successOrNull(): T? = (this as? ApiResult.Success<T>)?.value
