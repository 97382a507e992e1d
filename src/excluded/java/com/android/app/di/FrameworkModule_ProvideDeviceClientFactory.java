/*
 * Supplies the OkHttpClient bound under the DeviceClient qualifier by calling
 * FrameworkModule.provideDeviceClient with no inputs, and throws NullPointerException on a null
 * result.
 */
package com.android.app.di;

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

  public static FrameworkModule_ProvideDeviceClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideDeviceClient() {
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideDeviceClient());
  }

  /**
   * The holder class delays creating the single stateless factory until create() first touches it.
   * JVM class initialization makes that creation happen once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final FrameworkModule_ProvideDeviceClientFactory INSTANCE = new FrameworkModule_ProvideDeviceClientFactory();
  }
}
