/*
 * Supplies BaseMappingViewModel instances to Dagger through the Factory interface. create returns
 * one shared factory, and each get call builds a fresh view model with the no-argument
 * constructor.
 */
package com.dorvonix.mapping.ui.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BaseMappingViewModel_Factory implements Factory<BaseMappingViewModel> {
  @Override
  public BaseMappingViewModel get() {
    return newInstance();
  }

  public static BaseMappingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseMappingViewModel newInstance() {
    return new BaseMappingViewModel();
  }

  /**
   * The JVM initializes INSTANCE only when create first touches this holder class, so the single
   * factory is built once without locking.
   */
  private static final class InstanceHolder {
    private static final BaseMappingViewModel_Factory INSTANCE = new BaseMappingViewModel_Factory();
  }
}
