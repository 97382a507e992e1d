/*
 * Runs the splash-screen startup: startAndCheckUpdate records the user id and messaging token,
 * then asks CheckForceUpdateUseCase whether an update is forced. If one is, the mapped data goes
 * out through gotoForceUpdateLiveData and nothing loads. Otherwise loadData fetches products and
 * lamps concurrently, then runs layout migration, precompilation, asset sync, effect migrations
 * and compiled-effect cleanup in that order. Each of those later steps only logs its failure.
 * Preference flags choose which one-time steps run, and dataLoadedLiveData signals the end.
 */
package com.android.app.ui.view.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.PreferencesDataSource
import com.android.app.entity.MigrationType
import com.android.app.manager.FirebaseManager
import com.android.app.repository.CloudAuthRepository
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.UserRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.multipledevicesonboarding.DeviceToOnboarding
import com.android.app.usecase.MigrateEffectsUseCase
import com.android.app.usecase.MigrateLayoutsUseCase
import com.android.app.usecase.SyncEffectsFromAssetsUseCase
import com.android.app.usecase.forceupdate.CheckForceUpdateUseCase
import com.google.firebase.messaging.FirebaseMessaging
import com.dorvonix.mappers.UIMapper
import com.dorvonix.models.ForceUpdateData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * cloudAuthRepository is internal rather than private, so code in the same module can reach it
 * directly.
 */
