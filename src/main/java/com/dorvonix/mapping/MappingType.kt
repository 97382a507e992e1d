package com.dorvonix.mapping

object MappingType {
    const val MAPPING_2D = "2D"
    const val MAPPING_3D_RECONSTRUCTION = "3D multi"
    const val MAPPING_3D_SINGLE_PASS = "3D single pass"
}

/**
 * Ignores case, so "2d" also counts; both 3D values return false.
 */
fun String.is2D(): Boolean  = equals(MappingType.MAPPING_2D, ignoreCase = true)

/**
 * The advanced mapping is the 3D reconstruction from several views; case is ignored as in [is2D].
 */
fun String.isAdvancedMapping(): Boolean = equals(MappingType.MAPPING_3D_RECONSTRUCTION, ignoreCase = true)
