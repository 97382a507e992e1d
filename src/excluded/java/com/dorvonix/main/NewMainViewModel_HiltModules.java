/*
 * Registers NewMainViewModel with Hilt's view model lookup. BindsModule, in the view model
 * component, binds the class as a ViewModel into a map under a lazy class key. KeyModule, in the
 * activity-retained component, puts that same key into the key set. Because both maps use the same
 * key, the view model is both listed in the key set and constructible from the binding map.
 */
package com.dorvonix.main;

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

@OriginatingElement(
    topLevelClass = NewMainViewModel.class
)
public final class NewMainViewModel_HiltModules {
  /**
   * Private, so the outer class only groups the two nested modules.
   */
  private NewMainViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewMainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewMainViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewMainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a presence marker; the class key carries the registration.
      return true;
    }
  }
}
