/*
 * Supplies DeviceLoginMapper objects to Dagger without holding any state: create() returns one
 * shared factory, and get() delegates to newInstance(), which builds a new mapper on every call.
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
public final class DeviceLoginMapper_Factory implements Factory<DeviceLoginMapper> {
  @Override
  public DeviceLoginMapper get() {
    // Nothing is cached here, so two get() calls return two distinct mappers; any reuse must come
    // from whoever holds this factory.
    return newInstance();
  }

  public static DeviceLoginMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceLoginMapper newInstance() {
    return new DeviceLoginMapper();
  }

  // The JVM initializes this holder class once, on the first create() call, so the single factory
  // is built lazily and needs no locking.
  private static final class InstanceHolder {
    private static final DeviceLoginMapper_Factory INSTANCE = new DeviceLoginMapper_Factory();
  }
}
