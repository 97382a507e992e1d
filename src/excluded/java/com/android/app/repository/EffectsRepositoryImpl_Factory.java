/*
 * Builds EffectsRepositoryImpl for Dagger from nine dependencies: five data sources and four other
 * repositories, among them DeviceRepository and InstallationRepository. create or the constructor
 * only stores the providers. Each get call then resolves all nine in declaration order and passes
 * them by position to newInstance, which constructs the repository. Because every get builds a new
 * object, the Singleton scope recorded on the class has to be applied by the code that wraps this
 * factory.
 */
package com.android.app.repository;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.EffectDataSource;
import com.android.app.datasource.FileDataSource;
import com.android.app.datasource.LogLocalDataSource;
import com.android.app.datasource.PreferencesDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata for Dagger, and this class keeps no instance of its own. The
 * suppressions cover unchecked, raw-type and Kotlin-internal warnings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EffectsRepositoryImpl_Factory implements Factory<EffectsRepositoryImpl> {
  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<EffectDataSource> effectDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  // The repository dependencies are looked up through providers only when get runs. As a result,
  // the bindings behind DeviceRepository, CloudRepository and the others are called only when an
  // EffectsRepositoryImpl is requested, never when the factory is created.
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  // Providers are stored without null checks. A null one surfaces as a NullPointerException only
  // inside get, so keep this parameter order the same as in create and newInstance.
  public EffectsRepositoryImpl_Factory(
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<EffectDataSource> effectDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.effectDataSourceProvider = effectDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  // The nine providers are called left to right, from deviceLocalDataSourceProvider to
  // installationRepositoryProvider. If, say, the fourth, effectDataSourceProvider, throws, then
  // the five after it are never called and no repository is returned. Values returned by the
  // providers, including null, reach the constructor unchanged.
  @Override
  public EffectsRepositoryImpl get() {
    return newInstance(deviceLocalDataSourceProvider.get(), cloudRepositoryProvider.get(), layoutRepositoryProvider.get(), effectDataSourceProvider.get(), fileDataSourceProvider.get(), preferencesDataSourceProvider.get(), logLocalDataSourceProvider.get(), deviceRepositoryProvider.get(), installationRepositoryProvider.get());
  }

  public static EffectsRepositoryImpl_Factory create(
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<EffectDataSource> effectDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new EffectsRepositoryImpl_Factory(deviceLocalDataSourceProvider, cloudRepositoryProvider, layoutRepositoryProvider, effectDataSourceProvider, fileDataSourceProvider, preferencesDataSourceProvider, logLocalDataSourceProvider, deviceRepositoryProvider, installationRepositoryProvider);
  }

  // newInstance builds the repository from dependencies that are already resolved, bypassing the
  // providers. It constructs a new object on every call.
  public static EffectsRepositoryImpl newInstance(
      DeviceLocalDataSource deviceLocalDataSource, CloudRepository cloudRepository,
      LayoutRepository layoutRepository, EffectDataSource effectDataSource,
      FileDataSource fileDataSource, PreferencesDataSource preferencesDataSource,
      LogLocalDataSource logLocalDataSource, DeviceRepository deviceRepository,
      InstallationRepository installationRepository) {
    return new EffectsRepositoryImpl(deviceLocalDataSource, cloudRepository, layoutRepository, effectDataSource, fileDataSource, preferencesDataSource, logLocalDataSource, deviceRepository, installationRepository);
  }
}
