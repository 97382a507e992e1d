package com.android.app.ui.view.gallery

import com.android.app.ui.view.gallery.playlist.AddPlaylistEffectFragment
import com.android.app.ui.view.gallery.playlist.PlaylistAdapter
import com.android.app.ui.view.gallery.playlist.PlaylistFragment
import com.dorvonix.start.await
import com.dorvonix.start.galleryWithEffects
import com.dorvonix.start.navigationButton
import com.dorvonix.start.onMainScreen
import com.dorvonix.start.runUntil
import com.dorvonix.start.visible
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A playlist built on the playlist screen, from the app's start, down to the light stand-in. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class PlaylistTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Test
    fun savedPlaylistIsUploadedToTheLightInOrder() = onMainScreen(hilt, "playlist") { _, light, main ->
        val gallery = main.galleryWithEffects()
        // The playlist button opens the playlist once the light is known to take one. The screen reads
        // the light's memory as it opens, if the light answers on the LAN then, and refuses effects as
        // too big without it: a screen that shows no memory is left and opened again.
        assertTrue("no playlist screen with the light's memory", runUntil(60_000) {
            if (main.visible<PlaylistFragment>() != null) main.onBackPressedDispatcher.onBackPressed()
            runUntil(1_000) { main.visible<PlaylistFragment>() == null }
            navigationButton(gallery.binding.toolbarView.toolbarWidget).performClick()
            runUntil(5_000) { main.visible<PlaylistFragment>()?.binding?.controllerMemory?.text?.endsWith("%") == true }
        })
        var playlist = main.await<PlaylistFragment>()
        assertTrue("edit stays disabled", runUntil(30_000) { playlist.binding.changePlaylist.isEnabled })
        playlist.binding.changePlaylist.performClick()
        val added = mutableListOf<String>()
        for (i in 0..1) {
            // The add row follows the effects in edit mode (below them, out of sight once one is there).
            val rv = playlist.binding.recyclerView
            assertTrue("no add row", runUntil(30_000) {
                rv.scrollToPosition(i)
                rv.findViewHolderForAdapterPosition(i)?.itemViewType == PlaylistAdapter.VIEW_TYPE_ADD_BUTTON
            })
            rv.findViewHolderForAdapterPosition(i)!!.itemView
                .findViewById<android.view.View>(com.dorvonix.R.id.button).performClick()
            val add = main.await<AddPlaylistEffectFragment>()
            val adapter = { add.binding.effectsList.adapter as GalleryAdapter }
            assertTrue("no effects to add", runUntil(60_000) { adapter().items.count { it.buffer.isNotEmpty() } > i })
            val position = adapter().items.withIndex().filter { it.value.buffer.isNotEmpty() }[i].index
            add.binding.effectsList.scrollToPosition(position)
            runUntil(1_000) { false }
            added += adapter().items[position].item.title.toString()
            add.binding.effectsList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            assertTrue("effect ${i + 1} not added", runUntil(60_000) {
                (main.visible<PlaylistFragment>()?.binding?.recyclerView?.adapter as? PlaylistAdapter)?.data?.size == i + 1
            })
            playlist = main.await<PlaylistFragment>()
        }
        playlist.binding.controlPlaylist.performClick()

        val saved = runUntil(60_000) { light.get("playlist")?.getAsJsonArray("entries")?.size() == 2 }
        assertTrue("no playlist on the light: ${light.get("playlist")} ${light.requests()}", saved)
        val names = light.movies().associate { it.get("unique_id").asString.lowercase() to it.get("name").asString }
        val entries = light.get("playlist")!!.getAsJsonArray("entries").map { names[it.asJsonObject.get("unique_id").asString.lowercase()] }
        assertEquals(added.map { it.take(15) }, entries)
    }
}
