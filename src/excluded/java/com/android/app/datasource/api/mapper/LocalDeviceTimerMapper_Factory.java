/*
 * Creates LocalDeviceTimerMapper objects, which take no constructor arguments. create yields one
 * shared, field-less factory, and get delegates to newInstance, so every request produces a new
 * mapper rather than reusing one.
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
public final class LocalDeviceTimerMapper_Factory implements Factory<LocalDeviceTimerMapper> {
  @Override
  public LocalDeviceTimerMapper get() {
    return newInstance();
  }

  public static LocalDeviceTimerMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  // Usable directly without any Dagger provider, since it only calls the constructor.
  public static LocalDeviceTimerMapper newInstance() {
    return new LocalDeviceTimerMapper();
  }

  private static final class InstanceHolder {
    private static final LocalDeviceTimerMapper_Factory INSTANCE = new LocalDeviceTimerMapper_Factory();
  }
}
