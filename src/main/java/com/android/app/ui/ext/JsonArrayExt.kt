/*
 * Builds mapping coordinates from a JSON layout array of objects with idx, x, y and z fields,
 * skipping entries with no x/y position.
 */
package com.android.app.ui.ext

import com.android.app.entity.mapping.MappingCoordinateEntity
import org.json.JSONArray
import org.json.JSONObject

fun JSONArray?.convertLayoutToCoords(): List<MappingCoordinateEntity> {
    val coords = arrayListOf<MappingCoordinateEntity>()
    // A null array yields an empty list.
    this?.let { layout: JSONArray ->
        for (i in 0 until layout.length()) {
            // Each element must be a JSONObject, or the cast throws.
            val coordinate = layout[i] as JSONObject
            // optInt gives 0 for a missing or non-numeric field.
            val idx = coordinate.optInt("idx")
            val x = coordinate.optInt("x")
            val y = coordinate.optInt("y")
            val z = coordinate.optInt("z")
            // An entry at x=0, y=0 is dropped even when z is set, e.g. {"idx":3,"z":5} is skipped,
            // while {"idx":4,"x":2} becomes (4, 0, 2.0, 0.0, 0.0).
            if (x != 0 || y != 0) {
                coords.add(
                    MappingCoordinateEntity(
                        idx,
                        0,
                        x.toDouble(),
                        y.toDouble(),
                        z.toDouble()
                    )
                )
            }
        }
    }
    return coords
}
