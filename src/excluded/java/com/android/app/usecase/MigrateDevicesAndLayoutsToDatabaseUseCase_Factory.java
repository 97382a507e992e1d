/*
 * Dagger factory for MigrateDevicesAndLayoutsToDatabaseUseCase, wiring it to the preferences,
 * installation, layout and log repositories. Providers are captured at construction time and
 * resolved only inside get(). get() requests them in that same order and passes the results to
 * newInstance(). The empty scope metadata means the factory keeps no cached instance, so each
 * get() constructs a separate use case.
 */
package com.android.app.usecase;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LayoutRepository;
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
public final class MigrateDevicesAndLayoutsToDatabaseUseCase_Factory implements Factory<MigrateDevicesAndLayoutsToDatabaseUseCase> {
  /**
   * Listed first because the use case constructor takes the preferences repository as its first
   * argument.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public MigrateDevicesAndLayoutsToDatabaseUseCase_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  /**
   * Resolves the four providers fresh on every call; this factory reuses no value from an earlier
   * call.
   */
  @Override
  public MigrateDevicesAndLayoutsToDatabaseUseCase get() {
    return newInstance(preferencesRepositoryProvider.get(), installationRepositoryProvider.get(), layoutRepositoryProvider.get(), logRepositoryProvider.get());
  }

  /**
   * Returns a new factory each call, so two factories created from the same providers are
   * independent objects.
   */
  public static MigrateDevicesAndLayoutsToDatabaseUseCase_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new MigrateDevicesAndLayoutsToDatabaseUseCase_Factory(preferencesRepositoryProvider, installationRepositoryProvider, layoutRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Useful where the four repositories already exist and no provider indirection is wanted.
   */
  public static MigrateDevicesAndLayoutsToDatabaseUseCase newInstance(
      PreferencesRepository preferencesRepository, InstallationRepository installationRepository,
      LayoutRepository layoutRepository, LogRepository logRepository) {
    return new MigrateDevicesAndLayoutsToDatabaseUseCase(preferencesRepository, installationRepository, layoutRepository, logRepository);
  }
}
