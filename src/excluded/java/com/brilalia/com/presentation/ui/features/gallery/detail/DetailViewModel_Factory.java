/*
 * Builds DetailViewModel for Dagger from four providers: Context, EffectsRepository, MusicManager
 * and DevicesManager. The constructor or create() keeps the providers. Each get() resolves all
 * four in that order and passes them to newInstance(), which calls the view model constructor.
 * Whether view models share a MusicManager is decided by the binding behind its provider, not
 * here.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail;

import android.content.Context;

import com.dorvonix.core.manager.device.DevicesManager;
import com.brilalia.com.domain.repository.EffectsRepository;
import com.brilalia.com.presentation.manager.MusicManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<MusicManager> musicManagerProvider;

  private final Provider<DevicesManager> devicesManagerProvider;

  public DetailViewModel_Factory(Provider<Context> contextProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<MusicManager> musicManagerProvider,
      Provider<DevicesManager> devicesManagerProvider) {
    this.contextProvider = contextProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.musicManagerProvider = musicManagerProvider;
    this.devicesManagerProvider = devicesManagerProvider;
  }

  @Override
  public DetailViewModel get() {
    // Arguments are evaluated left to right, so contextProvider is asked first. If a later
    // provider throws, the earlier values are discarded and no view model is built.
    return newInstance(contextProvider.get(), effectsRepositoryProvider.get(), musicManagerProvider.get(), devicesManagerProvider.get());
  }

  /**
   * Returns a new factory on each call with no shared holder, since the providers are supplied by
   * the caller.
   */
  public static DetailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<MusicManager> musicManagerProvider,
      Provider<DevicesManager> devicesManagerProvider) {
    return new DetailViewModel_Factory(contextProvider, effectsRepositoryProvider, musicManagerProvider, devicesManagerProvider);
  }

  public static DetailViewModel newInstance(Context context, EffectsRepository effectsRepository,
      MusicManager musicManager, DevicesManager devicesManager) {
    return new DetailViewModel(context, effectsRepository, musicManager, devicesManager);
  }
}
