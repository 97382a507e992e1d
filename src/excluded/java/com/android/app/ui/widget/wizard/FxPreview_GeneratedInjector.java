package com.android.app.ui.widget.wizard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in ViewComponent. Hilt_FxPreview casts its component to this to call
 * injectFxPreview.
 */
@OriginatingElement(
    topLevelClass = FxPreview.class
)
@InstallIn(ViewComponent.class)
@GeneratedEntryPoint
public interface FxPreview_GeneratedInjector {
  /**
   * Injects the given instance.
   *
   * @param fxPreview the instance into which members are to be injected.
   */
  void injectFxPreview(FxPreview fxPreview);
}
