package com.dorvonix.start

import android.app.Activity
import android.content.Context
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.gallery.GalleryAdapter
import com.android.app.ui.view.gallery.GalleryFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.components.SingletonComponent
import kotlin.contracts.ExperimentalContracts
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/* Steps of the effect tests: the main screen for a user whose installation holds a light, its tabs. */

/** What the effect steps take from the app's graph. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface EffectStepsEntryPoint {
    fun login(): CloudUserLoginUseCase

    fun persistence(): SecretPersistenceRepository
}

/**
 * Starts the stand-ins, puts one light in a new user's installation, logs the user in through the
 * app's login and runs the app from its launcher to the main screen; then [block].
 */
@OptIn(ExperimentalContracts::class)
fun onMainScreen(hilt: HiltAndroidRule, prefix: String, block: (CloudStandIn, LedDevice, MainMenuActivity) -> Unit) {
    CloudStandIn.start().use { cloud ->
        DeviceStandIn.start(*DeviceStandIn.devices(2, 1, 0)).use { lights ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            FirebaseApp.initializeApp(context)
            dropEarlierApplications()
            hilt.inject()
            val app = EntryPointAccessors.fromApplication(context, EffectStepsEntryPoint::class.java)
            // What DorvonixApplication.onCreate does first, which the test application leaves out.
            NetworkContainer.initHttpClient(app.persistence())
            val user = cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
            lights.devices().forEach { cloud.addLight(user, it, local = true) }
            checkNotNull(app.login().logIn("ada@example.com", "secret-pass")) { "login did not answer" }
            pointDiscoveryAt(lights.devices().map { it.address })
            val screens = Screens(prefix)
            val main = screens.follow(SplashScreenActivity::class.java, quietMs = 10_000) as MainMenuActivity
            try {
                block(cloud, lights.devices()[0], main)
            } finally {
                // The screen ends as a user's leaving ends it: its fragments, their view models and their
                // work go with it (a save still running would show its error dialog in the next test).
                screens.end()
            }
        }
    }
}

/** The gallery tab, once it shows an effect compiled for the light. */
fun MainMenuActivity.galleryWithEffects(): GalleryFragment {
    val tabs = findViewById<BottomNavigationView>(R.id.bottomNavigation)
    tabs.selectedItemId = R.id.navigation_gallery
    var gallery = await<GalleryFragment>()
    // A gallery left empty (its filter reset before the effects loaded) is opened again, as a user would.
    if (!runUntil(45_000) { gallery.firstCompiled() >= 0 }) {
        tabs.selectedItemId = R.id.navigation_devices
        runUntil(2_000) { false }
        tabs.selectedItemId = R.id.navigation_gallery
        gallery = await<GalleryFragment>()
    }
    check(runUntil(60_000) { gallery.firstCompiled() >= 0 }) {
        "no compiled effect shown: " + (gallery.binding.effectsList.adapter as? GalleryAdapter)?.items?.map { it.item.title to it.buffer.size }
    }
    runUntil(2_000) { false }
    return gallery
}

/** The position of the first effect the gallery shows compiled (with its frames), or -1. */
fun GalleryFragment.firstCompiled(): Int =
    (binding.effectsList.adapter as? GalleryAdapter)?.items.orEmpty().indexOfFirst { it.buffer.isNotEmpty() }

/** The navigation button of [toolbar]. */
fun navigationButton(toolbar: Toolbar): ImageButton = toolbar.children.filterIsInstance<ImageButton>().first()

/** The fragments of [activity] and of its fragments, depth first. */
fun Activity.allFragments(): List<Fragment> {
    fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::walk)
    return (this as FragmentActivity).supportFragmentManager.fragments.flatMap(::walk)
}

/** The visible fragment of type [T] in [activity], or null. */
inline fun <reified T : Fragment> Activity.visible(): T? = allFragments().filterIsInstance<T>().firstOrNull { it.isVisible }

/** The fragment of type [T] once it is visible (20 s at most). */
inline fun <reified T : Fragment> Activity.await(): T {
    runUntil { visible<T>() != null }
    return checkNotNull(visible<T>()) { "${T::class.simpleName} not shown" }
}

/** Starts the activity [this] asked for last (as the system would) and brings it up. */
fun Activity.startNext(): Activity {
    val next = checkNotNull(org.robolectric.Shadows.shadowOf(this).nextStartedActivity) { "nothing started" }
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(next.component!!.className) as Class<out Activity>
    return org.robolectric.Robolectric.buildActivity(type, next).setup().get()
}
