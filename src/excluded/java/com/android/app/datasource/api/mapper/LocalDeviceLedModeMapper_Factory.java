/*
 * Creates LocalDeviceLedModeMapper objects with no dependencies. Because the factory has no
 * fields, create can return a single shared instance; get delegates to newInstance, which
 * allocates a fresh mapper.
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
public final class LocalDeviceLedModeMapper_Factory implements Factory<LocalDeviceLedModeMapper> {
  @Override
  public LocalDeviceLedModeMapper get() {
    return newInstance();
  }

  public static LocalDeviceLedModeMapper_Factory create() {
    // Reading InstanceHolder.INSTANCE triggers the holder's one-time class initialization on the
    // first call. Later calls return the same object.
    return InstanceHolder.INSTANCE;
  }

  public static LocalDeviceLedModeMapper newInstance() {
    return new LocalDeviceLedModeMapper();
  }

  private static final class InstanceHolder {
    private static final LocalDeviceLedModeMapper_Factory INSTANCE = new LocalDeviceLedModeMapper_Factory();
  }
}
