/*
 * Builds DeviceMusicEnabledMapper objects for Dagger: a single factory reached through create()
 * answers every get() by calling newInstance(), which constructs a fresh mapper with no arguments.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceMusicEnabledMapper_Factory implements Factory<DeviceMusicEnabledMapper> {
  @Override
  public DeviceMusicEnabledMapper get() {
    return newInstance();
  }

  public static DeviceMusicEnabledMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  // Callers that bypass Dagger can call this directly; it gives the same result as get(), a new
  // mapper with nothing injected.
  public static DeviceMusicEnabledMapper newInstance() {
    return new DeviceMusicEnabledMapper();
  }

  private static final class InstanceHolder {
    private static final DeviceMusicEnabledMapper_Factory INSTANCE = new DeviceMusicEnabledMapper_Factory();
  }
}
