/*
 * Lets the user place and scale an imported image over an LED layout preview, then save it and
 * return the result to the caller. The two factory methods start it with either a URI string or an
 * entity file name, each under its own extra. onCreate wires the views to the view model's
 * LiveData and calls viewModel.load once the bounding box has a layout. Drags and pinches update
 * the local position and scale and push them to the view model, which emits effectModelLiveData to
 * redraw the thumbnail and LED buffer. Saving goes save button, name dialog, saveGif, loader, then
 * effectSaved sets the result and finishes.
 */
package com.android.app.ui.view.createeffect.gifimporter

import com.android.app.ui.view.base.BaseActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.android.app.entity.Led
import com.android.app.ui.ext.roundToHalf
import com.android.app.ui.ext.updateDevice
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.gif.ImportedImageModel
import com.android.app.ui.model.layout.LayoutBufferModel
import com.android.app.ui.view.base.getActivity
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.ActivityGifImporterBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.io.Serializable
import kotlin.math.max
import kotlin.math.min

/**
 * The annotation names BaseActivity as the real superclass; Hilt_GifImporterActivity is Hilt's
 * base class that extends it.
 */
@AndroidEntryPoint(BaseActivity::class)
class GifImporterActivity : Hilt_GifImporterActivity() {

    companion object {
        private const val TAG = "GifImporterActivity"

        const val ARG_KEY_IMAGE_URI = "ARG_KEY_IMAGE_URI"
        const val ARG_KEY_ENTITY_NAME = "ARG_KEY_ENTITY_NAME"

        /**
         * Only the URI extra is set here, so ARG_KEY_ENTITY_NAME is absent from this intent.
         */
        fun getCallingIntent(activity: Activity, uri: Uri): Intent {
            val intent = Intent(activity, GifImporterActivity::class.java)
            intent.putExtra(ARG_KEY_IMAGE_URI, uri.toString())

            return intent
        }

        /**
         * Only the entity-name extra is set here, the counterpart of the URI overload.
         */
        fun getCallingIntent(activity: Activity, entityFileName: String): Intent {
            val intent = Intent(activity, GifImporterActivity::class.java)
            intent.putExtra(ARG_KEY_ENTITY_NAME, entityFileName)

            return intent
        }
    }

    private val viewModel: GifImporterViewModel by viewModels()
    lateinit var binding: ActivityGifImporterBinding

    private lateinit var mScaleDetector: ScaleGestureDetector

    private var inputDialogFragment: InputDialogFragment? = null

    // view components scale
    private var mScaleFactor = 1.0f
    /**
     * Set while onScale writes the slider, so the slider listener does not send a second,
     * unrounded scale back to the view model.
     */
    private var mIsSliderCallbackDisabled = false

    /**
     * Tracks which pointer drives the drag, so a second finger does not make the image jump.
     */
    private var mActivePointerId = MotionEvent.INVALID_POINTER_ID

    // Position coordinates
    private var mLastTouchX = 0f
    private var mLastTouchY = 0f

    /**
     * Image offset in layout squares, not pixels: callUpdatePosition divides pixel deltas by
     * sideSquarePixelPx and clamps to plus or minus getMaxOffset().
     */
    private var mPosX = 0f
    private var mPosY = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGifImporterBinding.inflate(layoutInflater)

        setContentView(binding.root)

        mScaleDetector = ScaleGestureDetector(this, scaleGestureListener)

        binding.saveTv.setOnClickListener {
            viewModel.showConditionalNameDialog()
        }

        binding.cancelTv.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // The title is still written on every import but stays hidden.
        binding.imageNameTv.visibility = View.INVISIBLE

        // Kept for showSafeDialog in the loader observer below.
        val activity = getActivity()

        viewModel.isDeviceConnectedLivedata.observe(this) { devicePackageModel ->
            binding.toolbarView.updateDevice(
                devicePackageModel.first,
                devicePackageModel.third
            )
        }

        viewModel.infoLiveData.observe(this) {
            Timber.tag(TAG).i("GIFImporter >> $it")
        }

        // Zeroing the last touch makes the updateImagePosition path re-clamp the current offset
        // with no drag delta.
        viewModel.gifImportLiveData.observe(this) { model ->
            mLastTouchX = 0f
            mLastTouchY = 0f

            mPosX = model.imageOffset.x
            mPosY = model.imageOffset.y

            // This write is not guarded by mIsSliderCallbackDisabled, so the change listener can
            // pass it on to updateScaleFactor with fromUser false.
            binding.slider.value = model.scaleFactor
            binding.imageNameTv.text = model.title
            binding.boundingBox.layoutBufferView.bind(model.effectLayoutModel)

            // Clones the current constraints so that only the thumbnail box's aspect ratio
            // changes.
            ConstraintSet().apply {
                clone(binding.root)
                setDimensionRatio(binding.thumbnailBox.id, model.ratioString)
                applyTo(binding.root)
            }

            // The listener is rebuilt for each model, so drags use the latest sideSquarePixelPx
            // and max offset.
            setTouchListener(model)
        }

