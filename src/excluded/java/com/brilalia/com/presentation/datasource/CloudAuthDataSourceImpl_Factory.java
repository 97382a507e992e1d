/*
 * Builds CloudAuthDataSourceImpl objects for Dagger around a single CloudAuthApi provider. The
 * provider is stored once, and each get call resolves it and wraps the result in a new data source
 * via newInstance.
 */
package com.brilalia.com.presentation.datasource;

import com.brilalia.com.presentation.api.CloudAuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CloudAuthDataSourceImpl_Factory implements Factory<CloudAuthDataSourceImpl> {
  private final Provider<CloudAuthApi> apiProvider;

  public CloudAuthDataSourceImpl_Factory(Provider<CloudAuthApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CloudAuthDataSourceImpl get() {
    return newInstance(apiProvider.get());
  }

  public static CloudAuthDataSourceImpl_Factory create(Provider<CloudAuthApi> apiProvider) {
    return new CloudAuthDataSourceImpl_Factory(apiProvider);
  }

  /**
   * Direct construction path for callers that already have a CloudAuthApi.
   */
  public static CloudAuthDataSourceImpl newInstance(CloudAuthApi api) {
    return new CloudAuthDataSourceImpl(api);
  }
}
