/*
 * Maps a FirebaseDataSourceImpl to the FirebaseDataSource type: get() pulls the implementation
 * from dsProvider, and the static provideFirebaseDataSource delegates to
 * DataSourceModules.INSTANCE and null-checks the result.
 */
package com.android.app.di;

import com.android.app.datasource.FirebaseDataSource;
import com.android.app.datasource.firebase.FirebaseDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so the binding is unscoped; how many FirebaseDataSourceImpl objects exist
 * depends only on dsProvider.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideFirebaseDataSourceFactory implements Factory<FirebaseDataSource> {
  private final Provider<FirebaseDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideFirebaseDataSourceFactory(
      Provider<FirebaseDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public FirebaseDataSource get() {
    // The provider is resolved first, and only its result reaches the module method.
    return provideFirebaseDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideFirebaseDataSourceFactory create(
      Provider<FirebaseDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideFirebaseDataSourceFactory(dsProvider);
  }

  public static FirebaseDataSource provideFirebaseDataSource(FirebaseDataSourceImpl ds) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideFirebaseDataSource(ds));
  }
}
