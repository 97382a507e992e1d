/*
 * Creates DeviceMusicMapper objects for Dagger. create() returns the one shared factory, and each
 * get() call constructs a new mapper through newInstance(). This mapper is also an input to
 * DeviceSummaryMapper_Factory.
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
public final class DeviceMusicMapper_Factory implements Factory<DeviceMusicMapper> {
  @Override
  public DeviceMusicMapper get() {
    return newInstance();
  }

  public static DeviceMusicMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceMusicMapper newInstance() {
    return new DeviceMusicMapper();
  }

  // Lazy holder: the JVM runs this initializer once, when create() first reads INSTANCE, so no
  // synchronization is written here.
  private static final class InstanceHolder {
    private static final DeviceMusicMapper_Factory INSTANCE = new DeviceMusicMapper_Factory();
  }
}
