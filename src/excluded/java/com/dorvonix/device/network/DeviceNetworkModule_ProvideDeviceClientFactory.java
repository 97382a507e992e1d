/*
 * Supplies the plain OkHttpClient for local device calls from
 * DeviceNetworkModule.INSTANCE.provideDeviceClient. That method takes no inputs, so the factory
 * keeps no fields and a single shared factory object serves all requests.
 */
package com.dorvonix.device.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dorvonix.device.network.LocalDeviceClient")
@DaggerGenerated
public final class DeviceNetworkModule_ProvideDeviceClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideDeviceClient();
  }

  public static DeviceNetworkModule_ProvideDeviceClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideDeviceClient() {
    return Preconditions.checkNotNullFromProvides(DeviceNetworkModule.INSTANCE.provideDeviceClient());
  }

  /**
   * This holder is loaded lazily on the first create() call. Class initialisation then guarantees
   * that all callers see the same factory instance.
   */
  private static final class InstanceHolder {
    private static final DeviceNetworkModule_ProvideDeviceClientFactory INSTANCE = new DeviceNetworkModule_ProvideDeviceClientFactory();
  }
}
