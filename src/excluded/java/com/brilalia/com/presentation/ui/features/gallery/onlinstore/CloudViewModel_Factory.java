/*
 * Supplies CloudViewModel instances to Dagger. Five Provider fields each resolve one constructor
 * dependency. get() pulls a value from every provider on each call and passes them, in fixed
 * order, to newInstance, which calls the constructor directly. create wraps the providers in a new
 * factory, so a caller builds the factory once and calls get() whenever a view model is needed.
 * newInstance can also be called with ready values, bypassing the providers.
 */
package com.brilalia.com.presentation.ui.features.gallery.onlinstore;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.dorvonix.core.manager.device.DevicesManager;
import com.brilalia.com.domain.repository.CloudRepository;
import com.brilalia.com.domain.repository.CompileEffectsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CloudViewModel_Factory implements Factory<CloudViewModel> {
  /**
   * Providers are stored instead of values so resolution waits until get() runs; whether a call
   * yields a shared or a new dependency depends on that provider's binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DevicesManager> deviceManagerProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  public CloudViewModel_Factory(Provider<Context> contextProvider,
      Provider<DevicesManager> deviceManagerProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CloudViewModel get() {
    // Argument order must match newInstance's parameter list, and the providers are queried left
    // to right, so every get() builds a new CloudViewModel.
    return newInstance(contextProvider.get(), deviceManagerProvider.get(), cloudRepositoryProvider.get(), compileEffectsRepositoryProvider.get(), moshiProvider.get());
  }

  public static CloudViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DevicesManager> deviceManagerProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    return new CloudViewModel_Factory(contextProvider, deviceManagerProvider, cloudRepositoryProvider, compileEffectsRepositoryProvider, moshiProvider);
  }

  public static CloudViewModel newInstance(Context context, DevicesManager deviceManager,
      CloudRepository cloudRepository, CompileEffectsRepository compileEffectsRepository,
      Moshi moshi) {
    return new CloudViewModel(context, deviceManager, cloudRepository, compileEffectsRepository, moshi);
  }
}
