/*
 * Supplies NetworkMapper objects with no dependencies, building a new mapper on every get() call.
 * create() returns a single shared factory. NetworksScanMapper_Factory receives NetworkMapper
 * values through a Provider.
 */
package com.dorvonix.mappers.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkMapper_Factory implements Factory<NetworkMapper> {
  @Override
  public NetworkMapper get() {
    return newInstance();
  }

  public static NetworkMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkMapper newInstance() {
    return new NetworkMapper();
  }

  /**
   * INSTANCE is created once, when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final NetworkMapper_Factory INSTANCE = new NetworkMapper_Factory();
  }
}
