/*
 * Dagger factory that builds a NetworkClient from a UDPManager and a UDPProtocolManager. create
 * wraps the two providers in a factory. get asks each provider for a value and passes them to
 * newInstance, UDPManager first, which calls the constructor.
 */
package com.android.app.datasource.xled.client;

import com.android.app.manager.network.UDPManager;
import com.android.app.manager.network.UDPProtocolManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkClient_Factory implements Factory<NetworkClient> {
  private final Provider<UDPManager> udpManagerProvider;

  private final Provider<UDPProtocolManager> udpProtocolManagerProvider;

  public NetworkClient_Factory(Provider<UDPManager> udpManagerProvider,
      Provider<UDPProtocolManager> udpProtocolManagerProvider) {
    this.udpManagerProvider = udpManagerProvider;
    this.udpProtocolManagerProvider = udpProtocolManagerProvider;
  }

  @Override
  public NetworkClient get() {
    // Each call resolves both providers again and returns a new client, so this method caches
    // nothing despite the Singleton scope metadata.
    return newInstance(udpManagerProvider.get(), udpProtocolManagerProvider.get());
  }

  public static NetworkClient_Factory create(Provider<UDPManager> udpManagerProvider,
      Provider<UDPProtocolManager> udpProtocolManagerProvider) {
    return new NetworkClient_Factory(udpManagerProvider, udpProtocolManagerProvider);
  }

  // Lets callers that already hold both dependencies build a client without going through
  // providers.
  public static NetworkClient newInstance(UDPManager udpManager,
      UDPProtocolManager udpProtocolManager) {
    return new NetworkClient(udpManager, udpProtocolManager);
  }
}
