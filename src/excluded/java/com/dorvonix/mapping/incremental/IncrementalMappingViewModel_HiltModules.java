/*
 * Registers IncrementalMappingViewModel with Hilt's view model lookup through two modules. One
 * binds the view model into the ViewModel map in the ViewModelComponent. The other adds its class
 * key to the key set in the ActivityRetainedComponent.
 */
package com.dorvonix.mapping.incremental;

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
    topLevelClass = IncrementalMappingViewModel.class
)
public final class IncrementalMappingViewModel_HiltModules {
  /**
   * The private constructor blocks instances; the outer class only groups the two nested modules.
   */
  private IncrementalMappingViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel entry in the Hilt view model map, keyed lazily
     * by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(IncrementalMappingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IncrementalMappingViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is only a marker, because what matters is that this class key is present
     * in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(IncrementalMappingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
