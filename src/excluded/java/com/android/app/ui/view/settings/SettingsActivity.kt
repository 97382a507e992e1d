package com.android.app.ui.view.settings

import android.os.Bundle
import com.dorvonix.databinding.ActivitySettingsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {
    companion object {
        private const val TAG = "SettingsActivity"
    }

    /**
     * Lazy so the inflation happens on first access in onCreate, after super.onCreate, when
     * layoutInflater is ready.
     */
    private val binding by lazy { ActivitySettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

    }
}
