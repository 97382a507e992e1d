package com.android.app.entity

class DeviceFilterEntity(
    filter: String,
    val config: GenericFilterEntity
) {
    // The filter string as the device sends it; callers read it parsed, as filter.
    private val filterString: String = filter


// -----------------------------------------------------------------------
// Getters & Setters

    /**
     * Gets internal filter as a FilterType.
     */
    val filter: FilterType?
        // Rebuilds the map on every call. Matching is exact and case-sensitive, and an unmatched
        // filter returns null.
        get() = FilterType.entries.associateBy(FilterType::value)[filterString]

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

    // Two are equal when every stored value is equal.
    private fun storedValues(): List<Any?> = listOf(filterString, config)

    override fun equals(other: Any?): Boolean = other is DeviceFilterEntity && storedValues() == other.storedValues()

    override fun hashCode(): Int = storedValues().hashCode()

    override fun toString(): String = "DeviceFilterEntity(filter=$filterString, config=$config)"
}
