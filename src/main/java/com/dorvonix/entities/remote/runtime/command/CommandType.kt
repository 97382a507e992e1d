/*
 * Plain enum of command kinds, with no serialization annotations or wire names.
 */
package com.dorvonix.entities.remote.runtime.command

enum class CommandType {
    SET_MODE,
    SET_COLOR,
    SET_BRIGHTNESS
}
