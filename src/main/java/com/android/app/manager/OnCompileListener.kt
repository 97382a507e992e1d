/*
 * Callbacks a caller implements to follow the precompile and compile phases and the compile
 * progress in percent, and to supply an Activity.
 */
package com.android.app.manager

import android.app.Activity
import android.content.Context

interface OnCompileListener {
    fun onPrecompileStarted()
    fun onPrecompileEnded()
    fun onCompileStarted(context: Context, showProgress: Boolean = true)
    fun onCompileProgressUpdated(percentage: Int)
    fun onCompileEnded()
    fun getActivity(): Activity?
}
