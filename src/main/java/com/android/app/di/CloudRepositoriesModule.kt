package com.android.app.di

import com.android.app.datasource.CloudDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.api.mapper.CheckOutOfServiceMapper
import com.android.app.datasource.api.mapper.CloudEffectSourceMapper
import com.android.app.repository.CloudRepository
import com.android.app.repository.CloudRepositoryImpl
import com.dorvonix.mappers.CloudEffectMapper
import com.dorvonix.network.SimpleClient
import com.dorvonix.network.api.CloudApi
import com.dorvonix.network.api.CloudEffectsApi
import com.dorvonix.network.data.CloudMapperDataSource

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient

/**
 * Module that provides cloud-related dependencies for DI
 * Configures cloud repository with necessary API clients and mappers
 */
@Module
@InstallIn(SingletonComponent::class)
object CloudRepositoriesModule {

    /**
     * Provides an instance of [CloudRepository]
     *
     * @param json JSON serializer/deserializer for API communication
     * @param effectsApi API interface for cloud effects
     * @param cloudEffectMapper Mapper for cloud effect entities
     * @param cloudEffectSourceMapper Mapper for cloud effect source entities
     * @param cloudMapperDataSource Cloud mapper data source
     * @param cloudDataSource Cloud data source
     * @param fileDataSource File data source
     * @param logLocalDataSource Local logging data source
     * @param client HTTP client qualified with [SimpleClient]
     * @param cloudApi Main cloud API interface
     * @param checkOutOfServiceMapper Mapper for service availability checks
     * @return Implementation of [CloudRepository]
     */
    @Singleton
    @Provides
    fun bindsCloudRepositoryRepository(
        json: Json,
        effectsApi: CloudEffectsApi,
        cloudEffectMapper: CloudEffectMapper,
        cloudEffectSourceMapper: CloudEffectSourceMapper,
        cloudMapperDataSource: CloudMapperDataSource,
        cloudDataSource: CloudDataSource,
        fileDataSource: FileDataSource,
        logLocalDataSource: LogLocalDataSource,
        @SimpleClient client: OkHttpClient,
        cloudApi: CloudApi,
        checkOutOfServiceMapper: CheckOutOfServiceMapper
    ): CloudRepository = CloudRepositoryImpl(
        json = json,
        effectsApi = effectsApi,
        cloudEffectMapper = cloudEffectMapper,
        cloudMapperDataSource = cloudMapperDataSource,
        cloudEffectSourceMapper = cloudEffectSourceMapper,
        cloudDataSource = cloudDataSource,
        fileDataSource = fileDataSource,
        logLocalDataSource = logLocalDataSource,
        client = client,
        cloudApi = cloudApi,
        checkOutOfServiceMapper = checkOutOfServiceMapper
    )
}
