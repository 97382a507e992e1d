/*
 * Supplies FileDataSourceImpl objects to a Dagger graph by keeping one Provider for each
 * constructor dependency and, on each get(), pulling a value from each one and handing them in a
 * fixed order to newInstance, which calls the constructor. The layout data source is handled
 * differently: its provider is wrapped with DoubleCheck.lazy, so the new object receives a Lazy
 * and the LayoutDataSource is requested only on that Lazy's first use, then cached by it. Nothing
 * in this class caches the FileDataSourceImpl, so each get() builds a new one.
 */
package com.android.app.datasource.file;

import android.content.Context;

import com.android.app.datasource.LayoutDataSource;
import com.android.app.datasource.api.mapper.CloudEffectMapper;
import com.android.app.datasource.api.mapper.CoordinateMapper;
import com.android.app.datasource.api.mapper.CustomEffectMapper;
import com.android.app.datasource.api.mapper.EffectLayoutMapper;
import com.android.app.datasource.api.mapper.EffectMapper;
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper;
import com.android.app.datasource.file.mapper.EffectPatternMapper;
import com.android.app.datasource.xled.CompileScriptHelper;
import com.android.app.manager.AnimationHelper;
import com.android.app.manager.EffectNameDataSource;
import com.android.app.manager.EffectSettingsMapper;
import com.dorvonix.database.dao.CompiledEffectDao;
import com.dorvonix.database.dao.NativeEffectDao;
import com.dorvonix.entities.DorvonixDeviceManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * These annotations only record metadata for Dagger to read: the Singleton scope name and the
 * ApplicationContext qualifier name; no code in this class acts on them.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileDataSourceImpl_Factory implements Factory<FileDataSourceImpl> {
  // Providers are stored instead of values, so each get() asks every provider again; whether a
  // provider returns a shared or a fresh object is decided by that provider, not here.
  private final Provider<Context> contextProvider;

  private final Provider<CompiledEffectDao> compiledEffectDaoProvider;

  private final Provider<NativeEffectDao> nativeEffectDaoProvider;

  // This is the only provider that get() does not call directly; it is wrapped in a Lazy, so the
  // LayoutDataSource is fetched no earlier than the first Lazy.get() made by the built object.
  private final Provider<LayoutDataSource> layoutDataSourceProvider;

  private final Provider<AnimationHelper> animationHelperProvider;

  private final Provider<CompileScriptHelper> compileScriptHelperProvider;

  private final Provider<CloudEffectMapper> cloudEffectMapperProvider;

  private final Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider;

  private final Provider<EffectSettingsMapper> effectSettingsMapperProvider;

  private final Provider<EffectMapper> effectMapperProvider;

  private final Provider<CoordinateMapper> coordinateMapperProvider;

  private final Provider<EffectLayoutMapper> effectLayoutMapperProvider;

  private final Provider<CustomEffectMapper> customEffectMapperProvider;

  private final Provider<EffectPatternMapper> effectPatternMapperProvider;

  private final Provider<EffectNameDataSource> effectNameDataSourceProvider;

  private final Provider<DorvonixDeviceManager> deviceManagerProvider;

  // Providers are assigned as given with no null checks, so a null provider only fails later, when
  // get() uses it.
  public FileDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<AnimationHelper> animationHelperProvider,
      Provider<CompileScriptHelper> compileScriptHelperProvider,
      Provider<CloudEffectMapper> cloudEffectMapperProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider,
      Provider<EffectMapper> effectMapperProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<EffectLayoutMapper> effectLayoutMapperProvider,
      Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<EffectPatternMapper> effectPatternMapperProvider,
      Provider<EffectNameDataSource> effectNameDataSourceProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.compiledEffectDaoProvider = compiledEffectDaoProvider;
    this.nativeEffectDaoProvider = nativeEffectDaoProvider;
    this.layoutDataSourceProvider = layoutDataSourceProvider;
    this.animationHelperProvider = animationHelperProvider;
    this.compileScriptHelperProvider = compileScriptHelperProvider;
    this.cloudEffectMapperProvider = cloudEffectMapperProvider;
    this.effectSourceParamsMapperProvider = effectSourceParamsMapperProvider;
    this.effectSettingsMapperProvider = effectSettingsMapperProvider;
    this.effectMapperProvider = effectMapperProvider;
    this.coordinateMapperProvider = coordinateMapperProvider;
    this.effectLayoutMapperProvider = effectLayoutMapperProvider;
    this.customEffectMapperProvider = customEffectMapperProvider;
    this.effectPatternMapperProvider = effectPatternMapperProvider;
    this.effectNameDataSourceProvider = effectNameDataSourceProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public FileDataSourceImpl get() {
    // Java evaluates these arguments left to right, so providers are called in parameter order,
    // and an exception from one stops the calls after it; a new DoubleCheck is made on every call,
    // so two built objects never share a cached LayoutDataSource.
    return newInstance(contextProvider.get(), compiledEffectDaoProvider.get(), nativeEffectDaoProvider.get(), DoubleCheck.lazy(layoutDataSourceProvider), animationHelperProvider.get(), compileScriptHelperProvider.get(), cloudEffectMapperProvider.get(), effectSourceParamsMapperProvider.get(), effectSettingsMapperProvider.get(), effectMapperProvider.get(), coordinateMapperProvider.get(), effectLayoutMapperProvider.get(), customEffectMapperProvider.get(), effectPatternMapperProvider.get(), effectNameDataSourceProvider.get(), deviceManagerProvider.get());
  }

  // Static entry point that builds the factory from providers; the argument order matches the
  // constructor, which stores them unchanged.
  public static FileDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<AnimationHelper> animationHelperProvider,
      Provider<CompileScriptHelper> compileScriptHelperProvider,
      Provider<CloudEffectMapper> cloudEffectMapperProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider,
      Provider<EffectMapper> effectMapperProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<EffectLayoutMapper> effectLayoutMapperProvider,
      Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<EffectPatternMapper> effectPatternMapperProvider,
      Provider<EffectNameDataSource> effectNameDataSourceProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider) {
    return new FileDataSourceImpl_Factory(contextProvider, compiledEffectDaoProvider, nativeEffectDaoProvider, layoutDataSourceProvider, animationHelperProvider, compileScriptHelperProvider, cloudEffectMapperProvider, effectSourceParamsMapperProvider, effectSettingsMapperProvider, effectMapperProvider, coordinateMapperProvider, effectLayoutMapperProvider, customEffectMapperProvider, effectPatternMapperProvider, effectNameDataSourceProvider, deviceManagerProvider);
  }

  // Builds the object directly from resolved values plus a caller-supplied Lazy, skipping
  // providers; the argument order must match FileDataSourceImpl's constructor.
  public static FileDataSourceImpl newInstance(Context context,
      CompiledEffectDao compiledEffectDao, NativeEffectDao nativeEffectDao,
      Lazy<LayoutDataSource> layoutDataSource, AnimationHelper animationHelper,
      CompileScriptHelper compileScriptHelper, CloudEffectMapper cloudEffectMapper,
      EffectSourceParamsMapper effectSourceParamsMapper,
      EffectSettingsMapper effectSettingsMapper, EffectMapper effectMapper,
      CoordinateMapper coordinateMapper, EffectLayoutMapper effectLayoutMapper,
      CustomEffectMapper customEffectMapper, EffectPatternMapper effectPatternMapper,
      EffectNameDataSource effectNameDataSource, DorvonixDeviceManager deviceManager) {
    return new FileDataSourceImpl(context, compiledEffectDao, nativeEffectDao, layoutDataSource, animationHelper, compileScriptHelper, cloudEffectMapper, effectSourceParamsMapper, effectSettingsMapper, effectMapper, coordinateMapper, effectLayoutMapper, customEffectMapper, effectPatternMapper, effectNameDataSource, deviceManager);
  }
}
