package com.dorvonix.entities;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Holds no state, so one shared INSTANCE serves every caller. Each get() still builds a new
 * DorvonixDeviceManager, so the manager is not a singleton.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DorvonixDeviceManager_Factory implements Factory<DorvonixDeviceManager> {
  @Override
  public DorvonixDeviceManager get() {
    return newInstance();
  }

  public static DorvonixDeviceManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DorvonixDeviceManager newInstance() {
    return new DorvonixDeviceManager();
  }

  private static final class InstanceHolder {
    private static final DorvonixDeviceManager_Factory INSTANCE = new DorvonixDeviceManager_Factory();
  }
}
