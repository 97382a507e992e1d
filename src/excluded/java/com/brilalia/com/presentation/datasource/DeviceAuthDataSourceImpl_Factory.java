/*
 * Assembles DeviceAuthDataSourceImpl objects for Dagger from six providers: an app Context, a
 * DeviceAuthApi, a DevicesManager and three mappers for gestalt, login and code data. The
 * constructor and create store the providers without resolving them. Each get call resolves all
 * six in field order and passes them to newInstance. That method calls the data source constructor
 * in the same order and produces a new object per call.
 */
package com.brilalia.com.presentation.datasource;

import android.content.Context;

import com.dorvonix.core.manager.device.DevicesManager;
import com.brilalia.com.presentation.api.DeviceAuthApi;
import com.brilalia.com.presentation.api.mapper.DeviceCodeMapper;
import com.brilalia.com.presentation.api.mapper.DeviceGestaltMapper;
import com.brilalia.com.presentation.api.mapper.DeviceLoginMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeviceAuthDataSourceImpl_Factory implements Factory<DeviceAuthDataSourceImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<DeviceAuthApi> apiProvider;

  /**
   * This provider is typed DevicesManager, which is distinct from the DeviceManager type used by
   * the cloud data source factory.
   */
  private final Provider<DevicesManager> devicesManagerProvider;

  /**
   * The three mapper providers are passed in gestalt, login, code order, and their types differ,
   * so swapping them would not compile.
   */
  private final Provider<DeviceGestaltMapper> gestaltMapperProvider;

  private final Provider<DeviceLoginMapper> loginMapperProvider;

  private final Provider<DeviceCodeMapper> codeMapperProvider;

  public DeviceAuthDataSourceImpl_Factory(Provider<Context> appContextProvider,
      Provider<DeviceAuthApi> apiProvider, Provider<DevicesManager> devicesManagerProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<DeviceLoginMapper> loginMapperProvider,
      Provider<DeviceCodeMapper> codeMapperProvider) {
    this.appContextProvider = appContextProvider;
    this.apiProvider = apiProvider;
    this.devicesManagerProvider = devicesManagerProvider;
    this.gestaltMapperProvider = gestaltMapperProvider;
    this.loginMapperProvider = loginMapperProvider;
    this.codeMapperProvider = codeMapperProvider;
  }

  @Override
  public DeviceAuthDataSourceImpl get() {
    // Resolution runs left to right, and an exception from any provider escapes get before
    // construction starts.
    return newInstance(appContextProvider.get(), apiProvider.get(), devicesManagerProvider.get(), gestaltMapperProvider.get(), loginMapperProvider.get(), codeMapperProvider.get());
  }

  public static DeviceAuthDataSourceImpl_Factory create(Provider<Context> appContextProvider,
      Provider<DeviceAuthApi> apiProvider, Provider<DevicesManager> devicesManagerProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<DeviceLoginMapper> loginMapperProvider,
      Provider<DeviceCodeMapper> codeMapperProvider) {
    return new DeviceAuthDataSourceImpl_Factory(appContextProvider, apiProvider, devicesManagerProvider, gestaltMapperProvider, loginMapperProvider, codeMapperProvider);
  }

  /**
   * Static path for callers that hold all six dependencies; the values go straight to the
   * constructor.
   */
  public static DeviceAuthDataSourceImpl newInstance(Context appContext, DeviceAuthApi api,
      DevicesManager devicesManager, DeviceGestaltMapper gestaltMapper,
      DeviceLoginMapper loginMapper, DeviceCodeMapper codeMapper) {
    return new DeviceAuthDataSourceImpl(appContext, api, devicesManager, gestaltMapper, loginMapper, codeMapper);
  }
}
