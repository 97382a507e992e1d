/*
 * Extension functions on DorvonixDatabase that store and look up compiled effect previews and
 * their native source effects. The savePreviewEffect overloads write frame bytes to a file named
 * by a new random UUID in the given folder. They then hand that UUID to createCompiledEffect,
 * which inserts the matching row asynchronously on dbDispatcher, so a caller's callback can get
 * the UUID before the row exists. Lookups go through getCompiledEffectDao and getNativeEffectDao,
 * which turn DAO access failures into null. The getCompiledEffect overloads match on source, LED
 * profile and layout, and optionally on a parameters hash.
 */
package com.dorvonix.extension

import android.content.Context
import com.dorvonix.architecture.network.bean.twobject.getLayoutFromFile
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.architecture.persistent.database.dao.CompiledEffectDao
import com.dorvonix.architecture.persistent.database.dao.NativeEffectDao
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.architecture.persistent.database.model.NativeEffect
import com.dorvonix.model.Effect
import com.dorvonix.model.Setting
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.LedProfileUtils
import java.io.File
import java.util.UUID

/**
 * Deletes every compiled effect row on dbDispatcher and then runs the callback inside that async
 * block. The callback still runs when the DAO is unavailable, even though nothing was deleted.
 * Native effects and preview files on disk are left untouched.
 */
fun DorvonixDatabase.clearDB(callback: (() -> Unit)? = null)  {
    GeneralUtils.doAsync(DorvonixDatabase.dbDispatcher) {
        getCompiledEffectDao()?.deleteAllCompiledEffects()
        if ( callback != null ){
            callback()
        }
    }
}

/**
 * Filters native effects by the device's LED color space string and returns an empty list when the
 * DAO cannot be obtained.
 */
fun DorvonixDatabase.getNativeEffects(context: Context, device: DorvonixDevice?) =
    getNativeEffectDao()?.getNativeEffects(
        DorvonixDeviceUtils.getLedColorSpace(device).toString()
    ) ?: emptyList()

/**
 * Wraps the generated DAO getter so that callers can chain with ?. and treat any failure as "no
 * DAO" instead of an exception.
 */
fun DorvonixDatabase.getCompiledEffectDao(): CompiledEffectDao? = try {
    compiledEffectDao()
} catch ( error: Throwable ) {
    null
}

fun DorvonixDatabase.getNativeEffectDao(): NativeEffectDao? = try {
    nativeEffectDao()
} catch ( error: Throwable ) {
    null
}


/**
 * Treats uuid as a compiled effect id, loads that row and then returns the native effect named by
 * its sourceUuid. Any failure or missing link gives null. The callback is invoked inside the
 * doAsync block itself, unlike getGridCompiledEffect, which posts to the main thread.
 */
fun DorvonixDatabase.getNativeEffect(uuid: String, callback: ((NativeEffect?) -> Unit)?)  {
    GeneralUtils.doAsync {
            val nativeEffect = try {
                // UUID.fromString throws on a malformed id, and that exception lands in the catch
                // below, so bad input yields null.
                val compiledUUID = UUID.fromString(uuid).toString()
                compiledEffectDao().getCompiledEffect(
                        compiledUUID
                )?.let { compiledEffect ->
                    val nativeUUID= compiledEffect.sourceUuid
                    nativeUUID?.let {
                        getNativeEffectDao()?.getNativeEffect(it)
                    }
                }
            } catch ( error: Throwable ) {
                null
            }

            callback?.invoke( nativeEffect )

    }
}


/**
 * Looks up the compiled effect by uuid, then searches for a compiled effect of the same source
 * rendered for the current preview layout. The match first includes the stored parameters hash
 * and, if that finds nothing, drops the hash.
 */
fun DorvonixDatabase.getGridCompiledEffect(
        context: Context?,
        device: DorvonixDevice?,
        uuid: String,
        callback: (CompiledEffect?) -> Unit
)  {
    GeneralUtils.doAsync(DorvonixDatabase.dbDispatcher) {
            val compiledEffect = try {
                val compiledUUID = UUID.fromString(uuid).toString()
                val gridEffect = getCompiledEffectDao()?.getCompiledEffect(
                        compiledUUID
                )

                gridEffect?.sourceUuid?.let { sourceUuid ->
                    val layout = device?.getLayoutFromFile(context)
                    // Only a layout whose source is exactly "linear" selects the linear preview
                    // layout. A null device, a null layout or any other source selects the
                    // non-linear one.
                    val useLinearLayout = layout?.source == "linear"
                    // The layout UUID is derived from the preview layout and not taken from the
                    // stored row, so a row saved for another layout is not returned by the lookups
                    // below.
                    val layoutUUID = GeneralUtils.getLayoutUUID(
                            XLedStripHelper.getInstance().getPreviewLayout( context, useLinearLayout )
                    )

                    // Fall back to a match that ignores the parameters hash
                    getCompiledEffect(
                            effectId = sourceUuid,
                            ledProfile = gridEffect?.ledProfile
                                    ?: device?.let { DorvonixDeviceUtils.getLedColorSpace(it) }.toString(),
                            layoutUUID = layoutUUID,
                            parametersHash = gridEffect?.parametersHash
                    ) ?: getCompiledEffect(
                            effectId = sourceUuid, ledProfile = gridEffect?.ledProfile
                            ?: device?.let { DorvonixDeviceUtils.getLedColorSpace(it) }.toString(),
                            layoutUUID = layoutUUID
                    )
                }
            } catch ( error: Throwable ) {
                null
            }

        // The result, null on any failure, is delivered on the main thread.
        GeneralUtils.runOnMainThread { callback( compiledEffect ) }
    }
}

