/*
 * Produces UpdateDeviceAfterChangePasswordUseCase objects through Dagger's Factory interface. It
 * draws on three stored providers, for a PreferencesRepository, an InstallationRepository and a
 * LogRepository. get resolves all three at call time and hands them to newInstance, which calls
 * the use case constructor with them. create is a static wrapper around the constructor. No
 * instance is cached, so every get call yields a new use case built from whatever the providers
 * return at that moment.
 */
package com.android.app.usecase.installations.devices;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.PreferencesRepository;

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
public final class UpdateDeviceAfterChangePasswordUseCase_Factory implements Factory<UpdateDeviceAfterChangePasswordUseCase> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // The providers are stored as given and not checked for null, so a null one only fails when get
  // resolves it.
  public UpdateDeviceAfterChangePasswordUseCase_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public UpdateDeviceAfterChangePasswordUseCase get() {
    // The providers are resolved left to right: preferences, then installation, then log. This
    // matches the parameter order of newInstance; because each type is distinct, a reordering
    // would fail to compile rather than misassign.
    return newInstance(preferencesRepositoryProvider.get(), installationRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static UpdateDeviceAfterChangePasswordUseCase_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    // Same parameter order as the constructor, which it calls unchanged.
    return new UpdateDeviceAfterChangePasswordUseCase_Factory(preferencesRepositoryProvider, installationRepositoryProvider, logRepositoryProvider);
  }

  public static UpdateDeviceAfterChangePasswordUseCase newInstance(
      PreferencesRepository preferencesRepository, InstallationRepository installationRepository,
      LogRepository logRepository) {
    // Builds the use case from ready repositories, bypassing all three providers.
    return new UpdateDeviceAfterChangePasswordUseCase(preferencesRepository, installationRepository, logRepository);
  }
}
