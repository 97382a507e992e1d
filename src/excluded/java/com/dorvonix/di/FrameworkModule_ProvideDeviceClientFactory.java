/*
 * Supplies the plain device OkHttpClient, which needs no dependencies, so the factory has no
 * state. create() hands back one shared factory instance, and each get() asks the module again,
 * which must not return null.
 */
package com.dorvonix.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dorvonix.data.DeviceClient")
@DaggerGenerated
public final class FrameworkModule_ProvideDeviceClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideDeviceClient();
  }

  /**
   * No providers are needed, so there is nothing to store and the same factory object can serve
   * every caller.
   */
  public static FrameworkModule_ProvideDeviceClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideDeviceClient() {
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideDeviceClient());
  }

  /**
   * The JVM initializes this holder class once, on the first call to create(), which delays
   * building the factory until then.
   */
  private static final class InstanceHolder {
    private static final FrameworkModule_ProvideDeviceClientFactory INSTANCE = new FrameworkModule_ProvideDeviceClientFactory();
  }
}
