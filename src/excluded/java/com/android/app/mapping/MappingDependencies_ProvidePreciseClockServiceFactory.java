/*
 * Supplies PreciseClockService from MappingDependencies.INSTANCE with no inputs, so create()
 * always returns one shared factory; get() calls the module method each time and null-checks its
 * result.
 */
package com.android.app.mapping;

import com.dorvonix.utility.precisetime.PreciseClockService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MappingDependencies_ProvidePreciseClockServiceFactory implements Factory<PreciseClockService> {
  @Override
  public PreciseClockService get() {
    return providePreciseClockService();
  }

  public static MappingDependencies_ProvidePreciseClockServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * This class stores no PreciseClockService; each call returns whatever the module method yields,
   * or throws NullPointerException if that is null.
   */
  public static PreciseClockService providePreciseClockService() {
    return Preconditions.checkNotNullFromProvides(MappingDependencies.INSTANCE.providePreciseClockService());
  }

  private static final class InstanceHolder {
    private static final MappingDependencies_ProvidePreciseClockServiceFactory INSTANCE = new MappingDependencies_ProvidePreciseClockServiceFactory();
  }
}
