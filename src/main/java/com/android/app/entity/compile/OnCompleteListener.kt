/*
 * Single-method callback whose onComplete takes no arguments and returns nothing.
 */
package com.android.app.entity.compile

interface OnCompleteListener {
     fun onComplete()
}
