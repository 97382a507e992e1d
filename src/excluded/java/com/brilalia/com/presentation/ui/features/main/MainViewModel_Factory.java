/*
 * Supplies MainViewModel instances to Dagger. Two stored providers yield the Context and the
 * DeviceAuthRepository. get() resolves both on every call and forwards them to newInstance, which
 * calls the constructor. create builds a new factory around the providers.
 */
package com.brilalia.com.presentation.ui.features.main;

import android.content.Context;

import com.brilalia.com.domain.repository.DeviceAuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  public MainViewModel_Factory(Provider<Context> contextProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Both providers are resolved on each call, so each get() returns a new MainViewModel, while
    // the Context and repository may be shared depending on their bindings.
    return newInstance(contextProvider.get(), deviceAuthRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider) {
    return new MainViewModel_Factory(contextProvider, deviceAuthRepositoryProvider);
  }

  public static MainViewModel newInstance(Context context,
      DeviceAuthRepository deviceAuthRepository) {
    return new MainViewModel(context, deviceAuthRepository);
  }
}
