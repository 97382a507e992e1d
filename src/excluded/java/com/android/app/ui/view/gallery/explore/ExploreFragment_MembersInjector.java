/*
 * Sets the navigator field of an ExploreFragment. injectMembers takes one Navigator from the
 * stored provider and passes it to injectNavigator, which is the single place that writes the
 * field.
 */
package com.android.app.ui.view.gallery.explore;

import com.android.app.ui.view.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ExploreFragment_MembersInjector implements MembersInjector<ExploreFragment> {
  private final Provider<Navigator> navigatorProvider;

  public ExploreFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ExploreFragment> create(Provider<Navigator> navigatorProvider) {
    return new ExploreFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ExploreFragment instance) {
    // The provider is asked again on each call, so injecting the same fragment twice overwrites
    // the field with whatever the provider returns the second time.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.gallery.explore.ExploreFragment.navigator")
  public static void injectNavigator(ExploreFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
