/*
 * Provides DeviceLedModeMapper objects for dependency injection. With no dependencies, create()
 * returns one shared factory, and every get() call constructs a new mapper through newInstance().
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
public final class DeviceLedModeMapper_Factory implements Factory<DeviceLedModeMapper> {
  @Override
  public DeviceLedModeMapper get() {
    return newInstance();
  }

  public static DeviceLedModeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceLedModeMapper newInstance() {
    return new DeviceLedModeMapper();
  }

  // INSTANCE comes into being when create() first touches this holder class, and only then.
  private static final class InstanceHolder {
    private static final DeviceLedModeMapper_Factory INSTANCE = new DeviceLedModeMapper_Factory();
  }
}
