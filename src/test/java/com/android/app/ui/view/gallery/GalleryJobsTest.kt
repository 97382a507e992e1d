/*
 * Checks the gallery's apply job through to the light. onMainScreen supplies the light and the
 * main screen; the test opens the first compiled effect in the gallery and waits for the detail's
 * apply button and a preview frame. It then applies the effect and checks the movie that the light
 * received. Each runUntil wait returns whether its condition held in time, and assertTrue turns
 * that result into a failure.
 */
package com.android.app.ui.view.gallery

import com.android.app.ui.view.gallery.detail.HorizontalGalleryFragment
import com.dorvonix.start.await
import com.dorvonix.start.firstCompiled
import com.dorvonix.start.galleryWithEffects
import com.dorvonix.start.onMainScreen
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

/** The gallery's jobs from the app's start, down to the light stand-in. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class GalleryJobsTest {

    /**
     * Hilt builds the test component through this rule, which is passed on to onMainScreen.
     */
    @get:Rule
    val hilt = HiltAndroidRule(this)

    /** An effect opened and applied is compiled for the light, uploaded as a movie and played. */
    @Test
    fun appliedEffectIsCompiledForTheLightAndPlayed() = onMainScreen(hilt, "upload") { _, light, main ->
        val gallery = main.galleryWithEffects()
        val position = gallery.firstCompiled()
        gallery.binding.effectsList.scrollToPosition(position)
        // The condition is never true, so this just lets about one second pass for the scroll to
        // lay out the row.
        runUntil(1_000) { false }
        // Frames are counted from here, so that the preview check sees only frames sent after the
        // click.
        val framesBefore = light.framesReceived()
        // !! fails if the row was not laid out by the scroll above.
        gallery.binding.effectsList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val detail = main.await<HorizontalGalleryFragment>()
        // Applied once the effect is compiled for this screen and its preview plays on the light.
        assertTrue("apply stays disabled", runUntil(30_000) { detail.binding.apply.isEnabled })
        assertTrue("no preview on the light", runUntil(30_000) { light.framesReceived() > framesBefore })
        detail.binding.apply.performClick()
        val played = runUntil(30_000) {
            light.movies().isNotEmpty() && light.get("movies/current") != null && light.get("led/mode")?.get("mode")?.asString == "movie"
        }
        // The message prints the light's movies, current movie, mode and requests, so a timeout
        // shows which of the three checks failed.
        assertTrue("not played: ${light.movies()} ${light.get("movies/current")} ${light.get("led/mode")} ${light.requests()}", played)

        val movie = light.movies().single()
        val frames = movie.get("frames_number").asInt
        assertEquals(light.numberOfLeds, movie.get("leds_per_frame").asInt)
        // The stored movie must hold every frame: for 10 frames, 100 LEDs and 3 bytes per LED that
        // is 3000 bytes.
        assertEquals(frames * light.numberOfLeds * light.bytesPerLed(), light.movieFrames(movie.get("unique_id").asString)!!.size)
        assertEquals(movie.get("unique_id").asString, light.get("movies/current")!!.get("unique_id").asString)
        assertEquals("movie", light.get("led/mode")!!.get("mode").asString)
    }
}
