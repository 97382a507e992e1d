/*
 * Sets the navigator field of an OnBoardingMappingFragment for Dagger, taking a Navigator from the
 * stored provider each time injectMembers runs.
 */
package com.android.app.ui.view.onboarding;

import com.android.app.ui.view.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OnBoardingMappingFragment_MembersInjector implements MembersInjector<OnBoardingMappingFragment> {
  private final Provider<Navigator> navigatorProvider;

  public OnBoardingMappingFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<OnBoardingMappingFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new OnBoardingMappingFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(OnBoardingMappingFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one Navigator
    // depends on that provider's binding, not on this class.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.onboarding.OnBoardingMappingFragment.navigator")
  public static void injectNavigator(OnBoardingMappingFragment instance, Navigator navigator) {
    // Writes the field directly, so the field must stay visible within this package.
    instance.navigator = navigator;
  }
}
