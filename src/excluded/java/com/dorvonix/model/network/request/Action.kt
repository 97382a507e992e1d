/*
 * Maps two navigation directions to the strings used in requests.
 */
package com.dorvonix.model.network.request

enum class Action(val value: String) {
    ACTION_NEXT("next"),
    ACTION_PREV("prev")
}
