/*
 * Internal enum with two values, Single and Multi, for the view type.
 */
package com.dorvonix.mapping.strategyselection

internal enum class MappingViewType {
    Single,
    Multi,
}
