/*
 * Sets the reviewManager field of a DevicesInstallationFragment from a ReviewManager provider.
 * create builds the injector, and injectMembers takes one value from the provider and hands it to
 * the static injectReviewManager. That static method can also be called directly when a
 * ReviewManager is already at hand.
 */
package com.android.app.ui.view.devices;

import com.android.app.manager.ReviewManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DevicesInstallationFragment_MembersInjector implements MembersInjector<DevicesInstallationFragment> {
  private final Provider<ReviewManager> reviewManagerProvider;

  public DevicesInstallationFragment_MembersInjector(Provider<ReviewManager> reviewManagerProvider) {
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<DevicesInstallationFragment> create(
      Provider<ReviewManager> reviewManagerProvider) {
    return new DevicesInstallationFragment_MembersInjector(reviewManagerProvider);
  }

  @Override
  public void injectMembers(DevicesInstallationFragment instance) {
    // A fresh get() is made on each injectMembers call, so whether fragments share one
    // ReviewManager depends on the provider's own scoping.
    injectReviewManager(instance, reviewManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.devices.DevicesInstallationFragment.reviewManager")
  public static void injectReviewManager(DevicesInstallationFragment instance,
      ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }
}
