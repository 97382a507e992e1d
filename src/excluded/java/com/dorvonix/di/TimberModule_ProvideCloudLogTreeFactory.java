/*
 * Supplies the CloudLogTree built by TimberModule.provideCloudLogTree from a SenderManager and a
 * NetworkUtils instance. get() resolves both providers on each call and routes them through the
 * static provideCloudLogTree. That method delegates to the module and throws on a null result.
 */
package com.dorvonix.di;

import com.dorvonix.manager.SenderManager;
import com.dorvonix.timber.CloudLogTree;
import com.dorvonix.utility.NetworkUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TimberModule_ProvideCloudLogTreeFactory implements Factory<CloudLogTree> {
  private final Provider<SenderManager> senderProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public TimberModule_ProvideCloudLogTreeFactory(Provider<SenderManager> senderProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.senderProvider = senderProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public CloudLogTree get() {
    // SenderManager is requested before NetworkUtils, following argument order, so a failure in
    // the sender provider means NetworkUtils is never fetched.
    return provideCloudLogTree(senderProvider.get(), networkUtilsProvider.get());
  }

  public static TimberModule_ProvideCloudLogTreeFactory create(
      Provider<SenderManager> senderProvider, Provider<NetworkUtils> networkUtilsProvider) {
    return new TimberModule_ProvideCloudLogTreeFactory(senderProvider, networkUtilsProvider);
  }

  public static CloudLogTree provideCloudLogTree(SenderManager sender, NetworkUtils networkUtils) {
    // A null tree from the module is turned into a NullPointerException before reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(TimberModule.INSTANCE.provideCloudLogTree(sender, networkUtils));
  }
}
