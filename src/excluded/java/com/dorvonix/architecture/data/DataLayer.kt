/*
 * Keeps custom effects, devices, user data and sessions in step with the server, using the
 * networkManager, persistentDataManager and syncManager inherited from DataLayerBase. Effect sync
 * fetches the remote list and, one effect at a time on an IO coroutine, either refreshes the
 * settings of a stored effect file or downloads the effect body. A downloaded body is saved as a
 * JSON file when the effect's params are a String. Otherwise it is saved to the database, after
 * its pattern attributes are merged from a bundled asset configuration. Device sync and conflict
 * deletion run on IO coroutines and report through callbacks, so callers can be called back off
 * the main thread.
 */
package com.dorvonix.architecture.data

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.bean.BaseResponse
import com.dorvonix.architecture.network.bean.CompileVideoEffectStatusResponse
import com.dorvonix.architecture.network.bean.CompileVideoEffectV2Request
import com.dorvonix.architecture.network.bean.Effect
import com.dorvonix.architecture.network.bean.EffectParams
import com.dorvonix.architecture.network.bean.GetEffectsResponse
import com.dorvonix.architecture.network.bean.auth.AuthResponse
import com.dorvonix.architecture.network.bean.effect.EffectSource
import com.dorvonix.architecture.network.bean.twobject.TwObject
import com.dorvonix.architecture.network.bean.user.UserInfo
import com.dorvonix.architecture.network.bean.user.register.RegisterUserRequest
import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation
import com.dorvonix.architecture.network.bean.user.userme.put.PutUserMeRequest
import com.dorvonix.architecture.network.retrofit.DownloadClient
import com.dorvonix.architecture.network.util.SyncObjectsResponse
import com.dorvonix.architecture.network.util.SyncResponse
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.architecture.sync.SyncLayer
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.clearDB
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.model.uimodel.AdjustUI
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.gui.dialog.UpdateFirmwareDialog
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.Effect as CustomEffect
import com.dorvonix.model.Setting
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.social.FacebookLoginManager
import com.dorvonix.util.FileUtils
import com.dorvonix.util.DorvonixDbUtils
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber

class DataLayer(context: Context) : DataLayerBase(context) {

    companion object {
        /**
         * Sent as the action name to networkManager.userAction by recoveryPassword.
         */
        const val ACTION_PASSWORD_RESET = "PASSWORD_RESET"
    }

    enum class Provider {
        facebook, google, apple
    }

    var isPendingSync = false

    /**
     * Does nothing if the response or its effects list is null. The work inside the flow is
     * deferred until the collect call below, so downloads and file writes run on the IO dispatcher
     * and not on the callback's thread.
     */
    fun syncCustomEffects() {
        getCustomEffects {
            it?.effects?.let { effects ->
                val retrofitClient = DownloadClient().retrofitClient
                val configurationString = JsonUtils.instance.getJson(
                    DorvonixApplication.instance.applicationContext,
                    "assets/native_effects/native_patterns.json"
                )

                // A null asset string becomes an empty string here, so the parse always gets a
                // non-null input.
                val nativeEffectsPattern = retrieveConfiguration(configurationString ?: "")

                // Downloads and stores every remote effect; collected on the IO scope below
                val effectsFlow = flow {
                    // Effects are processed in order, one at a time. An exception thrown for one
                    // effect ends the collecting coroutine, so the effects after it are skipped.
                    effects.forEach { effect ->
                        if (getCustomEffectFile(effect).exists()) {
                            // An existing file keyed by uuid only has its settings refreshed; its
                            // body is not downloaded again.
                            updateCustomEffect(effect)
                        } else {
                            // If the download or its body is null, nothing is saved, but the
                            // effect is still emitted.
                            retrofitClient.downloadFileWithDynamicUrl(effect.downloadFileUrl)?.string()
                                ?.let { effectString ->
                                    if (effect.params is String) {
                                        saveCustomEffect(effect, effectString)
                                    } else {
                                        saveNativeEffect(nativeEffectsPattern, effectString, effect)
                                    }
                                }
                        }
                        // The emitted values are discarded by the empty collect; emitting only
                        // lets the flow be driven to completion.
                        emit(effect)
                    }
                }

                CoroutineScope(Dispatchers.IO).launch {
                    effectsFlow.collect()
                }
            }
        }
    }

