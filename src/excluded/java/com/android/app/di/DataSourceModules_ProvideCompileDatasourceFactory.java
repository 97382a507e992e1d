package com.android.app.di;

import com.android.app.datasource.CompileDataSource;
import com.android.app.datasource.CompileDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped and unqualified: each request goes through the provider and the module again, and this
 * class keeps no instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideCompileDatasourceFactory implements Factory<CompileDataSource> {
  private final Provider<CompileDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideCompileDatasourceFactory(
      Provider<CompileDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public CompileDataSource get() {
    // The implementation is obtained fresh from dsProvider on each call; any reuse depends on that
    // provider.
    return provideCompileDatasource(dsProvider.get());
  }

  public static DataSourceModules_ProvideCompileDatasourceFactory create(
      Provider<CompileDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideCompileDatasourceFactory(dsProvider);
  }

  public static CompileDataSource provideCompileDatasource(CompileDataSourceImpl ds) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null, so a
    // non-null CompileDataSource is returned or the call fails.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideCompileDatasource(ds));
  }
}
