/*
 * Builds GifImporterViewModel instances for Hilt's view-model factory. The constructor stores
 * seven providers covering saved state, the application, repositories, a file data source and two
 * use cases. Nothing is resolved until get() runs. get() then takes one value from each provider,
 * in constructor order, and passes them to newInstance. Because newInstance calls the constructor
 * directly, every call to get() returns a new view model, while the lifetime of the dependencies
 * depends on how each provider is bound.
 */
package com.android.app.ui.view.createeffect.gifimporter;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.datasource.FileDataSource;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.usecase.GetLocalMediaEditBundleUseCase;
import com.android.app.usecase.SaveLocalMediaEffectUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GifImporterViewModel_Factory implements Factory<GifImporterViewModel> {
  /**
   * Supplies the SavedStateHandle for the view model being created, so it can keep state across
   * process recreation.
   */
  private final Provider<SavedStateHandle> stateProvider;

  /**
   * Gives the view model the Application rather than an activity, so the reference outlives any
   * single activity.
   */
  private final Provider<Application> appProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  /**
   * Field name is shorter than the use-case type it holds; the two refer to the same dependency.
   */
  private final Provider<GetLocalMediaEditBundleUseCase> getEditBundleUseCaseProvider;

  private final Provider<SaveLocalMediaEffectUseCase> saveLocalMediaEffectUseCaseProvider;

  public GifImporterViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<Application> appProvider, Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<GetLocalMediaEditBundleUseCase> getEditBundleUseCaseProvider,
      Provider<SaveLocalMediaEffectUseCase> saveLocalMediaEffectUseCaseProvider) {
    this.stateProvider = stateProvider;
    this.appProvider = appProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.getEditBundleUseCaseProvider = getEditBundleUseCaseProvider;
    this.saveLocalMediaEffectUseCaseProvider = saveLocalMediaEffectUseCaseProvider;
  }

  @Override
  public GifImporterViewModel get() {
    // If any provider throws, no view model is built and the exception reaches the caller.
    return newInstance(stateProvider.get(), appProvider.get(), effectsRepositoryProvider.get(), deviceRepositoryProvider.get(), fileDataSourceProvider.get(), getEditBundleUseCaseProvider.get(), saveLocalMediaEffectUseCaseProvider.get());
  }

  public static GifImporterViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<Application> appProvider, Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<GetLocalMediaEditBundleUseCase> getEditBundleUseCaseProvider,
      Provider<SaveLocalMediaEffectUseCase> saveLocalMediaEffectUseCaseProvider) {
    // Static way to build the factory; it only stores the providers and resolves none of them.
    return new GifImporterViewModel_Factory(stateProvider, appProvider, effectsRepositoryProvider, deviceRepositoryProvider, fileDataSourceProvider, getEditBundleUseCaseProvider, saveLocalMediaEffectUseCaseProvider);
  }

  public static GifImporterViewModel newInstance(SavedStateHandle state, Application app,
      EffectsRepository effectsRepository, DeviceRepository deviceRepository,
      FileDataSource fileDataSource, GetLocalMediaEditBundleUseCase getEditBundleUseCase,
      SaveLocalMediaEffectUseCase saveLocalMediaEffectUseCase) {
    // Builds the view model from values already resolved, with no providers or factory involved.
    return new GifImporterViewModel(state, app, effectsRepository, deviceRepository, fileDataSource, getEditBundleUseCase, saveLocalMediaEffectUseCase);
  }
}
