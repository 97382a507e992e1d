/*
 * Shows the entry screen for creating an effect: a three-column grid of preset effects plus two
 * fixed tiles, one for hand drawing and one for turning an image into an effect. Picking a preset
 * opens the effect wizard. The image tile goes through the system photo picker or, on older
 * setups, a storage-permission check and a content picker, and then opens the GIF importer.
 * Whatever the wizard or importer returns is passed straight back to this screen's caller before
 * it finishes. The view model feeds the preset list, the image tile's visibility and the
 * hand-drawing gate through LiveData observed in setupActions.
 */
package com.android.app.ui.view.createeffect

import com.android.app.ui.view.base.BaseActivity
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ext.SdkExtensions
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.HandDrawingEnabledState
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.ui.ext.loadDrawableFromStorage
import com.android.app.ui.view.createeffect.gifimporter.GifImporterActivity
import com.android.app.ui.view.createeffect.handdrawing.HandDrawingActivity
import com.android.app.ui.view.createeffect.wizard.EffectWizardActivity
import com.android.app.ui.view.createeffect.wizard.adapter.EffectsAdapter
import com.android.app.ui.view.dialog.Dialogs
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.widget.wizard.SDCustomToolbarWidget
import com.dorvonix.R
import com.dorvonix.databinding.ActivityCreateEffectBinding
import com.dorvonix.databinding.ButtonFxwizardSelectorBinding
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class CreateEffectActivity : Hilt_CreateEffectActivity() {

    private val viewModel: CreateEffectViewModel by viewModels()
    lateinit var binding: ActivityCreateEffectBinding

    var isEdit = false

    @Inject
    lateinit var bufferBuilder: BufferBuilder

    /**
     * Lazy, so the adapter is first built in setupEffectsList, after Hilt has set bufferBuilder
     * during super.onCreate.
     */
    private val effectsAdapter by lazy {
        EffectsAdapter(bufferBuilder, ::onEffectSelected)
    }

    /**
     * Holds the permission dialog only while it may be showing; it is cleared on OK and again in
     * onDestroy so the fragment is not kept past the activity.
     */
    private var missionPermissionDialog: TitleDialogFragment? = null

    private fun createPermissionsDialog() {
        val title = getString(R.string.missing_permissions)
        val message = getString(R.string.missing_storage_permission_message)
        missionPermissionDialog = TitleDialogFragment.newInstance(title = title, message = message)
        missionPermissionDialog?.setPositiveButton(getString(R.string.global_ok)) {
            it.dismiss()
            missionPermissionDialog = null
        }
        missionPermissionDialog?.showSafeDialog(this, supportFragmentManager)
    }

    /**
     * Read from the launch intent in setupExtras; when true, onCreate goes straight to hand
     * drawing and onResume skips adjusting the wizard config.
     */
    var openHandDrawing = false

    /**
     * Forwards the wizard's result code and data unchanged to whoever opened this screen, then
     * closes it, so this screen only passes the result through.
     */
    private val fxWizardLauncher = registerForActivityResult(StartActivityForResult()) {
        setResult(it.resultCode, it.data)
        finish()
    }

    private val imageImporterLauncher = registerForActivityResult(StartActivityForResult()) {
        setResult(it.resultCode, it.data)
        finish()
    }

    /**
     * Only reached from launchImagePickerIfGranted; a refusal shows the missing-permission dialog
     * and does not ask again.
     */
    private val requestStoragePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        if (isGranted) {
            launchImagePicker()
        } else {
            createPermissionsDialog()
        }
    }

    /**
     * A null uri means the user left the picker without choosing, so nothing happens.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            launchGifImporter(uri)
        }
    }

    /**
     * A null uri becomes an empty path before the check; the importer is opened only from the
     * success callback, and a failed load shows an invalid-image dialog instead.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
            uri ->
        val path = uri?.toString() ?: ""

        loadDrawableFromStorage(
            stringPath = path,
            successFun = { drawable -> launchGifImporter(uri) },
            errorFun = { drawable ->
                Dialogs.showInfo(
                    this,
                    supportFragmentManager,
                    titleRes = R.string.error,
                    messageRes = R.string.error_image_not_valid,
                    withNegativeButton = false,
                ) {
                }
            },
        )
    }

    // On Android 11 and 12 the photo picker needs SDK extension version 2 or higher.
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun isPhotoPickerAvailable(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the picker needs no extension check.
            true
        } else {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
        }

    /**
     * Waits half a second on the main thread before launching; a null uri is dropped at that
     * point, so nothing opens.
     */
    private fun launchGifImporter(uri: Uri?) {
        binding.root.postDelayed({
            if (uri != null) {
                imageImporterLauncher.launch(
                    GifImporterActivity.getCallingIntent(this@CreateEffectActivity, uri),
                )
            }
        }, 500L)
    }

    /**
     * Starts the drawing screen as a plain activity, not for a result, and finishes the given
     * activity so going back does not return here.
     */
    private fun launchHandDrawing(activity: AppCompatActivity) {
        activity.startActivity(HandDrawingActivity.getCallingIntent(activity))
        activity.finish()
    }

    private fun launchImagePicker() {
        imagePickerLauncher.launch("image/*")
    }

    /**
     * Three outcomes: granted goes straight to the picker; when a rationale is due, only the
     * explanatory dialog is shown and no request is made; otherwise the system prompt appears and
     * requestStoragePermissionLauncher handles the answer.
     */
    private fun launchImagePickerIfGranted() {
        if (isReadStoragePermissionGranted()) {
            launchImagePicker()
        } else {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            ) {
                createPermissionsDialog()
            } else {
                requestStoragePermissionLauncher.launch(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            }
        }
    }

    /**
     * Extension on Context, called here with this activity as receiver.
     */
    fun Context.isReadStoragePermissionGranted() =
        ContextCompat.checkSelfPermission(
            this@isReadStoragePermissionGranted,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Disables clicks and shows the overlay together, so a disabled tile both looks and acts
     * disabled.
     */
    fun ButtonFxwizardSelectorBinding.setEnabled(enabled: Boolean) {
        this.root.isEnabled = enabled
        this.disabledOverlay.visibility = if (!enabled) VISIBLE else GONE
    }

    /**
     * Hand-drawing presets skip the wizard and go to the drawing screen.
     */
    private fun onEffectSelected(customEffectEntity: CustomEffectEntity) {
        if (customEffectEntity.isHandDrawing) {
            launchHandDrawing(this)
        } else {
            fxWizardLauncher.launch(EffectWizardActivity.getCallingIntent(this, customEffectEntity))
        }
    }

    private fun setupActions() {
        viewModel.effectPreviews.observe(this) { pair ->
            effectsAdapter.load(pair.first, pair.second)
        }
        viewModel.layoutPixelArtLiveData.observe(this) { isReady ->
            binding.fxWizardPixelArt.root.visibility = if (isReady) VISIBLE else GONE
        }

        // Only ENABLED opens the drawing screen; DISABLED_SYNC gets a message formatted with
        // "sync", and any other state gets the generic disabled message.
        viewModel.handDrawingEnabled.observe(this) { enabledState ->
            if (enabledState == HandDrawingEnabledState.ENABLED) {
                launchHandDrawing(this)
            } else {
                val message =
                    if (enabledState == HandDrawingEnabledState.DISABLED_SYNC) {
                        getString(R.string.hand_drawing_disabled_group, "sync")
                    } else {
                        getString(R.string.hand_drawing_disabled)
                    }

                TitleDialogFragment.newInstance(message = message)
                    .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                        dialog.dismiss()
                    }
                    .showDialog(supportFragmentManager)
            }
        }
    }

    private fun setupEffectsList() {
        // Three columns, scrolling vertically, not reversed.
        val lm = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.effectsList.layoutManager = lm
        // Tells the RecyclerView that adapter changes do not alter its own size.
        binding.effectsList.setHasFixedSize(true)
        binding.effectsList.adapter = effectsAdapter

        // The tap only asks the view model; the drawing screen or the refusal dialog comes from
        // the handDrawingEnabled observer.
        with(binding.fxWizardHandDrawing) {
            description.text = getString(R.string.fx_choose_freeHand)
            effectRender.setImageResource(R.drawable.drawing_effect_gray)
            root.setOnClickListener {
                viewModel.checkHandDrawingEnabled()
            }
        }

        with(binding.fxWizardPixelArt) {
            description.text = getString(R.string.fx_choose_gif)
            effectRender.setImageResource(R.drawable.ic_gif_to_effect)
            root.setOnClickListener {
                // The SDK check ahead of isPhotoPickerAvailable keeps the call within its Android
                // 13 requirement, so below Android 13 the permission and content picker path is
                // always used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    isPhotoPickerAvailable()
                ) {
                    pickMedia.launch(PickVisualMediaRequest(ImageOnly))
                } else {
                    launchImagePickerIfGranted()
                }
            }
        }
    }

    /**
     * With no extras, openHandDrawing keeps its default of false.
     */
    private fun setupExtras() {
        with(intent) {
            extras?.let {
                openHandDrawing = it.getBoolean(EXTRA_OPEN_HAND_DRAWING, false)
            }
        }
    }

    override fun startViewModel() {
        viewModel.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreateEffectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupExtras must run before the end of onCreate and before onResume, because both read
        // openHandDrawing.
        setupExtras()
        setupActions()
        setupEffectsList()

        binding.toolbarCustom.apply {
            hideLivePreviewButton()
            updateTitle("FX Wizard")
            listener = object : SDCustomToolbarWidget.SDToolbarListener {
                override fun onBackPressed() {
                    finish()
                }
            }
        }

        // Starts drawing at once and finishes this screen, so the grid is never used in this mode.
        if (openHandDrawing) {
            launchHandDrawing(this)
        }
    }

    override fun onDestroy() {
        missionPermissionDialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Sets totalFrames to five seconds' worth of frames on the current wizard config, if one
        // exists: at 12 fps that is 60, and at 12.5 fps toInt truncates 62.5 to 62.
        if (!openHandDrawing) {
            viewModel.wizardEffectLiveData.value?.config?.apply {
                this.totalFrames = (fps * 5).toInt()
            }
        }
    }

    /**
     * The one-argument getCallingIntent adds no extra, which setupExtras reads as false.
     */
    companion object {
        private const val EXTRA_OPEN_HAND_DRAWING = "EXTRA_OPEN_HAND_DRAWING"

        fun getCallingIntent(activity: Activity): Intent =
            Intent(activity, CreateEffectActivity::class.java)

        fun getCallingIntent(
            activity: Activity,
            openHandDrawing: Boolean,
        ): Intent =
            Intent(activity, CreateEffectActivity::class.java).apply {
                putExtra(EXTRA_OPEN_HAND_DRAWING, openHandDrawing)
            }
    }
}
