/*
 * Supplies LayoutRepositoryImpl instances to Dagger from seven providers: layout, device, user,
 * log and local-layout data sources plus the sync-installations and installation repositories. The
 * constructor or create stores the providers, and get() resolves all seven and hands them to
 * newInstance in the same order. @ScopeMetadata names javax.inject.Singleton, which records that
 * the binding should exist once per component. The factory itself holds no instance, so that
 * single-instance rule has to be applied by whatever wraps it.
 */
package com.android.app.repository;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.LayoutDataSource;
import com.android.app.datasource.LayoutLocalDataSource;
import com.android.app.datasource.LogLocalDataSource;
import com.android.app.datasource.UserLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger Factory for LayoutRepositoryImpl. Each get() builds a new object, and the Singleton value
 * above is only metadata read by the component.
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
public final class LayoutRepositoryImpl_Factory implements Factory<LayoutRepositoryImpl> {
  // Provider for the general LayoutDataSource, which is separate from
  // layoutLocalDataSourceProvider below; the constructor receives both as distinct arguments.
  private final Provider<LayoutDataSource> dataSourceProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  // These two repository providers make LayoutRepositoryImpl depend on SyncInstallationsRepository
  // and InstallationRepository. Because get() resolves both at once, both must be constructible
  // before a layout repository can be built.
  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  // Stores the seven providers without calling any of them; nothing is created until get().
  public LayoutRepositoryImpl_Factory(Provider<LayoutDataSource> dataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
    this.layoutLocalDataSourceProvider = layoutLocalDataSourceProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public LayoutRepositoryImpl get() {
    // Calls each provider once per get(), in field order, and passes the results on unchanged. An
    // exception from any provider stops construction before the later providers are asked.
    return newInstance(dataSourceProvider.get(), deviceLocalDataSourceProvider.get(), userLocalDataSourceProvider.get(), logLocalDataSourceProvider.get(), layoutLocalDataSourceProvider.get(), syncInstallationsRepositoryProvider.get(), installationRepositoryProvider.get());
  }

  public static LayoutRepositoryImpl_Factory create(Provider<LayoutDataSource> dataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new LayoutRepositoryImpl_Factory(dataSourceProvider, deviceLocalDataSourceProvider, userLocalDataSourceProvider, logLocalDataSourceProvider, layoutLocalDataSourceProvider, syncInstallationsRepositoryProvider, installationRepositoryProvider);
  }

  // Direct construction path used by get(); its parameter order must match the
  // LayoutRepositoryImpl constructor, since the seven values are passed through positionally.
  public static LayoutRepositoryImpl newInstance(LayoutDataSource dataSource,
      DeviceLocalDataSource deviceLocalDataSource, UserLocalDataSource userLocalDataSource,
      LogLocalDataSource logLocalDataSource, LayoutLocalDataSource layoutLocalDataSource,
      SyncInstallationsRepository syncInstallationsRepository,
      InstallationRepository installationRepository) {
    return new LayoutRepositoryImpl(dataSource, deviceLocalDataSource, userLocalDataSource, logLocalDataSource, layoutLocalDataSource, syncInstallationsRepository, installationRepository);
  }
}
