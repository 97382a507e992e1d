/*
 * Supplies a CloudAuthDataSource by taking a CloudAuthApi from its provider on each get() and
 * passing it to AuthModule.INSTANCE.provideCloudAuthDataSource. Its output is the input type of
 * the CloudAuthRepository factory.
 */
package com.brilalia.com.modules;

import com.brilalia.com.data.datasource.CloudAuthDataSource;
import com.brilalia.com.presentation.api.CloudAuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AuthModule_ProvideCloudAuthDataSourceFactory implements Factory<CloudAuthDataSource> {
  private final Provider<CloudAuthApi> apiProvider;

  public AuthModule_ProvideCloudAuthDataSourceFactory(Provider<CloudAuthApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CloudAuthDataSource get() {
    return provideCloudAuthDataSource(apiProvider.get());
  }

  public static AuthModule_ProvideCloudAuthDataSourceFactory create(
      Provider<CloudAuthApi> apiProvider) {
    return new AuthModule_ProvideCloudAuthDataSourceFactory(apiProvider);
  }

  public static CloudAuthDataSource provideCloudAuthDataSource(CloudAuthApi api) {
    // A null data source from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideCloudAuthDataSource(api));
  }
}