        // Passes the last touch point as the new point, so the delta is zero and only clamping
        // applies. If maxOffset.x shrinks to 2 after a rescale while mPosX is 3, mPosX becomes 2
        // and is sent to the view model.
        viewModel.updateImagePosition.observe(this) { model ->
            callUpdatePosition(model, mLastTouchX, mLastTouchY)
        }

        viewModel.effectModelLiveData.observe(this) { model ->
            binding.thumbnailBox.translationX = model.thumbnailOffset.x
            binding.thumbnailBox.translationY = model.thumbnailOffset.y

            // The box size arrives as floats and is truncated to whole pixels.
            binding.thumbnailBox.layoutParams =
                (binding.thumbnailBox.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = model.thumbnailBoxSize.width.toInt()
                    height = model.thumbnailBoxSize.height.toInt()
                }

            // With no current frame yet, only position and size are updated and nothing is drawn.
            model.currentFrame?.let { frame ->
                binding.thumbnailIv.setImageBitmap(frame.bitmap)
                binding.boundingBox.layoutBufferView.render(
                    LayoutBufferModel(
                        model.layoutByteArray, Led.Profile.RGB, model.getBackgroundPreviewPixels()
                    )
                )
            }
        }

        val slider = binding.slider

        Timber.tag(TAG).d("TEST_IMPORTER >> slider_values:${slider.valueFrom} - ${slider.valueTo}")

        // Reads the scale through getOriginalSliderScale rather than the raw slider value, and
        // forwards whether the user moved the slider.
        slider
            .addOnChangeListener { slider_change, value, fromUser ->
                Timber.tag(TAG)
                    .d("TEST_IMPORTER >> slider_values:${slider_change.valueFrom} - ${slider_change.valueTo}")
                Timber.tag(TAG).d("TEST_IMPORTER >> lnScale:$value - originalScale:${slider.getOriginalSliderScale()}")

                if (!mIsSliderCallbackDisabled) {
                    mScaleFactor = slider.getOriginalSliderScale()
                    Timber.tag(TAG)
                        .v("scale=$mScaleFactor, posX=$mPosX, posY=$mPosY, lastX=$mLastTouchX, lastY=$mLastTouchY")
                    viewModel.updateScaleFactor(
                        mScaleFactor,
                        false,
                        fromUser
                    )
                }
            }

