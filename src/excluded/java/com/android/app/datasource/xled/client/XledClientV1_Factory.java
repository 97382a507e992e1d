/*
 * Builds XledClientV1 objects for Dagger from five dependencies: a base URL string, an
 * OkHttpClient, a ProductDataSource, a Moshi instance and a GestaltMapper. The component gets this
 * factory from create() and then calls get(). get() pulls one value from each Provider and hands
 * them to newInstance(), which is the one place here that calls the client's constructor. Code
 * outside Dagger can call newInstance() directly with values it already has.
 */
package com.android.app.datasource.xled.client;

import com.android.app.datasource.ProductDataSource;
import com.android.app.datasource.api.mapper.GestaltMapper;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The Singleton scope recorded here is enforced by whatever the component wraps around this
 * factory; the factory stores no client, so each get() builds a new one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class XledClientV1_Factory implements Factory<XledClientV1> {
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<GestaltMapper> gestaltMapperProvider;

  public XledClientV1_Factory(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ProductDataSource> productDataSourceProvider, Provider<Moshi> moshiProvider,
      Provider<GestaltMapper> gestaltMapperProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.moshiProvider = moshiProvider;
    this.gestaltMapperProvider = gestaltMapperProvider;
  }

  @Override
  public XledClientV1 get() {
    // Every Provider is queried on every call, in constructor-parameter order; if any of them
    // throws, no XledClientV1 is created.
    return newInstance(baseUrlProvider.get(), clientProvider.get(), productDataSourceProvider.get(), moshiProvider.get(), gestaltMapperProvider.get());
  }

  public static XledClientV1_Factory create(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ProductDataSource> productDataSourceProvider, Provider<Moshi> moshiProvider,
      Provider<GestaltMapper> gestaltMapperProvider) {
    return new XledClientV1_Factory(baseUrlProvider, clientProvider, productDataSourceProvider, moshiProvider, gestaltMapperProvider);
  }

  public static XledClientV1 newInstance(String baseUrl, OkHttpClient client,
      ProductDataSource productDataSource, Moshi moshi, GestaltMapper gestaltMapper) {
    return new XledClientV1(baseUrl, client, productDataSource, moshi, gestaltMapper);
  }
}
