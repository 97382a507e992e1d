/*
 * Assembles a DeviceAuthDataSource from six dependencies: a Context, the DeviceAuthApi, the
 * DevicesManager and three mappers for gestalt, login and code data. Each get() draws a value from
 * every provider and passes them, in parameter order, to
 * AuthModule.INSTANCE.provideAuthDeviceDataSource, whose non-null result is returned. This class
 * caches nothing, so any reuse of data sources comes from the providers or the module method.
 */
package com.brilalia.com.modules;

import android.content.Context;

import com.dorvonix.core.manager.device.DevicesManager;
import com.brilalia.com.data.datasource.DeviceAuthDataSource;
import com.brilalia.com.presentation.api.DeviceAuthApi;
import com.brilalia.com.presentation.api.mapper.DeviceCodeMapper;
import com.brilalia.com.presentation.api.mapper.DeviceGestaltMapper;
import com.brilalia.com.presentation.api.mapper.DeviceLoginMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AuthModule_ProvideAuthDeviceDataSourceFactory implements Factory<DeviceAuthDataSource> {
  /**
   * The six provider fields are read only in get(), always in the same order as the module
   * method's parameters.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<DeviceAuthApi> apiProvider;

  private final Provider<DevicesManager> devicesManagerProvider;

  private final Provider<DeviceGestaltMapper> gestaltMapperProvider;

  private final Provider<DeviceLoginMapper> loginMapperProvider;

  private final Provider<DeviceCodeMapper> codeMapperProvider;

  /**
   * Each parameter has a distinct provider type, so passing providers in the wrong order fails to
   * compile rather than silently mixing up the mappers.
   */
  public AuthModule_ProvideAuthDeviceDataSourceFactory(Provider<Context> appContextProvider,
      Provider<DeviceAuthApi> apiProvider, Provider<DevicesManager> devicesManagerProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<DeviceLoginMapper> loginMapperProvider, Provider<DeviceCodeMapper> codeMapperProvider) {
    this.appContextProvider = appContextProvider;
    this.apiProvider = apiProvider;
    this.devicesManagerProvider = devicesManagerProvider;
    this.gestaltMapperProvider = gestaltMapperProvider;
    this.loginMapperProvider = loginMapperProvider;
    this.codeMapperProvider = codeMapperProvider;
  }

  @Override
  public DeviceAuthDataSource get() {
    // Java evaluates the six get() calls left to right, so the context is resolved first and the
    // code mapper last. A provider that throws stops the later ones from being requested.
    return provideAuthDeviceDataSource(appContextProvider.get(), apiProvider.get(), devicesManagerProvider.get(), gestaltMapperProvider.get(), loginMapperProvider.get(), codeMapperProvider.get());
  }

  public static AuthModule_ProvideAuthDeviceDataSourceFactory create(
      Provider<Context> appContextProvider, Provider<DeviceAuthApi> apiProvider,
      Provider<DevicesManager> devicesManagerProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<DeviceLoginMapper> loginMapperProvider, Provider<DeviceCodeMapper> codeMapperProvider) {
    return new AuthModule_ProvideAuthDeviceDataSourceFactory(appContextProvider, apiProvider, devicesManagerProvider, gestaltMapperProvider, loginMapperProvider, codeMapperProvider);
  }

  public static DeviceAuthDataSource provideAuthDeviceDataSource(Context appContext,
      DeviceAuthApi api, DevicesManager devicesManager, DeviceGestaltMapper gestaltMapper,
      DeviceLoginMapper loginMapper, DeviceCodeMapper codeMapper) {
    // Rejects a null result from the module method with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthDeviceDataSource(appContext, api, devicesManager, gestaltMapper, loginMapper, codeMapper));
  }
}
