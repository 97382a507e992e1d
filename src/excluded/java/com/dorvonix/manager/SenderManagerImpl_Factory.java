/*
 * Produces SenderManagerImpl objects for Dagger from five providers: an application Context, an
 * external CoroutineScope, and the cloud-auth, user and device repositories. The providers are
 * captured by create() or the constructor, and get() resolves each one in parameter order before
 * delegating to newInstance(), which calls the manager constructor. The scope and qualifier names
 * are metadata read by Dagger; this class applies neither, so each get() builds a new manager.
 */
package com.dorvonix.manager;

import android.content.Context;

import com.android.app.repository.CloudAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.android.app.di.ApplicationScope"
})
@DaggerGenerated
public final class SenderManagerImpl_Factory implements Factory<SenderManagerImpl> {
  // The five providers are assigned once and never replaced; get() asks each of them for a value
  // again on every call.
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<CloudAuthRepository> cloudAuthRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public SenderManagerImpl_Factory(Provider<Context> appContextProvider,
      Provider<CoroutineScope> externalScopeProvider,
      Provider<CloudAuthRepository> cloudAuthRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.externalScopeProvider = externalScopeProvider;
    this.cloudAuthRepositoryProvider = cloudAuthRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SenderManagerImpl get() {
    // Arguments are fetched left to right, so any side effect of a provider, such as a first-time
    // construction, happens in this order; a provider that throws stops the build before the
    // manager exists.
    return newInstance(appContextProvider.get(), externalScopeProvider.get(), cloudAuthRepositoryProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static SenderManagerImpl_Factory create(Provider<Context> appContextProvider,
      Provider<CoroutineScope> externalScopeProvider,
      Provider<CloudAuthRepository> cloudAuthRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new SenderManagerImpl_Factory(appContextProvider, externalScopeProvider, cloudAuthRepositoryProvider, userRepositoryProvider, deviceRepositoryProvider);
  }

  // Takes already-resolved values, so the manager can be built where the dependencies exist
  // without going through the providers.
  public static SenderManagerImpl newInstance(Context appContext, CoroutineScope externalScope,
      CloudAuthRepository cloudAuthRepository, UserRepository userRepository,
      DeviceRepository deviceRepository) {
    return new SenderManagerImpl(appContext, externalScope, cloudAuthRepository, userRepository, deviceRepository);
  }
}
