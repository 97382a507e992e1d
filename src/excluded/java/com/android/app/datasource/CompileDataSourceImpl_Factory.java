/*
 * Dagger factory that assembles CompileDataSourceImpl from 22 dependencies: storage (Moshi, two
 * DAOs, file, layout and effect data sources), a set of mappers, effect naming, device management,
 * a native buffer builder and the cloud effects repository. The constructor and the static
 * create() only store providers; get() resolves every provider in argument order and passes the
 * results to newInstance, which calls the implementation's constructor. The Singleton scope and
 * the application-context qualifier appear only as metadata; this class never caches what it
 * builds.
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.mapper.CoordinateMapper;
import com.android.app.datasource.api.mapper.CustomEffectMapper;
import com.android.app.datasource.api.mapper.EffectLayoutMapper;
import com.android.app.datasource.api.mapper.EffectMapper;
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper;
import com.android.app.datasource.api.mapper.MicFiltersMapper;
import com.android.app.datasource.api.mapper.PreviewShapeMapper;
import com.android.app.datasource.xled.CompileScriptHelper;
import com.android.app.manager.AnimationHelper;
import com.android.app.manager.EffectNameDataSource;
import com.android.app.manager.EffectSettingsMapper;
import com.squareup.moshi.Moshi;
import com.dorvonix.database.dao.CompiledEffectDao;
import com.dorvonix.database.dao.NativeEffectDao;
import com.dorvonix.entities.DorvonixDeviceManager;
import com.dorvonix.repository.CloudEffectsRepository;
import com.dorvonix.tools.compile.effectsnative.BufferBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CompileDataSourceImpl_Factory implements Factory<CompileDataSourceImpl> {
  /**
   * Resolved anew on each get(); ApplicationContext is the only qualifier the metadata above
   * records for this factory's inputs.
   */
  private final Provider<Context> contextProvider;

  /**
   * Like every other input, Moshi is fetched from its provider per get(); this factory configures
   * nothing on it.
   */
  private final Provider<Moshi> moshiProvider;

  /**
   * Both DAO providers are read within the same get() call, compiled-effect DAO first and
   * native-effect DAO second, as the argument order dictates.
   */
  private final Provider<CompiledEffectDao> compiledEffectDaoProvider;

  private final Provider<NativeEffectDao> nativeEffectDaoProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<CompileScriptHelper> scriptHelperProvider;

  private final Provider<LayoutDataSource> layoutDataSourceProvider;

  private final Provider<AnimationHelper> animationHelperProvider;

  private final Provider<EffectDataSource> effectDataSourceProvider;

  /**
   * Fetched eagerly in get(), unlike CloudDataSourceImpl_Factory, which wraps the same type in a
   * Lazy, so each CompileDataSourceImpl built here resolves UserLocalDataSource at construction
   * time.
   */
  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<CoordinateMapper> coordinateMapperProvider;

  private final Provider<EffectSettingsMapper> effectSettingsMapperProvider;

  private final Provider<EffectMapper> effectMapperProvider;

  private final Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider;

  private final Provider<MicFiltersMapper> micFiltersMapperProvider;

  private final Provider<EffectLayoutMapper> effectLayoutMapperProvider;

  private final Provider<CustomEffectMapper> customEffectMapperProvider;

  private final Provider<EffectNameDataSource> effectNameDataSourceProvider;

  private final Provider<PreviewShapeMapper> previewShapeMapperProvider;

  private final Provider<DorvonixDeviceManager> deviceManagerProvider;

  /**
   * Each get() asks this provider anew, so whether CompileDataSourceImpl instances share a
   * BufferBuilder depends solely on how this provider is scoped.
   */
  private final Provider<BufferBuilder> nativeBufferBuilderProvider;

  /**
   * Last provider resolved in get(); if any earlier provider throws, this repository is never
   * requested.
   */
  private final Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved here, so building the factory cannot fail on a
   * dependency. A null provider is not rejected and would only show up as a NullPointerException
   * when get() calls it.
   */
  public CompileDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompileScriptHelper> scriptHelperProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<AnimationHelper> animationHelperProvider,
      Provider<EffectDataSource> effectDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider,
      Provider<EffectMapper> effectMapperProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<MicFiltersMapper> micFiltersMapperProvider,
      Provider<EffectLayoutMapper> effectLayoutMapperProvider,
      Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<EffectNameDataSource> effectNameDataSourceProvider,
      Provider<PreviewShapeMapper> previewShapeMapperProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider,
      Provider<BufferBuilder> nativeBufferBuilderProvider,
      Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider) {
    // Fields keep the parameter order, and the same 22-item order recurs in get(), create() and
    // newInstance() and must match CompileDataSourceImpl's constructor, so adding or moving a
    // dependency means editing all these places together.
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
    this.compiledEffectDaoProvider = compiledEffectDaoProvider;
    this.nativeEffectDaoProvider = nativeEffectDaoProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.scriptHelperProvider = scriptHelperProvider;
    this.layoutDataSourceProvider = layoutDataSourceProvider;
    this.animationHelperProvider = animationHelperProvider;
    this.effectDataSourceProvider = effectDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.coordinateMapperProvider = coordinateMapperProvider;
    this.effectSettingsMapperProvider = effectSettingsMapperProvider;
    this.effectMapperProvider = effectMapperProvider;
    this.effectSourceParamsMapperProvider = effectSourceParamsMapperProvider;
    this.micFiltersMapperProvider = micFiltersMapperProvider;
    this.effectLayoutMapperProvider = effectLayoutMapperProvider;
    this.customEffectMapperProvider = customEffectMapperProvider;
    this.effectNameDataSourceProvider = effectNameDataSourceProvider;
    this.previewShapeMapperProvider = previewShapeMapperProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.nativeBufferBuilderProvider = nativeBufferBuilderProvider;
    this.cloudEffectsRepositoryProvider = cloudEffectsRepositoryProvider;
  }

  @Override
  public CompileDataSourceImpl get() {
    // Java evaluates these arguments left to right, so the providers are called in field order; if
    // one throws, the later ones are never called and no CompileDataSourceImpl is created. With 22
    // resolutions per call, any expensive unscoped provider is paid for again on every get(),
    // because nothing here is cached.
    return newInstance(contextProvider.get(), moshiProvider.get(), compiledEffectDaoProvider.get(), nativeEffectDaoProvider.get(), fileDataSourceProvider.get(), scriptHelperProvider.get(), layoutDataSourceProvider.get(), animationHelperProvider.get(), effectDataSourceProvider.get(), userLocalDataSourceProvider.get(), coordinateMapperProvider.get(), effectSettingsMapperProvider.get(), effectMapperProvider.get(), effectSourceParamsMapperProvider.get(), micFiltersMapperProvider.get(), effectLayoutMapperProvider.get(), customEffectMapperProvider.get(), effectNameDataSourceProvider.get(), previewShapeMapperProvider.get(), deviceManagerProvider.get(), nativeBufferBuilderProvider.get(), cloudEffectsRepositoryProvider.get());
  }

  /**
   * Static twin of the constructor; each call returns a distinct factory holding the same provider
   * references, so two factories built from the same providers yield dependencies with identical
   * scoping.
   */
  public static CompileDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompileScriptHelper> scriptHelperProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<AnimationHelper> animationHelperProvider,
      Provider<EffectDataSource> effectDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider,
      Provider<EffectMapper> effectMapperProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<MicFiltersMapper> micFiltersMapperProvider,
      Provider<EffectLayoutMapper> effectLayoutMapperProvider,
      Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<EffectNameDataSource> effectNameDataSourceProvider,
      Provider<PreviewShapeMapper> previewShapeMapperProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider,
      Provider<BufferBuilder> nativeBufferBuilderProvider,
      Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider) {
    return new CompileDataSourceImpl_Factory(contextProvider, moshiProvider, compiledEffectDaoProvider, nativeEffectDaoProvider, fileDataSourceProvider, scriptHelperProvider, layoutDataSourceProvider, animationHelperProvider, effectDataSourceProvider, userLocalDataSourceProvider, coordinateMapperProvider, effectSettingsMapperProvider, effectMapperProvider, effectSourceParamsMapperProvider, micFiltersMapperProvider, effectLayoutMapperProvider, customEffectMapperProvider, effectNameDataSourceProvider, previewShapeMapperProvider, deviceManagerProvider, nativeBufferBuilderProvider, cloudEffectsRepositoryProvider);
  }

  /**
   * Skips providers altogether, letting a caller that already holds the 22 resolved objects build
   * CompileDataSourceImpl directly; get() routes through here too, so this is the only place in
   * the class that calls the implementation's constructor.
   */
  public static CompileDataSourceImpl newInstance(Context context, Moshi moshi,
      CompiledEffectDao compiledEffectDao, NativeEffectDao nativeEffectDao,
      FileDataSource fileDataSource, CompileScriptHelper scriptHelper,
      LayoutDataSource layoutDataSource, AnimationHelper animationHelper,
      EffectDataSource effectDataSource, UserLocalDataSource userLocalDataSource,
      CoordinateMapper coordinateMapper, EffectSettingsMapper effectSettingsMapper,
      EffectMapper effectMapper, EffectSourceParamsMapper effectSourceParamsMapper,
      MicFiltersMapper micFiltersMapper, EffectLayoutMapper effectLayoutMapper,
      CustomEffectMapper customEffectMapper, EffectNameDataSource effectNameDataSource,
      PreviewShapeMapper previewShapeMapper, DorvonixDeviceManager deviceManager,
      BufferBuilder nativeBufferBuilder, CloudEffectsRepository cloudEffectsRepository) {
    // Passes every argument straight through in the received order with no null checks, so any
    // validation lies with the CompileDataSourceImpl constructor.
    return new CompileDataSourceImpl(context, moshi, compiledEffectDao, nativeEffectDao, fileDataSource, scriptHelper, layoutDataSource, animationHelper, effectDataSource, userLocalDataSource, coordinateMapper, effectSettingsMapper, effectMapper, effectSourceParamsMapper, micFiltersMapper, effectLayoutMapper, customEffectMapper, effectNameDataSource, previewShapeMapper, deviceManager, nativeBufferBuilder, cloudEffectsRepository);
  }
}
