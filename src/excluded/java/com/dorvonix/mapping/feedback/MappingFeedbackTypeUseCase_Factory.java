/*
 * Produces new MappingFeedbackTypeUseCase objects, which take no constructor arguments, from one
 * shared factory instance reached through create.
 */
package com.dorvonix.mapping.feedback;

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
public final class MappingFeedbackTypeUseCase_Factory implements Factory<MappingFeedbackTypeUseCase> {
  @Override
  public MappingFeedbackTypeUseCase get() {
    return newInstance();
  }

  public static MappingFeedbackTypeUseCase_Factory create() {
    // The factory holds no state, so every create call returns the same holder instance.
    return InstanceHolder.INSTANCE;
  }

  public static MappingFeedbackTypeUseCase newInstance() {
    return new MappingFeedbackTypeUseCase();
  }

  // The shared factory is created on first access to INSTANCE, through JVM class initialization.
  private static final class InstanceHolder {
    private static final MappingFeedbackTypeUseCase_Factory INSTANCE = new MappingFeedbackTypeUseCase_Factory();
  }
}
