/*
 * Onboarding outcomes, each paired with a fixed integer value from 0 to 3.
 */
package com.dorvonix.models

enum class NextOnboarding(val value: Int) {
    SKIP(0),
    CONTINUE_ONBOARDING(1),
    ONBOARDED(2),
    RESTRART_ONBOARDING(3)
}
