/*
 * Dagger factory for LoginViewModel, whose constructor takes no dependencies.
 */
package com.brilalia.com.presentation.ui.features.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  @Override
  public LoginViewModel get() {
    return newInstance();
  }

  public static LoginViewModel_Factory create() {
    // The factory holds no state, so every create() call returns the one instance, built on first
    // access to the holder class; get() still makes a new LoginViewModel each time.
    return InstanceHolder.INSTANCE;
  }

  public static LoginViewModel newInstance() {
    return new LoginViewModel();
  }

  private static final class InstanceHolder {
    private static final LoginViewModel_Factory INSTANCE = new LoginViewModel_Factory();
  }
}
