/*
 * Hosts the Compose mapping flow for one device in an activity that keeps the screen on. Callers
 * build the launch Intent with createMappingFlow. onCreate applies each orientation value the view
 * model emits, then sets the content. Closing the flow hands the view model's result back before
 * finishing. The diagnostics use case is injected as a field.
 */
package com.dorvonix.mapping

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class NewMappingActivity : Hilt_NewMappingActivity(), MappingLoggable {

    val viewModel: NewMappingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The loop runs for the activity's lifecycle. collectLatest cancels an unfinished handler
        // when a newer value arrives, so the newest emitted orientation is the one applied.
        lifecycleScope.launch {
            viewModel.lockRotation.collectLatest {
                requestedOrientation = it
            }
        }

        bindSetContent()
    }

    private fun bindSetContent() {
        setContent {
            // setResult is called before finish so the caller receives the view model's result.
            // Scanner results go straight to the view model.
            MappingFlow(viewModel,
                closeActivity = {
                    setResult(viewModel.result)
                    this@NewMappingActivity.finish()
                },
                onScannerResult = { results ->
                    viewModel.handleMappingResult(results)
                })
        }
    }

    /**
     * Hilt fills this during super.onCreate, so it must not be read before that call.
     */
    @Inject
    override lateinit var diagnostics: MappingDiagnosticsUseCase

    companion object{

        const val FROM_ONBOARDING = "FROM_ONBOARDING"
        const val TARGET_OBJECT = "TARGET_OBJECT"

        /**
         * The extras are stored under these two keys. fromOnBoarding is false when the caller
         * omits it.
         */
        fun createMappingFlow(context: Context, device: DorvonixDeviceEntity, fromOnBoarding: Boolean = false): Intent {
            val mIntent = Intent(context, NewMappingActivity::class.java)
            mIntent.putExtra(TARGET_OBJECT, device)
            mIntent.putExtra(FROM_ONBOARDING, fromOnBoarding)
            return mIntent
        }
    }

}
