/*
 * Dagger factory for CloudDataSourceImpl, which it builds from the application Context, a
 * CloudApi, an AlexaLinkingMapper and a deferred UserLocalDataSource. The constructor and create()
 * only keep the four providers; get() resolves the first three at once and forwards them, together
 * with a Lazy wrapper, to newInstance. The Singleton scope is only recorded as metadata here,
 * since get() itself returns a new object on every call.
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.CloudApi;
import com.android.app.datasource.api.mapper.AlexaLinkingMapper;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CloudDataSourceImpl_Factory implements Factory<CloudDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CloudApi> apiProvider;

  private final Provider<AlexaLinkingMapper> alexaLinkingMapperProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  public CloudDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<CloudApi> apiProvider, Provider<AlexaLinkingMapper> alexaLinkingMapperProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.alexaLinkingMapperProvider = alexaLinkingMapperProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
  }

  @Override
  public CloudDataSourceImpl get() {
    // DoubleCheck.lazy does not call userLocalDataSourceProvider now; the returned Lazy calls it
    // on its first get() and then keeps that result, so creating CloudDataSourceImpl here does not
    // build UserLocalDataSource up front.
    return newInstance(contextProvider.get(), apiProvider.get(), alexaLinkingMapperProvider.get(), DoubleCheck.lazy(userLocalDataSourceProvider));
  }

  public static CloudDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<CloudApi> apiProvider, Provider<AlexaLinkingMapper> alexaLinkingMapperProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    return new CloudDataSourceImpl_Factory(contextProvider, apiProvider, alexaLinkingMapperProvider, userLocalDataSourceProvider);
  }

  public static CloudDataSourceImpl newInstance(Context context, CloudApi api,
      AlexaLinkingMapper alexaLinkingMapper, Lazy<UserLocalDataSource> userLocalDataSource) {
    return new CloudDataSourceImpl(context, api, alexaLinkingMapper, userLocalDataSource);
  }
}
