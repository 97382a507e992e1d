/*
 * Supplies UDPManager objects through Dagger's Factory interface: get() resolves a Context from
 * contextProvider, which the qualifier metadata marks as the application context, and hands it to
 * the UDPManager constructor.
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
public final class UDPManager_Factory implements Factory<UDPManager> {
  private final Provider<Context> contextProvider;

  public UDPManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here despite the Singleton metadata, so each call asks the provider again
   * and constructs a new UDPManager.
   */
  @Override
  public UDPManager get() {
    return newInstance(contextProvider.get());
  }

  public static UDPManager_Factory create(Provider<Context> contextProvider) {
    return new UDPManager_Factory(contextProvider);
  }

  public static UDPManager newInstance(Context context) {
    return new UDPManager(context);
  }
}
