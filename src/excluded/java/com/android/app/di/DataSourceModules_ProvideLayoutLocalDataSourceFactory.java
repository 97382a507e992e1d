/*
 * Adapts a provider of LayoutLocalDataSourceImpl into a Factory of LayoutLocalDataSource: each
 * get() resolves the implementation, then the module method converts it and Preconditions rejects
 * null.
 */
package com.android.app.di;

import com.android.app.datasource.LayoutLocalDataSource;
import com.android.app.datasource.LayoutLocalDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideLayoutLocalDataSourceFactory implements Factory<LayoutLocalDataSource> {
  private final Provider<LayoutLocalDataSourceImpl> dsProvider;

  // Only stores dsProvider; the implementation is first requested in get().
  public DataSourceModules_ProvideLayoutLocalDataSourceFactory(
      Provider<LayoutLocalDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public LayoutLocalDataSource get() {
    // The implementation is obtained anew from dsProvider on every call; this class never keeps
    // it.
    return provideLayoutLocalDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideLayoutLocalDataSourceFactory create(
      Provider<LayoutLocalDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideLayoutLocalDataSourceFactory(dsProvider);
  }

  public static LayoutLocalDataSource provideLayoutLocalDataSource(LayoutLocalDataSourceImpl ds) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null-returning module method shows up at injection time.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideLayoutLocalDataSource(ds));
  }
}
