/*
 * Builds GalleryViewModel instances for Dagger from twelve providers, one for each constructor
 * dependency. The factory stores the providers without resolving them. Only get() asks each
 * provider for a value, in field order, and passes the results to newInstance, which calls the
 * view model constructor. The public constructor and create() both yield a factory. newInstance
 * lets a caller that already holds every dependency build the view model without any providers.
 */
package com.android.app.ui.view.gallery;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.webapppopup.HandleWebAppPopupUseCase;
import com.dorvonix.mappers.GalleryUIMapper;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceCommandRepository;
import com.dorvonix.usecase.playlist.PlaylistAvailableUseCase;
import com.dorvonix.utility.manager.ReviewManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty ScopeMetadata marks the binding as unscoped, so this factory caches nothing and each get()
 * yields a new view model. Empty QualifierMetadata means no constructor parameter carries a
 * qualifier annotation.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved at get() time.
   * An unscoped provider can hand out a different object on each call.
   */
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceCommandRepository> deviceCommandRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  /**
   * The SavedStateHandle is obtained through a provider like the other dependencies, so each view
   * model receives whatever handle this provider yields when get() runs.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<GalleryUIMapper> galleryUIMapperProvider;

  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  private final Provider<HandleWebAppPopupUseCase> webAppPopupUseCaseProvider;

  private final Provider<PlaylistAvailableUseCase> playlistAvailableUseCaseProvider;

  /**
   * Stores the providers as given and does not check them for null. A null provider only shows up
   * as a NullPointerException when get() dereferences it.
   */
  public GalleryViewModel_Factory(Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<SavedStateHandle> stateProvider, Provider<ReviewManager> reviewManagerProvider,
      Provider<GalleryUIMapper> galleryUIMapperProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider,
      Provider<HandleWebAppPopupUseCase> webAppPopupUseCaseProvider,
      Provider<PlaylistAvailableUseCase> playlistAvailableUseCaseProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceCommandRepositoryProvider = deviceCommandRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.stateProvider = stateProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.galleryUIMapperProvider = galleryUIMapperProvider;
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
    this.webAppPopupUseCaseProvider = webAppPopupUseCaseProvider;
    this.playlistAvailableUseCaseProvider = playlistAvailableUseCaseProvider;
  }

  /**
   * Resolves all twelve providers left to right in constructor-parameter order, then constructs
   * the view model. If any provider throws, no view model is built and the providers after it are
   * never asked. For example, a failing layoutRepositoryProvider stops the call before
   * restoreAnimationUseCaseProvider is reached.
   */
  @Override
  public GalleryViewModel get() {
    return newInstance(effectsRepositoryProvider.get(), compileEffectsRepositoryProvider.get(), deviceRepositoryProvider.get(), deviceCommandRepositoryProvider.get(), layoutRepositoryProvider.get(), restoreAnimationUseCaseProvider.get(), stateProvider.get(), reviewManagerProvider.get(), galleryUIMapperProvider.get(), dorvonixNetworkDeviceMapperProvider.get(), webAppPopupUseCaseProvider.get(), playlistAvailableUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor. It returns a new factory on every call and keeps no
   * cache, so a caller that wants one shared factory must keep the returned reference.
   */
  public static GalleryViewModel_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<SavedStateHandle> stateProvider, Provider<ReviewManager> reviewManagerProvider,
      Provider<GalleryUIMapper> galleryUIMapperProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider,
      Provider<HandleWebAppPopupUseCase> webAppPopupUseCaseProvider,
      Provider<PlaylistAvailableUseCase> playlistAvailableUseCaseProvider) {
    return new GalleryViewModel_Factory(effectsRepositoryProvider, compileEffectsRepositoryProvider, deviceRepositoryProvider, deviceCommandRepositoryProvider, layoutRepositoryProvider, restoreAnimationUseCaseProvider, stateProvider, reviewManagerProvider, galleryUIMapperProvider, dorvonixNetworkDeviceMapperProvider, webAppPopupUseCaseProvider, playlistAvailableUseCaseProvider);
  }

  /**
   * Calls the view model constructor directly with values that are already resolved. Argument
   * order must match the GalleryViewModel constructor. Because all twelve parameter types are
   * distinct, an out-of-order argument is rejected at compile time rather than silently swapping
   * values.
   */
  public static GalleryViewModel newInstance(EffectsRepository effectsRepository,
      CompileEffectsRepository compileEffectsRepository, DeviceRepository deviceRepository,
      DeviceCommandRepository deviceCommandRepository, LayoutRepository layoutRepository,
      RestoreAnimationUseCase rauc, SavedStateHandle state, ReviewManager reviewManager,
      GalleryUIMapper galleryUIMapper,
      DorvonixNetworkDeviceMapper dorvonixNetworkDeviceMapper, HandleWebAppPopupUseCase webAppPopupUseCase,
      PlaylistAvailableUseCase playlistAvailableUseCase) {
    return new GalleryViewModel(effectsRepository, compileEffectsRepository, deviceRepository, deviceCommandRepository, layoutRepository, rauc, state, reviewManager, galleryUIMapper, dorvonixNetworkDeviceMapper, webAppPopupUseCase, playlistAvailableUseCase);
  }
}
