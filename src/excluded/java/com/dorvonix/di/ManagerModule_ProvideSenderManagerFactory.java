/*
 * Supplies the SenderManager built by ManagerModule.provideSenderManager from the application
 * Context, a CoroutineScope and three repositories for cloud auth, users and devices. The five
 * providers are kept from construction, and each is asked for one value only when get() runs, so
 * the repository lookups wait until a SenderManager is requested. The static provideSenderManager
 * forwards the values to the module and throws if it returns null, while create() simply calls the
 * constructor.
 */
package com.dorvonix.di;

import android.content.Context;

import com.android.app.repository.CloudAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.UserRepository;
import com.dorvonix.manager.SenderManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * ApplicationContext selects which Context binding is injected and ApplicationScope selects which
 * CoroutineScope binding is injected; the three repositories are unqualified.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.android.app.di.ApplicationScope"})
@DaggerGenerated
public final class ManagerModule_ProvideSenderManagerFactory implements Factory<SenderManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<CloudAuthRepository> cloudAuthRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public ManagerModule_ProvideSenderManagerFactory(Provider<Context> appContextProvider,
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
  public SenderManager get() {
    // Values are fetched in parameter order, so a provider that throws stops the chain before the
    // later providers are asked.
    return provideSenderManager(appContextProvider.get(), externalScopeProvider.get(), cloudAuthRepositoryProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static ManagerModule_ProvideSenderManagerFactory create(
      Provider<Context> appContextProvider, Provider<CoroutineScope> externalScopeProvider,
      Provider<CloudAuthRepository> cloudAuthRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new ManagerModule_ProvideSenderManagerFactory(appContextProvider, externalScopeProvider, cloudAuthRepositoryProvider, userRepositoryProvider, deviceRepositoryProvider);
  }

  public static SenderManager provideSenderManager(Context appContext,
      CoroutineScope externalScope, CloudAuthRepository cloudAuthRepository,
      UserRepository userRepository, DeviceRepository deviceRepository) {
    // As in the other factories, a null SenderManager from the module becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideSenderManager(appContext, externalScope, cloudAuthRepository, userRepository, deviceRepository));
  }
}
