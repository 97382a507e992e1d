/*
 * Declares the Hilt entry point, installed in the service component, that
 * Hilt_PushNotificationService.inject casts its component to in order to fill a
 * PushNotificationService's fields.
 */
package com.dorvonix.services.pushnotification.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PushNotificationService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface PushNotificationService_GeneratedInjector {
  void injectPushNotificationService(PushNotificationService pushNotificationService);
}
