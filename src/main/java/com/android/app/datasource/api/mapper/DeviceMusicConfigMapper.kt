/*
 * Converts music configuration in both directions; reading fills gaps with defaults, several of
 * them non-zero, and writing copies every field unchanged.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceMusicConfigRemote
import com.android.app.entity.MusicConfigEntity
import javax.inject.Inject

class DeviceMusicConfigMapper @Inject constructor() {

  /**
   * For example, a response with only moodIndex set yields autoMoodMode 1, moodsNumber 6, ledMode
   * 1, keepIndex 1, effectIndex -1 and skipOff 0.
   */
  fun fromRemote(remote: DeviceMusicConfigRemote) =
    MusicConfigEntity(
      autoMoodMode = remote.autoMoodMode ?: 1,
      moodIndex = remote.moodIndex ?: -1,
      effectIndex = remote.effectIndex ?: -1,
      moodsNumber = remote.moodsNumber ?: 6,
      ledMode = remote.ledMode ?: 1,
      skipOff = remote.skipOff ?: 0,
      keepIndex = remote.keepIndex ?: 1,
    )

  fun toRemote(entity: MusicConfigEntity) =
    DeviceMusicConfigRemote(
      autoMoodMode = entity.autoMoodMode,
      moodIndex = entity.moodIndex,
      effectIndex = entity.effectIndex,
      moodsNumber = entity.moodsNumber,
      ledMode = entity.ledMode,
      skipOff = entity.skipOff,
      keepIndex = entity.keepIndex,
    )
}
