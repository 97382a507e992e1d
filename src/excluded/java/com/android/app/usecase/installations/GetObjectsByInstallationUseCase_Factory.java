/*
 * Produces GetObjectsByInstallationUseCase objects for Dagger from four providers: the user,
 * installation and log repositories and a device manager. The factory stores them unresolved.
 * get() resolves each one and passes the results to newInstance(), which forwards them to the use
 * case constructor in that order. Unlike the other factories here, one dependency is a device
 * manager from another package rather than a repository.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetObjectsByInstallationUseCase_Factory implements Factory<GetObjectsByInstallationUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationRepository> installationsRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // The device manager provider is resolved like the repositories, only when get() runs.
  private final Provider<DorvonixDeviceManager> deviceManagerProvider;

  public GetObjectsByInstallationUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationsRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationsRepositoryProvider = installationsRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public GetObjectsByInstallationUseCase get() {
    // Resolution order is user, installation, log, then device manager. An exception from any
    // provider stops the call before the use case is built.
    return newInstance(userRepositoryProvider.get(), installationsRepositoryProvider.get(), logRepositoryProvider.get(), deviceManagerProvider.get());
  }

  public static GetObjectsByInstallationUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationsRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider) {
    return new GetObjectsByInstallationUseCase_Factory(userRepositoryProvider, installationsRepositoryProvider, logRepositoryProvider, deviceManagerProvider);
  }

  // Arguments go to the constructor unchanged and in the same order.
  public static GetObjectsByInstallationUseCase newInstance(UserRepository userRepository,
      InstallationRepository installationsRepository, LogRepository logRepository,
      DorvonixDeviceManager deviceManager) {
    return new GetObjectsByInstallationUseCase(userRepository, installationsRepository, logRepository, deviceManager);
  }
}
