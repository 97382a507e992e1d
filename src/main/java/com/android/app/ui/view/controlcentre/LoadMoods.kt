/*
 * Fetches music moods through the view model's use case and posts them to moodsLiveData, skipping
 * music types that order before MUSIC_MOODS.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.MusicSupportedType
import timber.log.Timber

internal suspend fun loadMoods(type: MusicSupportedType, model: ControlCentreViewModel) {
    try {
        if (type < MusicSupportedType.MUSIC_MOODS) {
            //Moods are not supported by this music type
            return
        }
        val moodsData = model.getMusicMoodsUseCase.execute()
        model.moodsLiveData.postValue(moodsData)
    } catch (e: Throwable) {
        Timber.tag("ControlsVM").e("loadMoods failed with e:$e")
    }
}
