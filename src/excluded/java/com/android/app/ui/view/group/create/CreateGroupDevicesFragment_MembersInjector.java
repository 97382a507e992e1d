/*
 * Sets the navigator field of a CreateGroupDevicesFragment from a Navigator provider held since
 * construction. injectMembers resolves the provider when it is called, not when the injector is
 * built, and leaves the write to the static injectNavigator.
 */
package com.android.app.ui.view.group.create;

import com.android.app.ui.view.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CreateGroupDevicesFragment_MembersInjector implements MembersInjector<CreateGroupDevicesFragment> {
  private final Provider<Navigator> navigatorProvider;

  public CreateGroupDevicesFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<CreateGroupDevicesFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new CreateGroupDevicesFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(CreateGroupDevicesFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.group.create.CreateGroupDevicesFragment.navigator")
  public static void injectNavigator(CreateGroupDevicesFragment instance, Navigator navigator) {
    // The field is written directly rather than through a setter, so it must stay reachable from
    // this package.
    instance.navigator = navigator;
  }
}
