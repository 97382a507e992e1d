/*
 * Hosts the settings screen as a Hilt-injected activity whose onCreate only sets the bound layout
 * as its content; other code starts it with the intent from getCallingIntent.
 */
package com.android.app.ui.view.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.app.ui.view.base.BaseActivity
import com.dorvonix.databinding.ActivitySettingsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class SettingsActivity : Hilt_SettingsActivity() {
    companion object {
        private const val TAG = "SettingsActivity"

        fun getCallingIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }

    /**
     * Inflated lazily, on first access in onCreate.
     */
    private val binding by lazy { ActivitySettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

    }
}
