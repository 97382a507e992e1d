/*
 * Holds a logged user's email for display and defaults to an empty string.
 */
package com.zennevia.kt.ktandroidarchitecture.repository.model

data class UIUserLogged(
    var email: String = ""
)
