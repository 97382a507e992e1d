/*
 * Registers CountdownViewModel with Hilt's view model map through two nested modules. KeyModule,
 * in the activity-retained component, adds the class to the key set with a true marker.
 * BindsModule, in the view model component, maps the same LazyClassKey to the view model typed as
 * ViewModel, keeping the key and the binding aligned.
 */
package com.dorvonix.mapping.scanner.countdown;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that bind this ViewModel into the {@link HiltViewModelMap}.
 */
@OriginatingElement(
    topLevelClass = CountdownViewModel.class
)
public final class CountdownViewModel_HiltModules {
  private CountdownViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CountdownViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters; the boolean carries no other information.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger implements this abstract method's binding, so the class key must name the same type
     * as the parameter.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CountdownViewModel.class)
    public abstract ViewModel binds(CountdownViewModel vm);
  }
}
