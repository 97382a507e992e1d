/*
 * Provides DeviceCodeMapper objects to dependency injection. Since the mapper has no dependencies,
 * create() hands back one shared factory, and every get() builds a new mapper via newInstance().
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
public final class DeviceCodeMapper_Factory implements Factory<DeviceCodeMapper> {
  @Override
  public DeviceCodeMapper get() {
    return newInstance();
  }

  public static DeviceCodeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceCodeMapper newInstance() {
    return new DeviceCodeMapper();
  }

  // The shared factory exists only after create() first triggers initialization of this holder
  // class.
  private static final class InstanceHolder {
    private static final DeviceCodeMapper_Factory INSTANCE = new DeviceCodeMapper_Factory();
  }
}
