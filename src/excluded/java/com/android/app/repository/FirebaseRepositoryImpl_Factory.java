/*
 * Builds FirebaseRepositoryImpl for Dagger from one FirebaseDataSource provider. The provider is
 * stored by create and read on each get call, and the value is passed to newInstance to construct
 * a repository.
 */
package com.android.app.repository;

import com.android.app.datasource.FirebaseDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FirebaseRepositoryImpl_Factory implements Factory<FirebaseRepositoryImpl> {
  private final Provider<FirebaseDataSource> firebaseDataSourceProvider;

  public FirebaseRepositoryImpl_Factory(
      Provider<FirebaseDataSource> firebaseDataSourceProvider) {
    this.firebaseDataSourceProvider = firebaseDataSourceProvider;
  }

  // Each call builds a separate FirebaseRepositoryImpl, since nothing is cached here. The
  // provider's result is passed on without any check.
  @Override
  public FirebaseRepositoryImpl get() {
    return newInstance(firebaseDataSourceProvider.get());
  }

  public static FirebaseRepositoryImpl_Factory create(
      Provider<FirebaseDataSource> firebaseDataSourceProvider) {
    return new FirebaseRepositoryImpl_Factory(firebaseDataSourceProvider);
  }

  public static FirebaseRepositoryImpl newInstance(FirebaseDataSource firebaseDataSource) {
    return new FirebaseRepositoryImpl(firebaseDataSource);
  }
}