    /**
     * Patterns are sorted by userPatternUpdatedOn in ascending order before toMap, so for a
     * repeated type name the later entry overwrites the earlier one. For example, two patterns of
     * one type updated at 10 and 20 leave the one at 20. Patterns with a null type are dropped.
     */
    private fun retrieveConfiguration(configuration: String): Map<String, FxPattern> {
        return try {
            JsonUtils.instance.gson.fromJson<List<FxPattern>>(
                configuration,
                object : TypeToken<List<FxPattern>>() {}.type
            )
                .sortedBy { it.userPatternUpdatedOn.toLong() }
                .mapNotNull { pattern -> pattern.type?.let { type -> type.name to pattern } }
                .toMap()
        } catch (e: Exception) {
            // Any exception while parsing, sorting or mapping is logged and yields an empty map.
            // Effects are then still saved, just without asset attributes.
            Timber.e("error with retrieving configuration exception $e")
            mapOf()
        }
    }

    private fun saveNativeEffect(nativeEffectsPattern: Map<String, FxPattern>, params: String, effect: Effect) {
        // params here is the downloaded body, not effect.params.
        val nativeEffect = JsonUtils.instance.gson.fromJson(params, FxEffect::class.java)

        // If any pattern lacks a type, the effect is silently not saved.
        if (nativeEffect.patterns.all { pattern -> pattern.type != null }) {
            // This mutates nativeEffect's patterns in place, so the merged attributes end up in
            // the JSON written below.
            updatePatternsAttributes(nativeEffectsPattern, nativeEffect.patterns)
            val supportedProfile = GeneralUtils.getCompatibleProfiles(nativeEffect)
            // If serialization returns null, the raw downloaded text is stored, without the merged
            // attributes.
            val paramsString = MappingUtils.toJson(nativeEffect) ?: params
            // Only LED profiles that the effect's content supports are kept. A null ledProfiles
            // list is passed on as null.
            DorvonixDbUtils.saveNativeEffect(
                paramsString,
                effect.uuid,
                effect.ledProfiles?.filter { supportedProfile.contains(FxLedProfile.fromLedProfile(it.toString())) }
            )
        }
    }

    /**
     * The existence of this file is the test syncCustomEffects uses to choose between update and
     * download.
     */
    private fun getCustomEffectFile(effect: Effect): File =
        File(
            FileUtils.getFolderCustomEffects(DorvonixApplication.instance.applicationContext),
            "customEffect_${effect.uuid}.json"
        )

    private fun saveCustomEffect(effect: Effect, params: String) {
        val effectParams = effect.params
        // Settings are read first as an EffectParams object. If it has no settings or an empty
        // list, the same string is read as a bare list of Setting. Non-String params give null
        // settings.
        val settings = if (effectParams is String) {
            MappingUtils.parseJson(effectParams, EffectParams::class.java)?.settings?.takeUnless { it.isNullOrEmpty() }
                ?: MappingUtils.parseJson(effectParams, object : TypeToken<List<Setting>>() {}.type) as List<Setting>?
        } else {
            null
        }
        val customEffectFile = getCustomEffectFile(effect)
        // Profiles are lowercased with the device's default locale before being stored.
        val supportedProfiles = effect.ledProfiles?.map { it.toString().lowercase(Locale.getDefault()) }
        val customEffect = CustomEffect(
            supportedProfiles,
            null,
            null,
            null,
            null,
            effect.layoutType,
            null,
            settings,
            params,
            effect.name,
            null,
            effect.uuid,
        )

        GeneralUtils.writeToFile(
            customEffect, customEffectFile
        )
    }

