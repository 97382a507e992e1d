/*
 * Supplies NetworkUtils objects through one lazily created shared factory. Each get() calls
 * newInstance(), which runs the no-argument constructor, so callers receive a new NetworkUtils
 * every time.
 */
package com.dorvonix.utility;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkUtils_Factory implements Factory<NetworkUtils> {
  @Override
  public NetworkUtils get() {
    return newInstance();
  }

  public static NetworkUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkUtils newInstance() {
    return new NetworkUtils();
  }

  // Holds the single factory that create() returns.
  private static final class InstanceHolder {
    private static final NetworkUtils_Factory INSTANCE = new NetworkUtils_Factory();
  }
}
