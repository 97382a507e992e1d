/*
 * Stores a user's favourite effects as a JSON array of script strings in the registry under one
 * key, and also exposes the current user's information. Each read and write parses the whole
 * stored array again, and changes are written back as a complete new array. Favourites are
 * identified by the final file-name component of each entry, compared without regard to case, so a
 * full path and a bare script name with the same file name count as the same favourite.
 * toggleFavorites checks the current state through isFavorites and then stores the opposite state.
 * Parse and registry errors are swallowed, so a failed read gives an empty or partial list and a
 * failed write leaves storage unchanged.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.text.TextUtils
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation
import com.dorvonix.core.manager.RegistryManager
import com.brilalia.com.presentation.model.EffectsGalleryModel
import java.io.File
import java.util.ArrayList
import org.json.JSONArray

class UserManagerDataSource(
    val context: Context
) {
    companion object{
        private const val K_FAVORITES = "K_FAVORITES"
    }

    private fun getScriptFromEffectsGallery(e: EffectsGalleryModel?): String? {
        if (e == null) {
            return null
        }

        // The effect's file path is used when present; its scriptName is used only when file is
        // null.
        return e.file?.toString() ?: e.scriptName
    }

    fun isFavorites(context: Context, e: EffectsGalleryModel?): Boolean {
        val script = getScriptFromEffectsGallery(e)
        // A null or empty script returns false before the registry is read.
        return !TextUtils.isEmpty(script) && isFavorites(context, script)
    }

    private fun setFavorites(script: String?, isFavorites: Boolean) {
        try {
            val s = RegistryManager.getInstance().getRegistryValue(context, K_FAVORITES)
            val favorites = if (TextUtils.isEmpty(s)) JSONArray() else JSONArray(s)
            if (isFavorites) {
                // Entries are appended without a duplicate check; toggleFavorites only adds an
                // entry after isFavorites has found no entry with the same file name.
                favorites.put(script)
                RegistryManager.getInstance().setRegistryValue(context, K_FAVORITES, favorites.toString())
            } else {
                val array = JSONArray()
                // If script is null, the exception is caught below and nothing is written.
                val thisScriptName = File(script!!).name
                val count = favorites.length()
                // The guard is needed because a do-while loop runs at least once, and optString
                // would then be called on an empty array.
                if (count > 0) {
                    var idx = 0
                    do {
                        val currentItem = favorites.optString(idx)
                        val otherScriptName = File(currentItem).name
                        // Every matching entry is removed, including duplicates. For example, with
                        // the stored array ["/fx/Glow.js", "Blur.js"], removing "glow.JS" leaves
                        // ["Blur.js"].
                        if (!otherScriptName.equals(thisScriptName, ignoreCase = true)) {
                            array.put(currentItem)
                        }
                    } while (++idx < count)
                }

                RegistryManager.getInstance().setRegistryValue(context, K_FAVORITES, array.toString())
            }
        } catch (ignored: Exception) {
        }
    }

    val favorites: List<String>
        get() {
            val favoritesPlain: MutableList<String> = ArrayList()
            try {
                val s = RegistryManager.getInstance().getRegistryValue(context, K_FAVORITES)
                val favorites = if (TextUtils.isEmpty(s)) JSONArray() else JSONArray(s)
                val count = favorites.length()
                if (count > 0) {
                    for (idx in 0 until count) {
                        // getString throws on a non-string entry, so the catch returns only the
                        // items collected before that entry.
                        favoritesPlain.add(favorites.getString(idx))
                    }
                }
            } catch (ignored: Exception) {
            }
            return favoritesPlain
        }

    val favoritesNames: List<String>
        get() {
            val favoritesNames: MutableList<String> = ArrayList()
            try {
                val s = RegistryManager.getInstance().getRegistryValue(context, K_FAVORITES)
                val favorites = if (TextUtils.isEmpty(s)) JSONArray() else JSONArray(s)
                val count = favorites.length()
                if (count > 0) {
                    for (idx in 0 until count) {
                        val currentItem = favorites.getString(idx)
                        // Only the last path component is kept, for example "/fx/Glow.js" becomes
                        // "Glow.js".
                        val otherScriptName = File(currentItem).name
                        favoritesNames.add(otherScriptName)
                    }
                }
            } catch (ignored: Exception) {
            }
            return favoritesNames
        }

    private fun isFavorites(context: Context, fileScript: String?): Boolean {
        if (fileScript == null) {
            return false
        }

        // Matching is by file name only and, like removal, ignores case.
        val favorites = favoritesNames

        val thisScriptName = File(fileScript).name ?: return false
        return favorites.any { it.equals(thisScriptName, ignoreCase = true) }
    }

    fun toggleFavorites(e: EffectsGalleryModel?) {
        val script = getScriptFromEffectsGallery(e)
        setFavorites(script, !isFavorites(context, script))
    }

    val currentUserInfo: UserMeInformation?
        get() = try {
            // Any exception thrown by the data layer is reported as null, so null can mean either
            // no user or a failed lookup.
            DorvonixApplication.dataLayerInstance.getCurrentUserInfo()
        } catch (e: java.lang.Exception) {
            null
        }

    val currentUserId: Int?
        get() = try {
            currentUserInfo?.id
        } catch (e: java.lang.Exception) {
            null
        }

}
