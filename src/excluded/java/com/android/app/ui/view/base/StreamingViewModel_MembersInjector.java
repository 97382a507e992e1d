/*
 * Sets the udpManager field on a StreamingViewModel that already exists. injectMembers does this
 * with the stored provider, and the static injectUdpManager does it with a given value.
 * StreamingViewModel_Factory calls injectUdpManager right after construction.
 */
package com.android.app.ui.view.base;

import com.dorvonix.manager.UdpManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class StreamingViewModel_MembersInjector implements MembersInjector<StreamingViewModel> {
  private final Provider<UdpManager> udpManagerProvider;

  public StreamingViewModel_MembersInjector(Provider<UdpManager> udpManagerProvider) {
    this.udpManagerProvider = udpManagerProvider;
  }

  public static MembersInjector<StreamingViewModel> create(
      Provider<UdpManager> udpManagerProvider) {
    return new StreamingViewModel_MembersInjector(udpManagerProvider);
  }

  @Override
  public void injectMembers(StreamingViewModel instance) {
    // A new value is requested from the provider on each call, so injecting twice may replace the
    // field with a different object.
    injectUdpManager(instance, udpManagerProvider.get());
  }

  /**
   * The field is assigned directly, so udpManager must stay reachable from this package. The
   * annotation names that target field by its fully qualified name.
   */
  @InjectedFieldSignature("com.android.app.ui.view.base.StreamingViewModel.udpManager")
  public static void injectUdpManager(StreamingViewModel instance, UdpManager udpManager) {
    instance.udpManager = udpManager;
  }
}
