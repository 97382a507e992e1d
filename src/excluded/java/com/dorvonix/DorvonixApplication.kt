/*
 * Sets up process-wide services when the app process starts and tracks whether the app is in the
 * foreground. onCreate runs in a fixed order: it installs the crash handler, plants the logging
 * tree, builds the HTTP client, runs preference and push set-up, starts Firebase, then registers
 * for process lifecycle events. isBackground is written only by onStateChanged.
 */
package com.dorvonix

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.android.app.datasource.PreferencesDataSource
import com.android.app.repository.SecretPersistenceRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorvonix.manager.CompilerHelper
import com.dorvonix.manager.MarketingPushServiceManager
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.timber.CloudLogTree
import dagger.hilt.android.HiltAndroidApp
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp
class DorvonixApplication : Hilt_DorvonixApplication(), LifecycleEventObserver {

    /**
     * Hilt sets these lateinit fields during super.onCreate(), so they must not be read before
     * that call; onCreate uses them only afterwards.
     */
    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Inject
    lateinit var marketingPushServiceManager: MarketingPushServiceManager

    @Inject
    lateinit var cloudLogTree: CloudLogTree

    /**
     * Sets up the Firebase tools for analytics, crash report, push
     */
    private fun setupFirebase() {
        FirebaseApp.initializeApp(this)
        // runCatching drops any failure from enabling crash collection or logging the app-open
        // event, so start-up goes on; initializeApp above stays outside it.
        runCatching {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            FirebaseAnalytics.getInstance(applicationContext).logEvent(FirebaseAnalytics.Event.APP_OPEN, null)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs after super.attachBaseContext because baseContext is only set by that call.
        MultiDex.install(baseContext)
    }

    override fun onCreate() {
        super.onCreate()
        // The handler captures the current default in its constructor, before this call replaces
        // it, so it chains to the previous handler rather than to itself.
        Thread.setDefaultUncaughtExceptionHandler(CustomExceptionHandler())
        Timber.plant(cloudLogTree)
        NetworkContainer.initHttpClient(persistenceRepository)
        preferencesDataSource.setPreviousVersion()
        preferencesDataSource.startUpdateCheck()
        marketingPushServiceManager.init()
        setupFirebase()

        // Add our observer to the ProcessLifecycleOwner
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        CompilerHelper.initLocalEffectsList(this)
    }

    companion object {
        private const val TAG = "DorvonixApp"

        /**
         * This should determine if the app go to Background/Foreground status
         */
        var isBackground = false

        /**
         * Flag to check if the force update dialog is already displayed
         */
        var isForceUpdateDialogVisible = false
    }

    /**
     * For process lifecycle events, ON_START marks the app as foreground and ON_STOP as
     * background; all other events leave isBackground unchanged.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> isBackground = false
            Lifecycle.Event.ON_STOP -> isBackground = true
            else -> {}
        }
    }

    private class CustomExceptionHandler : Thread.UncaughtExceptionHandler {

        private val defaultUEH = Thread.getDefaultUncaughtExceptionHandler()

        override fun uncaughtException(t: Thread, e: Throwable) {
            val threadName = t.name
            // A TimeoutException on the finalizer watchdog thread is only logged at debug level
            // and returns early, so neither Crashlytics nor the previous handler sees it.
            if (!TextUtils.isEmpty(threadName) && threadName.equals("FinalizerWatchdogDaemon", ignoreCase = true) && e is TimeoutException) {
                Timber.tag(TAG).d("Timeout Logging " + t.name + " ex: " + e)
                return
            }

            // Report device details and the exception message to Crashlytics
            with(FirebaseCrashlytics.getInstance()) {
                setCustomKey("VERSION.RELEASE", Build.VERSION.RELEASE)
                setCustomKey("VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL)
                setCustomKey("VERSION.SDK", Build.VERSION.SDK_INT.toString())
                setCustomKey("BOARD", Build.BOARD)
                setCustomKey("BRAND", Build.BRAND)
                setCustomKey("DEVICE", Build.DEVICE)
                setCustomKey("FINGERPRINT", Build.FINGERPRINT)
                setCustomKey("HOST", Build.HOST)
                setCustomKey("ID", Build.ID)

                log(e.message.orEmpty())
            }

            // If no default handler existed when this handler was built, the exception stops here
            // after reporting.
            defaultUEH?.uncaughtException(t, e)
        }

    }
}
