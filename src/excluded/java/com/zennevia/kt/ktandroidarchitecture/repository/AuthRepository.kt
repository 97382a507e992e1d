/*
 * Checks login credentials locally and returns an Either result. A lazily created shared
 * repository is exposed through the companion object.
 */
package com.zennevia.kt.ktandroidarchitecture.repository

import com.zennevia.kt.ktandroidarchitecture.repository.model.UserLogged

import it.sysdata.ktandroidarchitecturecore.BaseRepository
import it.sysdata.ktandroidarchitecturecore.exception.Failure
import it.sysdata.ktandroidarchitecturecore.functional.Either

class AuthRepository : BaseRepository() {

    private object Holder { val instance = AuthRepository() }

    companion object {
        val instance: AuthRepository by lazy { Holder.instance }
    }

    fun login(email : String, password: String) : Either<Failure, UserLogged>{
        // No remote call happens here. Any non-empty email and password succeed: "a" and "b" give
        // UserLogged("a"), while an empty or null field gives a NetworkConnection failure.
        return if(!email.isNullOrEmpty() && !password.isNullOrEmpty()){
            Either.Right(UserLogged(email))
        }else{
            Either.Left(Failure.NetworkConnection())
        }
    }

}
