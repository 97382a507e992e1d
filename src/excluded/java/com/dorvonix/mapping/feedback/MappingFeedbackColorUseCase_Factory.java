/*
 * Produces new MappingFeedbackColorUseCase objects, which take no constructor arguments, from one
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
public final class MappingFeedbackColorUseCase_Factory implements Factory<MappingFeedbackColorUseCase> {
  @Override
  public MappingFeedbackColorUseCase get() {
    return newInstance();
  }

  public static MappingFeedbackColorUseCase_Factory create() {
    // The factory holds no state, so every create call returns the same holder instance.
    return InstanceHolder.INSTANCE;
  }

  public static MappingFeedbackColorUseCase newInstance() {
    return new MappingFeedbackColorUseCase();
  }

  // The shared factory is created on first access to INSTANCE, through JVM class initialization.
  private static final class InstanceHolder {
    private static final MappingFeedbackColorUseCase_Factory INSTANCE = new MappingFeedbackColorUseCase_Factory();
  }
}
