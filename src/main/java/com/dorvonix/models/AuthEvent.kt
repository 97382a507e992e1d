/*
 * Closed set of singleton auth events, which can be matched exhaustively in a when expression.
 */
package com.dorvonix.models

sealed class AuthEvent {
	object MainOrOnBoarding : AuthEvent()
	object GotoUpdateLogin : AuthEvent()
	object MktFinish : AuthEvent()
}
