package com.android.app.ui.view.createeffect

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.gallery.GalleryAdapter
import com.android.app.ui.view.main.MainMenuActivity
import com.bumptech.glide.gifencoder.AnimatedGifEncoder
import com.dorvonix.R
import com.dorvonix.start.galleryWithEffects
import com.dorvonix.start.onMainScreen
import com.dorvonix.start.runUntil
import com.dorvonix.start.startNext
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The create-effect jobs from the app's start, down to the light stand-in. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class CreateEffectJobsTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    /** The wizard streams its live preview to the light over UDP; the saved effect shows in the gallery. */
    @Test
    fun wizardStreamsItsPreviewAndSavesTheEffect() = onMainScreen(hilt, "wizard") { _, light, main ->
        val create = createEffect(main)
        val effects = create.findViewById<RecyclerView>(R.id.effectsList)
        // The test fails with this message if the effect list is still empty when runUntil's
        // default wait ends.
        assertTrue("no effect to start from", runUntil { (effects.adapter?.itemCount ?: 0) > 0 })
        // The condition is never true, so this only waits out the 1,000 ms, letting the list
        // settle before the click.
        runUntil(1_000) { false }
        // The !! fails the test if position 0 has no bound view holder yet.
        effects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val wizard = create.startNext() as FragmentActivity
        // More than two frames shows the preview is being streamed continuously rather than sent
        // once. The light must also report its mode as "rt".
        assertTrue("no preview frame on the light", runUntil(30_000) { light.framesReceived() > 2 })
        assertEquals("rt", light.get("led/mode")!!.get("mode").asString)

        wizard.findViewById<View>(R.id.saveLabel).performClick()
        runUntil(1_000) { false }
        // The cast fails the test if no fragment carries this tag, or if it is not a
        // DialogFragment.
        val dialog = wizard.supportFragmentManager.findFragmentByTag("saveEffectDialog") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.effectNameEdit).setText("Wizard One")
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
        // The wizard finishing is the sign that the save went through. The 60 s limit leaves room
        // for the save's background work.
        assertTrue("not saved", runUntil(60_000) { wizard.isFinishing })

        assertInMyEffects(main, "Wizard One")
    }

    /** A picked image is imported, saved as an effect and sent to the cloud; it shows in the gallery. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun importedImageIsSavedAndUploaded() = onMainScreen(hilt, "import") { cloud, _, main ->
        val image = File(main.cacheDir, "sunset.png")
        image.outputStream().use {
            // A solid 24×16 image written as a PNG. PNG is lossless, so the quality of 100 is
            // ignored.
            Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(255, 96, 0)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        importAndSave(main, image, "Sunset")
        assertTrue("not sent to the cloud", cloud.requests().any { it.startsWith("POST /v2/effects/source") })
        assertInMyEffects(main, "Sunset")
    }

    /** An imported animation is saved as a GIF whose frames keep their own delays. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun importedAnimationKeepsEachFramesDelay() = onMainScreen(hilt, "import-gif") { _, _, main ->
        val image = File(main.cacheDir, "blink.gif")
        image.outputStream().use { out ->
            AnimatedGifEncoder().apply {
                start(out)
                // setDelay takes milliseconds and applies to the next addFrame. The GIF stores
                // delays in hundredths of a second, so 200 and 500 become the 20 and 50 asserted
                // below.
                listOf(Color.RED to 200, Color.BLUE to 500).forEach { (color, delay) ->
                    setDelay(delay)
                    addFrame(Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
                }
                finish()
            }
        }
        importAndSave(main, image, "Blink")
        // Walks the whole files directory. single() fails if the import saved no GIF or more than
        // one.
        val saved = main.filesDir.walk().filter { it.extension == "gif" }.toList()
        assertEquals(listOf(20, 50), gifDelays(saved.single().readBytes()))
    }

    /** Picks [image] in effect creation, opens it in the importer and saves it as [name]. */
    private fun importAndSave(main: MainMenuActivity, image: File, name: String) {
        val create = createEffect(main)
        create.findViewById<View>(R.id.fxWizardPixelArt).performClick()
        // The pixel-art item starts an image picker. The test answers that request with RESULT_OK
        // and a file URI, in place of a real picker.
        val pick = checkNotNull(shadowOf(create).nextStartedActivity) { "no image picker" }
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // peek leaves the started intent in the queue, so startNext can still start the importer
        // from it.
        assertTrue("importer not opened", runUntil { shadowOf(create).peekNextStartedActivity() != null })
        val importer = create.startNext() as FragmentActivity
        // The thumbnail has a drawable once the importer has decoded the picked file and shown it.
        assertTrue("image not shown", runUntil(30_000) { importer.findViewById<ImageView>(R.id.thumbnail_iv).drawable != null })

        importer.findViewById<View>(R.id.save_tv).performClick()
        runUntil(1_000) { false }
        // single() fails the test unless exactly one input dialog is open.
        val dialog = importer.supportFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        dialog.requireView().findViewById<EditText>(R.id.inputText).setText(name)
        dialog.requireView().findViewById<View>(R.id.positiveButton).performClick()
        assertTrue("not saved", runUntil(60_000) { importer.isFinishing })
    }

    /** Each frame's delay, in hundredths of a second, from the GIF's graphic control extensions. */
    private fun gifDelays(gif: ByteArray) = (0 until gif.size - 5)
        .filter { gif[it] == 0x21.toByte() && gif[it + 1] == 0xF9.toByte() && gif[it + 2] == 4.toByte() }
        .map { (gif[it + 4].toInt() and 0xFF) or ((gif[it + 5].toInt() and 0xFF) shl 8) }

    /** Opens effect creation from the gallery's menu. */
    private fun createEffect(main: MainMenuActivity): Activity {
        val gallery = main.galleryWithEffects()
        val menu = gallery.binding.toolbarView.toolbarWidget.menu
        assertTrue("no create-effect item", runUntil { menu.findItem(R.id.menu_fx_wizard) != null })
        // Triggers the menu item the way a tap on it would.
        menu.performIdentifierAction(R.id.menu_fx_wizard, 0)
        assertTrue("effect creation not opened", runUntil { shadowOf(main).peekNextStartedActivity() != null })
        // Returns the effect creation activity, which the gallery's menu action asked to start.
        return main.startNext()
    }

    /** Back on the main screen (another tab, then the gallery again, which loads its effects anew). */
    private fun assertInMyEffects(main: MainMenuActivity, title: String) {
        // Switching to the control panel tab and back makes the gallery load its effects again, so
        // a newly saved effect can show up.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_control_panel
        runUntil(2_000) { false }
        val gallery = main.galleryWithEffects()
        gallery.binding.btnMyEffects.performClick()
        // A lambda, so that each poll reads the adapter's current items.
        val titles = { (gallery.binding.effectsList.adapter as GalleryAdapter).items.map { it.item.title.toString() } }
        // The result is kept rather than asserted straight away, so the failure message can list
        // the titles that were shown.
        val shown = runUntil(60_000) { title in titles() }
        assertTrue("not in the gallery: ${titles()}", shown)
    }
}