    /**
     * Only the settings field is replaced; every other stored field is kept. Non-String params
     * overwrite the stored settings with null.
     */
    private fun updateCustomEffect(effect: Effect) {
        val customEffectFile = getCustomEffectFile(effect)
        val params = effect.params
        val settings = if (params is String) {
            MappingUtils.parseJson(params, EffectParams::class.java)?.settings?.takeUnless { it.isNullOrEmpty() }
                ?: MappingUtils.parseJson(params, object : TypeToken<List<Setting>>() {}.type) as List<Setting>?
        } else {
            null
        }
        val currentCustomEffect: CustomEffect =
            MappingUtils.parseJson(
                FileUtils().readFile(customEffectFile),
                CustomEffect::class.java
            )
                ?: return
        currentCustomEffect.settings = settings
        GeneralUtils.writeToFile(
            currentCustomEffect, customEffectFile
        )
    }

    private fun updatePatternsAttributes(
        nativeEffectsPattern: Map<String, FxPattern>,
        fxPattern: List<FxPattern>
    ) {
        // Each downloaded pattern is matched to the asset pattern whose type is the same
        // reference.
        fxPattern.forEach { updatedPattern ->
            val currentPattern = nativeEffectsPattern.values.find { it.type === updatedPattern?.type }
            // Palette attributes keep their downloaded values. Other attributes copy factor,
            // gesture, min, max and iconType from the same key in the asset pattern, if that key
            // exists there.
            updatedPattern?.attributes?.filterValues {
                it.type != AdjustUI.AdjustSubItemType.PALETTE.label
            }?.forEach { (key, value) ->
                currentPattern?.attributes?.get(key)?.let { attribute ->
                    value.factor = attribute.factor
                    value.gesture = attribute.gesture
                    value.min = attribute.min
                    value.max = attribute.max
                    value.iconType = attribute.iconType
                }
            }
            // Without a matching asset pattern, both palette counts become 0.
            updatedPattern?.paletteColors = currentPattern?.paletteColors ?: 0
            updatedPattern?.paletteColorsMaxNumber = currentPattern?.paletteColorsMaxNumber ?: 0
        }
    }

    /**
     * The callback receives only resource.data and runs inside networkManager.handleResponse.
     */
    fun getOnlineStore(callback: (GetEffectsResponse?) -> Unit) {
        networkManager.getOnlineStore { resource ->
            networkManager.handleResponse { callback(resource.data) }
        }
    }

    fun getCustomEffects(callback: (GetEffectsResponse?) -> Unit) {
        networkManager.getCustomEffects { resource ->
            networkManager.handleResponse { callback(resource.data) }
        }
    }

    fun compileVideoEffect(
        request: CompileVideoEffectV2Request,
        callback: (CompileVideoEffectStatusResponse?) -> Unit
    ) {
        // Only the response data reaches the callback; the resource's status is dropped.
        networkManager.compileVideoEffect(request) { callback(it.data) }
    }

    suspend fun compileVideoEffectSync(
        request: CompileVideoEffectV2Request,
    ): CompileVideoEffectStatusResponse? {
        return networkManager.compileVideoEffectSync(request)
    }

    fun deleteEffectSource(uuid: String, callback: ((ApiResource<Any>) -> Unit)? = null) {
        networkManager.deleteEffectSource(uuid, callback)
    }

    fun saveOrUpdateEffectSource(
        effectSource: EffectSource,
        callback: ((ApiResource<BaseResponse>) -> Unit)? = null
    ) {
        // The callback is optional, and the result is ignored when it is null.
        networkManager.saveEffectSource(effectSource) { callback?.invoke(it) }
    }

