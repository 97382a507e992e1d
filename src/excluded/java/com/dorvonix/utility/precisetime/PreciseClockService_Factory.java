/*
 * Supplies PreciseClockService objects, which have no dependencies. create() returns one shared
 * factory, and each get() makes a new service through the no-argument constructor.
 */
package com.dorvonix.utility.precisetime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreciseClockService_Factory implements Factory<PreciseClockService> {
  @Override
  public PreciseClockService get() {
    return newInstance();
  }

  public static PreciseClockService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreciseClockService newInstance() {
    return new PreciseClockService();
  }

  // Created lazily the first time the holder class is accessed, and only once per class loader.
  private static final class InstanceHolder {
    private static final PreciseClockService_Factory INSTANCE = new PreciseClockService_Factory();
  }
}
