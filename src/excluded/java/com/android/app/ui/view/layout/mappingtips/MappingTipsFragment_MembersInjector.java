/*
 * Fills MappingTipsFragment's navigator field. injectMembers takes a Navigator from the provider
 * and hands it to the static injectNavigator, which assigns the field directly, so the field must
 * stay visible within the package.
 */
package com.android.app.ui.view.layout.mappingtips;

import com.android.app.ui.view.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MappingTipsFragment_MembersInjector implements MembersInjector<MappingTipsFragment> {
  private final Provider<Navigator> navigatorProvider;

  public MappingTipsFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<MappingTipsFragment> create(Provider<Navigator> navigatorProvider) {
    return new MappingTipsFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(MappingTipsFragment instance) {
    // Calls get() anew on each injection, so whether fragments share one Navigator depends only on
    // how the provider is scoped.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.layout.mappingtips.MappingTipsFragment.navigator")
  public static void injectNavigator(MappingTipsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
