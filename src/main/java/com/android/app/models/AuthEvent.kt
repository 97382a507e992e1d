/*
 * Closed set of three singleton events, so a when over them can be exhaustive.
 */
package com.android.app.models

sealed class AuthEvent {
    object GotoUpdateLogin : AuthEvent()
    object MktFinish : AuthEvent()
    object MainOrOnBoarding : AuthEvent()
}
