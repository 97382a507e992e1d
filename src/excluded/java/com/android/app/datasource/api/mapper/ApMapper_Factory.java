/*
 * Dagger factory for ApMapper, which takes no dependencies; create() returns one shared factory
 * and get() builds a new mapper each time.
 */
package com.android.app.datasource.api.mapper;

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

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first touched by create(), not when ApMapper_Factory itself
     * loads.
     */
    private static final ApMapper_Factory INSTANCE = new ApMapper_Factory();
  }
}
