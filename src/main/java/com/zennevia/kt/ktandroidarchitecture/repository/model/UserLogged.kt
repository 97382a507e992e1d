package com.zennevia.kt.ktandroidarchitecture.repository.model

/**
 * Holds the logged user's name. AuthRepository fills it with the login email.
 */
data class UserLogged (var username: String = "")
