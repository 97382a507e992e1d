/*
 * Treats a null Boolean as false.
 */
package com.android.app.ui.ext

fun Boolean?.orFalse() = this ?: false
