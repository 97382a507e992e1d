/*
 * Binds repository interfaces to their Impl classes with @Binds, which tells Dagger to hand out
 * the Impl wherever the interface is requested, without running any provider code. Dagger
 * constructs each Impl itself, so each one needs an injectable constructor. No binding here is
 * scoped, so whether instances are shared depends only on scope annotations on the Impl classes.
 */
package com.android.app.di

import com.android.app.repository.CheckForceUpdateApiRepositoryImpl
import com.android.app.repository.CheckForceUpdateRepository
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.CompileEffectsRepositoryImpl
import com.android.app.repository.DeviceCloudRepository
import com.android.app.repository.DeviceCloudRepositoryImpl
import com.android.app.repository.DriverParamsRepository
import com.android.app.repository.DriverParamsRepositoryImpl
import com.android.app.repository.EffectsRepository
import com.android.app.repository.EffectsRepositoryImpl
import com.android.app.repository.FirebaseRepositoryImpl
import com.android.app.repository.FirmwareVersionRepository
import com.android.app.repository.FirmwareVersionRepositoryImpl
import com.android.app.repository.LayoutRepository
import com.android.app.repository.LayoutRepositoryImpl
import com.android.app.repository.PreferencesRepository
import com.android.app.repository.PreferencesRepositoryImpl
import com.android.app.repository.ProductRepository
import com.android.app.repository.ProductRepositoryImpl
import com.android.app.repository.ShaderRepository
import com.android.app.repository.ShaderRepositoryImpl
import com.android.app.repository.firebase.FirebaseRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModules {

    /**
     * The parameter type must be a subtype of the return type, or Dagger rejects the binding at
     * compile time.
     */
    @Binds
    abstract fun bindDeviceCloudRepository(repository: DeviceCloudRepositoryImpl): DeviceCloudRepository

    @Binds
    abstract fun bindDriverParamsRepository(repository: DriverParamsRepositoryImpl): DriverParamsRepository

    /**
     * FirebaseRepository comes from the firebase subpackage, while its Impl sits in the base
     * repository package.
     */
    @Binds
    abstract fun bindFirebaseRepository(repository: FirebaseRepositoryImpl): FirebaseRepository

    /**
     * The Impl name does not mirror its interface; requests for CheckForceUpdateRepository receive
     * CheckForceUpdateApiRepositoryImpl.
     */
    @Binds
    abstract fun bindForceUpdateRepository(repository: CheckForceUpdateApiRepositoryImpl): CheckForceUpdateRepository

    @Binds
    abstract fun bindProductRepository(productRepositoryImpl: ProductRepositoryImpl): ProductRepository

    @Binds
    abstract fun bindsCompileEffectsRepository(repository: CompileEffectsRepositoryImpl): CompileEffectsRepository

    @Binds
    abstract fun bindsEffectsRepository(repository: EffectsRepositoryImpl): EffectsRepository

    @Binds
    abstract fun bindsFirmwareVersionRepository(repository: FirmwareVersionRepositoryImpl): FirmwareVersionRepository

    @Binds
    abstract fun bindsLayoutRepository(repository: LayoutRepositoryImpl): LayoutRepository

    @Binds
    abstract fun bindsPreferencesRepository(repository: PreferencesRepositoryImpl): PreferencesRepository

    @Binds
    abstract fun bindsShaderRepository(repository: ShaderRepositoryImpl): ShaderRepository
}
