package com.android.app.ui.widget.wizard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in ViewComponent. Hilt_SDPatternMenuWidget casts its component to this to call
 * injectSDPatternMenuWidget.
 */
@OriginatingElement(
    topLevelClass = SDPatternMenuWidget.class
)
@InstallIn(ViewComponent.class)
@GeneratedEntryPoint
public interface SDPatternMenuWidget_GeneratedInjector {
  /**
   * Injects the given instance.
   *
   * @param sDPatternMenuWidget the instance into which members are to be injected.
   */
  void injectSDPatternMenuWidget(SDPatternMenuWidget sDPatternMenuWidget);
}
