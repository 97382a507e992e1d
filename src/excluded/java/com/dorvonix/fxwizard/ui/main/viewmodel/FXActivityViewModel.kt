/*
 * Keeps an ordered, mutable list of shader layers that the UI edits through Action builders, and
 * asks ShaderRepository for previews, thumbnails and effects built from that list. The list is
 * shared state: the add, move, remove and update actions change it in place, and the preview and
 * effect actions read whatever it holds when they run. getEffectBuffer renders an effect into
 * bytes on the IO dispatcher and posts them through effectBuffer. Streaming first switches the
 * selected device's LEDs to RT mode, then sends frames over UDP, with each send running as a
 * single job that the next start replaces.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import android.content.Context
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.GroupUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.buffer.BufferBuilder
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.ShaderRepository
import com.dorvonix.fxwizard.model.shader.obj.FxBlendType
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.model.shader.obj.ShaderModel
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.repository.DeviceAuthRepository
import com.brilalia.com.domain.repository.DeviceRepository
import com.brilalia.com.presentation.arch.SingleLiveData
import com.brilalia.com.presentation.manager.UdpManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import it.sysdata.ktandroidarchitecturecore.functional.Either
import it.sysdata.ktandroidarchitecturecore.interactor.Action
import it.sysdata.ktandroidarchitecturecore.platform.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class FXActivityViewModel @Inject constructor(
  @ApplicationContext private val context: Context,
  private val devicesManager: DevicesManager,
  private val deviceAuthRepository: DeviceAuthRepository,
  private val deviceRepository: DeviceRepository,
  private val udpManager: UdpManager
) : BaseViewModel() {
  
  // region attributes
  var defaultFxPatterns: Map<String, FxPattern> = ShaderRepository
    .getInstance()
    .defaultFxPatterns
  /**
   * Holds the send coroutine started by startStreaming, which cancels the previous one first so
   * only one send launched from here runs at a time.
   */
  var job: Job? = null
  // endregion
  
  // region public attributes
  var currentShaders: MutableList<ShaderModel> = mutableListOf()

  /**
   * Set to true when buffer generation starts, and not reset anywhere in this class.
   */
  var isBufferGenerated : MutableLiveData<Boolean> = MutableLiveData(false)
  /**
   * Pairs the rendered effect with its bytes; it is posted from the IO thread, so observers
   * receive it on the main thread.
   */
  var effectBuffer: SingleLiveData<Pair<FxEffect, ByteArray>> = SingleLiveData()
  // endregion
  
  
  // region actions
  val actionParseEffect =
    Action.Builder<ParseEffectParams, FxEffect, FxEffect>()
      .useCase {
        ShaderRepository.getInstance()
          .retrieveEffect(
            json = it.json
          )
      }
      .buildWithUiModel { it }

  val actionRetrieveAllShadersThumbnailPreviews =
    Action.Builder<RetrieveAllShadersThumbnailParams, List<ShaderModel>, List<ShaderModel>>()
      .useCase {
        ShaderRepository.getInstance()
          .retrieveShadersListThumbnailPreviews(
            shadersName = it.names,
            defaultPatterns = defaultFxPatterns.values.toList()
          )
      }
      .buildWithUiModel { it }

  val actionRetrieveShaderPreview =
    Action.Builder<None, ShaderModel, ShaderModel>()
      .useCase {
        // Reads currentShaders as it stands when the action runs, so earlier add, move or remove
        // actions decide what gets previewed.
        ShaderRepository.getInstance()
          .retrieveShaderPreview(
            shadersModels = currentShaders
          )
      }
      .buildWithUiModel { it }

  val actionGenerateEffectFromLayers =
    Action.Builder<GenerateEffectParams, FxEffect, FxEffect>()
      .useCase {
        // Builds the effect from the current layer order together with the caller's previous
        // effect.
        ShaderRepository.getInstance()
          .retrieveEffectFromLayers(
            previousConfig = it.previousEffect,
            shadersModels = currentShaders
          )
      }
      .buildWithUiModel { it }


  /**
   * Unlike the val actions above, these are functions, so every call builds a new Action.
   */
  fun actionAddShaderModels() =
    Action.Builder<AddShaderParams, None, None>()
      .useCase {
        currentShaders.addAll(it.modelsToAdd)
        Either.Right(None())
      }
      .buildWithUiModel { it }

  fun actionMoveShaderModel() =
    Action.Builder<MoveShaderParams, None, None>()
      .useCase {
        // The new index counts from the list after removal, so [A,B,C] with old 0 and new 2
        // becomes [B,C] and then [B,C,A]; an index outside the list throws.
        val item = currentShaders.removeAt(it.oldPosition)
        currentShaders.add(it.newPosition, item)

        // Whenever the top slot changes, the layer now first gets normal blend at 1.0. In the
        // example above, B moves up and is reset. The safe calls skip a layer whose config or
        // blend is null.
        if (currentShaders.isNotEmpty() && (it.newPosition == 0 || it.oldPosition == 0)) {
          currentShaders[0].config?.blend?.type = FxBlendType.normal
          currentShaders[0].config?.blend?.value = 1.0
        }

        Either.Right(None())
      }
      .buildWithUiModel { it }


  fun actionRemoveShaderModel() =
    Action.Builder<RemoveShaderParams, None, None>()
      .useCase {
        currentShaders.removeAt(it.position)

        // Resets the new first layer after the top one is removed, or the only layer left: [A,B]
        // minus index 1 leaves [A], and A is reset.
        if(currentShaders.isNotEmpty() && (it.position == 0 || currentShaders.size == 1)){
          currentShaders[0].config?.blend?.type = FxBlendType.normal
          currentShaders[0].config?.blend?.value = 1.0
        }

        Either.Right(None())
      }
      .buildWithUiModel { it }

  /**
   * A pattern with a null type is passed as an empty name, and the targets are deepCopy() results
   * rather than the effect's own pattern objects.
   */
  fun actionRetrieveEffectLayers()=
    Action.Builder<RetrieveEffectLayersParams, List<ShaderModel>, List<ShaderModel>>()
      .useCase {effectParams ->
        ShaderRepository.getInstance()
          .retrieveAndMapShadersList(
            shadersName =  effectParams.effect.patterns.map { pattern -> pattern.type?.name ?: ""},
            shadersTarget = effectParams.effect.patterns.map { pattern -> pattern.deepCopy() }
          )

      }
      .buildWithUiModel { it }

  fun actionRetrieveShaderThumbnailPreview() =
    Action.Builder<RetrieveShaderThumbnailParams, ShaderModel, ShaderModel>()
      .useCase {
        // A null or empty name takes the first default pattern, which throws if the map is empty.
        // A name with no matching default leaves defaultPattern null.
        var defaultPattern = if (it.name.isNullOrEmpty()) defaultFxPatterns.values.first() else defaultFxPatterns[it.name]
        val name = if(it.name.isNullOrEmpty()) defaultPattern?.type?.name ?: ""  else it.name
        // Blend changes go to this copy, so neither the caller's config nor the shared default is
        // altered.
        val config = it.config?.deepCopy() ?: defaultPattern?.deepCopy()
        if(it.applyBlend){
          config?.blend?.value = 1.0
        }
        ShaderRepository.getInstance().retrieveShaderThumbnailPreview(
          shaderName = name,
          config = config
        )
      }
      .buildWithUiModel { it }

  fun actionUpdateShaderModel() =
    Action.Builder<UpdateShaderParams, None, None>()
      .useCase {
        // Replaces the layer in place; the position must already exist in the list.
        currentShaders[it.position] = it.shaderModel
        Either.Right(None())
      }
      .buildWithUiModel { it }

  //endregion
  
  // region public methods
  fun setLedModeForStreaming() {
    // Each member of devicesList is set to an empty RT LED mode. A missing host or a null result
    // throws, which skips the remaining members, and the error is only logged.
    viewModelScope.launch(Dispatchers.IO) {
      try {
        val device =
          devicesManager.getSelectedDevice(context)
            ?: throw IllegalStateException("Device not found")

        val devices = device.devicesList
        devices.forEach {
          deviceRepository.setLedMode(
            hostName = it.hostAddress ?: throw IllegalStateException("Host not found"),
            ledMode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.RT)
          ) ?: throw IllegalStateException("Host not found")

        }
      } catch (ex: Throwable) {
        Timber.e(ex)
      }
    }
  }

  fun startStreaming(
    byteArray: ByteArray
  ) {
    job?.cancel()
    // The previous job is cancelled before the new one is stored, so a slow send cannot keep
    // streaming an older frame.
    job = sendByteArray(byteArray)
  }

  fun stopStreaming() {
    try {
      // Errors from stopping the UDP manager are logged, not rethrown.
      udpManager.stop()
    } catch (ex: Throwable) {
      Timber.e(ex)
    }
  }

  fun getEffectBuffer(config: FxConfig, effect: FxEffect) {
    // Uses value rather than postValue, so this must be called on the main thread.
    isBufferGenerated.value = true
    viewModelScope.launch(Dispatchers.IO) {
      val bytes = BufferBuilder.getEffectBuffer(
        config = config,
        patterns = effect.patterns,
        effect.fadeType,
        2.5
      )
      // The clone gives observers their own array, separate from the one BufferBuilder returned.
      effectBuffer.postValue(Pair(effect, bytes.clone()))
    }
  }
  // endregion
  
  // region private methods
  private fun sendByteArray(frameData: ByteArray): Job {
    return viewModelScope.launch(Dispatchers.IO) {
      try {
        // With no selected device the send ends quietly, without logging.
        val device = devicesManager.getSelectedDevice(context)
          ?: return@launch
        // The bytes per LED come from the selected device or group and are used for every send
        // below.
        val colorSpace = DorvonixDeviceUtils.getLedColorSpace(device)

        if (device.isGroup) {
          val devices =
            device.groupDevices
              ?: throw IllegalStateException("Group devices not found")
          // The frame is split into one portion per group member, and portions[index] lines up
          // with the member at the same index.
          val portions = GroupUtils
            .getStripePortions(devices, frameData)

          // Each member is authenticated with its own Base64 token. A missing host or token
          // throws, stopping the members that follow.
          devices.forEachIndexed { index, item ->
            val token =
              deviceAuthRepository
                .getToken(
                  item.hostAddress ?: throw IllegalStateException("host not found")
                )
                ?.let { Base64.decode(it, Base64.NO_WRAP) }
                ?: throw IllegalStateException("host not found")

            // Each member receives only its own portion, on the port given by its own UDP
            // protocol.
            udpManager.send(
              token = token,
              frameData = portions[index],
              bytesPerLed = colorSpace.bytesPerLed,
              hostName = item.hostAddress,
              port = DorvonixDeviceUtils.getUdpProtocol(item).value
            )
          }

        } else {
          // A single device uses the same token lookup as a group member.
          val token =
            deviceAuthRepository
              .getToken(
                device.hostAddress ?: throw IllegalStateException("host not found")
              )
              ?.let { Base64.decode(it, Base64.NO_WRAP) }
              ?: throw IllegalStateException("host not found")

          // A single device receives the whole frame unchanged.
          udpManager.send(
            token = token,
            frameData = frameData,
            bytesPerLed = colorSpace.bytesPerLed,
            hostName = device.hostAddress,
            port = DorvonixDeviceUtils.getUdpProtocol(device).value
          )
        }
      } catch (ex: Throwable) {
        Timber.e(ex)
      }
    }
  }
  // endregion
  
  }
