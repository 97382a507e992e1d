/*
 * Supplies WifiNetworkManager objects through Dagger's Factory interface: get() pulls a Context
 * from contextProvider, marked by the qualifier metadata as the application context, and passes it
 * to newInstance(), which runs the WifiNetworkManager constructor.
 */
package com.android.app.manager.network;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class WifiNetworkManager_Factory implements Factory<WifiNetworkManager> {
  private final Provider<Context> contextProvider;

  public WifiNetworkManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiNetworkManager get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Unlike the argument-free factories, each call makes a new factory, because it has to keep the
   * given provider.
   */
  public static WifiNetworkManager_Factory create(Provider<Context> contextProvider) {
    return new WifiNetworkManager_Factory(contextProvider);
  }

  public static WifiNetworkManager newInstance(Context context) {
    return new WifiNetworkManager(context);
  }
}
