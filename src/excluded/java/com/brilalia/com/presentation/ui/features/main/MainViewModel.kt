/*
 * Tracks whether the device has internet and whether it is on an unmetered network that answers a
 * ping, and exposes both as LiveData beside the repository's device-connection state. The init
 * block seeds both values once, then registers one connectivity callback whose events recompute or
 * clear them; track stores that callback so onCleared can unregister it. Both checks read the
 * active network and either trust its validated flag or run a blocking ping. setDefaultLocale
 * separately resends the logged-in user's info to the data layer.
 */
package com.brilalia.com.presentation.ui.features.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.UserManager
import com.dorvonix.extension.convertToPutUserMeRequest
import com.brilalia.com.domain.repository.DeviceAuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val deviceAuthRepository: DeviceAuthRepository,
) : ViewModel() {

    var internetAvailable = MutableLiveData<Boolean>()
    var wifiAvailable = MutableLiveData<Boolean>()
    val connectivityManager: ConnectivityManager = context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager

    /**
     * The repository flow is collected only while this LiveData has active observers.
     */
    val isDeviceConnected: LiveData<Boolean> = deviceAuthRepository.isDeviceConnected().asLiveData()

    /**
     * Holds the single callback registered in init, and is null after onCleared.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    init {
        // Seeds both values on a background thread, so observers get a state without a callback.
        // Callbacks run off the main thread, so postValue is used throughout.
        Thread {
            // Each check can run a ping that waits for the process to exit.
            internetAvailable.postValue(isInternetAvailable())
            wifiAvailable.postValue(isWifiWithInternet())
        }.start()
        // From N on, only the system default network is followed, so onLost refers to the network
        // in use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(track(object :
                ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    internetAvailable.postValue(isInternetAvailable())
                    wifiAvailable.postValue(isWifiWithInternet())
                }

                override fun onLost(network: Network) {
                    // Cleared without probing, and the next onAvailable runs both checks again.
                    internetAvailable.postValue(false)
                    wifiAvailable.postValue(false)
                }
            }))
        } else {
            Timber.w("this device does not support NetworkCallback")
            // Builder defaults are used, so callbacks fire for each matching network; losing one
            // of several networks does not mean offline, so onLost re-probes the active network.
            val builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(
                builder.build(),
                track(object : ConnectivityManager.NetworkCallback() {
                    override fun onLost(network: Network) {
                        internetAvailable.postValue(isInternetAvailable())
                        wifiAvailable.postValue(isWifiWithInternet())
                    }

                    override fun onAvailable(network: Network) {
                        internetAvailable.postValue(isInternetAvailable())
                        wifiAvailable.postValue(isWifiWithInternet())
                    }
                }))
        }
    }

    fun internetIsConnected(): Boolean {
        return try {
            // Exit code 0 means a reply arrived; any other code, an interrupt or a failure to
            // start the process gives false.
            val command = "ping -c 1 google.com"
            val process = Runtime.getRuntime().exec(command)
            try {
                process.waitFor() == 0
            } finally {
                // In finally so the process is destroyed even when waitFor throws.
                process.destroy()
            }
        } catch (e: Exception) {
            false
        }
    }

    @VisibleForTesting
    fun isInternetAvailable(): Boolean {
        val nw = connectivityManager.activeNetwork
        if (nw == null) {
            Timber.d("No active network.")
            return false
        }
        val actNw = connectivityManager.getNetworkCapabilities(nw)
        if (actNw == null) {
            Timber.d("No networkCapabilities.")
            return false
        }
        // Metered networks trust the system's validated flag, and unmetered ones get a real ping;
        // a metered network marked validated gives true without pinging.
        val isConnected = when {
            connectivityManager.isActiveNetworkMetered -> {
                actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            else -> {
                // TODO check if is possible to verify a connection health
                internetIsConnected()
            }
        }
        return isConnected
    }

    @VisibleForTesting
    fun isWifiWithInternet(): Boolean {
        val nw = connectivityManager.activeNetwork
        if (nw == null) {
            Timber.d("No active network.")
            return false
        }
        val actNw = connectivityManager.getNetworkCapabilities(nw)
        if (actNw == null) {
            Timber.d("No networkCapabilities.")
            return false
        }
        // The result depends on the network being unmetered, not on its transport: metered gives
        // false at once, and unmetered gives the ping result.
        val isConnected = when {
            connectivityManager.isActiveNetworkMetered -> {
                false
            }
            else -> {
                // TODO check if is possible to verify a connection health
                internetIsConnected()
            }
        }
        return isConnected
    }

    private fun track(callback: ConnectivityManager.NetworkCallback): ConnectivityManager.NetworkCallback {
        networkCallback = callback
        return callback
    }

    override fun onCleared() {
        // Unregisters before dropping the reference, or the callback would keep posting to this
        // cleared ViewModel.
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        networkCallback = null
        super.onCleared()
    }

    fun setDefaultLocale() {
        // Any exception from the data layer or the user conversion is swallowed, so this never
        // throws to its caller.
        runCatching {
            if (DorvonixApplication.dataLayerInstance.isUserLogged()) {
                // Nothing is sent when there is no current user info or the conversion yields
                // null.
                UserManager.getInstance().currentUserInfo?.convertToPutUserMeRequest()
                    ?.let { putUserMeRequest ->
                        DorvonixApplication.dataLayerInstance.modifyUser(putUserMeRequest) {
                            Timber.d("setDefaultLocale ${it.isSuccess}")
                        }
                    }
            }
        }
    }
}
