/*
 * Builds CloudAuthInterceptor instances for Dagger from providers of a PersistentLayerDataSource
 * and a CloudAuthRepository. The providers are stored at construction and read only in get. That
 * method resolves the data source first, then the repository, and passes both to newInstance on
 * each call.
 */
package com.brilalia.com.presentation.api;

import com.brilalia.com.domain.repository.CloudAuthRepository;
import com.brilalia.com.presentation.datasource.PersistentLayerDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CloudAuthInterceptor_Factory implements Factory<CloudAuthInterceptor> {
  private final Provider<PersistentLayerDataSource> persistentDataLayerProvider;

  private final Provider<CloudAuthRepository> repositoryProvider;

  public CloudAuthInterceptor_Factory(
      Provider<PersistentLayerDataSource> persistentDataLayerProvider,
      Provider<CloudAuthRepository> repositoryProvider) {
    this.persistentDataLayerProvider = persistentDataLayerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CloudAuthInterceptor get() {
    // Argument order follows the CloudAuthInterceptor constructor: data source first, repository
    // second.
    return newInstance(persistentDataLayerProvider.get(), repositoryProvider.get());
  }

  public static CloudAuthInterceptor_Factory create(
      Provider<PersistentLayerDataSource> persistentDataLayerProvider,
      Provider<CloudAuthRepository> repositoryProvider) {
    return new CloudAuthInterceptor_Factory(persistentDataLayerProvider, repositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the interceptor without providers.
   */
  public static CloudAuthInterceptor newInstance(PersistentLayerDataSource persistentDataLayer,
      CloudAuthRepository repository) {
    return new CloudAuthInterceptor(persistentDataLayer, repository);
  }
}
