/*
 * Onboarding navigation targets; CarouselViewModel sends GoToLoginOrRegister through navigateTo
 * after marking the carousel shown.
 */
package com.dorvonix.feature.oobe.models

import com.dorvonix.arch.navigation.NavAction

sealed class OobeNavAction : NavAction {
    data object GoToLoginOrRegister : OobeNavAction()
    data object GoToCarousel : OobeNavAction()
}