    @Synchronized
    fun syncDevices(
        forceGet: Boolean = false,
        devices: List<DorvonixDevice>,
        callback: (ApiResource<SyncObjectsResponse>) -> Unit
    ) {
        // A fresh response holder and deferred list are made per call and filled by
        // syncDevicesWork.
        val syncDevicesResponse = SyncObjectsResponse()
        val deferredSyncDevicesArray = ArrayList<Deferred<Unit>>()

        val devicesList = devices
        // Duplicates are found with DorvonixDevice equality. They are only logged, and the sync
        // continues with the list unchanged.
        if (devicesList.groupingBy { it }.eachCount().values.any { count -> count > 1 }) Logger.instance.log(
            "DevicesSyncError",
            "❗ Assert -> Found duplicate devices in pending device list",
            LogLevel.ERROR
        )

        val appContext = persistentDataManager.context

        Logger.instance.log(
            "TAG_SYNC",
            "syncDevices, pending devices : " +
                "${devicesList
                    .map {
                        "${
                            if (it.isGroup) {
                                "Group " + it.groupName
                            } else {
                                "Device " + it.deviceName
                            }
                        }" +
                            " " +
                            "${it.deviceBssid}" +
                            " isPending : ${it.isPending}" +
                            " isDeleted : ${it.isDeleted}" +
                            " firmware : ${it.getFirmwareVersion(appContext)}" +
                            " id : ${it.get_remoteObjectId()}" +
                            " \n"
                    }}",
            LogLevel.DEBUG
        )

        // The callback is invoked from this IO coroutine through syncDevicesWork.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            syncDevicesWork(
                devices,
                deferredSyncDevicesArray,
                appContext,
                this@DataLayer,
                forceGet,
                callback,
                syncDevicesResponse
            )
        }
    }

    fun syncUser(callback: (ApiResource<SyncResponse>) -> Unit) {
        syncManager.syncUser(callback)
    }

    fun recoveryPassword(email: String, callback: (ApiResource<BaseResponse>) -> Unit) {
        networkManager.userAction(
            ACTION_PASSWORD_RESET,
            email
        ) { callback(it) }
    }

    /**
     * Deletes, on the server, remote objects whose id matches no local device but does match a
     * device in a pending group that is flagged pending or deleted. onComplete(false) means
     * nothing was sent. onComplete(true) fires once, after the last delete request returns,
     * whether or not the deletes succeeded.
     */
    private fun handleConflicts(
        context: Context,
        remoteObjects: MutableList<TwObject>?,
        onComplete: (Boolean) -> Unit
    ) {
        val pendingDevices = persistentDataManager.pendingDevices

        if (pendingDevices.isNullOrEmpty()) {
            onComplete(false)
        } else {
            val allDevices = DevicesManager.instance.getAllDevices(context)
            // Objects without an id are skipped before matching.
            val objectsToRemove = remoteObjects
                ?.filter { it.id != null }
                ?.filter { object1 -> allDevices.none { it.get_remoteObjectId() == object1.id } }
            val pendingDevicesList = ArrayList<DorvonixDevice>()
                .apply { pendingDevices.forEach { group -> this.addAll(group.devicesList) } }

            val objectsToDelete = objectsToRemove?.asSequence()
                ?.filter { object1 ->
                    pendingDevicesList.any {
                        it.get_remoteObjectId() == object1.id && (
                            it.isPending ||
                                it.isDeleted
                            )
                    }
                }
                ?.map { it.id }
                ?.distinct()?.filterNotNull()?.toMutableList()

            // The counter starts at the number of distinct ids. With ids a and b it starts at 2,
            // and the second finished request brings it to 0 and calls onComplete(true).
            val objectsToDeleteRequests = AtomicInteger(objectsToDelete?.size ?: 0)

            if (objectsToDeleteRequests.get() > 0) {
                objectsToDelete?.forEach { id ->
                    Logger.instance.log("Conflicts", "Removing object with id $id", LogLevel.DEBUG)
                    CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                        this@DataLayer.networkManager.deleteObjects(id)?.let {
                            if (it.isSuccessful)
                                try {
                                    // The list is locked because several IO coroutines may remove
                                    // from it at once. Only successful deletes remove entries, and
                                    // failures while removing are ignored.
                                    remoteObjects?.let { list -> synchronized(list) { list.removeAll { object1 -> object1.id == id } } }
                                } catch (t: Throwable) {
                                }
                        }
                        if (objectsToDeleteRequests.decrementAndGet() <= 0) onComplete(true)
                    }
                } ?: onComplete(false)
            } else onComplete(false)
        }
    }

    fun modifyUser(
        modifyUser: PutUserMeRequest,
        callback: (ApiResource<SyncResponse>) -> Unit
    ) {
        // The caller's request object is mutated. Marking it pending before the merge lets
        // syncUser find a local change to push.
        modifyUser.pendingStatus = SyncLayer.PendingStatus.PENDING_FLAG
        persistentDataManager.mergeUserInformation(modifyUser)
        syncUser(callback)
    }

    fun getUserFirId(): String? {
        // Returns null when no valid auth response exists, even if user information is still
        // stored.
        return if (isUserLogged()) {
            persistentDataManager.userInformation?.metaInfo?.firId
        } else null
    }

    fun getUserIdentifier(): String? {
        return if (isUserLogged()) {
            persistentDataManager.userInformation?.id?.toString()
        } else null
    }

    /**
     * Retries at once, with no delay, while data is null. The default of 5 allows up to 6 attempts
     * in all, and only the last response reaches the callback.
     */
    private fun registerUser(
        request: RegisterUserRequest,
        remainingRetryCount: Int = 5,
        callback: (ApiResource<BaseResponse>) -> Unit
    ) {
        this.networkManager.registerUser(request) {
            if (it.data == null && remainingRetryCount > 0) {
                registerUser(request, remainingRetryCount - 1, callback)
            } else {
                callback(it)
            }
        }
    }

    fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        locale: String,
        callback: (ApiResource<BaseResponse>) -> Unit
    ) {
        registerUser(
            RegisterUserRequest(
                email, firstName, lastName, password, locale, UserInfo()
            )
        ) { callback(it) }
    }

    fun login(
        username: String, password: String,
        callback: (ApiResource<AuthResponse>) -> Unit
    ) {
        // The previous session is cleared before the request, so a failed login leaves no user
        // logged in.
        clearUser()
        networkManager.login(username, password) { callback(it) }
    }

    fun login(
        provider: Provider,
        providerToken: String,
        retry: Int = 5,
        callback: (ApiResource<AuthResponse>) -> Unit
    ) {
        // Because each retry calls this method again, clearUser runs before every attempt. A retry
        // of 5 allows up to 6 requests.
        clearUser()
        networkManager.login(provider, providerToken) {
            if (it.data == null && retry > 0) {
                login(provider, providerToken, retry - 1, callback)
            } else {
                callback(it)
            }
        }
    }

    fun isUserLogged(): Boolean {
        return findValidAuthResponse() != null
    }

    @JvmOverloads
    fun logout(context: Context, clearDevices: Boolean = true) {
        FacebookLoginManager().logout()

        // The refresh token is read and sent to the server before clearUser runs. The server
        // logout is skipped when there is no valid auth response or the token is empty.
        findValidAuthResponse()?.let {
            val refreshToken = it.refresh_token
            if (!refreshToken.isNullOrEmpty()) {
                networkManager.logout(refreshToken)
            }
        }

        clearUser()

        UpdateFirmwareDialog.init()

        // Passing false keeps local devices and the database while still clearing the user.
        if (clearDevices) {
            clearDevices()
            DorvonixDatabase.getInstance(context)?.clearDB()
        }
    }

    /**
     * Unlike getUserIdentifier, this returns the stored information whether or not the user counts
     * as logged in.
     */
    fun getCurrentUserInfo(): UserMeInformation? {
        return persistentDataManager.userInformation
    }
}
