/*
 * Supplies the app-wide Hilt graph with data sources, the Room database and its two DAOs. Most
 * providers carry no scope, so each injection gets a freshly built object; only the
 * persistent-layer source, the user-manager source and the database are held once per
 * SingletonComponent. Dependencies chain inside the module: the compile source pulls in the file,
 * layout and compile-script sources plus a DAO, and the file source needs both DAOs, so the nested
 * database module must be installed for these to resolve.
 */
package com.brilalia.com.modules

import android.content.Context

import androidx.room.Room

import com.squareup.moshi.Moshi
import com.dorvonix.core.manager.ScriptManager
import com.dorvonix.core.manager.device.DeviceManager
import com.brilalia.com.data.datasource.CloudDataSource
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.data.datasource.CompiledEffectDao
import com.brilalia.com.data.datasource.DeviceDataSource
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.data.datasource.LayoutDataSource
import com.brilalia.com.data.datasource.NativeEffectDao
import com.brilalia.com.presentation.api.CloudApi
import com.brilalia.com.presentation.api.DeviceApi
import com.brilalia.com.presentation.api.mapper.CloudEffectMapper
import com.brilalia.com.presentation.api.mapper.DeviceCodeMapper
import com.brilalia.com.presentation.api.mapper.DeviceLedModeMapper
import com.brilalia.com.presentation.api.mapper.DeviceMovieMapper
import com.brilalia.com.presentation.api.mapper.DevicePlaylistMapper
import com.brilalia.com.presentation.api.mapper.EffectSourceMapper
import com.brilalia.com.presentation.api.mapper.MovieConfigMapper
import com.brilalia.com.presentation.datasource.CloudDataSourceImpl
import com.brilalia.com.presentation.datasource.CompileDataSourceImpl
import com.brilalia.com.presentation.datasource.DeviceDataSourceImpl
import com.brilalia.com.presentation.datasource.FileDataSourceImpl
import com.brilalia.com.presentation.datasource.LayoutDataSourceImpl
import com.brilalia.com.presentation.datasource.PersistentLayerDataSource
import com.brilalia.com.presentation.datasource.ShaderDataSource
import com.brilalia.com.presentation.datasource.DorvonixDatabase
import com.brilalia.com.presentation.datasource.UserManagerDataSource
import com.brilalia.com.presentation.datasource.compile.AnimationHelper
import com.brilalia.com.presentation.datasource.compile.CompileScriptDataSourceImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so every binding here is injectable anywhere in the app;
 * scoping is still decided per provider.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataSourceModules {

    @Provides
    fun provideCloudDataSource(
        @ApplicationContext appContext : Context,
        api : CloudApi,
        effectMapper: CloudEffectMapper,
        effectSourceMapper: EffectSourceMapper
    ) : CloudDataSource {
        // DeviceManager comes from its static accessor instead of being injected, so replacing it
        // means changing this line rather than a Hilt binding.
        val deviceManager = DeviceManager.getInstance()
        return CloudDataSourceImpl(appContext,api, effectMapper, effectSourceMapper,deviceManager)
    }

    /**
     * Unscoped: each injection builds a new CompileDataSourceImpl along with new FileDataSource,
     * LayoutDataSource and AnimationHelper instances. The scriptManager parameter receives the
     * CompileScriptDataSource binding, not the ScriptManager from provideScriptsDataSource.
     */
    @Provides
    fun provideCompileDatasource(
        @ApplicationContext appContext : Context,
        moshi : Moshi,
        compiledEffectDao: CompiledEffectDao,
        fileDataSource: FileDataSource,
        scriptManager: CompileScriptDataSource,
        layoutDataSource: LayoutDataSource,
        animationHelper : AnimationHelper,
    ) : CompileDataSource {
        return CompileDataSourceImpl(appContext,moshi,compiledEffectDao,fileDataSource,scriptManager,layoutDataSource, animationHelper)
    }

    @Provides
    fun provideCompileScriptsDataSource(
        @ApplicationContext appContext : Context,
        animationHelper : AnimationHelper
    ) : CompileScriptDataSource {
        return CompileScriptDataSourceImpl(appContext, animationHelper)
    }

    @Provides
    fun provideDeviceDataSource(
        api : DeviceApi,
        playlistMapper : DevicePlaylistMapper,
        movieMapper : DeviceMovieMapper,
        codeMapper: DeviceCodeMapper,
        ledModeMapper: DeviceLedModeMapper,
        movieConfigMapper : MovieConfigMapper
    ) : DeviceDataSource {
        return DeviceDataSourceImpl(api,playlistMapper,movieMapper,codeMapper,ledModeMapper,movieConfigMapper)
    }

    /**
     * Gets its own LayoutDataSource and CompileScriptDataSource, so when built for the compile
     * source these are separate from the ones that source receives.
     */
    @Provides
    fun provideFileDataSource(
        @ApplicationContext appContext : Context,
        moshi: Moshi,
        compiledEffectDao: CompiledEffectDao,
        nativeEffectDao: NativeEffectDao,
        layoutDataSource: LayoutDataSource,
        compileScriptDataSource: CompileScriptDataSource
    ) : FileDataSource {
        return FileDataSourceImpl(appContext,moshi,compiledEffectDao,nativeEffectDao,layoutDataSource, compileScriptDataSource)
    }

    @Provides
    fun provideLayoutDataSource(
        @ApplicationContext appContext: Context,
    ) : LayoutDataSource {
        return LayoutDataSourceImpl(appContext)
    }

    /**
     * Singleton-scoped, so all consumers share one instance for the application's lifetime.
     */
    @Provides
    @Singleton
    fun providePersitentDataLayer(
        @ApplicationContext appContext: Context,
    ): PersistentLayerDataSource {
        return PersistentLayerDataSource(appContext)
    }

    /**
     * Each injection of ScriptManager constructs a new one; no provider in this module consumes
     * it.
     */
    @Provides
    fun provideScriptsDataSource(
        @ApplicationContext appContext : Context
    ) : ScriptManager {
        return ScriptManager(appContext)
    }

    @Provides
    fun provideShaderDataSource(
    ) : ShaderDataSource {
        return ShaderDataSource()
    }

    @Provides
    @Singleton
    fun provideUserManager(
        @ApplicationContext appContext: Context,
    ): UserManagerDataSource {
        return UserManagerDataSource(appContext)
    }

    /**
     * Unscoped, so CompileScriptDataSourceImpl and CompileDataSourceImpl each get a different
     * AnimationHelper.
     */
    @Provides
    fun provideAnimationHelper(
    ): AnimationHelper {
        return AnimationHelper()
    }

    // DATABASE MODULE

    @Module
    @InstallIn(SingletonComponent::class)
    class DatabaseModule {

        /**
         * Singleton, so the app opens one Room database and the DAO providers below all draw from
         * it.
         */
        @Provides
        @Singleton
        fun provideAppDatabase(@ApplicationContext appContext: Context): DorvonixDatabase {
            return Room.databaseBuilder(
                appContext,
                DorvonixDatabase::class.java,
                "dorvonix_db"
            )
                .fallbackToDestructiveMigration()
                .build()
        }

        /**
         * Unscoped, but every call asks the single database instance, so all DAOs work on the same
         * database.
         */
        @Provides
        fun provideCompiledEffectDao(appDatabase: DorvonixDatabase): CompiledEffectDao {
            return appDatabase.compiledEffectDao()
        }

        @Provides
        fun provideNativeEffectDao(appDatabase: DorvonixDatabase): NativeEffectDao {
            return appDatabase.nativeEffectDao()
        }
    }
}
