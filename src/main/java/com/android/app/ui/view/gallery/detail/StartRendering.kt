/*
 * Resolves which compiled effect to play, reads its bytes from the repository and hands them to
 * effectRendering, keeping the returned job.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.entity.effect.GalleryEffectEntity

import timber.log.Timber

/**
 * Loads the compiled bytes of the given [GalleryEffectEntity] and starts rendering them.
 */
internal suspend fun HorizontalGalleryViewModel.startRendering(
    entity: GalleryEffectEntity
) {
    // ifBlank also treats whitespace-only ids as missing and falls back to the cached effect's
    // compiled id.
    val compiledUuid = entity.compiledUuid.ifBlank { entity.cachedEffectEntity.compiledUuid }

    val compiledEffect = effectsRepository.getCompiledEffectByteArray(compiledUuid)
    // A missing file is logged and rendering is not started.
    if (compiledEffect == null) {
        Timber.tag("HorizontalGalleryVM")
            .w("ByteArray w/ id=$compiledUuid not found in FileSystem")
        return
    }

    val array = compiledEffect
    // An empty array also stops here, but without a log entry.
    if (array.isEmpty()) return

    // The new job replaces any reference previously held in job.
    job = effectRendering(entity, array)
}
