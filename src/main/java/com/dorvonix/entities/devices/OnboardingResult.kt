/*
 * Records one device's onboarding outcome; error and typeError have defaults, so callers may pass
 * only the MAC and success flag.
 */
package com.dorvonix.entities.devices

data class OnboardingResult(
  val macAddress: String,
  val success: Boolean,
  val error: String = "",
  val typeError: Int = 0
)
