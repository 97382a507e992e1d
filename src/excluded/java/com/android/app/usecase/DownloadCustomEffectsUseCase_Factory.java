/*
 * Supplies DownloadCustomEffectsUseCase instances to Dagger from six providers covering cloud,
 * effects, compile-effects, user, device and log repositories. Construction goes through create()
 * or the constructor, and both only store the providers. get() then resolves each provider once
 * per call and passes the results to newInstance, the one place the use case's constructor is
 * called. Nothing is resolved until get() runs, so building the factory needs no repository to
 * exist yet.
 */
package com.android.app.usecase;

import com.android.app.repository.CloudRepository;
import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadCustomEffectsUseCase_Factory implements Factory<DownloadCustomEffectsUseCase> {
  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Stores the providers without checking them; a null one only shows up as a NullPointerException
   * when get() first calls it.
   */
  public DownloadCustomEffectsUseCase_Factory(Provider<CloudRepository> cloudRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public DownloadCustomEffectsUseCase get() {
    // Resolves the six providers left to right in the constructor's order and makes a fresh use
    // case per call; whether the repositories are shared between calls depends on each provider's
    // binding.
    return newInstance(cloudRepositoryProvider.get(), effectsRepositoryProvider.get(), compileEffectsRepositoryProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static DownloadCustomEffectsUseCase_Factory create(
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new DownloadCustomEffectsUseCase_Factory(cloudRepositoryProvider, effectsRepositoryProvider, compileEffectsRepositoryProvider, userRepositoryProvider, deviceRepositoryProvider, logRepositoryProvider);
  }

  public static DownloadCustomEffectsUseCase newInstance(CloudRepository cloudRepository,
      EffectsRepository effectsRepository, CompileEffectsRepository compileEffectsRepository,
      UserRepository userRepository, DeviceRepository deviceRepository,
      LogRepository logRepository) {
    // Every parameter type differs, so reordering the constructor's parameters makes this call
    // fail to compile rather than mixing up repositories.
    return new DownloadCustomEffectsUseCase(cloudRepository, effectsRepository, compileEffectsRepository, userRepository, deviceRepository, logRepository);
  }
}
