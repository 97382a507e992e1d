/*
 * Base fragment that builds a view binding, toggles the host's bottom navigation, reports screen
 * views with the selected device to FirebaseManager, and owns one progress dialog at a time.
 * Dependencies are pulled from the application's Hilt graph in onAttach, so they stay null before
 * that. The lifecycle order runs startViewModel in onCreate, then setViewBinding and optional
 * tracking in onCreateView, then the navigation choice in onViewCreated. In onDestroyView,
 * releaseBinding runs before the binding and dialog are cleared.
 */
package com.android.app.ui.view.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.manager.FirebaseManager
import com.android.app.repository.DeviceRepository
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.dorvonix.commonui.BottomNavigationInterface
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseFragmentV2<V : ViewBinding> : Fragment() {

    private var _binding: V? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding: V get() = _binding!!

    protected var deviceRepository: DeviceRepository? = null
    protected var firebaseManager: FirebaseManager? = null

    private var mBottomNavigationInterface: BottomNavigationInterface? = null
    private var mProgressDialog: ProgressDialogFragment? = null

    /**
     * Read in onCreateView, so disableScreenTracking must be called before the view is created.
     */
    private var trackScreen: Boolean = true

    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface BaseFragmentV2EntryPoint {
        fun firebaseManager(): FirebaseManager
        fun deviceRepository(): DeviceRepository
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast gives null when the host does not implement the interface, and the navigation
        // calls then do nothing.
        mBottomNavigationInterface = context as? BottomNavigationInterface
        context.applicationContext?.let {
            val entryPoint = EntryPointAccessors.fromApplication<
                    BaseFragmentV2EntryPoint
                    >(it)
            firebaseManager = entryPoint.firebaseManager()
            deviceRepository = entryPoint.deviceRepository()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so overrides must not touch binding here.
        startViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater passed in is ignored; a new one is built from the fragment's context.
        val inflaterLocalized: LayoutInflater = LayoutInflater.from(context)
        _binding = setViewBinding(inflaterLocalized, container)
        if (trackScreen) trackScreen()
        return binding.root
    }

    override fun onDestroyView() {
        // Called while _binding is still set, so subclasses can still reach the views here.
        releaseBinding()

        // The dialog is dismissed along with the view so it does not outlive it.
        mProgressDialog?.safeDismiss()
        mProgressDialog = null

        _binding = null
        super.onDestroyView()
    }

    open fun startViewModel() {
        // children to override
    }

    protected open fun showNavigationBar() {
        mBottomNavigationInterface?.showBottomNavigation()
    }

    protected open fun hideNavigationBar() {
        mBottomNavigationInterface?.hideBottomNavigation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (wantsBottomNavigation()) showNavigationBar()
        else hideNavigationBar()
    }

    protected abstract fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): V
    protected abstract fun releaseBinding()

    open fun wantsBottomNavigation(): Boolean {
        return true
    }

    protected fun disableScreenTracking() {
        trackScreen = false
    }

    open fun trackScreen(selectedDevice: DorvonixDeviceEntity?=null, name: String? = null) {
        val screenName = javaClass.simpleName
        viewLifecycleOwner.lifecycleScope.launch {
            // Re-tracks the screen each time the fragment reaches RESUMED
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // An explicit device becomes a single-value flow; otherwise the repository's
                // selected-object flow is used, and a null repository leaves deviceFlow null so
                // nothing is tracked.
                val deviceFlow: Flow<DorvonixDeviceEntity?>? = if (selectedDevice != null) {
                    flow {
                        emit(selectedDevice)
                    }
                } else {
                    deviceRepository?.getSelectedObject()
                }
                // Music is fetched once per RESUMED pass and paired with every selected-device
                // emission, so each new selection tracks again; resuming twice tracks twice.
                deviceFlow?.combine(flow { emit(deviceRepository?.getDorvonixMusic()) }) { selected: DorvonixDeviceEntity?, dorvonixMusic: DorvonixDeviceEntity? ->
                    selected to dorvonixMusic
                }?.collect { (selected, dorvonixMusic) ->
                    Timber.tag("TEST_TRACK").d("trackScreen: $selected, $dorvonixMusic")
                    // A null selection sends no event.
                    selected?.let {
                        firebaseManager?.trackScreen(
                            ledObject = it,
                            musicObject = dorvonixMusic,
                            screenName = screenName,
                            effectName = name
                        )
                    }
                }
            }
        }
    }

    fun showProgressDialog(progressDialog: ProgressDialogFragment) {
        activity?.let {
            // The old dialog is dismissed before the new one replaces it; with no activity,
            // nothing is shown and the old dialog stays.
            mProgressDialog?.safeDismiss()
            mProgressDialog = progressDialog.also { dialog ->
                dialog.showSafeDialog(it, childFragmentManager, "ProgressDialogFragment")
            }
        }
    }

    fun updateProgressDialog(
        text: String? = null,
        percentage: Int? = null
    ) {
        // Null arguments leave that part unchanged, and with no dialog shown both calls do
        // nothing.
        text?.let { mProgressDialog?.setMessage(text) }
        percentage?.let { mProgressDialog?.setProgress(percentage) }
    }

    fun dismissProgressDialog() {
        mProgressDialog?.safeDismiss()
        // Clearing the reference makes later updates do nothing.
        mProgressDialog = null
    }
}
