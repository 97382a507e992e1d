/*
 * Offers one static method, noOp, which takes nothing, returns nothing and has an empty body.
 */
package com.dorvonix.services.pushnotification.service;

public final class PushNotificationHelper {

  public static void noOp() {
  }
}
