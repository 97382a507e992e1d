package com.android.app.ui.view.gallery

import android.net.Uri
import android.webkit.WebResourceRequest
import com.android.app.ui.view.gallery.detail.HorizontalGalleryFragment
import com.android.app.ui.view.gallery.explore.ExploreFragment
import com.android.app.ui.view.gallery.playlist.AddPlaylistEffectFragment
import com.android.app.ui.view.gallery.playlist.PlaylistFragment
import com.dorvonix.R
import com.dorvonix.start.await
import com.dorvonix.start.firstCompiled
import com.dorvonix.start.galleryWithEffects
import com.dorvonix.start.navigationButton
import com.dorvonix.start.onMainScreen
import com.dorvonix.start.runUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The gallery's jobs from the app's start, down to the light stand-in. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class GalleryJobsTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    /** J17: an effect opened and applied is compiled for the light, uploaded as a movie and played. */
    @Test
    fun appliedEffectIsCompiledForTheLightAndPlayed() = onMainScreen(hilt, "upload") { _, light, main ->
        val gallery = main.galleryWithEffects()
        val position = gallery.firstCompiled()
        gallery.binding.effectsList.scrollToPosition(position)
        runUntil(1_000) { false }
        gallery.binding.effectsList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val detail = main.await<HorizontalGalleryFragment>()
        assertTrue("apply stays disabled", runUntil(30_000) { detail.binding.apply.isEnabled })
        detail.binding.apply.performClick()
        assertTrue("nothing uploaded: ${light.requests()}", runUntil(30_000) { light.movies().isNotEmpty() && light.get("movies/current") != null })

        val movie = light.movies().single()
        val frames = movie.get("frames_number").asInt
        assertEquals(light.numberOfLeds, movie.get("leds_per_frame").asInt)
        assertEquals(frames * light.numberOfLeds * light.bytesPerLed(), light.movieFrames(movie.get("unique_id").asString)!!.size)
        assertEquals(movie.get("unique_id").asString, light.get("movies/current")!!.get("unique_id").asString)
        assertEquals("movie", light.get("led/mode")!!.get("mode").asString)
    }

    /** J18: two effects added to the playlist are uploaded and the light keeps them in that order. */
    @Test
    fun playlistKeepsItsOrderOnTheLight() = onMainScreen(hilt, "playlist") { _, light, main ->
        val gallery = main.galleryWithEffects()
        navigationButton(gallery.binding.toolbarView.toolbarWidget).performClick()
        val playlist = main.await<PlaylistFragment>()
        playlist.binding.changePlaylist.performClick()
        val chosen = (0..1).map { index ->
            val list = { main.await<PlaylistFragment>().binding.recyclerView }
            assertTrue("no add button", runUntil { list().adapter?.itemCount == index + 1 && list().findViewHolderForAdapterPosition(index) != null })
            list().findViewHolderForAdapterPosition(index)!!.itemView.findViewById<android.view.View>(R.id.button).performClick()
            val add = main.await<AddPlaylistEffectFragment>()
            val cells = add.binding.effectsList
            val adapter = { cells.adapter as GalleryAdapter }
            assertTrue("no effect to add", runUntil(60_000) { adapter().items.size > index && adapter().items.all { it.item.sourceUUID.isNotEmpty() } })
            runUntil(1_000) { false }
            val effect = adapter().items[index].item
            cells.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            main.await<PlaylistFragment>()
            effect.title.toString()
        }
        main.await<PlaylistFragment>().binding.controlPlaylist.performClick()
        assertTrue("no playlist on the light", runUntil(60_000) { light.get("playlist")?.getAsJsonArray("entries")?.size() == 2 })

        val entries = light.get("playlist")!!.getAsJsonArray("entries").map { it.asJsonObject }
        val names = entries.map { entry -> light.movies().single { it.get("id") == entry.get("id") }.get("name").asString }
        assertEquals(chosen.map { it.take(15) }, names)
        assertTrue("playlist not played", runUntil { light.get("led/mode")!!.get("mode").asString == "playlist" })
    }

    /**
     * J19: the store page's install link, as the page would follow it, downloads the store effect
     * from the cloud; it is compiled and then shows in the gallery.
     */
    @Test
    fun storeEffectIsDownloadedIntoTheGallery() = onMainScreen(hilt, "store") { cloud, _, main ->
        val script = javaClass.classLoader!!.getResource("assets/effects/019-Glow.js")!!.readText()
            .replace("\"Glow\"", "\"Store Glow\"").replace("9d124429-4b51-45cc-98a9-550750382f08", "5a7e0c55-0d1e-4c3e-9f6a-3b0f4c2d7e11")
        val uuid = cloud.addStoreEffect("Store Glow", "JS", script)
        main.galleryWithEffects()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_explore
        val explore = main.await<ExploreFragment>()
        val page = { shadowOf(explore.binding.webView).webViewClient }
        assertTrue("no page loaded", runUntil { page() != null })
        page().shouldOverrideUrlLoading(explore.binding.webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("effects://install/$uuid")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue("not downloaded: ${cloud.requests()}", runUntil(60_000) { cloud.requests().any { it.contains("/v2/effects/source/$uuid/content") } })

        val gallery = main.galleryWithEffects()
        val titles = { (gallery.binding.effectsList.adapter as GalleryAdapter).items.map { it.item.title.toString() } }
        assertTrue("not in the gallery: ${titles()}", runUntil(60_000) { "Store Glow" in titles() })
    }
}
