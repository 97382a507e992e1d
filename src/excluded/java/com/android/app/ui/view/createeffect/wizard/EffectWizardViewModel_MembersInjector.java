/*
 * Fills the injected members of an EffectWizardViewModel that already exists. Its only member is
 * the UdpManager, which is looked up from the provider on every injectMembers call and passed to
 * StreamingViewModel_MembersInjector.
 */
package com.android.app.ui.view.createeffect.wizard;

import com.android.app.ui.view.base.StreamingViewModel_MembersInjector;
import com.dorvonix.manager.UdpManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class EffectWizardViewModel_MembersInjector implements MembersInjector<EffectWizardViewModel> {
  private final Provider<UdpManager> udpManagerProvider;

  public EffectWizardViewModel_MembersInjector(Provider<UdpManager> udpManagerProvider) {
    this.udpManagerProvider = udpManagerProvider;
  }

  public static MembersInjector<EffectWizardViewModel> create(
      Provider<UdpManager> udpManagerProvider) {
    return new EffectWizardViewModel_MembersInjector(udpManagerProvider);
  }

  @Override
  public void injectMembers(EffectWizardViewModel instance) {
    // Asks the provider again on each call, so injecting one instance twice replaces its manager
    // with the provider's current result.
    StreamingViewModel_MembersInjector.injectUdpManager(instance, udpManagerProvider.get());
  }
}
