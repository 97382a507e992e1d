/*
 * Holds the scene editor's state and exposes each editing operation as an Action built from a use
 * case plus a UI-model mapper. actionInitSceneManager has to run before any scale, rotate,
 * translate or undo action, because those read and write the lateinit sceneManager. Those three
 * update actions capture the item's prior transform, apply the change through sceneManager, and
 * push an UndoAction onto undoManager; actionUndo pops the latest entry and replays it through
 * sceneManager. The move, rotate-item, resize-item and zoom actions only repackage their
 * parameters for observers. The current-item actions set currentObjectId, which limits the gesture
 * modes that actionUpdateGestureStatus can turn on.
 */
package com.dorvonix.sceneeditor.ui.main.view

import android.graphics.Bitmap
import android.graphics.Color

import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.uimodel.AdjustUI
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.sceneeditor.model.scene.SceneLayout
import com.dorvonix.sceneeditor.model.scene.SceneVector
import com.dorvonix.sceneeditor.model.scene.UndoAction
import com.dorvonix.sceneeditor.ui.main.viewmodel.GestureStatusActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.InitLayoutBitmapsParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.InitSceneParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.MoveItemActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.None
import com.dorvonix.sceneeditor.ui.main.viewmodel.RotateItemActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.ScaleItemActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UiTransformationsParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UpdateCurrentItemActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UpdateRotateActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UpdateScaleActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.UpdateTranslateActionParams
import com.dorvonix.sceneeditor.ui.main.viewmodel.ZoomActionParams
import com.dorvonix.sceneeditor.utils.SceneManager
import com.dorvonix.sceneeditor.utils.UndoManager
import com.dorvonix.sceneeditor.utils.generatePreviewBitmap

import it.sysdata.ktandroidarchitecturecore.exception.Failure
import it.sysdata.ktandroidarchitecturecore.functional.Either
import it.sysdata.ktandroidarchitecturecore.interactor.Action
import it.sysdata.ktandroidarchitecturecore.platform.BaseViewModel

/**
 * The ViewModel of the scene editor.
 */
class SceneViewModel : BaseViewModel() {

    /**
     * Assigned only by actionInitSceneManager, so running a transform or undo action before it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var sceneManager: SceneManager

    /**
     * Shared by the three update actions, which push entries onto it, and by actionUndo, which
     * pops them.
     */
    var undoManager: UndoManager = UndoManager()

    /**
     * An empty string means no item is selected, and actionUpdateGestureStatus tests exactly that
     * with isNotEmpty.
     */
    var currentObjectId = ""

    /**
     * The action that initialize the scene manager.
     */
    val actionInitSceneManager =
        Action.Builder<InitSceneParams, SceneManager, List<SceneLayout>>()
            .useCase {
                // Each call replaces the manager. Observers receive the input's sceneLayouts, not
                // the new manager.
                sceneManager = SceneManager(it.scene, it.order)
                Either.Right(sceneManager)
            }
            .buildWithUiModel { it.sceneLayouts }

    /**
     * The action to update the scale.
     */
    val actionUpdateScale =
        Action.Builder<UpdateScaleActionParams, None, None>()
            .useCase {
                // Read before updateScale so the undo entry keeps the previous scale. Rotation is
                // read live because this action does not change it, and the translate slot holds a
                // zero vector.
                val currentScale = sceneManager.currentScale(it.objectId)
                sceneManager.updateScale(it.objectId, it.scale)
                undoManager.addUndoAction(
                    UndoAction(
                        it.objectId,
                        sceneManager.currentRotate(it.objectId),
                        SceneVector(0.0, 0.0, 0.0),
                        currentScale
                    )
                )
                Either.Right(None())
            }
            .buildWithUiModel { it }

    /**
     * The action to update the rotate.
     */
    val actionUpdateRotate =
        Action.Builder<UpdateRotateActionParams, None, None>()
            .useCase {
                // The rotation is copied before the update so the stored value is detached from
                // the object that currentRotate returns.
                val currentRotate =
                    sceneManager.currentRotate(it.objectId).copy()
                sceneManager.updateRotate(it.objectId, it.rotate)
                undoManager.addUndoAction(
                    UndoAction(
                        it.objectId,
                        currentRotate,
                        SceneVector(0.0, 0.0, 0.0),
                        sceneManager.currentScale(it.objectId)
                    )
                )
                Either.Right(None())
            }
            .buildWithUiModel { it }

    /**
     * The action to update the translate.
     */
    val actionUpdateTranslate =
        Action.Builder<UpdateTranslateActionParams, None, None>()
            .useCase {
                val currentTranslate =
                    sceneManager.currentTranslate(it.objectId).copy()
                sceneManager.updateTranslate(
                    it.objectId,
                    it.translateX,
                    it.translateY,
                    it.containerWidth
                )
                // Only x and y are compared, so a change that updateTranslate reduces to nothing,
                // for example because of containerWidth, pushes no undo entry.
                val actualTranslate = sceneManager.currentTranslate(it.objectId)
                // Only record an undo step when the item actually moved
                if (currentTranslate.x != actualTranslate.x || currentTranslate.y != actualTranslate.y) {
                    // The entry stores the negated requested offset plus the old z, while scale
                    // and rotation are stored as absolute prior values. For example, a move of
                    // (12, -5) records (-12, 5).
                    undoManager.addUndoAction(
                        UndoAction(
                            it.objectId,
                            sceneManager.currentRotate(it.objectId),
                            SceneVector(-it.translateX, -it.translateY, currentTranslate.z),
                            sceneManager.currentScale(it.objectId)
                        )
                    )
                }
                Either.Right(None())
            }
            .buildWithUiModel { it }