        viewModel.effectSaved.observe(this) {
            // A blank or null first value is shown as an error dialog and the activity stays open.
            // Otherwise the second value goes back under "ARG_LOCAL_MEDIA_TRANSFORM".
            if (it.first.isNullOrBlank()) {
                TitleDialogFragment.newInstance(
                    title = getString(R.string.global_error),
                    message = ""
                ).setPositiveButton(getString(R.string.global_ok)) { it.dismiss() }
                    .showDialog(supportFragmentManager)
            } else {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("ARG_LOCAL_MEDIA_TRANSFORM", it.second as Serializable)
                )
                finish()
            }
        }

        viewModel.effectSaveLoading.observe(this) { action ->
            Timber.tag(TAG).d("TEST_LOADER >> $action")
            // HideLoader is compared as a single value, while ShowLoader is matched by type. The
            // input dialog is closed before the progress dialog opens.
            if (action == HideLoader) {
                progressDialogFragment.hideDialog()
            } else if (action is ShowLoader) {
                inputDialogFragment?.hideDialog()
                progressDialogFragment.showSafeDialog(activity, supportFragmentManager)
            }
        }

        // A false value does nothing here. Only the custom path asks for a title, and the OK
        // button saves with the typed input.
        viewModel.showNameDialogLiveData.observe(this) { isCustom ->
            if (isCustom) {
                inputDialogFragment = InputDialogFragment.newInstance(
                    title = getString(R.string.please_insert_a_title_for_your_effect)
                ).setPositiveButton(getString(R.string.global_ok)) { dialog, input ->
                    viewModel.saveGif(input)
                    dialog.dismiss()
                }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                    dialog.dismiss()
                }

                inputDialogFragment?.showDialog(supportFragmentManager)
            }
        }

        val view = binding.boundingBox.root

        // load needs the box laid out. If it already is, load runs now; otherwise it waits for the
        // first layout pass.
        if (view.isLaidOut && !view.isLayoutRequested) {
            viewModel.load(binding.boundingBox.root, binding.boundingBox.squaredBox)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes load run once only, not on every later
                    // relayout.
                    v.removeOnLayoutChangeListener(this)
                    viewModel.load(binding.boundingBox.root, binding.boundingBox.squaredBox)
                }
            })
        }
    }

    @SuppressLint("ClickableViewAccessibility", "BinaryOperationInTimber")
    private fun setTouchListener(imageModel: ImportedImageModel) {
        binding.boundingBox.layoutBufferView.setOnTouchListener { _, event ->
            // let the ScaleGestureDetector inspect all events.
            mScaleDetector.onTouchEvent(event)

            if (event == null) {
                return@setOnTouchListener false
            }

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    event.actionIndex.also { pointerIndex ->
                        // Remember where we started (for dragging)
                        mLastTouchX = event.getX(pointerIndex)
                        mLastTouchY = event.getY(pointerIndex)
                    }
                    // Save the ID of this pointer (for dragging)
                    mActivePointerId = event.getPointerId(0)
                }

                // The position is taken from the active pointer's index, which can change as other
                // fingers go down or up.
                MotionEvent.ACTION_MOVE -> {
                    // Find the index of the active pointer and fetch its position
                    val (x: Float, y: Float) =
                        event.findPointerIndex(mActivePointerId).let { pointerIndex ->
                            event.getX(pointerIndex) to event.getY(pointerIndex)
                        }
                    callUpdatePosition(imageModel, x, y)

                    // Remember this touch position for the next move event
                    mLastTouchX = x
                    mLastTouchY = y
                }

                MotionEvent.ACTION_UP -> {
                    mActivePointerId = MotionEvent.INVALID_POINTER_ID
                }

                // If the lifted pointer was the active one, the other of the first two pointers
                // takes over. For example, when index 0 lifts, index 1 becomes active and its
                // position becomes the last touch, so the next move has no jump.
                MotionEvent.ACTION_POINTER_UP -> {

                    event.actionIndex.also { pointerIndex ->
                        event.getPointerId(pointerIndex)
                            .takeIf { it == mActivePointerId }
                            ?.run {
                                // This was our active pointer going up. Choose a new
                                // active pointer and adjust accordingly.
                                val newPointerIndex = if (pointerIndex == 0) 1 else 0
                                mLastTouchX = event.getX(newPointerIndex)
                                mLastTouchY = event.getY(newPointerIndex)
                                mActivePointerId = event.getPointerId(newPointerIndex)
                            }
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    mActivePointerId = MotionEvent.INVALID_POINTER_ID
                }
            }
            // Returning true for every event keeps the rest of the gesture coming to this view.
            return@setOnTouchListener true
        }
    }

    /**
     * Worked example: mPosX 1, mLastTouchX 100, x 140, sideSquarePixelPx 20 gives newPosX 1 +
     * 40/20 = 3. With maxOffset.x 2.5 the stored value becomes 2.5.
     */
    private fun callUpdatePosition(imageModel: ImportedImageModel, x: Float, y: Float) {
        val newPosX = mPosX + (x - mLastTouchX) / imageModel.sideSquarePixelPx
        val newPosY = mPosY + (y - mLastTouchY) / imageModel.sideSquarePixelPx

        val maxOffset = imageModel.getMaxOffset()

        // Constrain the X/Y position to be within bounds.
        mPosX = min(
            maxOffset.x, max(newPosX, -maxOffset.x)
        )
        mPosY = min(
            maxOffset.y, max(newPosY, -maxOffset.y)
        )

        Timber.tag(TAG).d("callUpdatePosition: mPosX=${mPosX}, mPosY=${mPosY}, maxOffset=$maxOffset")
        viewModel.updatePosition(mPosX, mPosY)
    }

    private val scaleGestureListener =
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // mScaleFactor builds up across pinch events and keeps the unrounded value, so
                // small steps still add up; only the rounded halfScale goes to the slider and view
                // model. For example, 14 times 1.5 gives 21, which is clamped to 16.
                mScaleFactor *= detector.scaleFactor

                // ensure scale is within bounds
                mScaleFactor = max(0.5f, min(mScaleFactor, 16.0f))

                val halfScale = mScaleFactor.roundToHalf()

                mIsSliderCallbackDisabled = true
                binding.slider.value = halfScale
                mIsSliderCallbackDisabled = false

                // The pinch path passes true as the second argument, while the slider path passes
                // false.
                viewModel.updateScaleFactor(
                    halfScale,
                    true
                )
                return true
            }
        }

    /**
     * One dialog instance is shared, so hideDialog closes the same instance that showSafeDialog
     * opened.
     */
    private val progressDialogFragment by lazy { ProgressDialogFragment.newInstance() }

    /**
     * Animation runs only while the activity is in the foreground; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopGIFAnimation()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startGIFAnimation()
    }

    /**
     * This hook comes from BaseActivity and only starts the view model.
     */
    override fun startViewModel() {
        viewModel.init()
    }
}
