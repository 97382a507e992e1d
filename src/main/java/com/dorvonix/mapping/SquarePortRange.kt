/*
 * Holds one range of square ports as a start position and a length.
 */
package com.dorvonix.mapping

data class SquarePortRange(val start: Int, val length: Int)
