/*
 * Supplies MappingPatternsGenerationUseCase objects that take no constructor arguments; get and
 * newInstance build a fresh object per call, while create hands out one shared, stateless factory.
 */
package com.dorvonix.mapping.patterns;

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
public final class MappingPatternsGenerationUseCase_Factory implements Factory<MappingPatternsGenerationUseCase> {
  @Override
  public MappingPatternsGenerationUseCase get() {
    return newInstance();
  }

  public static MappingPatternsGenerationUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MappingPatternsGenerationUseCase newInstance() {
    return new MappingPatternsGenerationUseCase();
  }

  private static final class InstanceHolder {
    /**
     * Initialised when InstanceHolder is first touched, which the JVM does once and thread-safely,
     * giving a lazy single factory without explicit locking.
     */
    private static final MappingPatternsGenerationUseCase_Factory INSTANCE = new MappingPatternsGenerationUseCase_Factory();
  }
}
