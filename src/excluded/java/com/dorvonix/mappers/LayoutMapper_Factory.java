/*
 * Supplies LayoutMapper objects without dependencies. create() returns a single shared factory,
 * and get() builds a fresh mapper through newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LayoutMapper_Factory implements Factory<LayoutMapper> {
  @Override
  public LayoutMapper get() {
    return newInstance();
  }

  public static LayoutMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LayoutMapper newInstance() {
    return new LayoutMapper();
  }

  /**
   * The JVM initializes this holder once, on first access from create().
   */
  private static final class InstanceHolder {
    private static final LayoutMapper_Factory INSTANCE = new LayoutMapper_Factory();
  }
}
