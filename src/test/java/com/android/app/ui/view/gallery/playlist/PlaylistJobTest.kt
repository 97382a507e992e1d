package com.android.app.ui.view.gallery.playlist

import android.view.View
import com.android.app.ui.view.gallery.GalleryAdapter
import com.dorvonix.R
import com.dorvonix.start.await
import com.dorvonix.start.galleryWithEffects
import com.dorvonix.start.navigationButton
import com.dorvonix.start.onMainScreen
import com.dorvonix.start.printAppWarnings
import com.dorvonix.start.runUntil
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

/** The playlist job from the app's start, down to the light stand-in. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class PlaylistJobTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    /** J18: two effects added to the playlist are uploaded and the light keeps them in that order. */
    @Test
    fun playlistKeepsItsOrderOnTheLight() = onMainScreen(hilt, "playlist") { _, light, main ->
        printAppWarnings()
        val gallery = main.galleryWithEffects()
        navigationButton(gallery.binding.toolbarView.toolbarWidget).performClick()
        val playlist = main.await<PlaylistFragment>()
        assertTrue("edit stays disabled", runUntil { playlist.binding.changePlaylist.isEnabled })
        playlist.binding.changePlaylist.performClick()
        val chosen = (0..1).map { index ->
            val list = { main.await<PlaylistFragment>().binding.recyclerView }
            assertTrue("no add row", runUntil { list().adapter?.itemCount == index + 1 && list().findViewHolderForAdapterPosition(index) != null })
            list().findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.button).performClick()
            val add = main.await<AddPlaylistEffectFragment>()
            val cells = add.binding.effectsList
            val adapter = { cells.adapter as GalleryAdapter }
            val compiled = { adapter().items.withIndex().filter { it.value.buffer.isNotEmpty() } }
            val shown = runUntil(60_000) { compiled().size > index }
            assertTrue("no effect to add: ${adapter().items.map { it.item.title to it.buffer.size }}", shown)
            val (position, cell) = compiled()[index]
            cells.scrollToPosition(position)
            runUntil(1_000) { false }
            val effect = cell.item
            cells.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            main.await<PlaylistFragment>()
            effect.title.toString()
        }
        main.await<PlaylistFragment>().binding.controlPlaylist.performClick()
        val sent = runUntil(60_000) { light.get("playlist")?.getAsJsonArray("entries")?.size() == 2 }
        assertTrue("no playlist on the light: ${light.requests()}", sent)

        val entries = light.get("playlist")!!.getAsJsonArray("entries").map { it.asJsonObject }
        val names = entries.map { entry -> light.movies().single { it.get("id") == entry.get("id") }.get("name").asString }
        assertEquals(chosen.map { it.take(15) }, names)
        assertTrue("playlist not played", runUntil { light.get("led/mode")!!.get("mode").asString == "playlist" })
    }
}
