/*
 * Supplies ShaderDataSource objects, which need no dependencies. get() simply calls newInstance,
 * so each call builds a new object.
 */
package com.brilalia.com.presentation.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShaderDataSource_Factory implements Factory<ShaderDataSource> {
  @Override
  public ShaderDataSource get() {
    return newInstance();
  }

  // Returns one shared factory held in InstanceHolder, which is created lazily when that class is
  // first loaded.
  public static ShaderDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShaderDataSource newInstance() {
    return new ShaderDataSource();
  }

  private static final class InstanceHolder {
    private static final ShaderDataSource_Factory INSTANCE = new ShaderDataSource_Factory();
  }
}
