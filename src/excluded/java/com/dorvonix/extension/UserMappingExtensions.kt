/*
 * Converts between the user-profile model and its update request. One extension copies the
 * editable fields of a fetched profile into a new request object. The other folds a newer profile
 * into an existing one in place. Both only move values between objects.
 */
package com.dorvonix.extension

import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation
import com.dorvonix.architecture.network.bean.user.userme.put.PutUserMeRequest

/**
 * Copies ten fields into a fresh request. id, email, roles, created and updated are left unset on
 * it. The qualified this is required because, inside apply, an unqualified name resolves to the
 * request's own property.
 */
fun UserMeInformation.convertToPutUserMeRequest() = PutUserMeRequest().apply {
    firstName = this@convertToPutUserMeRequest.firstName
    lastName = this@convertToPutUserMeRequest.lastName
    locale = this@convertToPutUserMeRequest.locale
    alexaSynced = this@convertToPutUserMeRequest.alexaSynced
    googleSynced = this@convertToPutUserMeRequest.googleSynced
    disabled = this@convertToPutUserMeRequest.disabled
    password = this@convertToPutUserMeRequest.password
    info = this@convertToPutUserMeRequest.info
    _pendingStatus = this@convertToPutUserMeRequest._pendingStatus
    imageUrl = this@convertToPutUserMeRequest.imageUrl
}

/**
 * Mutates and returns the receiver itself, not a copy. Each field takes the new value unless that
 * value is null, in which case the old one stays. So an update with only firstName set changes
 * just firstName, and a null can never clear a field.
 */
fun UserMeInformation.merge(newUserInformation: UserMeInformation) = apply {
    id = newUserInformation.id ?: id
    email = newUserInformation.email ?: email
    roles = newUserInformation.roles ?: roles
    created = newUserInformation.created ?: created
    updated = newUserInformation.updated ?: updated
    password = newUserInformation.password ?: password
    info = newUserInformation.info ?: info
    _pendingStatus = newUserInformation._pendingStatus ?: _pendingStatus
    firstName = newUserInformation.firstName ?: firstName
    lastName = newUserInformation.lastName ?: lastName
    locale = newUserInformation.locale ?: locale
    disabled = newUserInformation.disabled ?: disabled
    googleSynced = newUserInformation.googleSynced ?: googleSynced
    alexaSynced = newUserInformation.alexaSynced ?: alexaSynced
    imageUrl = newUserInformation.imageUrl ?: imageUrl
}
