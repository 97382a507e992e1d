/*
 * Produces MappingTipsUseCase objects through a no-argument constructor. Each get() returns a new
 * instance, and create() hands out a single factory from a lazily initialized holder.
 */
package com.dorvonix.mapping.tips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingTipsUseCase_Factory implements Factory<MappingTipsUseCase> {
  @Override
  public MappingTipsUseCase get() {
    return newInstance();
  }

  public static MappingTipsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MappingTipsUseCase newInstance() {
    return new MappingTipsUseCase();
  }

  /**
   * Initialized when the holder class is first touched, which only create() does.
   */
  private static final class InstanceHolder {
    private static final MappingTipsUseCase_Factory INSTANCE = new MappingTipsUseCase_Factory();
  }
}
