/*
 * Wraps an effect compilation failure and its cause; a null message is printed as the text null.
 */
package com.android.app

class CompilationException(effectName: String, message: String? = null, throwable: Throwable? = null) : Throwable(message = effectName + " effect compilation failed with exception: " + message, cause = throwable)
