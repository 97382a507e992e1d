/*
 * Declares two Dagger modules that register FinishOnboardingViewModel with Hilt's view model
 * support, keyed lazily by the view model class. KeyModule is installed in
 * ActivityRetainedComponent and adds a true entry to the HiltViewModelMap.KeySet map. BindsModule
 * is installed in ViewModelComponent and binds the injected view model, as a ViewModel, into the
 * HiltViewModelMap map under the same class key.
 */
package com.dorvonix.features.onboarding.finishonboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = FinishOnboardingViewModel.class
)
public final class FinishOnboardingViewModel_HiltModules {
  /**
   * Private constructors keep the outer class and both modules from being instantiated, so only
   * their static or abstract members are used.
   */
  private FinishOnboardingViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FinishOnboardingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant. Only the presence of the class key in the key set carries
      // meaning.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FinishOnboardingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FinishOnboardingViewModel vm);
  }
}
