/*
 * Holds no members, and being final it cannot be subclassed.
 */
package com.dorvonix.services.pushnotification.service;

public final class PushNotificationConstants {
}
