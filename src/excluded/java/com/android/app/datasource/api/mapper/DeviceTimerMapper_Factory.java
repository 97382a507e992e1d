/*
 * Provides DeviceTimerMapper objects to Dagger: create() returns one shared factory, and get()
 * builds a new mapper through newInstance() on each call.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("KotlinInternal")
public final class DeviceTimerMapper_Factory implements Factory<DeviceTimerMapper> {
  @Override
  public DeviceTimerMapper get() {
    return newInstance();
  }

  public static DeviceTimerMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceTimerMapper newInstance() {
    return new DeviceTimerMapper();
  }

  /**
   * INSTANCE is created on first access to this holder, which happens only inside create().
   */
  private static final class InstanceHolder {
    private static final DeviceTimerMapper_Factory INSTANCE = new DeviceTimerMapper_Factory();
  }
}
