/*
 * Holds an out-of-service flag together with its title and message text.
 */
package com.android.app.entity

data class CheckOutOfServiceEntity(
    val isOutOfService: Boolean,
    val title: String,
    val message: String,
)
