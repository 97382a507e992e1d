/*
 * Declares a synchronous, non-suspending loader that returns the LampEntity driver-parameter list.
 */
package com.android.app.datasource

import com.android.app.entity.LampEntity

interface DriverParamsDataSource {
    fun loadDriverParams(): List<LampEntity>
}
