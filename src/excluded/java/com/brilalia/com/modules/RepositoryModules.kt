/*
 * Maps each domain repository interface to its data-layer implementation with @Binds, so injecting
 * an interface yields the matching Impl. No scope is added here; Dagger must be able to build each
 * Impl on its own, for instance from an injectable constructor, and any scope comes from that
 * class.
 */
package com.brilalia.com.modules

import com.brilalia.com.data.repository.CloudRepositoryImpl
import com.brilalia.com.data.repository.CompileEffectsRepositoryImpl
import com.brilalia.com.data.repository.DeviceRepositoryImpl
import com.brilalia.com.data.repository.EffectsRepositoryImpl
import com.brilalia.com.domain.repository.CloudRepository
import com.brilalia.com.domain.repository.CompileEffectsRepository
import com.brilalia.com.domain.repository.DeviceRepository
import com.brilalia.com.domain.repository.EffectsRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModules {

    /**
     * Abstract with no body; Dagger generates the delegation at compile time.
     */
    @Binds
    abstract fun bindsEffectsRepository(
        repository : EffectsRepositoryImpl
    ) : EffectsRepository


    @Binds
    abstract fun bindsCompileEffectsRepository(
        repository : CompileEffectsRepositoryImpl
    ) : CompileEffectsRepository

    @Binds
    abstract fun bindsDeviceRepository(
        repository : DeviceRepositoryImpl
    ) : DeviceRepository

    @Binds
    abstract fun bindsCloudRepositoryRepository(
        repository : CloudRepositoryImpl
    ) : CloudRepository

}
