/*
 * Supplies SecretPersistenceRepository to Dagger from one EncryptPreferencesDataSource provider.
 * get() resolves the provider and passes the value to newInstance, which calls the constructor.
 * Unlike its Singleton neighbours, this binding's @ScopeMetadata is empty, so it is unscoped and
 * every request yields a new repository.
 */
package com.android.app.repository;

import com.android.app.datasource.EncryptPreferencesDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SecretPersistenceRepository_Factory implements Factory<SecretPersistenceRepository> {
  private final Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider;

  public SecretPersistenceRepository_Factory(
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider) {
    // Only stores the provider; no data source is created when the factory is built.
    this.encryptPreferencesDataSourceProvider = encryptPreferencesDataSourceProvider;
  }

  @Override
  public SecretPersistenceRepository get() {
    // Resolves the provider and builds a fresh repository on every call.
    return newInstance(encryptPreferencesDataSourceProvider.get());
  }

  public static SecretPersistenceRepository_Factory create(
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider) {
    return new SecretPersistenceRepository_Factory(encryptPreferencesDataSourceProvider);
  }

  // Direct construction path used by get(); it passes the data source through unchanged.
  public static SecretPersistenceRepository newInstance(
      EncryptPreferencesDataSource encryptPreferencesDataSource) {
    return new SecretPersistenceRepository(encryptPreferencesDataSource);
  }
}
