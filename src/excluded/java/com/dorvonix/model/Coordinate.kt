/*
 * Models a point with optional x, y and z values mapped by Gson under their own names. The
 * companion converts a list of loosely typed maps into points.
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName

import java.util.LinkedList

data class Coordinate(
        @SerializedName("x")
        var x: Double? = null,
        @SerializedName("y")
        var y: Double? = null,
        @SerializedName("z")
        var z: Double? = null
) {

    companion object {

        // Entries without numeric x, y and z are skipped
        @JvmStatic
        fun getCoordinates(list: List<Map<String, Any>>): List<Coordinate> {
            // An empty input list yields an empty list.
            val coordinates = LinkedList<Coordinate>()

            for (original in list) {
                val x = original["x"]
                val y = original["y"]
                val z = original["z"]

                // A missing key reads as null and fails the check, so {x=1, y=2} is dropped, while
                // {x=1, y=2.5, z=3L} becomes (1.0, 2.5, 3.0).
                if (x is Number && y is Number && z is Number) {
                    coordinates.add(Coordinate(x.toDouble(), y.toDouble(), z.toDouble()))
                }
            }

            return coordinates
        }

    }

}
