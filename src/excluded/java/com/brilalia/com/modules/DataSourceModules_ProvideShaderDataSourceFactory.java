/*
 * Supplies a ShaderDataSource by calling provideShaderDataSource on the shared
 * DataSourceModules.INSTANCE. It needs no inputs, so create() always returns the same lazily built
 * factory.
 */
package com.brilalia.com.modules;

import com.brilalia.com.presentation.datasource.ShaderDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DataSourceModules_ProvideShaderDataSourceFactory implements Factory<ShaderDataSource> {
  @Override
  public ShaderDataSource get() {
    return provideShaderDataSource();
  }

  public static DataSourceModules_ProvideShaderDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShaderDataSource provideShaderDataSource() {
    // Each call reruns the module method. Only the factory is shared, not necessarily the
    // ShaderDataSource it returns.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideShaderDataSource());
  }

  /**
   * The JVM initializes this holder on the first create() call, so the shared factory is built
   * lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final DataSourceModules_ProvideShaderDataSourceFactory INSTANCE = new DataSourceModules_ProvideShaderDataSourceFactory();
  }
}
