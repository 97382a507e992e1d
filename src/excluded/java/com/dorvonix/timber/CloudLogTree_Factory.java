/*
 * Builds CloudLogTree objects for Dagger by taking a SenderManager and a NetworkUtils from its
 * providers and passing them to the CloudLogTree constructor. The Singleton scope metadata tells
 * Dagger to keep one instance, while this factory itself makes a new one on every get call.
 */
package com.dorvonix.timber;

import com.dorvonix.manager.SenderManager;
import com.dorvonix.utility.NetworkUtils;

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
public final class CloudLogTree_Factory implements Factory<CloudLogTree> {
  private final Provider<SenderManager> senderProvider;

  private final Provider<NetworkUtils> connectivityProvider;

  public CloudLogTree_Factory(Provider<SenderManager> senderProvider,
      Provider<NetworkUtils> connectivityProvider) {
    this.senderProvider = senderProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public CloudLogTree get() {
    // Both providers are queried on every call, in constructor argument order.
    return newInstance(senderProvider.get(), connectivityProvider.get());
  }

  public static CloudLogTree_Factory create(Provider<SenderManager> senderProvider,
      Provider<NetworkUtils> connectivityProvider) {
    return new CloudLogTree_Factory(senderProvider, connectivityProvider);
  }

  public static CloudLogTree newInstance(SenderManager sender, NetworkUtils connectivity) {
    return new CloudLogTree(sender, connectivity);
  }
}
