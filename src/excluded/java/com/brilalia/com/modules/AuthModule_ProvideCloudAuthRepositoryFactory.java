/*
 * Supplies a CloudAuthRepository from a CloudAuthDataSource, fetching the data source on every
 * get() and handing it to AuthModule.INSTANCE.provideCloudAuthRepository. Unlike the device
 * repository factory, it takes no CoroutineScope.
 */
package com.brilalia.com.modules;

import com.brilalia.com.data.datasource.CloudAuthDataSource;
import com.brilalia.com.domain.repository.CloudAuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AuthModule_ProvideCloudAuthRepositoryFactory implements Factory<CloudAuthRepository> {
  private final Provider<CloudAuthDataSource> cloudDataSourceProvider;

  public AuthModule_ProvideCloudAuthRepositoryFactory(
      Provider<CloudAuthDataSource> cloudDataSourceProvider) {
    this.cloudDataSourceProvider = cloudDataSourceProvider;
  }

  @Override
  public CloudAuthRepository get() {
    // The data source provider is called on every get(), so whether repositories share a data
    // source depends on that provider's binding, not on this class.
    return provideCloudAuthRepository(cloudDataSourceProvider.get());
  }

  public static AuthModule_ProvideCloudAuthRepositoryFactory create(
      Provider<CloudAuthDataSource> cloudDataSourceProvider) {
    return new AuthModule_ProvideCloudAuthRepositoryFactory(cloudDataSourceProvider);
  }

  public static CloudAuthRepository provideCloudAuthRepository(
      CloudAuthDataSource cloudDataSource) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideCloudAuthRepository(cloudDataSource));
  }
}
