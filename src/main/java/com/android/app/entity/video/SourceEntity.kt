/*
 * Describes a source by name and LED profile list, both mutable and nullable, with no defaults.
 */
package com.android.app.entity.video

data class SourceEntity(
	var ledProfiles: List<String>?,
	var name: String?
)
