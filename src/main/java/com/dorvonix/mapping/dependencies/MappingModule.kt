/*
 * Hilt module installed in the activity-retained component, so each provided object is created
 * once per retained activity scope and survives configuration changes. The mapping context is
 * built from the countdown, motion detection, camera session and popup services that Hilt injects.
 * The orientation lock and orientation services are built directly. The orientation service needs
 * only the Application.
 */
package com.dorvonix.mapping.dependencies

import android.app.Application

import com.dorvonix.mapping.camera.MappingCameraSession
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.countdown.CountdownUseCase
import com.dorvonix.mapping.orientation.MappingOrientationService
import com.dorvonix.mapping.orientation.OrientationLockService
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped

@Module
@InstallIn(ActivityRetainedComponent::class)
object MappingModule {
    @Provides
    @ActivityRetainedScoped
    fun provideMappingContext(
        countdown: CountdownUseCase,
        motion: MappingMotionDetectionService,
        cameraSession: MappingCameraSession,
        mappingPopupDisplayService: MappingPopupDisplayService
    ) = MappingContext(
        countdown,
        motion,
        cameraSession,
        mappingPopupDisplayService
    )

    @Provides
    @ActivityRetainedScoped
    fun provideMappingLockOrientationService() = OrientationLockService()

    /**
     * No Activity is bound in this component, so the Application is the context available here.
     */
    @Provides
    @ActivityRetainedScoped
    fun provideMappingOrientationService(
        app: Application
    ) = MappingOrientationService(app)
}
