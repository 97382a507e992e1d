/*
 * Turns the launching Intent's extras into navigation state. checkData copies every saved-state
 * entry into the shared NavigationArguments. checkNavigation runs once at construction and routes
 * to one of four screens after a short delay.
 */
package com.dorvonix.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dorvonix.base.BaseViewModel
import com.dorvonix.models.navigation.Screen
import com.dorvonix.navigation.data.NavigationArguments
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class NewMainViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    private val navigationArguments: NavigationArguments
): BaseViewModel(){

    init {
        checkNavigation()
    }

    fun checkData(){
        val navigation: String? = savedStateHandle.get("navigation")
        navigationArguments.setNavigation(navigation)

        // Every extra is copied under its own key, so payloads such as the firmware list reach
        // NavigationArguments; "navigation" is stored a second time here.
        val keys = savedStateHandle.keys()
        keys.forEach {
            navigationArguments.set(it, savedStateHandle.get<Any>(it))
        }
    }

    fun checkNavigation(){
        // Read once before the coroutine starts; a value set later is not seen by this call.
        val navigation = navigationArguments.getNavigation()
        Timber.tag("onboardingmultiple").d("checkNavigation  navigation: $navigation")
        viewModelScope.launch{
            delay(222)
            // There is no else branch, so a null or unmatched route leaves navigation unchanged.
            when(navigation){
                Screen.MultipleOnboardingScreen.route ->{
                    navigateTo(Screen.MultipleOnboardingScreen)
                }
                Screen.UpdateFirmwareScreen.route -> {
                    navigateTo(Screen.UpdateFirmwareScreen)
                }
                Screen.FinishOnboardingScreen.route ->{
                    navigateTo(Screen.FinishOnboardingScreen)
                }
                Screen.ForceUpdate.route ->{
                    navigateTo(Screen.ForceUpdate)
                }
            }
        }
    }

}
