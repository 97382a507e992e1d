/*
 * Adapts a MappingCameraSession to CameraX's ImageAnalysis.Analyzer by forwarding each frame,
 * together with the stored session, to MappingCameraSession.analyzeFrame.
 */
package com.dorvonix.mapping.camera;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public final class FrameAnalyzer implements ImageAnalysis.Analyzer {
  public final MappingCameraSession session;

  public FrameAnalyzer(MappingCameraSession session) {
    this.session = session;
  }

  @Override
  public final void analyze(ImageProxy it) {
    MappingCameraSession.analyzeFrame(session, it);
  }
}
