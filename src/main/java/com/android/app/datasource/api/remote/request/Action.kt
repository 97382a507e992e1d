/*
 * Two paging directions, each holding the lowercase string it is sent as.
 */
package com.android.app.datasource.api.remote.request

enum class Action(val value: String) {
    ACTION_NEXT("next"),
    ACTION_PREV("prev")
}