/**
 * Builds the row and inserts it on dbDispatcher without waiting, so the function returns before
 * the insert runs. frameCount must be non-null when the block executes, and each savePreviewEffect
 * overload passes a non-null count.
 */
fun DorvonixDatabase.createCompiledEffect(
    uuid: String,
    sourceUuid: String?,
    ledProfile: String?,
    movieCapacity: Int?,
    fps: Double?,
    layoutUUID: String = "",
    settings: String?,
    parametersHash: String?,
    frameCount: Int?
)  {

    GeneralUtils.doAsync(DorvonixDatabase.dbDispatcher) {

            val compiledEffect = CompiledEffect(
                    uuid = uuid,
                    sourceUuid = sourceUuid,
                    ledProfile = ledProfile,
                    movieCapacity = movieCapacity,
                    fps = fps,
                    layoutUUID = layoutUUID,
                    settings = settings,
                    parametersHash = parametersHash,
                    frameCount = frameCount!!
            )

            getCompiledEffectDao()?.insertCompiledEffect(compiledEffect)
    }
}

fun DorvonixDatabase.savePreviewEffect(
    effectId: String,
    frames: ByteArray?,
    effectSettings: List<Setting>?,
    layoutUUID: String,
    ledProfile: String,
    movieCapacity: Int,
    frameCount: Int,
    fps: Double,
    folder: String,
    callback: ((String?) -> Unit)?
) {

    // Nothing is written for missing or empty frame data, and the callback reports failure with
    // null.
    if (frames == null || frames.isEmpty()) {
        callback?.invoke(null)
        return
    }

    try {
        val uuid = UUID.randomUUID().toString()

        // The file name equals the row's uuid. That shared name is what links the stored frames to
        // the compiled effect record.
        val outputFile = File(folder, uuid)

        GeneralUtils.writeToFile(
                data = frames,
                file = outputFile
        )

        val parametersHash = GeneralUtils.toHash(effectSettings)
        // Settings are stored as JSON only when there is at least one. An empty list is stored as
        // null.
        val settings = if (effectSettings.isNullOrEmpty()) {
            null
        } else {
            MappingUtils.toJson(effectSettings)
        }

        createCompiledEffect(
                uuid = uuid,
                sourceUuid = effectId,
                ledProfile = ledProfile,
                movieCapacity = movieCapacity,
                fps = fps,
                layoutUUID = layoutUUID,
                settings = settings,
                parametersHash = parametersHash,
                frameCount = frameCount
        )

        // Reports the uuid once the file is written and the insert is scheduled. A failure inside
        // the async insert does not reach this callback.
        callback?.invoke(uuid)

    } catch (ex: Throwable) {
        callback?.invoke(null)
    }

}


/**
 * Same flow as the byte overload, except that each Stripe counts as one frame and the list is
 * serialized through ColorUtils.toByteArray. For example, 120 stripes give frameCount 120.
 */
fun DorvonixDatabase.savePreviewEffect(
    effectId: String,
    frames: List<Stripe>?,
    effectSettings: List<Setting>?,
    layoutUUID: String,
    ledProfile: String,
    movieCapacity: Int,
    fps: Double,
    folder: String,
    callback: ((String?) -> Unit)?
) {
    if (frames == null || frames.isEmpty()) {
        callback?.invoke(null)
        return
    }

    try {
        val uuid = UUID.randomUUID().toString()

        val frameCount = frames.size

        val outputFile = File(folder, uuid)

        GeneralUtils.writeToFile(
                data = ColorUtils.toByteArray(frames),
                file = outputFile
        )

        val parametersHash = GeneralUtils.toHash(effectSettings)
        val settings = if (effectSettings.isNullOrEmpty()) {
            null
        } else {
            MappingUtils.toJson(effectSettings)
        }

        createCompiledEffect(
                uuid = uuid,
                sourceUuid = effectId,
                ledProfile = ledProfile,
                movieCapacity = movieCapacity,
                fps = fps,
                layoutUUID = layoutUUID,
                settings = settings,
                parametersHash = parametersHash,
                frameCount = frameCount
        )

        callback?.invoke(uuid)
    } catch (ex: Throwable) {
        callback?.invoke(null)
    }
}


