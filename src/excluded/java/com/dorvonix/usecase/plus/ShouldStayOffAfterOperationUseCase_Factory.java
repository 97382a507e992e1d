/*
 * Supplies ShouldStayOffAfterOperationUseCase instances, which need no dependencies, through one
 * shared factory object. create() returns the holder's instance, and every get() builds a fresh
 * use case through newInstance().
 */
package com.dorvonix.usecase.plus;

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
public final class ShouldStayOffAfterOperationUseCase_Factory implements Factory<ShouldStayOffAfterOperationUseCase> {
  @Override
  public ShouldStayOffAfterOperationUseCase get() {
    return newInstance();
  }

  public static ShouldStayOffAfterOperationUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShouldStayOffAfterOperationUseCase newInstance() {
    return new ShouldStayOffAfterOperationUseCase();
  }

  // The JVM initializes this nested class only when create() first touches it, so the single
  // factory is built lazily and only once, without locking.
  private static final class InstanceHolder {
    private static final ShouldStayOffAfterOperationUseCase_Factory INSTANCE = new ShouldStayOffAfterOperationUseCase_Factory();
  }
}
