/*
 * Mediates between a scene editing screen and SceneManager by forwarding initialization,
 * per-object scale, translate and rotate edits, undo, naming and bitmap rendering to the manager,
 * then publishing each result through single-shot LiveData fields with postValue. The selected
 * object id and the three gesture flags live in SavedStateHandle, so they survive process
 * recreation. currentItem and updateGestureStatus read that stored id. Only loadBitmaps moves work
 * off the caller's thread. fetchAreaSize, getSceneTransformations, initSceneManager and
 * loadBitmaps log failures and post nothing, while the update, undo and naming methods let
 * exceptions propagate.
 */
package com.android.app.ui.view.scene

import android.graphics.Bitmap
import android.graphics.Paint
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.entity.Led
import com.android.app.entity.scene.SceneEntity
import com.android.app.entity.scene.SceneLayoutEntity
import com.android.app.entity.scene.SceneLayoutOrder
import com.android.app.entity.scene.SceneVectorEntity
import com.android.app.entity.scene.UndoAction
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.widget.wizard.AdjustUI
import com.android.app.usecase.installations.devices.GetDeviceUseCase
import com.dorvonix.manager.scene.SceneManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SceneViewModel @Inject constructor(
    private val sceneManager: SceneManager,
    private val state: SavedStateHandle,
    private val getDeviceUseCase: GetDeviceUseCase
) : ViewModel() {

    /**
     * Pairs one layout with the scale, rotation and translation the manager computed for it at the
     * chosen container size.
     */
    data class UiTransformationsModel(
        val layout: SceneLayoutEntity,
        val scale: Double,
        val rotate: SceneVectorEntity,
        val translate: SceneVectorEntity
    )

    /**
     * containerSize holds the clamped size that was actually used, not the size the caller
     * requested.
     */
    data class SceneModel(val containerSize: Double, val transformations: List<UiTransformationsModel>)


    val sceneSavedLiveData = SingleLiveData<Pair<SceneEntity, String>>()
    val sceneUiModel = SingleLiveData<SceneModel>()
    val translateLimit = SingleLiveData<Float>()
    val initialSceneLiveData = SingleLiveData<List<SceneLayoutEntity>>()
    val sceneUpdated = SingleLiveData<Boolean>()
    val undoLiveData = SingleLiveData<UndoAction?>()
    val resetCurrent = SingleLiveData<Unit>()
    val bitmapLiveData = SingleLiveData<List<Pair<String, Bitmap?>>>()
    val genericLoader = SingleLiveData<LoaderAction?>()

    fun fetchAreaSize(size: Size, minEffectWidth: Float, boundSize: Float) {
        kotlin.runCatching {
            val sceneSizeData = sceneManager.getAreaSize(size, minEffectWidth, boundSize)
            // Posts the absolute width difference, so the limit is never negative; for example, an
            // area width of 1200 and a size width of 1000 give 200.0.
            translateLimit.postValue(abs(sceneSizeData.width - size.width).toFloat())
        }.onFailure { Timber.tag(TAG).e(it) }
    }

    /**
     * Stored under the "currentObjectId" key, where null means no object is selected.
     */
    var currentObjectId: String?
        get() = state.get<String>("currentObjectId")
        set(objectId) {
            state["currentObjectId"] = objectId
        }

    /**
     * Reads null as an empty string. Writing "" stores an empty string rather than null, which
     * updateGestureStatus treats the same as no selection because it checks isNullOrEmpty.
     */
    var currentItem: String
        get() = currentObjectId ?: ""
        set(current) {
            currentObjectId = current
        }


    /**
     * Asynchronously retrieves the name of the device associated with the given scene layout.
     *
     * @param layout The scene layout entity for which the device name is to be retrieved.
     * @return The name of the device associated with the layout, or an empty string if not found.
     */
    suspend fun layoutDeviceName(layout: SceneLayoutEntity): String {
        val device = getDeviceUseCase.execute(layout.objectId)
        return device?.deviceName ?: ""
    }

    /**
     * Uses the smaller of the two sizes for every layout, so a container of 800.0 and an effect of
     * 600.0 give 600.0. Layouts keep their given order, and if any single lookup throws, no model
     * is posted.
     */
    fun getSceneTransformations(containerSize: Double, effectSize: Double, layouts: MutableList<SceneLayoutEntity>) {
        runCatching {
            val newSize = min(containerSize, effectSize)
            val transformations = layouts.map { layout ->
                val transState = sceneManager.getUiTransformations(layout.objectId, newSize)
                UiTransformationsModel(
                    layout = layout,
                    scale = transState.first,
                    rotate = transState.second,
                    translate = transState.third
                )
            }
            val sceneModel = SceneModel(
                containerSize = newSize,
                transformations = transformations
            )
            sceneUiModel.postValue(sceneModel)
        }.onFailure { Timber.tag(TAG).e(it) }
    }

    /**
     * sceneUpdated is posted only after the manager call returns, so it is not posted if the
     * manager throws.
     */
    fun updateScale(objectId: String, scale: Double) {
        sceneManager.updateObjectScale(objectId, scale)
        sceneUpdated.postValue(true)
    }

    fun updateTranslate(objectId: String, tx: Double, ty: Double, sceneWidth: Double) {
        sceneManager.updateObjectTranslate(objectId, tx, ty, sceneWidth)
        sceneUpdated.postValue(true)
    }

    fun updateRotate(objectId: String, angleDegrees: Double) {
        sceneManager.updateObjectRotate(objectId, angleDegrees)
        sceneUpdated.postValue(true)
    }

    fun initSceneManager(
        scene: SceneEntity,
        orderEntity: SceneLayoutOrder? = null
    ) {
        kotlin.runCatching {
            val layouts = sceneManager.initialize(scene, orderEntity)
            initialSceneLiveData.postValue(layouts)
        }.onFailure { Timber.tag(TAG).e(it) }
    }

    // No-op.
    fun addImageToLayout(objectId: String, bitmap: Bitmap) {

    }

    var rotationEnabled: Boolean?
        get() = state["rotationEnabled"]
        set(flag) {
            state["rotationEnabled"] = flag
        }

    var scaleEnabled: Boolean?
        get() = state["scaleEnabled"]
        set(flag) {
            state["scaleEnabled"] = flag
        }

    var zoomEnabled: Boolean?
        get() = state["zoomEnabled"]
        set(flag) {
            state["zoomEnabled"] = flag
        }

    /**
     * Enables at most one gesture. Rotation and resize turn on only when an object is selected,
     * zoom turns on regardless of selection, and any other key disables all three.
     */
    fun updateGestureStatus(key: String) {
        if (key == AdjustUI.AdjustItemType.ROTATION.iconType) {
            rotationEnabled = currentObjectId.isNullOrEmpty().not()
            scaleEnabled = false
            zoomEnabled = false
        } else if (key == AdjustUI.AdjustItemType.RESIZE.iconType) {
            scaleEnabled = currentObjectId.isNullOrEmpty().not()
            rotationEnabled = false
            zoomEnabled = false
        } else if (key == AdjustUI.AdjustItemType.ZOOM.iconType) {
            scaleEnabled = false
            rotationEnabled = false
            zoomEnabled = true
        } else {
            scaleEnabled = false
            rotationEnabled = false
            zoomEnabled = false
        }
    }

    fun setSceneName(name: String) {
        // Nothing is renamed or posted when the manager has no scene. The posted pair carries the
        // scene object obtained before setName, together with the new name.
        sceneManager.getScene()?.let {
            sceneManager.setName(name)
            sceneSavedLiveData.postValue(Pair(it, name))
        }
    }

    fun performUndo(containerWidth: Int, containerHeight: Int) {
        // The dimensions are converted to Double for the manager, and the posted value may be
        // null, as undoLiveData's type allows.
        val undoValue = sceneManager.performUndo(containerWidth.toDouble(), containerHeight.toDouble())
        undoLiveData.postValue(undoValue)
    }

    fun isUndoEnabled(): Boolean {
        return sceneManager.undoManager.isUndoEnabled()
    }

    fun resetCurrentItem() {
        // Removes the key instead of storing null, after which currentObjectId reads null and
        // currentItem reads "".
        state.remove<String>("currentObjectId")
        resetCurrent.postValue(Unit)
    }

    fun loadBitmaps(
        effectJson: String,
        ledProfile: Led.Profile,
        layouts: MutableList<Pair<SceneLayoutEntity, Size>>,
        fillPaint: Paint,
        strokePaint: Paint
    ) {
        // Rendering runs on the IO dispatcher inside viewModelScope, so it is cancelled when the
        // ViewModel is cleared, and postValue hands the result back to the main-thread observers.
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                val bitmapStatus = sceneManager.loadBitmaps(effectJson, ledProfile, layouts, fillPaint, strokePaint)
                bitmapLiveData.postValue(bitmapStatus)
            }.onFailure { Timber.tag(TAG).e(it) }
        }
    }

    companion object {
        private const val TAG = "SceneVM"
    }
}
