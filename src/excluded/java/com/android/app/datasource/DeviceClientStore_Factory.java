/*
 * Supplies DeviceClientStore objects, which need no dependencies; get() calls newInstance() and so
 * builds a new store on every call.
 */
package com.android.app.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceClientStore_Factory implements Factory<DeviceClientStore> {
  @Override
  public DeviceClientStore get() {
    return newInstance();
  }

  public static DeviceClientStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceClientStore newInstance() {
    return new DeviceClientStore();
  }

  /**
   * The holder class defers creating the one shared factory until create() first touches it,
   * relying on JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final DeviceClientStore_Factory INSTANCE = new DeviceClientStore_Factory();
  }
}
