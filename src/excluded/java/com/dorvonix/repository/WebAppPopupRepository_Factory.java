/*
 * Supplies WebAppPopupRepository for Dagger. It has no dependencies, so create returns one shared
 * factory, and each get builds a new repository through newInstance.
 */
package com.dorvonix.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WebAppPopupRepository_Factory implements Factory<WebAppPopupRepository> {
  @Override
  public WebAppPopupRepository get() {
    return newInstance();
  }

  public static WebAppPopupRepository_Factory create() {
    // INSTANCE is created once, when InstanceHolder is first initialized, so the first create call
    // triggers it.
    return InstanceHolder.INSTANCE;
  }

  public static WebAppPopupRepository newInstance() {
    return new WebAppPopupRepository();
  }

  private static final class InstanceHolder {
    private static final WebAppPopupRepository_Factory INSTANCE = new WebAppPopupRepository_Factory();
  }
}
