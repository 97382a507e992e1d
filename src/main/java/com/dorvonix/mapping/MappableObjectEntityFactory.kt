/*
 * Builds MappableObjectEntity instances by handing each device entity the same injected
 * repositories and use cases, so callers supply only the entity. Because the factory holds these
 * dependencies, every object it builds shares them.
 */
package com.dorvonix.mapping

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import com.android.app.usecase.DeleteMoviesUseCase
import com.android.app.usecase.DeviceAutoConfigUseCase
import com.android.app.usecase.SetLedModeUseCase
import com.dorvonix.mapping.discontinuities.DiscontinuedObjectEntityFactory
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject

class MappableObjectEntityFactory @Inject constructor(
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val deviceLocalRepository: DeviceRepository,
    private val layoutRepository: LayoutRepository,
    private val autoConfig: DeviceAutoConfigUseCase,
    private val setLedModeUseCase: SetLedModeUseCase,
    private val discontinuedObjectEntityFactory: DiscontinuedObjectEntityFactory,
    private val deleteMoviesUseCase: DeleteMoviesUseCase
) {

    /**
     * Each call creates a new wrapper; two builds for the same entity give separate objects, each
     * with its own offline flag starting false.
     */
    fun build(entity: DorvonixDeviceEntity): MappableObjectEntity {
        return MappableObjectEntity(
            entity,
            deviceRuntimeRepository,
            deviceLocalRepository,
            layoutRepository,
            autoConfig,
            setLedModeUseCase,
            discontinuedObjectEntityFactory,
            deleteMoviesUseCase
        )
    }
}
