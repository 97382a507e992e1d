/*
 * Assembles GalleryViewModel for Dagger from nine dependencies, each held as a Provider rather
 * than as a value. create() or the constructor only stores the providers, and nothing is resolved
 * until get() runs. get() calls every provider once, in the order the view model's constructor
 * declares its parameters, and hands the results to newInstance(). newInstance() is the plain
 * constructor call and also accepts ready objects directly. Because nothing is cached, each get()
 * produces a separate view model. Whether its dependencies are shared with other view models
 * depends on the bindings behind the providers.
 */
package com.brilalia.com.presentation.ui.features.gallery;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.dorvonix.core.manager.device.DevicesManager;
import com.brilalia.com.domain.repository.CompileEffectsRepository;
import com.brilalia.com.domain.repository.DeviceAuthRepository;
import com.brilalia.com.domain.repository.DeviceRepository;
import com.brilalia.com.domain.repository.EffectsRepository;
import com.brilalia.com.domain.usecase.RestoreAnimationUseCase;
import com.brilalia.com.domain.usecase.SavePlaylistUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<DevicesManager> deviceManagerProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<SavePlaylistUseCase> savePlaylistUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  /**
   * Supplies the SavedStateHandle passed as the state argument. Like the other providers it is
   * read only inside get(), so it must be able to yield a handle at that moment.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  /**
   * Only assigns the providers; no dependency is created here. Adding a dependency means changing
   * this constructor, create(), get() and newInstance() together, keeping the same position in
   * each, because values are passed by position.
   */
  public GalleryViewModel_Factory(Provider<Context> contextProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DevicesManager> deviceManagerProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SavePlaylistUseCase> savePlaylistUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.savePlaylistUseCaseProvider = savePlaylistUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.stateProvider = stateProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
  }

  @Override
  public GalleryViewModel get() {
    // Reads all nine providers left to right and builds a new GalleryViewModel. If any provider
    // throws, the exception propagates before the view model constructor runs, and values already
    // obtained are dropped. The order is context, effects repository, devices manager, compile
    // repository, device repository, spuc, rauc, state, and then the auth repository.
    return newInstance(contextProvider.get(), effectsRepositoryProvider.get(), deviceManagerProvider.get(), compileEffectsRepositoryProvider.get(), deviceRepositoryProvider.get(), savePlaylistUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), stateProvider.get(), deviceAuthRepositoryProvider.get());
  }

  /**
   * Each call returns a new factory holding the given providers. There is no shared instance here,
   * unlike the factories for types built without arguments.
   */
  public static GalleryViewModel_Factory create(Provider<Context> contextProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DevicesManager> deviceManagerProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SavePlaylistUseCase> savePlaylistUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider) {
    return new GalleryViewModel_Factory(contextProvider, effectsRepositoryProvider, deviceManagerProvider, compileEffectsRepositoryProvider, deviceRepositoryProvider, savePlaylistUseCaseProvider, restoreAnimationUseCaseProvider, stateProvider, deviceAuthRepositoryProvider);
  }

  /**
   * Passes the arguments to GalleryViewModel's constructor unchanged and in the same order. get()
   * depends on this order matching its own argument list.
   */
  public static GalleryViewModel newInstance(Context context,
      EffectsRepository effectsRepository, DevicesManager deviceManager,
      CompileEffectsRepository compileEffectsRepository, DeviceRepository deviceRepository,
      SavePlaylistUseCase spuc, RestoreAnimationUseCase rauc, SavedStateHandle state,
      DeviceAuthRepository deviceAuthRepository) {
    return new GalleryViewModel(context, effectsRepository, deviceManager, compileEffectsRepository, deviceRepository, spuc, rauc, state, deviceAuthRepository);
  }
}
