/*
 * Plain data for one module: LED count, squares flag, profile, mapping needs.
 */
package com.dorvonix.mapping

data class MappingModule(
    val ledCount: Int,
    val isSquares: Boolean,
    val mappingConfigMandatory: Boolean,
    val ledProfile: String,
    val needsDimmedMapping: Boolean
)
