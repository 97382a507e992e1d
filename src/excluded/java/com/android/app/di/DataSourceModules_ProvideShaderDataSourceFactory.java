/*
 * Produces the ShaderDataSource binding by resolving a ShaderDataSourceImpl and passing it to
 * DataSourceModules.provideShaderDataSource. The scope metadata is empty, so nothing here ties the
 * binding to one instance.
 */
package com.android.app.di;

import com.android.app.datasource.ShaderDataSource;
import com.android.app.datasource.ShaderDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideShaderDataSourceFactory implements Factory<ShaderDataSource> {
  /**
   * Only read inside get(); the constructor and create() never call it.
   */
  private final Provider<ShaderDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideShaderDataSourceFactory(
      Provider<ShaderDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public ShaderDataSource get() {
    return provideShaderDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideShaderDataSourceFactory create(
      Provider<ShaderDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideShaderDataSourceFactory(dsProvider);
  }

  public static ShaderDataSource provideShaderDataSource(ShaderDataSourceImpl ds) {
    // Callable directly with a ready implementation; get() routes through here so the null check
    // applies on both paths.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideShaderDataSource(ds));
  }
}
