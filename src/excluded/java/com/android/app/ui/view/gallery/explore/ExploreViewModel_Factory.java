/*
 * Builds ExploreViewModel instances from eight providers: a SavedStateHandle plus device, cloud,
 * compile-effects, effects, layout, file-data and installation dependencies. The constructor and
 * create only store the providers, and nothing is resolved until get(). get() pulls one value from
 * each provider and passes them, in a fixed order, to newInstance, which calls the
 * ExploreViewModel constructor. Because newInstance is static, code that already holds the eight
 * dependencies can build a view model without any provider.
 */
package com.android.app.ui.view.gallery.explore;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.datasource.FileDataSource;
import com.android.app.repository.CloudRepository;
import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LayoutRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  // Supplies the SavedStateHandle handed to each new view model. It is read only inside get(),
  // never at construction.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  // Stores the providers without calling them. Building the factory therefore triggers no
  // dependency lookups, and a failing dependency only shows up when get() runs.
  public ExploreViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.stateProvider = stateProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public ExploreViewModel get() {
    // Each call queries all eight providers again, left to right in parameter order, and builds a
    // new ExploreViewModel. A provider that throws stops creation before the constructor runs, and
    // any values already fetched are dropped.
    return newInstance(stateProvider.get(), deviceRepositoryProvider.get(), cloudRepositoryProvider.get(), compileEffectsRepositoryProvider.get(), effectsRepositoryProvider.get(), layoutRepositoryProvider.get(), fileDataSourceProvider.get(), installationRepositoryProvider.get());
  }

  // Static equivalent of the constructor. Unlike the key-module factories, which share one
  // instance, this returns a separate factory on every call.
  public static ExploreViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new ExploreViewModel_Factory(stateProvider, deviceRepositoryProvider, cloudRepositoryProvider, compileEffectsRepositoryProvider, effectsRepositoryProvider, layoutRepositoryProvider, fileDataSourceProvider, installationRepositoryProvider);
  }

  // Passes its arguments straight through in the order get() supplies them. Adding a dependency
  // means changing the fields, the constructor, create, get() and this method together, or the
  // call chain will not compile.
  public static ExploreViewModel newInstance(SavedStateHandle state,
      DeviceRepository deviceRepository, CloudRepository cloudRepository,
      CompileEffectsRepository compileEffectsRepository, EffectsRepository effectsRepository,
      LayoutRepository layoutRepository, FileDataSource fileDataSource,
      InstallationRepository installationRepository) {
    return new ExploreViewModel(state, deviceRepository, cloudRepository, compileEffectsRepository, effectsRepository, layoutRepository, fileDataSource, installationRepository);
  }
}
