/*
 * One indexed layout point; z is always 1 and, being declared in the body, is left out of equality
 * and copy.
 */
package com.dorvonix.mapping.models

data class Scene2DItem(val x: Int, val y: Int, val idx: Int) {
    @Suppress("unused")
    val z = 1
}
