/*
 * Supplies the CloudMapperDataSource from NetworkModule. The Singleton scope is enforced by the
 * component that wraps this factory, not by the factory itself.
 */
package com.dorvonix.network;

import com.dorvonix.network.data.CloudMapperDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_NetworkDataMapperFactory implements Factory<CloudMapperDataSource> {
  @Override
  public CloudMapperDataSource get() {
    // Calling get() directly asks the module again each time. Only the component's caching wrapper
    // makes the instance single.
    return networkDataMapper();
  }

  public static NetworkModule_NetworkDataMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudMapperDataSource networkDataMapper() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.networkDataMapper());
  }

  /**
   * Lazily holds the stateless factory shared by every create() call.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_NetworkDataMapperFactory INSTANCE = new NetworkModule_NetworkDataMapperFactory();
  }
}
