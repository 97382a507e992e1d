/*
 * Builds DeviceAuthDataSourceImpl objects for Dagger from six dependency providers: an API client,
 * four mappers and an encrypted-preferences data source. The constructor or create() stores the
 * providers, and get() then pulls one value from each and hands them to newInstance(), which calls
 * the constructor directly. get() keeps no state of its own, so each call yields a fresh object
 * built from whatever the providers return at that moment.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.DeviceAuthApi;
import com.android.app.datasource.api.mapper.DeviceCodeMapper;
import com.android.app.datasource.api.mapper.DeviceGestaltMapper;
import com.android.app.datasource.api.mapper.DeviceLoginMapper;
import com.dorvonix.mappers.DevicesMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceAuthDataSourceImpl_Factory implements Factory<DeviceAuthDataSourceImpl> {
  /**
   * Providers are held rather than values, so resolving each dependency waits until get(); all six
   * fields are written only in the constructor.
   */
  private final Provider<DeviceAuthApi> apiProvider;

  private final Provider<DeviceGestaltMapper> gestaltMapperProvider;

  private final Provider<DeviceLoginMapper> loginMapperProvider;

  private final Provider<DeviceCodeMapper> codeMapperProvider;

  private final Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider;

  private final Provider<DevicesMapper> devicesMapperProvider;

  public DeviceAuthDataSourceImpl_Factory(Provider<DeviceAuthApi> apiProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<DeviceLoginMapper> loginMapperProvider,
      Provider<DeviceCodeMapper> codeMapperProvider,
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider,
      Provider<DevicesMapper> devicesMapperProvider) {
    this.apiProvider = apiProvider;
    this.gestaltMapperProvider = gestaltMapperProvider;
    this.loginMapperProvider = loginMapperProvider;
    this.codeMapperProvider = codeMapperProvider;
    this.encryptPreferencesDataSourceProvider = encryptPreferencesDataSourceProvider;
    this.devicesMapperProvider = devicesMapperProvider;
  }

  /**
   * Java evaluates the argument list left to right, so the API provider is queried first and the
   * devices mapper last; if any provider throws, the ones after it are never asked and no instance
   * is built.
   */
  @Override
  public DeviceAuthDataSourceImpl get() {
    return newInstance(apiProvider.get(), gestaltMapperProvider.get(), loginMapperProvider.get(), codeMapperProvider.get(), encryptPreferencesDataSourceProvider.get(), devicesMapperProvider.get());
  }

  public static DeviceAuthDataSourceImpl_Factory create(Provider<DeviceAuthApi> apiProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<DeviceLoginMapper> loginMapperProvider,
      Provider<DeviceCodeMapper> codeMapperProvider,
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider,
      Provider<DevicesMapper> devicesMapperProvider) {
    return new DeviceAuthDataSourceImpl_Factory(apiProvider, gestaltMapperProvider, loginMapperProvider, codeMapperProvider, encryptPreferencesDataSourceProvider, devicesMapperProvider);
  }

  /**
   * Arguments must stay in the same positional order as DeviceAuthDataSourceImpl's constructor;
   * this static form also lets a caller build an instance from ready values without any providers.
   */
  public static DeviceAuthDataSourceImpl newInstance(DeviceAuthApi api,
      DeviceGestaltMapper gestaltMapper, DeviceLoginMapper loginMapper, DeviceCodeMapper codeMapper,
      EncryptPreferencesDataSource encryptPreferencesDataSource, DevicesMapper devicesMapper) {
    return new DeviceAuthDataSourceImpl(api, gestaltMapper, loginMapper, codeMapper, encryptPreferencesDataSource, devicesMapper);
  }
}
