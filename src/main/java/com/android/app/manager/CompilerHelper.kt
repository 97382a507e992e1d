/*
 * Refreshes the shared local effects list from asset names under effects/, renaming .js to .json,
 * e.g. fire.js to fire.json.
 */
package com.android.app.manager

import android.content.Context
import com.android.app.Constants
import java.io.IOException

object CompilerHelper {

    fun initLocalEffectsList(context: Context) {
        try {
            context.assets.list("effects/")
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    Constants.Effects.LOCAL_EFFECTS_LIST.run {
                        clear()
                        addAll(it.map { name -> name.replace(".js", ".json") })
                    }
                }
        } catch (e: IOException) { }
    }
}
