/*
 * Fills the shared Constants.Effects.LOCAL_EFFECTS_LIST from the asset files under effects/,
 * replacing ".js" with ".json" in each name.
 */
package com.dorvonix.manager

import android.content.Context

import com.android.app.Constants

import java.io.IOException

object CompilerHelper {

    fun initLocalEffectsList(context: Context) {
        try {
            val list = context.assets.list("effects/")
            // An empty or missing folder keeps the previous list rather than clearing it.
            if (!list.isNullOrEmpty()) {
                Constants.Effects.LOCAL_EFFECTS_LIST.clear()
                for (i in list) {
                    val filentName = i.replace(".js", ".json")
                    Constants.Effects.LOCAL_EFFECTS_LIST.add(filentName)
                }
            }
        } catch (e: IOException) {
            // An unreadable assets folder leaves the list unchanged
        }
    }
}