    /**
     * The action to undo the last action.
     */
    val actionUndo =
        Action.Builder<UiTransformationsParams, UndoAction, UndoAction>()
            .useCase {
                // Returns null when nothing is left to undo. In that case sceneManager is
                // untouched and a placeholder is returned with an empty objectId, zero vectors and
                // scale 0.0, so observers can tell it apart by its empty id.
                val lastAction = undoManager.undoLastAction()
                lastAction?.let { action ->
                    sceneManager.undoAction(
                        action.objectId,
                        action.scale,
                        action.rotation,
                        action.translate,
                        it.containerWidth,
                        it.containerHeight
                    )
                }
                Either.Right(
                    lastAction ?: UndoAction("", SceneVector(0.0, 0.0, 0.0), SceneVector(0.0, 0.0, 0.0), 0.0)
                )
            }
            .buildWithUiModel { it }

    /**
     * The action to move an item.
     */
    val actionMoveItem =
        Action.Builder<MoveItemActionParams, Triple<String, SceneVector, Boolean>, Triple<String, SceneVector, Boolean>>()
            .useCase {
                // Scene state is not changed here. The offset is wrapped as a SceneVector with z
                // fixed at 0.0, and ignoreBounds is forwarded as-is for the observer to act on.
                Either.Right(Triple(it.objectId, SceneVector(it.translateX, it.translateY, 0.0), it.ignoreBounds))
            }
            .buildWithUiModel { it }

    /**
     * Forwards the rotation and the updateScene flag unchanged. Nothing in sceneManager or
     * undoManager is touched.
     */
    val actionRotateItem =
        Action.Builder<RotateItemActionParams, Triple<String, Double, Boolean>, Triple<String, Double, Boolean>>()
            .useCase {
                Either.Right(Triple(it.objectId, it.rotation, it.updateScene))
            }
            .buildWithUiModel { it }

    /**
     * Forwards the scale and the updateScene flag unchanged, mirroring actionRotateItem.
     */
    val actionResizeItem =
        Action.Builder<ScaleItemActionParams, Triple<String, Double, Boolean>, Triple<String, Double, Boolean>>()
            .useCase {
                Either.Right(Triple(it.objectId, it.scale, it.updateScene))
            }
            .buildWithUiModel { it }

    /**
     * The action to create bitmaps for the scene layout.
     */
    val actionLoadBitmaps =
        Action.Builder<InitLayoutBitmapsParams, List<Pair<String, Bitmap>>, List<Pair<String, Bitmap>>>()
            .useCase {
                // The effect JSON is parsed once per call, and only patterns[0] is used for every
                // layout. An empty patterns list throws, and Color.parseColor throws
                // IllegalArgumentException on a malformed layout color.
                val effectFx =
                    JsonUtils.getInstance().gson.fromJson(it.effectJson, FxEffect::class.java)
                val bitmaps = it.layouts.map { layouts ->
                    val layout = layouts.first
                    val size = layouts.second
                    val bitmap = effectFx.patterns[0].generatePreviewBitmap(
                        layout.layout,
                        size,
                        layout.layout.aspectRatio,
                        it.ledProfile,
                        true,
                        Color.parseColor(layout.color),
                        it.fillPaint,
                        it.strokePaint
                    )
                    // The results keep the input order and are keyed by objectId so observers can
                    // match each bitmap to its item.
                    Pair(layout.objectId, bitmap)
                }
                Either.Right(bitmaps)
            }
            .buildWithUiModel { it }

    /**
     * The action to update the current item.
     */
    val actionUpdateCurrentItem =
        Action.Builder<UpdateCurrentItemActionParams, None, None>()
            .useCase {
                // Changing the selection does not recompute the gesture flags; they update only on
                // the next actionUpdateGestureStatus call.
                currentObjectId = it.objectId
                Either.Right(None())
            }
            .buildWithUiModel { it }

    /**
     * The action to reset the current item.
     */
    val actionResetCurrentItem =
        Action.Builder<None, None, None>()
            .useCase {
                currentObjectId = ""
                Either.Right(None())
            }
            .buildWithUiModel { it }

    /**
     * After actionUpdateGestureStatus, at most one of these three flags is true.
     */
    var isRotationEnabled = false

    var isResizeEnabled = false

    var isZoomEnabled = false

    /**
     * The action to update the status of the gesture.
     */
    val actionUpdateGestureStatus =
        Action.Builder<GestureStatusActionParams, None, None>()
            .useCase { it ->
                if (it.key == AdjustUI.AdjustItemType.ROTATION.iconType) {
                    // Rotation and resize are enabled only when an item is selected, while zoom is
                    // enabled regardless of selection. For example, a ROTATION key with
                    // currentObjectId "" leaves all three false, and any unknown key also clears
                    // all three.
                    isRotationEnabled = currentObjectId.isNotEmpty()
                    isResizeEnabled = false
                    isZoomEnabled = false
                } else if (it.key == AdjustUI.AdjustItemType.RESIZE.iconType) {
                    isResizeEnabled = currentObjectId.isNotEmpty()
                    isRotationEnabled = false
                    isZoomEnabled = false
                } else if (it.key == AdjustUI.AdjustItemType.ZOOM.iconType) {
                    isResizeEnabled = false
                    isRotationEnabled = false
                    isZoomEnabled = true
                } else {
                    isResizeEnabled = false
                    isRotationEnabled = false
                    isZoomEnabled = false
                }
                Either.Right(None())
            }
            .buildWithUiModel { it }

    /**
     * The action to zoom the scene.
     */
    val actionZoom =
        Action.Builder<ZoomActionParams, Double, Double>()
            .useCase {
                // Passes the zoom value straight through to observers without storing it.
                Either.Right(it.zoom)
            }
            .buildWithUiModel { it }
}
