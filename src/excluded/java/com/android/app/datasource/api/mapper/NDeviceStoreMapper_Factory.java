/*
 * Creates NDeviceStoreMapper objects without dependencies. create returns one shared factory from
 * a nested holder, and get delegates to newInstance, so every request builds a separate mapper.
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
public final class NDeviceStoreMapper_Factory implements Factory<NDeviceStoreMapper> {
  @Override
  public NDeviceStoreMapper get() {
    return newInstance();
  }

  public static NDeviceStoreMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NDeviceStoreMapper newInstance() {
    // A plain constructor call, usable outside Dagger since nothing needs resolving.
    return new NDeviceStoreMapper();
  }

  private static final class InstanceHolder {
    private static final NDeviceStoreMapper_Factory INSTANCE = new NDeviceStoreMapper_Factory();
  }
}
