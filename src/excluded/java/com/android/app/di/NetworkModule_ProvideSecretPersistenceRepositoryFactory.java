/*
 * Builds a SecretPersistence from an EncryptPreferencesDataSource. It resolves that data source
 * through a Provider, passes it to NetworkModule.INSTANCE, and rejects a null result. Unlike the
 * stateless factories, it keeps the Provider as a field, so create() builds a new factory object
 * on each call.
 */
package com.android.app.di;

import com.android.app.datasource.EncryptPreferencesDataSource;
import com.dorvonix.network.device.auth.SecretPersistence;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * NetworkModule_ProvideSecretPersistenceRepositoryFactory implement factory class
 * which provides instace of SecretPersistence.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideSecretPersistenceRepositoryFactory implements Factory<SecretPersistence> {
  /**
   * Supplies the data source lazily; it is not read until get() runs.
   */
  private final Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider;

  /**
   * Only stores the Provider; nothing is resolved at construction time.
   */
  public NetworkModule_ProvideSecretPersistenceRepositoryFactory(
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider) {
    this.encryptPreferencesDataSourceProvider = encryptPreferencesDataSourceProvider;
  }

  /**
   * Resolves the data source first, then hands it to the static method, so each call can yield a
   * new SecretPersistence built from whatever the Provider returns at that moment.
   */
  @Override
  public SecretPersistence get() {
    return provideSecretPersistenceRepository(encryptPreferencesDataSourceProvider.get());
  }

  /**
   * Allocates a new factory per call, because each one wraps its own Provider.
   */
  public static NetworkModule_ProvideSecretPersistenceRepositoryFactory create(
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider) {
    return new NetworkModule_ProvideSecretPersistenceRepositoryFactory(encryptPreferencesDataSourceProvider);
  }

  /**
   * Lets callers that already hold a data source skip the Provider. A null from the module makes
   * checkNotNullFromProvides throw.
   */
  public static SecretPersistence provideSecretPersistenceRepository(
      EncryptPreferencesDataSource encryptPreferencesDataSource) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSecretPersistenceRepository(encryptPreferencesDataSource));
  }
}
