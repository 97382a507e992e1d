/*
 * Dagger factory for SelectObjectAfterOperationUseCase, which takes an installation repository, a
 * user repository and a DorvonixDeviceManager. The providers are stored at construction and
 * resolved only inside get, in that order, before newInstance calls the use case constructor.
 */
package com.android.app.usecase;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.UserRepository;
import com.dorvonix.entities.DorvonixDeviceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectObjectAfterOperationUseCase_Factory implements Factory<SelectObjectAfterOperationUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * DorvonixDeviceManager is injected as an entities type rather than a repository; whether get
   * hands out a shared manager or a new one depends on how its provider is bound, not on this
   * factory.
   */
  private final Provider<DorvonixDeviceManager> deviceManagerProvider;

  public SelectObjectAfterOperationUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public SelectObjectAfterOperationUseCase get() {
    // Every call resolves all three providers anew and returns a new use case; this factory keeps
    // no cached instance.
    return newInstance(installationRepositoryProvider.get(), userRepositoryProvider.get(), deviceManagerProvider.get());
  }

  public static SelectObjectAfterOperationUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider) {
    return new SelectObjectAfterOperationUseCase_Factory(installationRepositoryProvider, userRepositoryProvider, deviceManagerProvider);
  }

  public static SelectObjectAfterOperationUseCase newInstance(
      InstallationRepository installationRepository, UserRepository userRepository,
      DorvonixDeviceManager deviceManager) {
    return new SelectObjectAfterOperationUseCase(installationRepository, userRepository, deviceManager);
  }
}
