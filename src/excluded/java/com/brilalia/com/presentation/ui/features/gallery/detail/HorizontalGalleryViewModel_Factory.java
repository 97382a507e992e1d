/*
 * Builds HorizontalGalleryViewModel for Dagger from ten dependencies. These include UdpManager and
 * MusicManager, whose factories in this document call no-argument constructors, along with several
 * repositories and two movie-saving use cases. The factory holds only Provider references, and all
 * resolution happens in get(). get() asks each provider once, in constructor order, and forwards
 * the values through newInstance(). Nothing is cached, so every get() yields a new view model.
 * Whether managers or repositories are shared across view models is decided by the bindings behind
 * the providers.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail;

import android.content.Context;

import com.dorvonix.core.manager.device.DevicesManager;
import com.brilalia.com.domain.repository.CompileEffectsRepository;
import com.brilalia.com.domain.repository.DeviceAuthRepository;
import com.brilalia.com.domain.repository.DeviceRepository;
import com.brilalia.com.domain.repository.EffectsRepository;
import com.brilalia.com.domain.usecase.SaveMovieUseCase;
import com.brilalia.com.domain.usecase.SaveMovieWithIdUseCase;
import com.brilalia.com.presentation.manager.MusicManager;
import com.brilalia.com.presentation.manager.UdpManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class HorizontalGalleryViewModel_Factory implements Factory<HorizontalGalleryViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<DevicesManager> devicesManagerProvider;

  /**
   * Supplies the UdpManager handed to each view model. It is read at get() time, so the view model
   * receives whatever this provider returns then, new or shared.
   */
  private final Provider<UdpManager> udpManagerProvider;

  private final Provider<MusicManager> musicManagerProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * The two use-case providers have separate types and fill the last two constructor arguments,
   * smuc and then smwiuc.
   */
  private final Provider<SaveMovieUseCase> saveMovieUseCaseProvider;

  private final Provider<SaveMovieWithIdUseCase> saveMovieWithIdUseCaseProvider;

  /**
   * Only assigns the ten providers. A new dependency must be added at the same position in this
   * constructor, create(), get() and newInstance(), since values travel by position.
   */
  public HorizontalGalleryViewModel_Factory(Provider<Context> contextProvider,
      Provider<DevicesManager> devicesManagerProvider, Provider<UdpManager> udpManagerProvider,
      Provider<MusicManager> musicManagerProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SaveMovieUseCase> saveMovieUseCaseProvider,
      Provider<SaveMovieWithIdUseCase> saveMovieWithIdUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.devicesManagerProvider = devicesManagerProvider;
    this.udpManagerProvider = udpManagerProvider;
    this.musicManagerProvider = musicManagerProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.saveMovieUseCaseProvider = saveMovieUseCaseProvider;
    this.saveMovieWithIdUseCaseProvider = saveMovieWithIdUseCaseProvider;
  }

  @Override
  public HorizontalGalleryViewModel get() {
    // Makes ten provider calls, left to right: context, devices manager, UdpManager, MusicManager,
    // effects repository, compile repository, auth repository, device repository, and then the two
    // use cases. An exception from any provider aborts the call before the constructor runs.
    return newInstance(contextProvider.get(), devicesManagerProvider.get(), udpManagerProvider.get(), musicManagerProvider.get(), effectsRepositoryProvider.get(), compileEffectsRepositoryProvider.get(), deviceAuthRepositoryProvider.get(), deviceRepositoryProvider.get(), saveMovieUseCaseProvider.get(), saveMovieWithIdUseCaseProvider.get());
  }

  public static HorizontalGalleryViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DevicesManager> devicesManagerProvider, Provider<UdpManager> udpManagerProvider,
      Provider<MusicManager> musicManagerProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SaveMovieUseCase> saveMovieUseCaseProvider,
      Provider<SaveMovieWithIdUseCase> saveMovieWithIdUseCaseProvider) {
    // Each call creates a new factory around the given providers. No singleton holder is used
    // because the providers are inputs.
    return new HorizontalGalleryViewModel_Factory(contextProvider, devicesManagerProvider, udpManagerProvider, musicManagerProvider, effectsRepositoryProvider, compileEffectsRepositoryProvider, deviceAuthRepositoryProvider, deviceRepositoryProvider, saveMovieUseCaseProvider, saveMovieWithIdUseCaseProvider);
  }

  public static HorizontalGalleryViewModel newInstance(Context context,
      DevicesManager devicesManager, UdpManager udpManager, MusicManager musicManager,
      EffectsRepository effectsRepository, CompileEffectsRepository compileEffectsRepository,
      DeviceAuthRepository deviceAuthRepository, DeviceRepository deviceRepository,
      SaveMovieUseCase smuc, SaveMovieWithIdUseCase smwiuc) {
    // Forwards the resolved values in the same order to the view model constructor. All ten
    // parameter types are distinct, which lets the compiler reject most misordered arguments.
    return new HorizontalGalleryViewModel(context, devicesManager, udpManager, musicManager, effectsRepository, compileEffectsRepository, deviceAuthRepository, deviceRepository, smuc, smwiuc);
  }
}
