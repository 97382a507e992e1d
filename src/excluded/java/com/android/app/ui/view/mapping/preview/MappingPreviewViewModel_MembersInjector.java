/*
 * Performs field injection on an existing MappingPreviewViewModel, setting only the udpManager
 * field through StreamingViewModel_MembersInjector. The factory's get() does the same step inline
 * right after construction.
 */
package com.android.app.ui.view.mapping.preview;

import com.android.app.manager.UdpManager;
import com.android.app.ui.view.base.StreamingViewModel_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MappingPreviewViewModel_MembersInjector implements MembersInjector<MappingPreviewViewModel> {
  private final Provider<UdpManager> udpManagerProvider;

  public MappingPreviewViewModel_MembersInjector(Provider<UdpManager> udpManagerProvider) {
    this.udpManagerProvider = udpManagerProvider;
  }

  public static MembersInjector<MappingPreviewViewModel> create(
      Provider<UdpManager> udpManagerProvider) {
    return new MappingPreviewViewModel_MembersInjector(udpManagerProvider);
  }

  @Override
  public void injectMembers(MappingPreviewViewModel instance) {
    // Delegates to the streaming base type's injector because that type holds the field; the
    // provider is asked once per call.
    StreamingViewModel_MembersInjector.injectUdpManager(instance, udpManagerProvider.get());
  }
}
