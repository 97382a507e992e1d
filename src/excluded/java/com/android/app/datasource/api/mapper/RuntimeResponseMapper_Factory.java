/*
 * Dagger factory for RuntimeResponseMapper without dependencies; a single factory object is shared
 * through create(), while get() and newInstance() each return a new mapper.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata

@QualifierMetadata

@DaggerGenerated
public final class RuntimeResponseMapper_Factory implements Factory<RuntimeResponseMapper> {
  @Override
  public RuntimeResponseMapper get() {
    return newInstance();
  }

  public static RuntimeResponseMapper_Factory create() {
    // Returns the holder's instance rather than a new factory, so repeated create() calls yield
    // one object.
    return InstanceHolder.INSTANCE;
  }

  public static RuntimeResponseMapper newInstance() {
    return new RuntimeResponseMapper();
  }

  private static final class InstanceHolder {
    private static final RuntimeResponseMapper_Factory INSTANCE = new RuntimeResponseMapper_Factory();
  }
}
