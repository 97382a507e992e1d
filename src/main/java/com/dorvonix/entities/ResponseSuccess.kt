/*
 * Holds one mutable flag that stays true until a caller sets it.
 */
package com.dorvonix.entities

class ResponseSuccess {
    var success: Boolean = true
}
