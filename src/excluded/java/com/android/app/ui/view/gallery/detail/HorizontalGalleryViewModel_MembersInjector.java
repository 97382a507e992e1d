/*
 * Completes field injection on an already-constructed HorizontalGalleryViewModel. It takes a
 * UdpManager from its provider and passes it to
 * StreamingViewModel_MembersInjector.injectUdpManager, which sets the member.
 */
package com.android.app.ui.view.gallery.detail;

import com.android.app.ui.view.base.StreamingViewModel_MembersInjector;
import com.dorvonix.manager.UdpManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class HorizontalGalleryViewModel_MembersInjector implements MembersInjector<HorizontalGalleryViewModel> {
  /**
   * This provider is queried once per injectMembers call. Each injected view model gets whatever
   * the provider returns at that moment.
   */
  private final Provider<UdpManager> udpManagerProvider;

  public HorizontalGalleryViewModel_MembersInjector(Provider<UdpManager> udpManagerProvider) {
    this.udpManagerProvider = udpManagerProvider;
  }

  public static MembersInjector<HorizontalGalleryViewModel> create(
      Provider<UdpManager> udpManagerProvider) {
    return new HorizontalGalleryViewModel_MembersInjector(udpManagerProvider);
  }

  @Override
  public void injectMembers(HorizontalGalleryViewModel instance) {
    // Resolution and assignment happen together. If the provider throws, the instance is left
    // without its UdpManager.
    StreamingViewModel_MembersInjector.injectUdpManager(instance, udpManagerProvider.get());
  }
}
