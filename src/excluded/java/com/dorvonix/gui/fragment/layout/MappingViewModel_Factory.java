/*
 * Builds MappingViewModel instances for Dagger. The factory holds providers for the context,
 * devices manager and effects repository, and each get call reads every provider and passes the
 * values to newInstance. The static create method builds the factory from providers, while
 * newInstance builds a view model directly from values that are already available.
 */
package com.dorvonix.gui.fragment.layout;

import android.content.Context;

import com.dorvonix.core.manager.device.DevicesManager;
import com.brilalia.com.domain.repository.EffectsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MappingViewModel_Factory implements Factory<MappingViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<DevicesManager> deviceManagerProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public MappingViewModel_Factory(Provider<Context> contextProvider,
      Provider<DevicesManager> deviceManagerProvider,
      Provider<EffectsRepository> effectsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  /**
   * The providers are read again on every call, so whether the dependencies are shared depends on
   * how each one is scoped.
   */
  @Override
  public MappingViewModel get() {
    return newInstance(contextProvider.get(), deviceManagerProvider.get(), effectsRepositoryProvider.get());
  }

  public static MappingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DevicesManager> deviceManagerProvider,
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new MappingViewModel_Factory(contextProvider, deviceManagerProvider, effectsRepositoryProvider);
  }

  public static MappingViewModel newInstance(Context context, DevicesManager deviceManager,
      EffectsRepository effectsRepository) {
    return new MappingViewModel(context, deviceManager, effectsRepository);
  }
}
