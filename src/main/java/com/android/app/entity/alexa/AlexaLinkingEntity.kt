/*
 * Pairs the Alexa account link state with the URLs used for linking.
 */
package com.android.app.entity.alexa

data class AlexaLinkingEntity(
    val accountLink: AccountLinkEntity,
    val urls: AlexaUrlsEntity
)