@HiltViewModel
class SplashScreenViewModel @Inject constructor(
    private val migrateLayoutsUseCase: MigrateLayoutsUseCase,
    private val syncEffectsFromAssetsUseCase: SyncEffectsFromAssetsUseCase,
    private val migrationEffectsUseCase: MigrateEffectsUseCase,
    private val compileEffectsRepository: CompileEffectsRepository,
    internal val cloudAuthRepository: CloudAuthRepository,
    private val preferencesDataSource: PreferencesDataSource,
    private val userRepository: UserRepository,
    private val deviceRepository: DeviceRepository,
    private val checkForceUpdateUseCase: CheckForceUpdateUseCase,
    private val uIMapper: UIMapper,
    private val firebaseManager: FirebaseManager
) : ViewModel() {

    companion object {
        private const val TAG = "SplashScreenVM"
    }

    /**
     * Receives true once loadData has run all its steps; nothing is posted if the product or lamp
     * load throws.
     */
    val dataLoadedLiveData = SingleLiveData<Boolean>()
    /**
     * Receives the mapped force-update data in place of a loadData run when an update is forced.
     */
    val gotoForceUpdateLiveData = SingleLiveData<ForceUpdateData>()

    fun getPreferencesDataSource() = preferencesDataSource

    private fun setupFirebaseToken() {
        viewModelScope.launch {
            // Any failure becomes an empty string, and a blank token is never stored, so a
            // previously saved token stays in place.
            val token = runCatching {
                FirebaseMessaging.getInstance().token.await()
            }.getOrDefault("")
            if (token.isNotBlank()) {
                preferencesDataSource.setFirebaseToken(token)
            }
        }
    }

    private fun trackUser() {
        // With no user or no id nothing is tracked; the id is sent as its string form.
        val user = userRepository.getUser()
        user?.id?.let {
            firebaseManager.trackUserId(it.toString())
        }
    }

    /**
     * Builds 21 entries for indices 0 to 20, e.g. index 3 gives the name "Plus 3" and a host
     * address ending in a random number from 0 to 253, as nextInt excludes 254.
     */
    fun getFakeOnboarding() = mutableListOf<DeviceToOnboarding>().apply {
        repeat(21) { index ->
            add(
                DeviceToOnboarding(
                    deviceName = "Plus $index",
                    productCode = "",
                    icon = "",
                    macAddress = "0f:fg:$index:sdfsfdfddf",
                    hostAddress = "192.168.1." + Random.nextInt(0, 254).toString(),
                )
            )
        }
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both loads run in parallel; if either throws, awaitAll rethrows, the coroutine ends
            // and no later step or final post happens.
            awaitAll(
                async(Dispatchers.IO) {
                    cloudAuthRepository.loadProducts()
                },
                async(Dispatchers.IO) {
                    cloudAuthRepository.loadLamps()
                }
            )
            /*
            execute migrations for layouts and effects.
             */

            // migrate layouts from db
            runCatching {
                // The flag is set only after execute returns, so a failed layout migration is
                // attempted again on the next call.
                if (!preferencesDataSource.isLayoutMigrated()) {
                    migrateLayoutsUseCase.execute(
                        MigrateLayoutsUseCase.Params(
                            devices = deviceRepository.getAllDevices().orEmpty()
                        )
                    )
                    preferencesDataSource.setLayoutsMigrated(true)
                }
            }.onFailure {
                Timber.tag(TAG).w("Migrate Layouts failed with e:$it")
            }

            runCatching {
                // When set, this flag is cleared and local effects are deleted before
                // precompilation, which itself runs on every call, with a null user id when no
                // user is stored.
                if (preferencesDataSource.getRecompilePreview()) {
                    preferencesDataSource.setRecompilePreview(false)
                    compileEffectsRepository.deleteLocalEffects()
                }
                // run precompile on local effects
                compileEffectsRepository.precompileLocalEffects(userId = userRepository.getUser()?.id)
            }.onFailure {
                Timber.tag(TAG).w("Precompile Effects failed with e:$it")
            }

            //sync Effects
            runCatching {
                syncEffectsFromAssetsUseCase.execute()
            }.onFailure {
                // ignore failure of sync
                Timber.tag(TAG).e("Sync ASSETS effects from assets failed with: $it")
            }

            runCatching {
                // check migrations
                val typeList = mutableListOf<MigrationType>()

                // Each migration flag is set to true before the use case runs, so it stays set
                // even if execute throws; with both flags already set the use case receives an
                // empty list.
                if (!preferencesDataSource.areMyEffectsMigrated()) {
                    Timber.tag(TAG).d("TEST_MIGRATION >> MY_EFFECTS >> Migration required")
                    preferencesDataSource.setMyEffectsMigrated(true)
                    typeList.add(MigrationType.MY_EFFECTS)
                } else
                    Timber.tag(TAG).d("TEST_MIGRATION >> MY_EFFECTS >> Migration NOT required")

                if (!preferencesDataSource.areLocalMediaEffectsModeMigrated()) {
                    Timber.tag(TAG).d("TEST_MIGRATION >> LOCAL_MEDIA_MODE >> Migration required")
                    preferencesDataSource.setLocalMediaEffectsModeMigrated(true)
                    typeList.add(MigrationType.LOCAL_MEDIA_MODE)
                } else
                    Timber.tag(TAG)
                        .d("TEST_MIGRATION >> LOCAL_MEDIA_MODE >> Migration NOT required")

                // execute the use case with the collected migration types
                migrationEffectsUseCase.execute(MigrateEffectsUseCase.Params(typeList))
            }.onFailure {
                Timber.tag(TAG).e("Migration MY_EFFECTS failed with: $it")
            }

            // remove all compiled effects from the database when a recompile is requested
            runCatching {
                // Checks a different flag from the one read before precompilation and clears it
                // before deleting the compiled effects.
                if (preferencesDataSource.isToRecompilePreview()) {
                    preferencesDataSource.setForceRecompilePreview(false)
                    compileEffectsRepository.deleteAllCompiledEffectsFromDB()
                }
            }.onFailure {
                Timber.tag(TAG).e("clearDatabase failed with e:$it")
            }

            // postValue is used because this coroutine runs on an IO thread, not the main thread.
            dataLoadedLiveData.postValue(true)
        }
    }

    /** checks in backend if there's a forceUpdate pending */
    fun startAndCheckUpdate() {
        // track the user if any
        trackUser()

        // store the current messaging token
        setupFirebaseToken()

        viewModelScope.launch {
            // check for force update
            val forceUpdate = checkForceUpdateUseCase.execute("3.20.2")
            // A null result or any haveForceUpdate other than true falls through to loadData, so
            // data loads only when no update is forced.
            if (forceUpdate?.haveForceUpdate == true) {
                gotoForceUpdateLiveData.postValue(uIMapper.getForceUpdateData(forceUpdate))
            } else {
                loadData()
            }
        }
    }
}
