package com.dorvonix.start

import com.android.app.ui.view.splash.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn

/**
 * The README's start command (not a test of the suite): the app's launcher, in the application the
 * manifest names, for a new user, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {

    @Test
    fun start() {
        CloudStandIn.start().use { cloud ->
            cloud.setVerbose(true)
            Screens("new-user").follow(SplashScreenActivity::class.java)
        }
    }
}
