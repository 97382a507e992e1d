/*
 * Builds DetailViewModel instances from seven providers. The constructor and create() only store
 * the providers. get() resolves each provider in parameter order, starting with the
 * SavedStateHandle, and hands the values to newInstance, which calls the DetailViewModel
 * constructor. newInstance can also be called on its own when the dependencies are already at
 * hand.
 */
package com.android.app.ui.view.gallery.detail;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.datasource.ProductDataSource;
import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LayoutRepository;
import com.dorvonix.manager.MusicManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped binding with no qualifiers, so every get() constructs a separate view model and this
 * factory caches nothing.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<MusicManager> musicManagerProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  /**
   * Keeps the providers unresolved, so no dependency is created until get() runs. Null providers
   * are not checked here.
   */
  public DetailViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MusicManager> musicManagerProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider) {
    this.stateProvider = stateProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.musicManagerProvider = musicManagerProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
  }

  /**
   * Evaluates the seven provider calls left to right before the constructor runs. If, say,
   * musicManagerProvider throws, then layoutRepositoryProvider, productDataSourceProvider and
   * compileEffectsRepositoryProvider are never asked and no view model is returned.
   */
  @Override
  public DetailViewModel get() {
    return newInstance(stateProvider.get(), effectsRepositoryProvider.get(), deviceRepositoryProvider.get(), musicManagerProvider.get(), layoutRepositoryProvider.get(), productDataSourceProvider.get(), compileEffectsRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call; no factory instance is shared.
   */
  public static DetailViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MusicManager> musicManagerProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider) {
    return new DetailViewModel_Factory(stateProvider, effectsRepositoryProvider, deviceRepositoryProvider, musicManagerProvider, layoutRepositoryProvider, productDataSourceProvider, compileEffectsRepositoryProvider);
  }

  /**
   * Here the argument list begins with state, unlike GalleryViewModel_Factory, so the parameters
   * must follow DetailViewModel's own constructor order rather than another view model's.
   */
  public static DetailViewModel newInstance(SavedStateHandle state,
      EffectsRepository effectsRepository, DeviceRepository deviceRepository,
      MusicManager musicManager, LayoutRepository layoutRepository,
      ProductDataSource productDataSource, CompileEffectsRepository compileEffectsRepository) {
    return new DetailViewModel(state, effectsRepository, deviceRepository, musicManager, layoutRepository, productDataSource, compileEffectsRepository);
  }
}
