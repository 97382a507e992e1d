/*
 * Supplies ApMapper objects without dependencies. get() and newInstance() build a new mapper on
 * every call, and create() always returns the one shared factory.
 */
package com.dorvonix.mappers.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApMapper_Factory implements Factory<ApMapper> {
  @Override
  public ApMapper get() {
    return newInstance();
  }

  public static ApMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApMapper newInstance() {
    return new ApMapper();
  }

  /**
   * Holder idiom: INSTANCE is built lazily, once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ApMapper_Factory INSTANCE = new ApMapper_Factory();
  }
}
