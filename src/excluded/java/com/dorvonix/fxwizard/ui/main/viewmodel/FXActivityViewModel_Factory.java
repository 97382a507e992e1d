/*
 * Dagger factory that builds FXActivityViewModel from five providers: a Context, a DevicesManager,
 * two repositories and a UdpManager. create wraps the providers. get asks each provider for a
 * value on every call and passes the values to newInstance, which calls the constructor with the
 * arguments in the same order.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel;

import android.content.Context;

import com.dorvonix.core.manager.device.DevicesManager;
import com.brilalia.com.domain.repository.DeviceAuthRepository;
import com.brilalia.com.domain.repository.DeviceRepository;
import com.brilalia.com.presentation.manager.UdpManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FXActivityViewModel_Factory implements Factory<FXActivityViewModel> {
  // The factory holds providers rather than resolved values, so no dependency is looked up until
  // get runs.
  private final Provider<Context> contextProvider;

  private final Provider<DevicesManager> devicesManagerProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<UdpManager> udpManagerProvider;

  public FXActivityViewModel_Factory(Provider<Context> contextProvider,
      Provider<DevicesManager> devicesManagerProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UdpManager> udpManagerProvider) {
    this.contextProvider = contextProvider;
    this.devicesManagerProvider = devicesManagerProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.udpManagerProvider = udpManagerProvider;
  }

  @Override
  public FXActivityViewModel get() {
    // Each call constructs a new view model, and the providers are queried in the constructor's
    // parameter order.
    return newInstance(contextProvider.get(), devicesManagerProvider.get(), deviceAuthRepositoryProvider.get(), deviceRepositoryProvider.get(), udpManagerProvider.get());
  }

  public static FXActivityViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DevicesManager> devicesManagerProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UdpManager> udpManagerProvider) {
    return new FXActivityViewModel_Factory(contextProvider, devicesManagerProvider, deviceAuthRepositoryProvider, deviceRepositoryProvider, udpManagerProvider);
  }

  // Static entry point that lets a caller pass already resolved dependencies straight to the
  // constructor, without any providers.
  public static FXActivityViewModel newInstance(Context context, DevicesManager devicesManager,
      DeviceAuthRepository deviceAuthRepository, DeviceRepository deviceRepository,
      UdpManager udpManager) {
    return new FXActivityViewModel(context, devicesManager, deviceAuthRepository, deviceRepository, udpManager);
  }
}