fun DorvonixDatabase.savePreviewEffect(
    effectId: String,
    frames: ByteArray?,
    layoutUUID: String,
    ledProfile: String,
    movieCapacity: Int,
    fps: Double,
    frameCount: Int?,
    folder: String,
    callback: ((String?) -> Unit)?
) {
    // This overload also needs an explicit frameCount, because it cannot be derived from raw
    // bytes.
    if (frames == null || frames.isEmpty() || frameCount == null) {
        callback?.invoke(null)
        return
    }

    try {
        val uuid = UUID.randomUUID().toString()

        val outputFile = File(folder, uuid)

        GeneralUtils.writeToFile(
            data = frames,
            file = outputFile
        )

        // The row is saved with null settings and null parametersHash, so it can only be found by
        // lookups that omit the hash.
        createCompiledEffect(
            uuid = uuid,
            sourceUuid = effectId,
            ledProfile = ledProfile,
            movieCapacity = movieCapacity,
            fps = fps,
            layoutUUID = layoutUUID,
            settings = null,
            parametersHash = null,
            frameCount = frameCount
        )

        callback?.invoke(uuid)
    } catch (ex: Throwable) {
        callback?.invoke(null)
    }
}

/**
 * With a hash, the DAO query matches the exact parameter set. Without one, it uses the DAO query
 * that takes no hash argument. The layoutUUID default is an empty string, and any exception gives
 * null.
 */
fun DorvonixDatabase.getCompiledEffect(
    effectId: String,
    ledProfile: String,
    layoutUUID: String = "",
    parametersHash: String? = null
): CompiledEffect? = try {
    if (parametersHash != null) {
        getCompiledEffectDao()?.getCompiledEffect(
                sourceUuid = effectId,
                ledProfile = ledProfile,
                layoutUUID = layoutUUID,
                parametersHash = parametersHash
        )
    } else {
        getCompiledEffectDao()?.getCompiledEffect(
                sourceUuid = effectId,
                ledProfile = ledProfile,
                layoutUUID = layoutUUID
        )
    }

} catch ( error : Throwable ) {
    null
}

/**
 * Adds movieCapacity and fps to the match and keeps only the first row of the DAO result. It
 * returns null when no row matches or the query throws.
 */
fun DorvonixDatabase.getCompiledEffect(
    effectId: String,
    ledProfile: String,
    movieCapacity: Int,
    fps: Double,
    layoutUUID: String = "",
    parametersHash: String? = null
): CompiledEffect? = try {
    if (parametersHash != null) {
        getCompiledEffectDao()?.getCompiledEffects(
                sourceUuid = effectId,
                ledProfile = ledProfile,
                movieCapacity = movieCapacity,
                fps = fps,
                layoutUUID = layoutUUID,
                parameterHash = parametersHash
        )
    } else {
        getCompiledEffectDao()?.getCompiledEffects(
                sourceUuid = effectId,
                ledProfile = ledProfile,
                movieCapacity = movieCapacity,
                fps = fps,
                layoutUUID = layoutUUID
        )
    }
} catch ( error : Throwable ) {
    null
}?.firstOrNull()

/**
 * Renders an Effect's frames for the named LED profile and saves them through the Stripe-list
 * overload.
 */
fun DorvonixDatabase.savePreviewEffect(
    effect: Effect,
    layoutUUID: String,
    ledProfile: String,
    movieCapacity: Int,
    folder: String,
    callback: (String?) -> Unit
) {
    val interval = effect.frameInterval

    val uuid = effect.uniqueId

    // A zero interval would make fps infinite, and the saved file is keyed by the effect's unique
    // id, so either missing value aborts with null.
    if (interval == null || interval == 0.0 || uuid.isNullOrEmpty()) {
        callback(null)
        return
    }

    // Converts seconds per frame to frames per second. For example, an interval of 0.04 gives 25.0
    // fps.
    val fps = 1 / interval

    // The profile name is resolved to a color space so that the frames are produced in the format
    // the profile expects.
    val colorSpace = LedProfileUtils.getLedProfileByName(ledProfile)

    savePreviewEffect(
            uuid,
            effect.getFrames(colorSpace),
            effect.settings,
            layoutUUID,
            ledProfile,
            movieCapacity,
            fps,
            folder,
            callback
    )
}
