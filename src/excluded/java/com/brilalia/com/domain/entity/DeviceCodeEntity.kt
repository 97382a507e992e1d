/*
 * Immutable wrapper around one integer code, compared by value as a data class.
 */
package com.brilalia.com.domain.entity

data class DeviceCodeEntity(val code: Int)
