/*
 * Sets up process-wide services when the app starts and holds static state that screens share.
 * onCreate runs after Hilt fills the injected fields. It installs a crash handler that reports
 * build details to Crashlytics and then hands the crash to the earlier handler. It then starts
 * logging, networking, push messaging, the connectivity receiver and Firebase in turn. It also
 * registers itself with the process lifecycle, so the companion's isBackground flag tracks whether
 * the app is in the foreground. The companion lets activities observe notification and sync events
 * on the UI thread, and hands out one lazily built single-thread coroutine dispatcher.
 */
package com.android.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.multidex.MultiDex
import com.android.app.datasource.DeviceClientStore
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.manager.CompilerHelper
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.repository.UserRepository
import com.android.app.service.InternetConnectionChangeReceiver
import com.dorvonix.util.ProgressLiveEvent
import com.dorvonix.utils.TUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.dorvonix.manager.MarketingPushServiceManager
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.timber.CloudLogTree
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

@HiltAndroidApp(Application::class)
class DorvonixApplication : Hilt_DorvonixApplication(), LifecycleEventObserver {
    /**
     * Hilt injects these fields during super.onCreate, and reading any of them before that throws
     * because they are lateinit.
     */
    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource
    @Inject
    lateinit var cloudLogTree: CloudLogTree
    /**
     * Wrapped in Lazy, so the repository is only built on its first get().
     */
    @Inject
    lateinit var layoutRepository: Lazy<LayoutRepository>
    @Inject
    lateinit var deviceLocalDataSource: DeviceLocalDataSource
    @Inject
    lateinit var deviceClientStore: DeviceClientStore
    @Inject
    lateinit var deviceRepository: DeviceRepository
    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository
    @Inject
    lateinit var marketingPushServiceManager: MarketingPushServiceManager

    override fun onCreate() {
        // This must run first, because the Hilt base class injects the @Inject fields here and
        // every later step reads them.
        super.onCreate()
        // The handler is built before it is installed, so its init captures the previous default
        // handler rather than itself.
        Thread.setDefaultUncaughtExceptionHandler(CustomExceptionHandler())
        // Planted early so that log calls from the steps below reach the cloud tree.
        Timber.plant(cloudLogTree)
        NetworkContainer.initHttpClient(persistenceRepository)
        preferencesDataSource.setPreviousVersion()
        preferencesDataSource.startUpdateCheck()
        marketingPushServiceManager.init()

        OneSignal.Debug.logLevel = LogLevel.VERBOSE
        // OneSignal Initialization
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")
        registerConnectionChangedReciever()
        setupFirebase()
        // Observes the whole process rather than one activity, so onStateChanged only fires when
        // the app as a whole moves to or from the background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        CompilerHelper.initLocalEffectsList(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // baseContext is only set once super.attachBaseContext has run, so the install has to
        // follow it.
        MultiDex.install(baseContext)
    }

