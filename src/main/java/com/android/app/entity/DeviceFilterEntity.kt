package com.android.app.entity

data class DeviceFilterEntity(
    private val filter: String,
    val config: GenericFilterEntity
) {

// -----------------------------------------------------------------------
// Getters & Setters

    /**
     * Gets internal filter as a FilterType.
     */
    fun getFilter(): FilterType? {
        // Rebuilds the map on every call. Matching is exact and case-sensitive, and an unmatched
        // filter returns null.
        return FilterType.entries.associateBy(FilterType::value)[filter]
    }

// -----------------------------------------------------------------------
// Declaration

    /**
     * Filter values types
     */
    enum class FilterType(val value: String) {
        BRIGHTNESS("brightness"),
        HUE("hue"),
        SATURATION("saturation")
    }
}
