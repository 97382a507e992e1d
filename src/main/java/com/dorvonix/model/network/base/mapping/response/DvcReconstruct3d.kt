/*
 * Gson-mapped holder for the version string of a 3D reconstruction.
 */
package com.dorvonix.model.network.base.mapping.response

import com.google.gson.annotations.SerializedName

data class DvcReconstruct3d(
@SerializedName("version")
var version: String?
)
