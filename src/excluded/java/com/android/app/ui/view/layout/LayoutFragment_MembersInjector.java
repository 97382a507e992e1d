/*
 * Sets the navigator field of a LayoutFragment. create wraps the constructor, and injectMembers
 * resolves the stored provider and passes the Navigator to injectNavigator, which assigns it as
 * given.
 */
package com.android.app.ui.view.layout;

import com.android.app.ui.view.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LayoutFragment_MembersInjector implements MembersInjector<LayoutFragment> {
  /**
   * Kept unresolved, so no Navigator is requested until injectMembers runs.
   */
  private final Provider<Navigator> navigatorProvider;

  public LayoutFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LayoutFragment> create(Provider<Navigator> navigatorProvider) {
    return new LayoutFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(LayoutFragment instance) {
    // If the provider returns null, navigator is left null; nothing here checks it.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.layout.LayoutFragment.navigator")
  public static void injectNavigator(LayoutFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
