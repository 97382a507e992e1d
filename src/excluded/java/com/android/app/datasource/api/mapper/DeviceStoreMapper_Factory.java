/*
 * Supplies DeviceStoreMapper objects to Dagger: create() returns a single shared factory, and
 * get() calls newInstance(), which builds a new, argument-free mapper each time.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeviceStoreMapper_Factory implements Factory<DeviceStoreMapper> {
  @Override
  public DeviceStoreMapper get() {
    // No field state is involved, so concurrent get() calls do not interact and each returns its
    // own mapper.
    return newInstance();
  }

  public static DeviceStoreMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceStoreMapper newInstance() {
    return new DeviceStoreMapper();
  }

  private static final class InstanceHolder {
    private static final DeviceStoreMapper_Factory INSTANCE = new DeviceStoreMapper_Factory();
  }
}
