/*
 * Holds two optional checksum strings, one for each stage.
 */
package com.android.app.entity

data class Checksum(
  var stage0Sha1sum: String? = null,
  var stage1Sha1sum: String? = null
)
