/*
 * Supplies SupportsArtNetDmxOscUseCase instances, which have no dependencies. create() hands out
 * one shared factory, and each get() constructs a new use case through newInstance().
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
public final class SupportsArtNetDmxOscUseCase_Factory implements Factory<SupportsArtNetDmxOscUseCase> {
  @Override
  public SupportsArtNetDmxOscUseCase get() {
    return newInstance();
  }

  public static SupportsArtNetDmxOscUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportsArtNetDmxOscUseCase newInstance() {
    return new SupportsArtNetDmxOscUseCase();
  }

  // JVM class initialization builds INSTANCE once, on the first create() call.
  private static final class InstanceHolder {
    private static final SupportsArtNetDmxOscUseCase_Factory INSTANCE = new SupportsArtNetDmxOscUseCase_Factory();
  }
}
