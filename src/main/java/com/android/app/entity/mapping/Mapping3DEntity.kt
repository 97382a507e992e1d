/*
 * Groups a nullable status with coordinate results, integer feedback codes and feedback
 * descriptions.
 */
package com.android.app.entity.mapping

data class Mapping3DEntity(
    val status: Int?,
    val results: List<MappingCoordinateEntity>,
    val feedback: List<Int>,
    val feedbackDescription: List<String>,
)
