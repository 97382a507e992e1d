/*
 * Base fragment that owns a view binding for the lifetime of its view. It also pulls app-wide
 * singletons from a Hilt entry point into public lateinit fields during onCreate. Subclasses
 * supply setViewBinding. The binding it returns is stored in onCreateView and nulled in
 * onDestroyView, so `binding` is valid only between those two calls. Loader and progress calls are
 * forwarded to the host activity when it implements BaseUi and are silently skipped otherwise.
 * After each view is created, the fragment asks a MainMenuActivity host to show its bottom
 * navigation; subclasses can override that step.
 */
package com.android.app.ui.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.android.app.datasource.DeviceClientStore
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.manager.FirebaseManager
import com.android.app.manager.network.WifiNetworkManager
import com.android.app.repository.DeviceRepository
import com.android.app.ui.view.main.MainMenuActivity
import com.dorvonix.manager.scene.SceneManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

abstract class BaseFragment<V : ViewBinding> :
    Fragment(),
    BaseUi {

    /**
     * Installed in SingletonComponent, so each accessor returns the application-scoped binding.
     * Fields are filled by hand because a plain Fragment is not injected here.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface BaseFragmentEntryPoint {
        fun firebaseManager(): FirebaseManager

        fun deviceRepository(): DeviceRepository

        fun deviceLocalDataSource(): DeviceLocalDataSource

        fun preferencesDataSource(): PreferencesDataSource

        fun networkClient(): NetworkClient

        fun wifiNetworkManager(): WifiNetworkManager

        fun deviceClientStore(): DeviceClientStore

        fun productDataSource(): ProductDataSource

        fun sceneManager(): SceneManager
    }

    //region Private Properties
    private var _binding: V? = null
    private var isToSaveState = true
    //endregion

    //region Public Properties
    lateinit var firebaseManager: FirebaseManager
    lateinit var deviceRepository: DeviceRepository
    lateinit var deviceLocalDataSource: DeviceLocalDataSource
    lateinit var preferencesDataSource: PreferencesDataSource
    lateinit var networkClient: NetworkClient
    lateinit var productDataSource: ProductDataSource
    lateinit var wifiNetworkManager: WifiNetworkManager
    lateinit var deviceClientStore: DeviceClientStore
    lateinit var sceneManager: SceneManager
    //endregion

    //region Abstract Methods
    protected abstract fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): V
    //endregion

    //region Protected Methods
    protected open fun showBottomNavigation() {
        (activity as? MainMenuActivity)?.showBottomNavigation()
    }
    //endregion

    //region Public Methods
    val binding: V
        get() = _binding!!

    /**
     * Each dialog call here is a no-op when the fragment is detached or the host is not a BaseUi.
     */
    override fun showLoaderDialog(cancelable: Boolean) {
        (activity as? BaseUi)?.showLoaderDialog(cancelable)
    }

    override fun showProgressDialog(cancelable: Boolean) {
        (activity as? BaseUi)?.showProgressDialog(cancelable)
    }

    override fun hideDialog() {
        (activity as? BaseUi)?.hideDialog()
    }

    override fun updateLoader(text: String) {
        (activity as? BaseUi)?.updateLoader(text)
    }

    override fun updatePercentage(percentage: Int) {
        (activity as? BaseUi)?.updatePercentage(percentage)
    }

    override fun updatePercentageText(label: String) {
        (activity as? BaseUi)?.updatePercentageText(label)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException if the fragment has no context, i.e. is not attached, when
        // onCreate runs.
        EntryPointAccessors
            .fromApplication(
                context?.applicationContext ?: throw IllegalStateException(),
                BaseFragmentEntryPoint::class.java,
            ).also {
                firebaseManager = it.firebaseManager()
                deviceRepository = it.deviceRepository()
                deviceLocalDataSource = it.deviceLocalDataSource()
                preferencesDataSource = it.preferencesDataSource()
                networkClient = it.networkClient()
                productDataSource = it.productDataSource()
                wifiNetworkManager = it.wifiNetworkManager()
                deviceClientStore = it.deviceClientStore()
                sceneManager = it.sceneManager()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // inflate with a LayoutInflater built from the fragment's context
        _binding =
            setViewBinding(
                LayoutInflater.from(context),
                container,
            )
        // The getter unwraps the binding that was just assigned, so a subclass returning a binding
        // never triggers the null assertion here.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading `binding` throws a NullPointerException. This keeps the fragment
        // from holding the old view hierarchy while it stays alive, for example on the back stack.
        _binding = null
        // Runs after the binding is cleared, so overrides must not touch `binding`.
        clearViewReferences()
    }

    /** Drops what the subclass holds of the destroyed view (adapters, dialogs). */
    protected open fun clearViewReferences() {}

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Called on every view creation, including when the fragment returns from the back stack,
        // so the bar reappears after a screen that hid it.
        showBottomNavigation()
    }

    //endregion
}
