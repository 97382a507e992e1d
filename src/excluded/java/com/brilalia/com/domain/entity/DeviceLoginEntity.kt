/*
 * Device login result: a token, its expiry, a challenge response and a code.
 */
package com.brilalia.com.domain.entity

data class DeviceLoginEntity(
    var authenticationToken: String,
    var authenticationTokenExpiresIn: Int,
    var challengeResponse: String,
    var code: Int
)
