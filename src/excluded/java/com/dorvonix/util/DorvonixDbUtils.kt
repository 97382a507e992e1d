/*
 * Saves native effects in two steps. The effect JSON is written as <uuid>.json into the
 * native-effects folder, and a NativeEffect row with the compatible-profile string, file name and
 * UUID is inserted through the DAO only if that write reports success. Both saveNativeEffect
 * overloads wrap this work in GeneralUtils.doAsync and then call insertNativeEffect synchronously
 * inside that block. The caller's callback receives the effect UUID in both outcomes.
 */
package com.dorvonix.util

import android.content.Context
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.LedProfile
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.architecture.persistent.database.model.NativeEffect
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.clearDB
import com.dorvonix.extension.getNativeEffectDao
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import java.io.File
import java.io.FileWriter
import java.util.UUID
import kotlin.jvm.JvmStatic

object DorvonixDbUtils {

    @JvmStatic
    fun clearDB(context: Context, callback: () -> Unit) {
        // When getInstance returns null, nothing runs and the callback is never invoked.
        DorvonixDatabase.getInstance(context)?.clearDB(callback)
    }

    /**
     * replaceEffect selects insertNativeEffectWithReplace over the plain insert. isAsync=false
     * runs the insert on the calling thread.
     */
    fun insertNativeEffect(context: Context, nativeEffect: NativeEffect, replaceEffect: Boolean = false, isAsync: Boolean = true, callback: ((String) -> Unit)? = null) {
        val db = DorvonixDatabase.getInstance(context)
        if (isAsync) {
            GeneralUtils.doAsync(success = {
                if (!replaceEffect) db?.getNativeEffectDao()?.insertNativeEffect(nativeEffect)
                else db?.getNativeEffectDao()?.insertNativeEffectWithReplace(nativeEffect)
                callback?.invoke(nativeEffect.sourceUUID)
            })
        }
        else {
            // If the database is null, the DAO calls are skipped, but the callback on the next
            // lines still fires with the UUID.
            if (!replaceEffect) db?.getNativeEffectDao()?.insertNativeEffect(nativeEffect)
            else db?.getNativeEffectDao()?.insertNativeEffectWithReplace(nativeEffect)
            callback?.invoke(nativeEffect.sourceUUID)
        }
    }

    /**
     * A non-empty uuid reuses that file name and replaces the existing row. A null or empty uuid
     * creates a new uppercase random UUID.
     */
    fun saveNativeEffect(context: Context, effect: FxEffect, uuid: String? = null, callback: ((String) -> Unit)? = null) {
        GeneralUtils.doAsync(success = {
            val compatibleProfiles = GeneralUtils.getCompatibleProfilesString(effect)
            val effectUuid = if (uuid.isNullOrEmpty()) UUID.randomUUID().toString().toUpperCase() else uuid
            val filename = "$effectUuid.json"
            saveNativeEffectToStorage(context, filename, effect, { okToSaveInDb ->
                if (okToSaveInDb) {
                    // The compatible-profile string is computed from the effect before the file is
                    // written and is stored alongside the file name.
                    val nativeEffectToInsert = NativeEffect(compatibleProfiles, filename, effectUuid)
                    // isAsync is false because this already runs inside the doAsync block. Replace
                    // mode is chosen exactly when the caller supplied a uuid.
                    insertNativeEffect(context, nativeEffectToInsert, !uuid.isNullOrEmpty(), false, callback)
                } else {
                    // When the write fails, no row is inserted, but the caller still gets the
                    // UUID.
                    callback?.invoke(effectUuid)
                }
            })
        })
    }

    /**
     * Writes a ready-made effect string instead of serializing an FxEffect, and resolves the
     * application context itself.
     */
    fun saveNativeEffect(effectString: String, uuid: String? = null, ledProfiles: List<LedProfile>? = null, callback: ((String) -> Unit)? = null) {
        GeneralUtils.doAsync(success = {
            val context = DorvonixApplication.getInstance().applicationContext
            val compatibleProfiles = (if (ledProfiles == null) null else getLedProfilesString(ledProfiles))
                    ?: GeneralUtils.getCompatibleProfilesString(FxEffect())
            val effectUuid = if (uuid.isNullOrEmpty()) UUID.randomUUID().toString().toUpperCase() else uuid
            val filename = "$effectUuid.json"
            saveNativeEffectToStorage(context, filename, effectString) { okToSaveInDb ->
                if (okToSaveInDb) {
                    val nativeEffectToInsert = NativeEffect(compatibleProfiles, filename, effectUuid)
                    insertNativeEffect(context, nativeEffectToInsert, !uuid.isNullOrEmpty(), false, callback)
                } else {
                    callback?.invoke(effectUuid)
                }
            }
        })
    }

    /**
     * Wraps each profile's toString in # and joins them with commas. For example, profiles A and B
     * give "#A#,#B#", and an empty list gives "".
     */
    fun getLedProfilesString(ledProfiles: List<LedProfile>): String {
        var s = ""
        ledProfiles.forEachIndexed { i, ledProfile ->
            if (i == 0) s += "#$ledProfile#"
            else s += ",#$ledProfile#"
        }
        return s
    }

    /**
     * Reports false on empty JSON or any Throwable while writing, so callers skip the database row.
     * It reports true only after the file is written and closed.
     */
    private fun saveNativeEffectToStorage(context: Context, filename: String, effect: FxEffect, callback: ((Boolean) -> Unit)?) {
        try {
            val json = MappingUtils.toJson(effect)
            if (json.isNullOrEmpty()) {
                callback?.invoke(false)
                return
            }

            val folder = FileUtils.getFolderNativeEffects(context)
            val file = File(folder, filename)
            val writer = FileWriter(file)
            writer.use {
                it.write(json)
                it.flush()
            }
        } catch (e: Throwable) {
            callback?.invoke(false)
            return
        }
        callback?.invoke(true)
    }

    /**
     * Reports false for an empty string or any Throwable, and true only after the writer is
     * closed.
     */
    private fun saveNativeEffectToStorage(context: Context, filename: String, effect: String, callback: ((Boolean) -> Unit)?) {
        try {
            if (effect.isNotEmpty()) {
                val folder = FileUtils.getFolderNativeEffects(context)
                val file = File(folder, filename)
                val writer = FileWriter(file)
                writer.use {
                    it.write(effect)
                    it.flush()
                }
            } else {
                callback?.invoke(false)
                return
            }
        } catch (e: Throwable) {
            callback?.invoke(false)
            return
        }
        callback?.invoke(true)
    }
}
