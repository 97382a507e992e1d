/*
 * Creates LocalDeviceCodeMapper objects that need no dependencies. create returns one shared
 * factory held in a lazily initialized nested class, and both get and newInstance construct a new
 * mapper per call.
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
public final class LocalDeviceCodeMapper_Factory implements Factory<LocalDeviceCodeMapper> {
  @Override
  public LocalDeviceCodeMapper get() {
    return newInstance();
  }

  public static LocalDeviceCodeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalDeviceCodeMapper newInstance() {
    return new LocalDeviceCodeMapper();
  }

  private static final class InstanceHolder {
    /**
     * Initialized once, when create first touches InstanceHolder.
     */
    private static final LocalDeviceCodeMapper_Factory INSTANCE = new LocalDeviceCodeMapper_Factory();
  }
}
