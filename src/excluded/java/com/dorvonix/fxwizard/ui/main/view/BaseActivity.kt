/*
 * Sets up shared global state from the launching intent before any subclass builds its screen. A
 * serialized object under "configuration" replaces GlobalConfig.config and triggers a recompute of
 * the square coordinates. The default shader patterns are then initialised whenever extras exist,
 * and reset when "resetPatterns" is true.
 */
package com.dorvonix.fxwizard.ui.main.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.ShaderRepository
import com.dorvonix.fxwizard.utils.CoordinatesUtils
import com.dorvonix.fxwizard.utils.GlobalConfig
import java.io.Serializable
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
open class BaseActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupGlobalConfiguration()
    }

    open fun setupGlobalConfiguration() {
        intent.extras?.let{ bundle : Bundle ->
            // init global config
            val globalConfig : Serializable? = bundle.getSerializable("configuration")
            val resetDefaultPatterns = bundle.getBoolean("resetPatterns", false)

            // creation of the global configuration from input params
            if (globalConfig != null) {
                // The cast throws ClassCastException if the extra is any other Serializable type.
                GlobalConfig.config = globalConfig as FxConfig
                GlobalConfig.coordinates = CoordinatesUtils.getSquareCoordinates()
            }

            // init default patterns
            ShaderRepository.getInstance().initDefaultPatterns(this, resetDefaultPatterns)

        }
    }
}
