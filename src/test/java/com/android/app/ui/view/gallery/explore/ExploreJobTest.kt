package com.android.app.ui.view.gallery.explore

import android.net.Uri
import android.webkit.WebResourceRequest
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.gallery.GalleryAdapter
import com.dorvonix.R
import com.dorvonix.start.await
import com.dorvonix.start.dialogMessage
import com.dorvonix.start.galleryWithEffects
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

/** The online store's job from the app's start, down to the cloud stand-in. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class ExploreJobTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    /**
     * The store page's install link, as the page would follow it, downloads the store effect
     * from the cloud; it then shows in the gallery.
     */
    @Test
    fun storeEffectIsDownloadedIntoTheGallery() = onMainScreen(hilt, "store") { cloud, _, main ->
        val script = javaClass.classLoader!!.getResource("assets/effects/019-Glow.js")!!.readText()
            .replace("\"Glow\"", "\"Store Glow\"").replace("9d124429-4b51-45cc-98a9-550750382f08", "5a7e0c55-0d1e-4c3e-9f6a-3b0f4c2d7e11")
        val uuid = cloud.addStoreEffect("Store Glow", "JS", script)
        main.galleryWithEffects()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_explore
        val explore = main.await<ExploreFragment>()
        // The fragment sets its own page client before it loads the store's page.
        assertTrue("no page loaded", runUntil(60_000) { shadowOf(explore.binding.webView).lastLoadedUrl != null })
        shadowOf(explore.binding.webView).webViewClient.shouldOverrideUrlLoading(explore.binding.webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("effects://install/$uuid")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        val downloaded = runUntil(60_000) { cloud.requests().any { it.contains("/v2/effects/source/$uuid/content") } }
        assertTrue("not downloaded: ${cloud.requests()}", downloaded)
        // The page stays open until the app says how the download went.
        runUntil(90_000) { main.dialogMessage<TitleDialogFragment>() != null }
        assertEquals(main.getString(R.string.online_store_download_success_message), main.dialogMessage<TitleDialogFragment>())

        val gallery = main.galleryWithEffects()
        val titles = { (gallery.binding.effectsList.adapter as GalleryAdapter).items.map { it.item.title.toString() } }
        val shown = runUntil(60_000) { "Store Glow" in titles() }
        assertTrue("not in the gallery: ${titles()}", shown)
    }
}
