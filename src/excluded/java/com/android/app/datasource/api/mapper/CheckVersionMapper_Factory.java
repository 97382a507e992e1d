/*
 * Dagger factory for CheckVersionMapper with no dependencies: one lazily created factory instance
 * is reused, and each get() or newInstance() call returns a distinct mapper.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata

@QualifierMetadata

@DaggerGenerated
public final class CheckVersionMapper_Factory implements Factory<CheckVersionMapper> {
  @Override
  public CheckVersionMapper get() {
    // Delegates to newInstance so injection and direct construction share one constructor call.
    return newInstance();
  }

  public static CheckVersionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckVersionMapper newInstance() {
    return new CheckVersionMapper();
  }

  private static final class InstanceHolder {
    private static final CheckVersionMapper_Factory INSTANCE = new CheckVersionMapper_Factory();
  }
}
