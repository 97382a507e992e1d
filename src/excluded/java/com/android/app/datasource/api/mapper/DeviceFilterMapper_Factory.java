/*
 * Provides DeviceFilterMapper objects for dependency injection. Having no dependencies, it is
 * exposed as one shared factory through create(), and each get() produces a new mapper through
 * newInstance().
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
    "KotlinInternalInJava",
    "cast"
})
public final class DeviceFilterMapper_Factory implements Factory<DeviceFilterMapper> {
  @Override
  public DeviceFilterMapper get() {
    return newInstance();
  }

  public static DeviceFilterMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceFilterMapper newInstance() {
    return new DeviceFilterMapper();
  }

  // Referencing INSTANCE from create() triggers the one-time initialization of this holder.
  private static final class InstanceHolder {
    private static final DeviceFilterMapper_Factory INSTANCE = new DeviceFilterMapper_Factory();
  }
}
