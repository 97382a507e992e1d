/*
 * Builds EffectDataSourceImpl objects from ten providers: an application Context, data sources, a
 * compiled-effect DAO and its mapper, effect mappers and an effect name source. create or the
 * constructor stores the providers. get() resolves eight of them at once and wraps two in Lazy
 * holders before passing everything to newInstance, which calls the constructor. Because of those
 * two Lazy arguments, DeviceLocalDataSource and LayoutDataSource are only created when
 * EffectDataSourceImpl first asks for them, not when it is built.
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.mapper.CustomEffectMapper;
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper;
import com.android.app.manager.EffectNameDataSource;
import com.android.app.manager.EffectSettingsMapper;
import com.dorvonix.database.dao.CompiledEffectDao;
import com.dorvonix.database.mapper.CompiledEffectMapper;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope and the ApplicationContext qualifier are recorded as metadata only; this class
 * itself never stores an instance, and its Context comes from the application-level binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EffectDataSourceImpl_Factory implements Factory<EffectDataSourceImpl> {
  private final Provider<Context> contextProvider;

  // Never called in get(); it is handed to DoubleCheck.lazy, so it runs at most once for each Lazy
  // wrapper that get() creates.
  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  // Deferred the same way as deviceLocalDataSourceProvider; building an EffectDataSourceImpl does
  // not create a LayoutDataSource.
  private final Provider<LayoutDataSource> layoutDataSourceProvider;

  // Resolved eagerly on each get(), unlike the two data sources above it.
  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<CompiledEffectDao> compiledEffectDaoProvider;

  private final Provider<CompiledEffectMapper> compiledEffectMapperProvider;

  private final Provider<EffectSettingsMapper> effectSettingsMapperProvider;

  private final Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider;

  private final Provider<CustomEffectMapper> customEffectMapperProvider;

  private final Provider<EffectNameDataSource> effectNameDataSourceProvider;

  // Stores providers only; neither the lazy pair nor the eager ones are called here.
  public EffectDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<CompiledEffectMapper> compiledEffectMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<EffectNameDataSource> effectNameDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.layoutDataSourceProvider = layoutDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.compiledEffectDaoProvider = compiledEffectDaoProvider;
    this.compiledEffectMapperProvider = compiledEffectMapperProvider;
    this.effectSettingsMapperProvider = effectSettingsMapperProvider;
    this.effectSourceParamsMapperProvider = effectSourceParamsMapperProvider;
    this.customEffectMapperProvider = customEffectMapperProvider;
    this.effectNameDataSourceProvider = effectNameDataSourceProvider;
  }

  // Each call builds a new EffectDataSourceImpl with two new Lazy wrappers, so memoized values are
  // not shared between instances built this way.
  @Override
  public EffectDataSourceImpl get() {
    // DoubleCheck.lazy returns a Lazy whose first get() calls the provider once under a lock and
    // caches the result; later get() calls return the same object. The eight eager providers run
    // left to right, and a throw stops the ones after it.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(deviceLocalDataSourceProvider), DoubleCheck.lazy(layoutDataSourceProvider), fileDataSourceProvider.get(), compiledEffectDaoProvider.get(), compiledEffectMapperProvider.get(), effectSettingsMapperProvider.get(), effectSourceParamsMapperProvider.get(), customEffectMapperProvider.get(), effectNameDataSourceProvider.get());
  }

  // Returns a new factory per call over the given providers; nothing is resolved yet.
  public static EffectDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<CompiledEffectMapper> compiledEffectMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<EffectNameDataSource> effectNameDataSourceProvider) {
    return new EffectDataSourceImpl_Factory(contextProvider, deviceLocalDataSourceProvider, layoutDataSourceProvider, fileDataSourceProvider, compiledEffectDaoProvider, compiledEffectMapperProvider, effectSettingsMapperProvider, effectSourceParamsMapperProvider, customEffectMapperProvider, effectNameDataSourceProvider);
  }

  // Takes the two data sources as Lazy rather than as instances, so direct callers must wrap them
  // too; the argument order matches the EffectDataSourceImpl constructor.
  public static EffectDataSourceImpl newInstance(Context context,
      Lazy<DeviceLocalDataSource> deviceLocalDataSource,
      Lazy<LayoutDataSource> layoutDataSource, FileDataSource fileDataSource,
      CompiledEffectDao compiledEffectDao, CompiledEffectMapper compiledEffectMapper,
      EffectSettingsMapper effectSettingsMapper, EffectSourceParamsMapper effectSourceParamsMapper,
      CustomEffectMapper customEffectMapper, EffectNameDataSource effectNameDataSource) {
    // All ten arguments pass through unchanged, the Lazy holders included, so EffectDataSourceImpl
    // decides when, or whether, to resolve them.
    return new EffectDataSourceImpl(context, deviceLocalDataSource, layoutDataSource, fileDataSource, compiledEffectDao, compiledEffectMapper, effectSettingsMapper, effectSourceParamsMapper, customEffectMapper, effectNameDataSource);
  }
}
