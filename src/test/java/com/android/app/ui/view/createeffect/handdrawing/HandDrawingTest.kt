/*
 * Drives the app from its splash screen to the hand-drawing screen for a light whose cloud object
 * carries a 2D layout of five rows. It draws a stroke across the middle row and checks that the
 * light's frame lights only part of its LEDs. It then saves the drawing under a name and finds
 * that name in the gallery's list of the user's effects. mainScreenWithMappedLight prepares the
 * app, the cloud user and object, the login and discovery, then follows the splash. swipe turns a
 * fractional start and end into a down, forty moves and an up on a view.
 */
package com.android.app.ui.view.createeffect.handdrawing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.gallery.GalleryAdapter
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.splash.SplashScreenActivity
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.EffectStepsEntryPoint
import com.dorvonix.start.Screens
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.galleryWithEffects
import com.dorvonix.start.logIn
import com.dorvonix.start.pointDiscoveryAt
import com.dorvonix.start.runUntil
import com.dorvonix.start.startNext
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/** From the app's start: a stroke drawn by hand is streamed to a mapped light and saved as an effect. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HandDrawingTest {

    /**
     * Rule that lets mainScreenWithMappedLight call hilt.inject() before the app's entry point is
     * read.
     */
    @get:Rule
    val hilt = HiltAndroidRule(this)

    /**
     * end() is called in the finally block, so it runs even when an assertion throws.
     */
    private val screens = Screens("draw")

    @Test
    fun drawnStrokeReachesTheLightAndIsSaved() = CloudStandIn.start().use { cloud ->
        DeviceStandIn.start(*DeviceStandIn.devices(2, 1, 0)).use { lights ->
            val light = lights.devices()[0]
            val main = mainScreenWithMappedLight(cloud, light)
            try {
                val gallery = main.galleryWithEffects()
                val menu = gallery.binding.toolbarView.toolbarWidget.menu
                // Waits for the menu item first, because performIdentifierAction on an id the menu
                // lacks does nothing.
                assertTrue("no create-effect item", runUntil { menu.findItem(R.id.menu_fx_wizard) != null })
                menu.performIdentifierAction(R.id.menu_fx_wizard, 0)
                // Robolectric only records a started intent; startNext then gives the started
                // activity.
                assertTrue("effect creation not opened", runUntil { shadowOf(main).peekNextStartedActivity() != null })
                val create = main.startNext()
                // The condition never holds, so this is a pause of up to 2 s before the
                // hand-drawing card is clicked.
                runUntil(2_000) { false }
                create.findViewById<View>(R.id.fxWizardHandDrawing).performClick()
                assertTrue("hand drawing not opened", runUntil(20_000) { shadowOf(create).peekNextStartedActivity() != null })
                val drawing = create.startNext() as HandDrawingActivity
                val canvas = drawing.findViewById<View>(R.id.touchable_layout_buffer_view)
                // More than two frames received shows the light is being streamed to before the
                // stroke, so the frame checked later is live.
                assertTrue("no streaming", runUntil(30_000) { light.framesReceived() > 2 })

                // A colour from the picker's hue slider, then a stroke across the middle of the layout.
                val picker = drawing.findViewById<View>(R.id.gradientPickerColor)
                // Draws the picker once into an offscreen ARGB_8888 bitmap of its own size;
                // createBitmap throws if either size is 0.
                picker.draw(Canvas(Bitmap.createBitmap(picker.width, picker.height, Bitmap.Config.ARGB_8888)))
                // fromX and toX are both 0.3, so this is a press at 30% of the slider's width with
                // moves that stay in place.
                swipe(picker.findViewById(R.id.first_slider), 0.3f, 0.3f, 0.5f)
                assertTrue("no colour picked", runUntil { drawing.selectedColor.isNotEmpty() })
                // The middle row of the layout has y = 2 / 4 = 0.5, so a stroke at height 0.5 from
                // 30% to 70% of the width crosses only part of it.
                swipe(canvas, 0.3f, 0.7f, 0.5f)
                // The stroke's LEDs are lit on the light, the others stay dark.
                val bpl = light.bytesPerLed()
                // Counts LEDs with any non-zero byte in the latest frame; LED i owns bytes i*bpl
                // until (i+1)*bpl, e.g. with 3 bytes per LED, LED 2 is bytes 6 to 8.
                val lit = { (0 until light.numberOfLeds).count { led -> (0 until bpl).any { light.frame()[led * bpl + it].toInt() != 0 } } }
                // Holds only when at least one LED is lit and at least one stays dark; the message
                // carries the tapped positions, colour, view size, frame count and the light's
                // led/mode for a failing run.
                assertTrue("no stroke on the light: ${lit()} lit, tapped ${(canvas as com.android.app.ui.widget.TouchableLayoutBufferView).tappedPositions}, colour ${drawing.selectedColor.toList()}, view ${canvas.width}x${canvas.height}, frames ${light.framesReceived()}, mode ${light.get("led/mode")}", runUntil(30_000) { lit() in 1 until light.numberOfLeds })

                val save = drawing.findViewById<View>(R.id.saveEffectButton)
                assertTrue("save not enabled", runUntil { save.isEnabled })
                save.performClick()
                runUntil(1_000) { false }
                // single() throws unless exactly one InputDialogFragment is attached, so a missing
                // or doubled dialog fails here.
                val dialog = drawing.supportFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
                dialog.requireView().findViewById<EditText>(R.id.inputText).setText("My Stroke")
                dialog.requireView().findViewById<View>(R.id.positiveButton).performClick()
                // The drawing activity finishing is taken as the save being done, within 60 s.
                assertTrue("not saved", runUntil(60_000) { drawing.isFinishing })

                // Moves the bottom navigation off the gallery and back through galleryWithEffects,
                // so the list is shown again after the save.
                main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_control_panel
                runUntil(2_000) { false }
                val again = main.galleryWithEffects()
                again.binding.btnMyEffects.performClick()
                // Recomputed on each poll, since the adapter's items change as the user's effects
                // load.
                val titles = { (again.binding.effectsList.adapter as GalleryAdapter).items.map { it.item.title.toString() } }
                assertTrue("not in my effects: ${titles()}", runUntil(60_000) { "My Stroke" in titles() })
            } finally {
                screens.end()
            }
        }
    }

    /**
     * As onMainScreen, but the light's object in the cloud holds the 2D layout a camera mapping
     * leaves (not synthesized; coordinates as gzip, Base64).
     */
    private fun mainScreenWithMappedLight(cloud: CloudStandIn, light: LedDevice): MainMenuActivity {
        // Order matters: Firebase first, earlier applications dropped, Hilt injected, then the
        // entry point and the HTTP client built from its persistence.
        val context = ApplicationProvider.getApplicationContext<Context>()
        FirebaseApp.initializeApp(context)
        dropEarlierApplications()
        hilt.inject()
        val app = EntryPointAccessors.fromApplication(context, EffectStepsEntryPoint::class.java)
        NetworkContainer.initHttpClient(app.persistence())
        // The returned user id owns the object added below.
        val user = cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
        // Five rows of LEDs, the middle one across the middle of the layout.
        val columns = light.numberOfLeds / 5
        val coords = JSONArray()
        repeat(light.numberOfLeds) { i ->
            coords.put(JSONObject().put("x", (i % columns) / (columns - 1.0)).put("y", (i / columns) / 4.0).put("z", 0.0))
        }
        // use closes the GZIP stream before gz is read, which writes its trailer, so the Base64
        // text holds a complete stream.
        val gz = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(coords.toString().toByteArray()) } }
        val layout = JSONObject().put("source", "2d").put("synthesized", false).put("aspectXY", 1.0).put("aspectXZ", 1.0)
            .put("coords", Base64.getEncoder().encodeToString(gz.toByteArray())).put("uuid", UUID.randomUUID().toString())
        // The object carries the layout; the device JSON ties the light's MAC, firmware and
        // address to that object.
        val objectJson = JSONObject().put("name", light.deviceName()).put("ledCount", light.numberOfLeds)
            .put("ledProfile", light.ledProfile).put("uuid", UUID.randomUUID().toString()).put("layout", layout)
        val deviceJson = JSONObject().put("mac", light.mac).put("name", light.deviceName()).put("family", 1)
            .put("firmware", light.firmwareVersion()).put("productCode", "TWS250STP").put("ledCount", light.numberOfLeds)
            .put("ledProfile", light.ledProfile).put("networkMode", 1).put("ip", light.address)
        cloud.addObject(user, objectJson.toString(), deviceJson.toString())
        checkNotNull(app.login().logIn("ada@example.com", "secret-pass")) { "login did not answer" }
        // Discovery is pointed at this light's address only.
        pointDiscoveryAt(listOf(light.address))
        return screens.follow(SplashScreenActivity::class.java, quietMs = 10_000) as MainMenuActivity
    }

    /** A finger goes down on [view] at [fromX], moves to [toX] (fractions of its width) at height [y], and comes up. */
    private fun swipe(view: View, fromX: Float, toX: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        val yPx = view.height * y
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width * fromX, yPx, 0))
        // Forty moves, 20 ms apart; e.g. from 0.3 to 0.7 on a 1000 px view, step 20 is at x = 1000
        // × (0.3 + 0.4 × 20 / 40) = 500.
        for (step in 1..40) {
            val x = view.width * (fromX + (toX - fromX) * step / 40)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20L, MotionEvent.ACTION_MOVE, x, yPx, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, view.width * toX, yPx, 0))
        // Lets the app handle the gesture for 500 ms before the caller checks its result.
        runUntil(500) { false }
    }
}
