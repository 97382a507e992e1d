/*
 * Builds EncryptPreferencesDataSourceImpl objects from an Application provider and a
 * DeviceAuthenticationMapper provider. create or the constructor stores them, and get() resolves
 * both and hands them to newInstance, which calls the constructor.
 */
package com.android.app.datasource;

import android.app.Application;

import com.dorvonix.mappers.DeviceAuthenticationMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is recorded as metadata only; this class does not keep the instance it
 * builds.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EncryptPreferencesDataSourceImpl_Factory implements Factory<EncryptPreferencesDataSourceImpl> {
  // Uses the Application object itself, with no Context qualifier, unlike the factories that take
  // an ApplicationContext-qualified Context.
  private final Provider<Application> appProvider;

  private final Provider<DeviceAuthenticationMapper> deviceAuthenticationMapperProvider;

  public EncryptPreferencesDataSourceImpl_Factory(Provider<Application> appProvider,
      Provider<DeviceAuthenticationMapper> deviceAuthenticationMapperProvider) {
    this.appProvider = appProvider;
    this.deviceAuthenticationMapperProvider = deviceAuthenticationMapperProvider;
  }

  @Override
  public EncryptPreferencesDataSourceImpl get() {
    // Resolves the Application first, then the mapper, on every call; if either throws, no
    // instance is built.
    return newInstance(appProvider.get(), deviceAuthenticationMapperProvider.get());
  }

  public static EncryptPreferencesDataSourceImpl_Factory create(
      Provider<Application> appProvider,
      Provider<DeviceAuthenticationMapper> deviceAuthenticationMapperProvider) {
    return new EncryptPreferencesDataSourceImpl_Factory(appProvider, deviceAuthenticationMapperProvider);
  }

  public static EncryptPreferencesDataSourceImpl newInstance(Application app,
      DeviceAuthenticationMapper deviceAuthenticationMapper) {
    return new EncryptPreferencesDataSourceImpl(app, deviceAuthenticationMapper);
  }
}
