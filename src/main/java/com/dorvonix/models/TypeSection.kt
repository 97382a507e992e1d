/*
 * Section kinds, each tied to a distinct integer, zero through two.
 */
package com.dorvonix.models

enum class TypeSection(val value:Int) {
    FREE_DEVICES(0),
    INTALLATION(1),
    UNKNOW_INSTALLATION(2),
}
