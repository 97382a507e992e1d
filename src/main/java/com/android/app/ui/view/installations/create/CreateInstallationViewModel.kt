/*
 * Holds the state of the create-installation screen: the typed name with its validity flag, a
 * character limit, loader actions, and error and saved events. validateInstallationName posts each
 * edit into validName. create() reads the name back from validName, checks it again, runs the use
 * case and then starts a sync. Any failure in create hides the loader and posts the throwable to
 * error. Closing emits a back route on the inherited navigation state.
 */
package com.android.app.ui.view.installations.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.ext.isValidInstallationAndObjectName
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.installations.CreateInstallationUseCase
import com.dorvonix.models.navigation.NavigationRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CreateInstallationViewModel @Inject constructor(
    private val createInstallationUseCase: CreateInstallationUseCase,
    private val syncInstallationsRepository: SyncInstallationsRepository
) : BaseNavigationViewModel() {

    companion object {
        private const val TAG = "CreateInstallationViewModel"
    }

    /**
     * Holds the last posted raw text and whether it passed validation. Because updates go through
     * postValue, value only reflects what the main thread has already applied.
     */
    val validName = MutableLiveData<Pair<String, Boolean>>()
    val maxCharacters = MutableLiveData<Int>()
    val loader = MutableLiveData<LoaderAction>()
    val error = SingleLiveData<Throwable>()
    val saved = SingleLiveData<Boolean>()

    init {
        maxCharacters.postValue(30)
        // At construction validName is still empty, so this validates "" to give observers an
        // initial state.
        validateInstallationName(validName.value?.first ?: "")
    }

    private fun isValidName(name: CharSequence?): Boolean =
        name.isValidInstallationAndObjectName()

    fun create() {
        viewModelScope.launch {
            try {
                loader.postValue(ShowLoader())
                // Trims before checking, so " Home " is validated and saved as "Home", while
                // validateInstallationName checks the untrimmed text.
                val name = validName.value?.first?.trim() ?: ""
                if (isValidName(name)) {
                    createInstallationUseCase.execute(CreateInstallationUseCase.Params(name))
                    loader.postValue(HideLoader)
                    saved.postValue(true)
                    // Runs after saved is posted, so an exception here still reaches the catch and
                    // also posts error.
                    syncInstallationsRepository.startSync("Installation created")
                } else {
                    // Sends an invalid name down the same catch path, so the screen receives it
                    // through error.
                    throw IllegalArgumentException("Installation name not valid")
                }
            } catch (exception: Throwable) {
                loader.postValue(HideLoader)
                error.postValue(exception)
            }
        }
    }

    fun onSelectClose() {
        viewModelScope.launch {
            mutableNavigationState.emit(NavigationRoute.GotoBack)
        }
    }

    fun validateInstallationName(name: CharSequence?) {
        viewModelScope.launch {

            name?.let {
                val isValid = isValidName(it)
                validName.postValue(Pair(it.toString(), isValid))
            } ?: let {
                val isValid = isValidName(name)
                validName.postValue(Pair("", isValid))
            }

        }
    }

}
