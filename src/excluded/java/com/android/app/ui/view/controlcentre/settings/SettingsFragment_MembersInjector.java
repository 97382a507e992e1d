/*
 * Fills the navigator field of SettingsFragment from a Navigator provider. injectMembers resolves
 * the provider once per call and passes the result to the static injectNavigator, which code that
 * already holds a Navigator can call directly.
 */
package com.android.app.ui.view.controlcentre.settings;

import com.android.app.ui.view.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Navigator> navigatorProvider;

  public SettingsFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<Navigator> navigatorProvider) {
    return new SettingsFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  // Assigns the field directly, so navigator must not be private and must be visible from this
  // package; the annotation names the field being set.
  @InjectedFieldSignature("com.android.app.ui.view.controlcentre.settings.SettingsFragment.navigator")
  public static void injectNavigator(SettingsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
