/*
 * Fills the injected members of an HandDrawingViewModel that already exists. Its only member is
 * the UdpManager, which is looked up from the provider on each injectMembers call and handed to
 * StreamingViewModel_MembersInjector.
 */
package com.android.app.ui.view.createeffect.handdrawing;

import com.android.app.ui.view.base.StreamingViewModel_MembersInjector;
import com.dorvonix.manager.UdpManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class HandDrawingViewModel_MembersInjector implements MembersInjector<HandDrawingViewModel> {
  private final Provider<UdpManager> udpManagerProvider;

  public HandDrawingViewModel_MembersInjector(Provider<UdpManager> udpManagerProvider) {
    this.udpManagerProvider = udpManagerProvider;
  }

  public static MembersInjector<HandDrawingViewModel> create(
      Provider<UdpManager> udpManagerProvider) {
    return new HandDrawingViewModel_MembersInjector(udpManagerProvider);
  }

  @Override
  public void injectMembers(HandDrawingViewModel instance) {
    // Each call asks the provider again, so injecting the same instance twice replaces its manager
    // with whatever the provider yields at that moment.
    StreamingViewModel_MembersInjector.injectUdpManager(instance, udpManagerProvider.get());
  }
}
