/*
 * Hilt module in the singleton component that binds the mapping library's interfaces to the app's
 * implementations. Each provider takes app-side repositories, data sources or use cases and wraps
 * or forwards them, so the mapping code sees only its own interfaces. Every provider except the
 * cloud API one is scoped as a singleton, so a new cloud API client is built for each injection.
 */
package com.android.app.mapping

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.PreferencesRepository
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.slack.eithernet.ApiResultCallAdapterFactory
import com.slack.eithernet.ApiResultConverterFactory
import com.dorvonix.manager.UdpManager
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.mapping.dependencies.MappingPreferencesRepository
import com.dorvonix.mapping.dependencies.MappingProductService
import com.dorvonix.mapping.dependencies.MappingUdpStreamingUseCase
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.reconstruction.MappingCloudApi
import com.dorvonix.mapping.streaming.MapConfigUseCase
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCaseImpl
import com.dorvonix.network.CloudInstallationAuthClient
import com.dorvonix.repository.DeviceRuntimeRepository
import com.dorvonix.utility.precisetime.PreciseClockService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@InstallIn(SingletonComponent::class)
@Module
object MappingDependencies {

    /**
     * Builds a Retrofit client for the mapping cloud endpoints. It runs on the authenticated
     * OkHttpClient qualified with CloudInstallationAuthClient and parses bodies with the injected
     * Json instance.
     */
    @Provides
    fun provideMappingCloudApi(
        json: Json,
        @CloudInstallationAuthClient authClient: OkHttpClient,
    ): MappingCloudApi {
        val contentType = "application/json".toMediaType()
        // Retrofit consults converter factories in the order they are added. The ApiResult
        // converter is therefore registered before the JSON one, so it unwraps ApiResult types and
        // delegates the inner body type. The call adapter lets interface methods return ApiResult.
        return Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
            .create(MappingCloudApi::class.java)
    }

    /**
     * Hands the app's LED-mode use case, repositories, diagnostics and device mapper to the
     * library's object-streaming implementation, in the constructor's positional order.
     */
    @Singleton
    @Provides
    fun provideMappingObjectStreamingUseCase(
        mapConfigUseCase: MapConfigUseCase,
        deviceRuntimeRepository: DeviceRuntimeRepository,
        setLedModeUseCase: SetLedModeWithPreviousUseCase,
        diagnostics: MappingDiagnosticsUseCase,
        networkDeviceMapper: DorvonixNetworkDeviceMapper,
        deviceRepository: DeviceRepository,
    ): MappingObjectStreamingUseCase {
        return MappingObjectStreamingUseCaseImpl(
            mapConfigUseCase,
            deviceRuntimeRepository,
            setLedModeUseCase,
            diagnostics,
            networkDeviceMapper,
            deviceRepository
        )
    }

    /**
     * Adapts the app preference store to the mapping library's settings interface as one shared
     * instance.
     */
    @Singleton
    @Provides
    fun provideMappingPreferencesRepository(
        preferencesRepository: PreferencesRepository
    ): MappingPreferencesRepository {
        return MappingPreferencesRepositoryImpl(preferencesRepository)
    }

    @Singleton
    @Provides
    fun provideMappingProductService(
        productDataSource: ProductDataSource
    ): MappingProductService {
        return MappingProductServiceImpl(productDataSource)
    }

    /**
     * A single UDP streaming implementation is shared app-wide. It receives the device auth
     * repository, the UdpManager, the LED-mode use case and the local device data source.
     */
    @Singleton
    @Provides
    fun provideMappingUdpStreamingUseCase(
        deviceAuthRepository: DeviceAuthRepository,
        udpManager: UdpManager,
        setLedModeUseCase: SetLedModeWithPreviousUseCase,
        deviceLocalDataSource: DeviceLocalDataSource,
    ): MappingUdpStreamingUseCase {
        return MappingUdpStreamingUseCaseImpl(
            deviceAuthRepository,
            udpManager,
            setLedModeUseCase,
            deviceLocalDataSource
        )
    }

    /**
     * Creates one PreciseClockService with no arguments and shares it with every injection point.
     */
    @Singleton
    @Provides
    fun providePreciseClockService(): PreciseClockService {
        return PreciseClockService()
    }
}