    private fun registerConnectionChangedReciever() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(InternetConnectionChangeReceiver(), filter)
    }

    /**
     * Reports uncaught exceptions with device build details to Crashlytics, then passes them on to
     * the handler it replaced.
     */
    private class CustomExceptionHandler internal constructor() :
        Thread.UncaughtExceptionHandler {
        /**
         * This is the handler that was the default before this one was installed; if it is null,
         * handling ends after the report.
         */
        val defaultUEH: Thread.UncaughtExceptionHandler?

        init {
            defaultUEH = Thread.getDefaultUncaughtExceptionHandler()
        }

        /**
         * A TimeoutException on the FinalizerWatchdogDaemon thread is only logged and then
         * swallowed, so it is neither reported nor passed on. Any other throwable on any thread
         * goes through the reporting below.
         */
        override fun uncaughtException(t: Thread, e: Throwable) {
            // log it & phone home.
            if (!TextUtils.isEmpty(t.name) && t.name.equals(
                    "FinalizerWatchdogDaemon",
                    ignoreCase = true
                ) && e is TimeoutException
            ) {
                Timber.tag(TAG).d("Timeout Logging " + t.name + " ex: " + e)
                return
            }

            // The custom keys and the log line are set before delegating, so they are already
            // recorded when the earlier handler runs.
            FirebaseCrashlytics.getInstance()
                .setCustomKey("VERSION.RELEASE", Build.VERSION.RELEASE)
            FirebaseCrashlytics.getInstance()
                .setCustomKey("VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL)
            FirebaseCrashlytics.getInstance()
                .setCustomKey("VERSION.SDK", Build.VERSION.SDK_INT.toString())
            FirebaseCrashlytics.getInstance().setCustomKey("BOARD", Build.BOARD)
            FirebaseCrashlytics.getInstance().setCustomKey("BRAND", Build.BRAND)
            FirebaseCrashlytics.getInstance().setCustomKey("DEVICE", Build.DEVICE)
            FirebaseCrashlytics.getInstance().setCustomKey("FINGERPRINT", Build.FINGERPRINT)
            FirebaseCrashlytics.getInstance().setCustomKey("HOST", Build.HOST)
            FirebaseCrashlytics.getInstance().setCustomKey("ID", Build.ID)
            // A null message is logged as an empty string.
            FirebaseCrashlytics.getInstance().log(e.message ?: "")
            defaultUEH?.uncaughtException(t, e)
        }
    }

    private fun setupFirebase() {
        // Initialized before the getInstance calls below, which rely on the default FirebaseApp.
        FirebaseApp.initializeApp(this)
        // Any failure in enabling crash collection or logging the app-open event is dropped so
        // that startup carries on.
        runCatching {
            FirebaseCrashlytics.getInstance().apply {
                setCrashlyticsCollectionEnabled(true)
                FirebaseAnalytics.getInstance(applicationContext)
                    .logEvent(FirebaseAnalytics.Event.APP_OPEN, null)
            }
        }.onFailure {
            // Firebase setup failures are ignored
        }
    }

    /**
     * Only start and stop change the flag; every other event leaves it as it is.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                isBackground = false
            }
            Lifecycle.Event.ON_STOP -> {
                isBackground = true
            }
            else -> {}
        }
    }

    companion object {
        private const val TAG = "DorvonixApp"
        /**
         * Kept static, so one stream is shared by all activities and outlives any single one.
         */
        private var notificationLV: ProgressLiveEvent<Pair<String?, String?>> =
            ProgressLiveEvent()
        private var syncLV: ProgressLiveEvent<Boolean?> = ProgressLiveEvent()

        /**
         * Observes notifications for as long as act is alive; by default each pair's first and
         * second strings are shown as an alert on act. Passing null explicitly throws once the UI
         * thread runs the block. The observe call is posted to the UI thread, so callers may be on
         * any thread.
         */
        @JvmOverloads
        fun registerToNotificationAlert(
            act: AppCompatActivity,
            observer: Observer<Pair<String?, String?>>? = Observer { notification ->
                TUtils.showAlert(act, notification.first, notification.second)
            }
        ) {
            act.runOnUiThread { notificationLV.observe(act, observer!!) }
        }

        fun unregisterToNotificationAlert(act: AppCompatActivity) {
            // Removes every observer tied to act, whether it was the default one or a custom
            // observer.
            act.runOnUiThread { notificationLV.removeObservers(act) }
        }

        fun handleNotification(notification: Pair<String?, String?>) {
            // Uses postValue rather than a direct set, so callers need not be on the UI thread.
            notificationLV.postValue(notification)
        }

        private val lock = Mutex()
        private var mDispatcher: CoroutineDispatcher? = null

        /**
         * Returns the same dispatcher on every call after the first. The first call creates a
         * single-thread executor, so all coroutines using this dispatcher run one at a time on
         * that thread. Both the method monitor and the lock guard the check-then-create step, so
         * two threads cannot build two executors.
         */
        @Synchronized
        fun getDefaultDispatcher(): CoroutineDispatcher {
            synchronized(lock) {
                mDispatcher?.let {
                    return it
                } ?: run {
                    val service = Executors.newSingleThreadExecutor()
                    mDispatcher = service.asCoroutineDispatcher()
                    return mDispatcher!!
                }
            }
        }

        /**
         * owner and observer must be non-null, and the observe call is moved to the UI thread.
         */
        fun registerToSyncEvent(act: Activity, owner: LifecycleOwner?, observer: Observer<Boolean?>?) {
            act.runOnUiThread { syncLV.observe(owner!!, observer!!) }
        }

        fun unregisterToSyncEvent(act: Activity, owner: LifecycleOwner?) {
            act.runOnUiThread { syncLV.removeObservers(owner!!) }
        }

        /**
         * Returns at once, and the pending-sync flag is set later, only if the async check finds
         * internet. With no connection nothing is recorded.
         */
        fun handleSyncEvent(userRepository: UserRepository) {
            TUtils.isInternetAvailableAsync { internetAvailable ->
                if (internetAvailable) {
                    userRepository.setPendingSync(true)
                }
            }
        }

        /**
         * Written by onStateChanged on process start and stop, and false until the first stop.
         */
        var isBackground: Boolean = false
        var isForceUpdateDialogVisible: Boolean = false
    }
}
