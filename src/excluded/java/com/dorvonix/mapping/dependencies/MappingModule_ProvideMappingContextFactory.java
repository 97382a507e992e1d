/*
 * Supplies the MappingContext from MappingModule's provideMappingContext method, fed by a
 * CountdownUseCase, a MappingMotionDetectionService, a MappingCameraSession and a
 * MappingPopupDisplayService. The scope metadata records ActivityRetainedScoped, which Hilt uses
 * to keep one context per activity-retained component; this factory itself caches nothing. get
 * pulls each dependency from its provider and passes them to the static method, which rejects a
 * null result.
 */
package com.dorvonix.mapping.dependencies;

import com.dorvonix.mapping.camera.MappingCameraSession;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.countdown.CountdownUseCase;
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class MappingModule_ProvideMappingContextFactory implements Factory<MappingContext> {
  private final Provider<CountdownUseCase> countdownProvider;

  private final Provider<MappingMotionDetectionService> motionProvider;

  private final Provider<MappingCameraSession> cameraSessionProvider;

  private final Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider;

  public MappingModule_ProvideMappingContextFactory(
      Provider<CountdownUseCase> countdownProvider,
      Provider<MappingMotionDetectionService> motionProvider,
      Provider<MappingCameraSession> cameraSessionProvider,
      Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider) {
    this.countdownProvider = countdownProvider;
    this.motionProvider = motionProvider;
    this.cameraSessionProvider = cameraSessionProvider;
    this.mappingPopupDisplayServiceProvider = mappingPopupDisplayServiceProvider;
  }

  @Override
  public MappingContext get() {
    // Arguments are resolved in the module method's parameter order, once per call.
    return provideMappingContext(countdownProvider.get(), motionProvider.get(), cameraSessionProvider.get(), mappingPopupDisplayServiceProvider.get());
  }

  public static MappingModule_ProvideMappingContextFactory create(
      Provider<CountdownUseCase> countdownProvider,
      Provider<MappingMotionDetectionService> motionProvider,
      Provider<MappingCameraSession> cameraSessionProvider,
      Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider) {
    return new MappingModule_ProvideMappingContextFactory(countdownProvider, motionProvider, cameraSessionProvider, mappingPopupDisplayServiceProvider);
  }

  public static MappingContext provideMappingContext(CountdownUseCase countdownUseCase,
      MappingMotionDetectionService mappingMotionDetectionService,
      MappingCameraSession mappingCameraSession,
      MappingPopupDisplayService mappingPopupDisplayService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null context never reaches consumers; the method is invoked on the shared
    // MappingModule.INSTANCE.
    return Preconditions.checkNotNullFromProvides(MappingModule.INSTANCE.provideMappingContext(countdownUseCase, mappingMotionDetectionService, mappingCameraSession, mappingPopupDisplayService));
  }
}
