/*
 * Exposes a CloudAuthDataSourceImpl as the CloudAuthDataSource interface. get() obtains an
 * implementation from dsProvider, passes it to AuthModule's provideCloudAuthDataSource, and
 * null-checks the result. Classes that depend on the interface therefore receive whatever that
 * module method returns for the implementation.
 */
package com.android.app.di;

import com.android.app.datasource.CloudAuthDataSource;
import com.android.app.datasource.CloudAuthDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is applied by the component's caching around this factory; the factory
 * itself keeps no reference to the object it returns.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AuthModule_ProvideCloudAuthDataSourceFactory implements Factory<CloudAuthDataSource> {
  private final Provider<CloudAuthDataSourceImpl> dsProvider;

  public AuthModule_ProvideCloudAuthDataSourceFactory(Provider<CloudAuthDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public CloudAuthDataSource get() {
    return provideCloudAuthDataSource(dsProvider.get());
  }

  public static AuthModule_ProvideCloudAuthDataSourceFactory create(
      Provider<CloudAuthDataSourceImpl> dsProvider) {
    return new AuthModule_ProvideCloudAuthDataSourceFactory(dsProvider);
  }

  public static CloudAuthDataSource provideCloudAuthDataSource(CloudAuthDataSourceImpl ds) {
    // A null returned by the module method throws a NullPointerException instead of reaching
    // injected classes.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideCloudAuthDataSource(ds));
  }
}
