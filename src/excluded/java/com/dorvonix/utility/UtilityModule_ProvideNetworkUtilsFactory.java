/*
 * Supplies NetworkUtils from UtilityModule.INSTANCE.provideNetworkUtils, throwing rather than
 * returning null if that call gives null. The factory keeps no state and is shared through create.
 * get invokes the module method on every call, with no caching in this class.
 */
package com.dorvonix.utility;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UtilityModule_ProvideNetworkUtilsFactory implements Factory<NetworkUtils> {
  @Override
  public NetworkUtils get() {
    return provideNetworkUtils();
  }

  public static UtilityModule_ProvideNetworkUtilsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkUtils provideNetworkUtils() {
    return Preconditions.checkNotNullFromProvides(UtilityModule.INSTANCE.provideNetworkUtils());
  }

  // Built lazily the first time create runs; later calls reuse this object.
  private static final class InstanceHolder {
    private static final UtilityModule_ProvideNetworkUtilsFactory INSTANCE = new UtilityModule_ProvideNetworkUtilsFactory();
  }
}
