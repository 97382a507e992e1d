/*
 * Orders InstallationMinimal values by name using compareValues, which ranks a null before any
 * non-null value.
 */
package com.android.app.repository

import com.dorvonix.entities.installations.InstallationMinimal

class InstallationMinimalNameComparator : Comparator<InstallationMinimal> {
    override fun compare(o1: InstallationMinimal, o2: InstallationMinimal): Int {
        return compareValues(o1.name, o2.name)
    }
}
