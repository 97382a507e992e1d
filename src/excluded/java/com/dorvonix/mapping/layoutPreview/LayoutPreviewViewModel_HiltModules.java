/*
 * Declares the two Hilt modules that register LayoutPreviewViewModel. BindsModule, installed in
 * ViewModelComponent, puts the instance into the view model map under its class key. KeyModule,
 * installed in ActivityRetainedComponent, adds the same class key to the key set. Both must use
 * the same LazyClassKey for the two entries to match.
 */
package com.dorvonix.mapping.layoutPreview;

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
    topLevelClass = LayoutPreviewViewModel.class
)
public final class LayoutPreviewViewModel_HiltModules {
  /**
   * The private constructor keeps this container from being instantiated; it only groups the
   * modules.
   */
  private LayoutPreviewViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LayoutPreviewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LayoutPreviewViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LayoutPreviewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned value is a fixed marker; the entry under this class key is what registers the
      // view model.
      return true;
    }
  }
}
