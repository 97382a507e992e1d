/*
 * Builds the SanityCheckService from five injected parts: a coroutine scope, device, sanity-check
 * and log repositories, and a device ping data source. The constructor stores one provider per
 * part. get resolves all five in parameter order and forwards them to newInstance, which calls the
 * service constructor. create does the same wiring as the public constructor, and newInstance lets
 * a caller that already holds the five objects skip the providers.
 */
package com.dorvonix.feature.sanitycheck;

import com.android.app.datasource.DevicePingDataSource;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The metadata records Singleton scope and the ApplicationScope qualifier used by a dependency,
 * yet the factory itself keeps no instance. A single shared service relies on the component
 * holding the result of get rather than calling it again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.android.app.di.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SanityCheckService_Factory implements Factory<SanityCheckService> {
  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<SanityCheckRepository> sanityCheckRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<DevicePingDataSource> devicePingDataSourceProvider;

  public SanityCheckService_Factory(Provider<CoroutineScope> externalScopeProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SanityCheckRepository> sanityCheckRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DevicePingDataSource> devicePingDataSourceProvider) {
    this.externalScopeProvider = externalScopeProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.sanityCheckRepositoryProvider = sanityCheckRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.devicePingDataSourceProvider = devicePingDataSourceProvider;
  }

  @Override
  public SanityCheckService get() {
    // Each provider is asked once per call, left to right. The argument order must follow the
    // constructor's parameter list because arguments are passed by position.
    return newInstance(externalScopeProvider.get(), deviceRepositoryProvider.get(), sanityCheckRepositoryProvider.get(), logRepositoryProvider.get(), devicePingDataSourceProvider.get());
  }

  public static SanityCheckService_Factory create(
      Provider<CoroutineScope> externalScopeProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SanityCheckRepository> sanityCheckRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DevicePingDataSource> devicePingDataSourceProvider) {
    return new SanityCheckService_Factory(externalScopeProvider, deviceRepositoryProvider, sanityCheckRepositoryProvider, logRepositoryProvider, devicePingDataSourceProvider);
  }

  public static SanityCheckService newInstance(CoroutineScope externalScope,
      DeviceRepository deviceRepository, SanityCheckRepository sanityCheckRepository,
      LogRepository logRepository, DevicePingDataSource devicePingDataSource) {
    return new SanityCheckService(externalScope, deviceRepository, sanityCheckRepository, logRepository, devicePingDataSource);
  }
}
