/*
 * Provides MappingPopupDisplayService objects to Dagger. The factory itself is one shared instance
 * returned by create, while get constructs a new service on every call.
 */
package com.dorvonix.mapping.ui.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope metadata marks the binding as scoped, so any caching of the service happens
 * in the component's wrapper around this factory, not in this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MappingPopupDisplayService_Factory implements Factory<MappingPopupDisplayService> {
  @Override
  public MappingPopupDisplayService get() {
    return newInstance();
  }

  public static MappingPopupDisplayService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MappingPopupDisplayService newInstance() {
    return new MappingPopupDisplayService();
  }

  private static final class InstanceHolder {
    private static final MappingPopupDisplayService_Factory INSTANCE = new MappingPopupDisplayService_Factory();
  }
}
