/*
 * Shows the effects of the chosen device as a horizontally swipeable pager and lets the user
 * upload the current effect to the device, edit its settings or delete it. The fragment owns the
 * views and hands the work to a presenter, which getPresenter creates on first use and which holds
 * the effect list and the selected index. The presenter reports back through the view-contract
 * methods such as addEffect, uploadMovieSuccess, uploadMovieError and effectDeleted. The effect
 * list and the selected index are read from and written to MainMenuActivity's data store under
 * EFFECTS_LIST and SELECTED_EFFECT_INDEX, and numbered fragment events are pushed on
 * BaseUiActivity. Closing the detail clears that stored data, then either pops the navigation back
 * stack or passes the close to BottomNavigationManager.
 */
package com.dorvonix.gui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.MusicManager
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.core.navigation.NavigationUtils
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.fxwizard.FxWizardNavigator
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.gui.DorvonixFxWizardListener
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.gui.activity.NavigationActivity
import com.dorvonix.gui.activity.base.BaseActivity
import com.dorvonix.gui.activity.base.BaseUiActivity
import com.dorvonix.gui.adapter.EffectGalleryPagerAdapter
import com.dorvonix.gui.dialog.EffectSettingsDialog
import com.dorvonix.gui.presenter.HorizontalEffectListGalleryPresenter
import com.dorvonix.gui.widget.CustomViewPager
import com.dorvonix.interfaces.IHorizontalEffectListGallery
import com.dorvonix.interfaces.IHorizontalEffectListGalleryPresenter
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.EffectsGallery
import com.dorvonix.model.Led
import com.dorvonix.util.FileUtils
import com.dorvonix.util.TLog
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import it.sephiroth.android.library.tooltip.TwinklyTooltip
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import org.json.JSONObject

/**
 * Acts as click listener for the upload and edit buttons, as the presenter's view, and as a
 * StreamingListener so that the previews the user is not looking at can be paused once streaming
 * starts.
 */
class HorizontalEffectListGalleryFragment : BaseFragment(), View.OnClickListener,
    IHorizontalEffectListGallery,
    StreamingListener {
    /**
     * isOnlineStore is only read from the arguments in onCreateView, so before that this property
     * reports the gallery id.
     */
    override val fragmentId: FragmentList
        get() = if (isOnlineStore) FragmentList.DETAIL_ONLINE_EFFECT else FragmentList.DETAIL_GALLERY_EFFECT
    private var TAG = "HorizontalEffectListGalleryFragment"
    /**
     * The presenter sets this through compiling() and reads it through isCompiling().
     * openSettingsDialog sets it back to false each time the dialog opens.
     */
    private var compiling = false
    /**
     * Item id of the delete entry. onPrepareOptionsMenu adds an item with this id, and
     * onOptionsItemSelected matches it.
     */
    private val ACTION_ITEM_DELETE = 3

    private var mButtonUploadEffect: View? = null
    private var mButtonEditEffect: View? = null
    private var mPagerEffectsGallery: CustomViewPager? = null
    private var mEffectGalleryPagerAdapter: EffectGalleryPagerAdapter? = null
    /**
     * Passed to the presenter only when getPresenter first creates it. Any assignment made after
     * the presenter exists does not reach it.
     */
    var effectsGalleryList: ArrayList<EffectsGallery>? = null
    private var presenter: IHorizontalEffectListGalleryPresenter? = null
    /**
     * Kept as a field so that addEffect can close the dialog once a new custom effect has been
     * added.
     */
    var mEffectSettingsDialog: EffectSettingsDialog? = null

    /**
     * Passed to setPagingEnabled in onCreateView. When false, the user cannot swipe away from the
     * opening effect.
     */
    var showSwitchDevice = true
    /**
     * Defaults to true here, but onCreateView overwrites it from the arguments with a default of
     * false whenever arguments exist.
     */
    var hideBottomNavigationView = true
    var isOnlineStore = false
    /**
     * Holds the last tooltip made by showTooltips, so that closeDetail can remove it.
     */
    private var tooltipView: TwinklyTooltip.TooltipView? = null
    private val WAIT_AFTER_UPLOAD = 1000L

    /**
     * Set to true in onCreateView when BottomNavigationManager reports a saved detail. In that
     * case the existing adapter field is reused instead of building a new one.
     */
    var isRestored = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pending event 10 closes the detail and resets it instead of popping the back stack
        val baseActivity = activity
        if (baseActivity is BaseUiActivity &&
            baseActivity.popFragmentEvent(10) != null
        ) {
            // movieEffect is false, so the presenter's setMovieEffect step is skipped.
            // hasToBeReset routes the close through BottomNavigationManager.closeDetail.
            closeDetail(false, false, hasToBeReset = true)
        }
    }

    /**
     * Returns without doing anything when the pager, the adapter, the current preview or its
     * config is missing. The editor receives a copy of the preview's config, installed as the
     * global config, together with the effect's mapping file and the device aspect ratio. It is
     * started with request code 110, which is the code onActivityResult checks.
     */
    private fun openFxEditor(selectedEffect: EffectsGallery) {
        val fxEffectConfig = mPagerEffectsGallery?.let { pager ->
            mEffectGalleryPagerAdapter?.getFxPreview(pager.currentItem)?.effectConfig?.copy()
        } ?: return

        GlobalConfig.setConfig(fxEffectConfig)

        val activity = activity ?: return
        val mapping = FileUtils().readFile(selectedEffect.file)

        (fxEffectConfig.listener as DorvonixFxWizardListener).apply {
            ledModeSet = false
        }

        // The aspect ratio is the device layout's aspectXY string parsed as a double. For example,
        // "1.5" gives 1.5, while a missing layout, a missing value or text such as "abc" falls
        // back to 1.0.
        FxWizardNavigator.startFromEditEffect(
            this,
            activity,
            fxEffectConfig,
            mapping,
            (DevicesManager.getInstance().getLayout(
                context,
                presenter?.getDorvonixDevice()
            )?.aspectXY?.toDoubleOrNull() ?: 1.0),
            110
        )
    }

    /**
     * A single-thread dispatcher, created on first use by onStreamingStarted. Because it has one
     * thread, pause passes run one at a time, in the order they were submitted.
     */
    private val mDispatcher: ExecutorCoroutineDispatcher by lazy {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the editor started by openFxEditor counts, and only when the
        // current page is a native detail fragment. In that case event 5 is pushed with the
        // selected index. A cancelled editor changes nothing.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            mPagerEffectsGallery?.apply {
                val currentFragment = mEffectGalleryPagerAdapter?.getFragment(currentItem)
                if (currentFragment is DetailEffectGalleryFragmentNative) {
                    (activity as BaseUiActivity).pushFragmentEvent(
                        5,
                        bundleOf("index" to getPresenter().selectedEffectIndex)
                    )
                }
            }
        }
    }

    /**
     * Reached from the settings dialog's onApply. The presenter recompiles the currently selected
     * effect with the chosen settings.
     */
    private fun recompileScriptAfterEdit(
        effectSettings: JSONObject
    ) {
        getPresenter().recompileScriptAfterEdit(effectSettings)
    }

    /**
     * Reached from onApplyForNew. The new effect is built under the given name for the current
     * device's BSSID, and an empty string is sent when that BSSID is null.
     */
    private fun recompileScriptAfterEditCustom(
        effectSettings: JSONObject,
        name: String
    ) {
        val deviceBssid = DeviceManager.getInstance().getDorvonixDevice(context)
        getPresenter().recompileScriptAfterEditCustom(
            effectSettings,
            deviceBssid.deviceBssid ?: "",
            name
        )
    }

    /**
     * The presenter calls this when a recompile ends, so the work is moved onto the UI thread. The
     * selected effect is captured before event 5 is pushed. After 250 ms its stripe animation
     * restarts and the loader is hidden. The Handler is created inside runOnUiThread, so it posts
     * to the main looper.
     */
    override fun recompileScriptAfterEditFinish() {
        activity?.let {
            it.runOnUiThread {
                val selectedEffect = getPresenter().selectedEffect
                (it as BaseUiActivity).pushFragmentEvent(
                    5,
                    bundleOf("index" to getPresenter().selectedEffectIndex)
                )
                Handler().postDelayed({
                    selectedEffect?.stripeAnimator?.start()
                    hideDialog()
                }, 250)
            }
        }
    }

    /**
     * Exceptions thrown while the settings dialog opens are caught here and not reported.
     */
    private fun editEffect() {
        try {
            openSettingsDialog()
        } catch (e: Exception) {

        }
    }

    /**
     * Does nothing when there is no selected effect. The effect's stripe animation is paused while
     * the dialog is open, and any pause error is ignored. The dialog is built over the animator's
     * settings list, and the effect's settings listener is told it has opened. The callbacks route
     * apply to a recompile of the same effect, apply-for-new to a new custom effect, and each
     * colour pick to a live stream to the device.
     */
    private fun openSettingsDialog() {
        getPresenter().selectedEffect?.let { selectedEffect ->

            try {
                selectedEffect.stripeAnimator.pause()
            } catch (e: Exception) {

            }

            val effectList = selectedEffect.stripeAnimator.settingsList
            compiling(false)

            mEffectSettingsDialog = EffectSettingsDialog(activity)

            selectedEffect.settingsListener.onOpenSettings()

            mEffectSettingsDialog?.open(
                childFragmentManager,
                effectList,
                object : EffectSettingsDialog.SettingsEvent {
                    override fun onApply(jsonSettings: JSONObject) {
                        recompileScriptAfterEdit(jsonSettings)
                    }

                    override fun onApplyForNew(jsonSelectedSettings: JSONObject, name: String) {
                        recompileScriptAfterEditCustom(jsonSelectedSettings, name)
                    }

                    // After 350 ms the animation restarts and the presenter's stripe palette is
                    // cleared. Both steps share one try block, so a failing start also skips the
                    // palette reset. The tooltips are shown either way.
                    override fun onClosed() {
                        Handler().postDelayed({
                            try {
                                selectedEffect.stripeAnimator.start()
                                getPresenter().udpStripeRenderPalette = null
                            } catch (e: Exception) {

                            }
                            showTooltips()
                        }, 350)
                    }

                    override fun onSelectColor(color: Led?, first: Boolean) {
                        getPresenter().streamColor(color, first)
                    }
                })
        }
    }

    /**
     * Closes with movieEffect true and both other flags false. The presenter therefore receives
     * setMovieEffect(false), and the back stack is popped.
     */
    fun closeDetail() {
        closeDetail(true)

    }

    private fun closeDetail(movieEffect: Boolean) {
        closeDetail(movieEffect, false, false)
    }

    /**
     * The order matters. Music is paused, the tooltip is removed and the movie-effect step runs
     * before the background check, so these happen even when the app is in the background. The
     * stored data, the menu refresh and the navigation are skipped in the background.
     */
    private fun closeDetail(
        movieEffect: Boolean,
        notOfflineMemory: Boolean,
        hasToBeReset: Boolean
    ) {
        MusicManager.getInstance().pause()
        try {
            tooltipView?.remove()
        } catch (e: java.lang.Exception) {
        }
        if (movieEffect) {
            // uploadMovieSuccess passes true here, while uploadMovieError and the one-argument
            // overload pass false.
            getPresenter().setMovieEffect(notOfflineMemory)
        }

        if (DorvonixApplication.getInstance().isBackground) {
            return
        }

        // Clearing the stored list and index before navigating means that a later onCreateView
        // cannot pick up the stale effect list.
        resetData()
        activity?.apply {
            runOnUiThread {
                invalidateOptionsMenu()
                if (this is MainMenuActivity) {
                    if (hasToBeReset) {
                        // When hasToBeReset is true, the close is handed to
                        // BottomNavigationManager instead of popping this fragment from the
                        // navigation back stack.
                        BottomNavigationManager.closeDetail(
                            this as NavigationActivity,
                            this@HorizontalEffectListGalleryFragment
                        )
                    } else {
                        this@HorizontalEffectListGalleryFragment.findNavController().popBackStack()
                    }
                    hideBackButton()
                }
            }
        }
    }

    /**
     * Removes the effect list and selected index from MainMenuActivity's store. For any other
     * activity it does nothing.
     */
    private fun resetData() {
        val baseActivity = activity
        if (baseActivity != null && baseActivity is MainMenuActivity) {
            baseActivity.deleteData(EFFECTS_LIST)
            baseActivity.deleteData(SELECTED_EFFECT_INDEX)
        }
    }

    override fun hideDialog() {
        super.hideDialog()
    }

    /**
     * Refreshes the device, shows the back button on MainMenuActivity and fills the device toolbar
     * with the presenter's device. The bottom navigation is hidden only when the arguments asked
     * for it.
     */
    override fun showClassicToolbar2() {
        val activity = activity
        if (activity is BaseActivity) {
            updateDorvonixDevice(activity)
            if (activity is MainMenuActivity) {
                activity.showBackButton()
            }
            activity.updateDevicesToolbar(getPresenter().dorvonixDevice)
            activity.showDevicesToolbar()
            if (hideBottomNavigationView && activity is NavigationActivity) {
                BottomNavigationManager.hideBottomNavigation(activity)
            }
        }
    }

    override fun showLoaderDialog(cancelable: Boolean) {
        super.showLoaderDialog(cancelable)
    }

    /**
     * Hides the loader and shows an error dialog. Its OK button closes the detail with movieEffect
     * true.
     */
    override fun applyEffectNotEnoughDorvonixMemory() {
        hideDialog()
        val activity = activity
        if (activity != null) {
            val dialog = TitleDialogFragment.newInstance(
                title = getString(R.string.error),
                message = getString(R.string.apply_effect_memory_not_enough)
            )
                .setPositiveButton(getString(R.string.global_ok)) {
                    closeDetail(true)
                    it.dismiss()
                }
            dialog.showDialogOnUi(activity, childFragmentManager)
        }
    }

    /**
     * Always hides the loader. Event 7 and the close happen only when closeEffect is true.
     * showError's cancel button calls this with false, so only the loader is hidden in that case.
     */
    override fun uploadMovieError(exception: Exception?, closeEffect: Boolean) {
        hideDialog()
        if (closeEffect) {
            val baseActivity = activity
            if (baseActivity is BaseUiActivity) {
                baseActivity.pushFragmentEvent(
                    7,
                    Bundle()
                )
            }
            closeDetail(
                true,
                notOfflineMemory = false,
                hasToBeReset = false
            )
        }

    }

    /**
     * Pushes event 7, then closes with notOfflineMemory true. This is the only path that passes
     * true to setMovieEffect.
     */
    override fun uploadMovieSuccess(host: String) {
        hideDialog()
        val baseActivity = activity
        if (baseActivity is BaseUiActivity) {
            baseActivity.pushFragmentEvent(
                7,
                Bundle()
            )
        }
        closeDetail(
            true,
            notOfflineMemory = true,
            hasToBeReset = false
        )
    }

    /**
     * The edit button is hidden in two cases: a non-native effect with no settings, or a native
     * effect that was downloaded. A native local effect, or a non-native effect with settings,
     * shows it. INVISIBLE keeps the button's space in the layout.
     */
    private fun updateUI() {
        if ((!getPresenter().hasSetting() &&
                    !getPresenter().isNativeEffect()) ||
            (getPresenter().isNativeEffect() && getPresenter().isDownloadEffect())
        ) {
            mButtonEditEffect?.visibility = View.INVISIBLE
        } else {
            mButtonEditEffect?.visibility = View.VISIBLE
        }
    }

    override fun compiling(value: Boolean) {
        this.compiling = value
    }

    override fun isCompiling(): Boolean = compiling

    override fun onPause() {
        super.onPause()
        // Calls reset on the pager adapter each time the fragment pauses.
        mEffectGalleryPagerAdapter?.reset()
    }

    /**
     * Unlike closeDetail, this neither pauses music nor navigates. It only clears the stored data
     * and calls setMovieEffect(false).
     */
    override fun onBackPressed() {
        super.onBackPressed()
        resetData()
        getPresenter().setMovieEffect(false)
    }

    override fun onResume() {
        super.onResume()

        // A mismatch between the adapter's count and the presenter's list size is only logged. The
        // adapter is then refreshed in either case, and the pager returns to the presenter's
        // selected index.
        if (mPagerEffectsGallery != null) {
            val effectList = getPresenter().effectsGalleryList
            if (mPagerEffectsGallery?.adapter?.count != effectList?.size) {
                Logger.getInstance().log(
                    "Measure",
                    "Adapter size before measuring the view " + mPagerEffectsGallery!!.adapter?.count + " effectList size : " + effectList?.size,
                    LogLevel.INFO
                )
            }

            mPagerEffectsGallery!!.adapter?.notifyDataSetChanged()
            mPagerEffectsGallery!!.setCurrentItem(getPresenter().selectedEffectIndex)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Runs first so that the presenter holds the stored effect list before the arguments set
        // the index and the adapter is built over that list.
        try {
            addEffect()
        } catch (e: Exception) {

        }

        arguments?.let {
            // Reads the value with a nullable cast, so a missing key leaves the presenter's
            // current index unchanged.
            val index = it[SELECTED_EFFECT_INDEX] as Int?
            index?.let { idx ->
                getPresenter().selectedEffectIndex = idx
            }
            showSwitchDevice = it.getBoolean(SHOW_SWITCH_DEVICE, true)
            hideBottomNavigationView = it.getBoolean(HIDE_BOTTOM_NAVIGATION, false)
            isOnlineStore = it.getBoolean(IS_FROM_STORE, false)
        }

        var v =
            inflater.inflate(R.layout.horizontal_effect_list_gallery, container, false)

        setHasOptionsMenu(true)
        mPagerEffectsGallery = v.findViewById(R.id.pagerEffectsGallery)

        mPagerEffectsGallery?.let { pager ->
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Keeps the presenter and the activity store pointing at the visible page. The
                // menu is rebuilt so that the delete entry matches the new effect, and the edit
                // button is shown or hidden again.
                override fun onPageSelected(position: Int) {
                    getPresenter().selectedEffectIndex = position
                    if (activity != null) {
                        (activity as? MainMenuActivity)?.setData(SELECTED_EFFECT_INDEX, position)
                        activity?.invalidateOptionsMenu()
                    }
                    updateUI()
                }
            })

            // When a saved detail exists, resetState clears it through BottomNavigationManager and
            // the adapter already held in the field is used.
            isRestored = false
            val baseActivity = activity
            if (baseActivity != null && baseActivity is NavigationActivity) {
                if (BottomNavigationManager.isDetailSaved(baseActivity)) {
                    isRestored = true
                    resetState()
                }
            }

            if (!isRestored) {
                // The new adapter is built over the presenter's effect list and receives the
                // presenter and this fragment.
                mEffectGalleryPagerAdapter = EffectGalleryPagerAdapter(
                    childFragmentManager,
                    getPresenter().effectsGalleryList,
                    getPresenter(),
                    this
                )
            }

            pager.adapter = mEffectGalleryPagerAdapter
            // Both buttons are looked up and wired only inside this block, so they stay null when
            // the layout has no pager.
            mButtonUploadEffect = v.findViewById(R.id.buttonUploadEffect)
            mButtonUploadEffect?.setOnClickListener(this)

            mButtonEditEffect = v.findViewById(R.id.buttonEditEffect)
            mButtonEditEffect?.setOnClickListener(this)
        }

        mPagerEffectsGallery?.setPagingEnabled(showSwitchDevice)

        // Applies the same rule as updateUI but only ever hides the button; the shown state comes
        // from the layout.
        if ((!getPresenter().hasSetting() &&
                    !getPresenter().isNativeEffect()) ||
            (getPresenter().isNativeEffect() && getPresenter().isDownloadEffect())
        ) {
            mButtonEditEffect?.visibility = View.INVISIBLE
        }

        showTooltips()

        val baseActivity1 = activity
        if (baseActivity1 != null && baseActivity1 is MainMenuActivity) {
            baseActivity1.hideTab()
        }
        return v
    }

    /**
     * A device change pushes event 2 and closes the detail, because the effects listed here belong
     * to the previous device.
     */
    override fun onDeviceSelectedChanged() {
        super.onDeviceSelectedChanged()
        val bundle = Bundle()
        (activity as BaseUiActivity).pushFragmentEvent(
            2,
            bundle
        )
        closeDetail()
    }

    /**
     * Reached from the upload button.
     */
    private fun uploadEffect() {
        try {
            // The loader cannot be cancelled. The current native preview is paused before the
            // upload starts. A failure is logged and hides the loader.
            showLoaderDialog(false)
            mPagerEffectsGallery?.let { pager ->
                mEffectGalleryPagerAdapter?.pauseNativeAnimation(pager.currentItem)
            }
            getPresenter().uploadEffect()
        } catch (e: Exception) {
            TLog.log(this, "uploadEffect()", e)
            hideDialog()
        }

    }

    /**
     * Shows at most one tooltip per call. The edit tip comes first, if it was never shown and the
     * effect has settings or is native; otherwise the apply tip shows if it was never shown. Each
     * registry flag turns false once its tip is shown. So the first call shows the edit tip for an
     * editable effect, the next shows the apply tip, and later calls show nothing.
     */
    private fun showTooltips() {
        if (activity != null) {
            GeneralUtils.runOnUiThreadSafe(activity) {
                if (RegistryManager.getInstance().getRegistryValue(
                        context,
                        "tipEdit",
                        true
                    ) && (getPresenter().hasSetting() || getPresenter().isNativeEffect())
                ) {
                    // The tooltip anchors above the edit button, appears after 350 ms with an
                    // arrow and an overlay, and is kept in tooltipView so closeDetail can remove
                    // it.
                    val builder = TwinklyTooltip.Builder(101)
                        .anchor(mButtonEditEffect, TwinklyTooltip.Gravity.TOP)
                        .closePolicy(
                            TwinklyTooltip.ClosePolicy().insidePolicy(true, false)
                                .outsidePolicy(true, false), -1
                        )
                        .showDelay(350)
                        .text(resources, R.string.tip_edit)
                        .withArrow(true)
                        .withOverlay(true)
                        .build()

                    tooltipView = TwinklyTooltip.make(activity, builder)
                    tooltipView?.apply {
                        setTextColor(R.color.colorPrimaryDark)
                        show()
                    }
                    RegistryManager.getInstance().setRegistryValue(context, "tipEdit", false)
                } else if (RegistryManager.getInstance().getRegistryValue(
                        context,
                        "tipApply",
                        true
                    )
                ) {
                    // Same tooltip setup as the edit tip, but anchored above the upload button and
                    // using the apply text.
                    val builder = TwinklyTooltip.Builder(101)
                        .anchor(mButtonUploadEffect, TwinklyTooltip.Gravity.TOP)
                        .closePolicy(
                            TwinklyTooltip.ClosePolicy().insidePolicy(true, false)
                                .outsidePolicy(true, false), -1
                        )
                        .showDelay(350)
                        .text(resources, R.string.tip_apply)
                        .withArrow(true)
                        .withOverlay(true)
                        .build()

                    tooltipView = TwinklyTooltip.make(activity, builder)
                    tooltipView?.apply {
                        setTextColor(R.color.colorPrimaryDark)
                        show()
                    }
                    RegistryManager.getInstance().setRegistryValue(context, "tipApply", false)
                }
            }
        }
    }

    /**
     * On the edit button, native effects open the effect editor and all others open the settings
     * dialog. A null selection goes to editEffect, which then does nothing because
     * openSettingsDialog needs a selected effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonUploadEffect -> {
                uploadEffect()
            }
            R.id.buttonEditEffect -> {
                getPresenter().selectedEffectIndex
                val selectedEffect = getPresenter().selectedEffect

                if (selectedEffect != null && selectedEffect.isNativeEffect()) {
                    openFxEditor(selectedEffect)
                } else {
                    editEffect()
                }
            }
        }
    }

    /**
     * These keys name both the fragment arguments and the entries in MainMenuActivity's data
     * store.
     */
    companion object {
        const val SELECTED_EFFECT_INDEX = "SELECTED_EFFECT_INDEX"
        const val EFFECTS_LIST = "EFFECTS_LIST"
        const val SHOW_SWITCH_DEVICE = "SHOW_SWITCH_DEVICE"
        const val HIDE_BOTTOM_NAVIGATION = "HIDE_BOTTOM_NAVIGATION"
        const val IS_FROM_STORE = "IS_FROM_STORE"
    }

    /**
     * The presenter calls this for a newly created effect. On the UI thread the effect is added to
     * the adapter and event 3 is pushed. The new last page then becomes the selection: its index
     * is adapter.count - 1, for example 4 after the list grows from 4 to 5 items. The pager
     * scrolls there, and the settings dialog and loader close. Nothing happens when the pager's
     * adapter is not an EffectGalleryPagerAdapter.
     */
    override fun addEffect(effectsGallery: EffectsGallery) {
        activity?.let { baseActivity ->
            baseActivity.runOnUiThread {
                val adapter: PagerAdapter? = mPagerEffectsGallery?.adapter

                if (adapter != null && adapter is EffectGalleryPagerAdapter) {
                    adapter.addEffect(effectsGallery)
                    (baseActivity as BaseUiActivity).pushFragmentEvent(
                        3,
                        Bundle.EMPTY
                    )
                    val newIndex = adapter.count - 1

                    // The current flag is cleared on the previously selected effect before the
                    // index moves to the new one.
                    getPresenter().selectedEffect?.current = false
                    getPresenter().effectsGalleryList?.get(newIndex)?.current = true
                    getPresenter().selectedEffectIndex = newIndex
                    (baseActivity as MainMenuActivity).setData(SELECTED_EFFECT_INDEX, newIndex)
                    mPagerEffectsGallery?.setCurrentItem(newIndex, true)
                    mEffectSettingsDialog?.close()

                    hideDialog()
                }
            }
        }
    }

    /**
     * Only a successful delete that has parameters pushes event 1 with those parameters and closes
     * the detail. A failed delete is ignored here.
     */
    override fun effectDeleted(success: Boolean, params: Bundle?) {
        if (success && params != null) {
            if (activity is BaseUiActivity) {
                (activity as BaseUiActivity).pushFragmentEvent(
                    1, params
                )
                closeDetail()
            }
        }
    }

    override fun isStreamingStarted() = false

    override fun onStreamingInterrupted() {

    }

    /**
     * Pauses rendering only when the page's fragment is a native detail fragment. Any Throwable,
     * including one thrown by getFragment, is caught.
     */
    private fun pauseNativeEffect(index: Int) {
        try {
            val fragment = mEffectGalleryPagerAdapter?.getFragment(index)
            if (fragment is DetailEffectGalleryFragmentNative) {
                fragment.pauseRendering()
            }
        } catch (e: Throwable) {

        }
    }

    /**
     * Runs on the single-thread dispatcher and pauses every effect except the selected one. Native
     * effects pause through their page fragment, and the others through their stripe animator. For
     * example, with three effects and index 1 selected, effects 0 and 2 are paused.
     */
    override fun onStreamingStarted() {

        GeneralUtils.doAsync(mDispatcher) {
            try {
                val selectedEffectIndex = getPresenter().selectedEffectIndex
                getPresenter().effectsGalleryList?.onEachIndexed { index, it ->
                    if (index != selectedEffectIndex) {
                        if (it.isNativeEffect()) {
                            pauseNativeEffect(index)
                        } else {
                            it.stripeAnimator?.pause()
                        }
                    }
                }
            } catch (e: Throwable) {

            }
        }
    }

    override fun updateDorvonixDevice(context: Context?) {
        DeviceManager.getInstance().getDorvonixDevice(context)
    }

    /**
     * The menu is cleared and rebuilt on every prepare, which invalidateOptionsMenu triggers. The
     * delete entry appears only when an index is selected and the effect is custom, downloaded or
     * native.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.clear()
        super.onPrepareOptionsMenu(menu)

        if (getPresenter().selectedEffectIndex >= 0 &&
            (getPresenter().isCustomEffect() ||
                    getPresenter().isDownloadEffect() || getPresenter().isNativeEffect())
        ) {
            val deleteEffectMenu =
                menu.add(0, ACTION_ITEM_DELETE, 0, getString(R.string.delete_effect))
            deleteEffectMenu.setIcon(R.drawable.delete)
            deleteEffectMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Delete is handled only while a detail is open. The selected effect's preview is paused
        // before the confirmation dialog opens. The click is consumed even when no index is
        // selected.
        if (NavigationUtils.isDetailOpen() && item.itemId == ACTION_ITEM_DELETE) {
            if (getPresenter().selectedEffectIndex >= 0) {
                val effect = getPresenter().effectsGalleryList?.get(getPresenter().selectedEffectIndex)

                if (effect != null) {
                    if (effect.isNativeEffect()) {
                        effect.pause()
                    } else {
                        effect.stripeAnimator?.pause()
                    }
                }
                askDeleteCustomEffect()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The presenter is created on first call with the current context. Any effectsGalleryList set
     * on the fragment is passed in only at that moment. The cast requires the field to hold a
     * HorizontalEffectListGalleryPresenter.
     */
    private fun getPresenter(): IHorizontalEffectListGalleryPresenter {
        if (presenter == null) {
            presenter = HorizontalEffectListGalleryPresenter(context, this)
            if (effectsGalleryList != null) presenter!!.effectsGalleryList =
                effectsGalleryList!!
        }

        return presenter as HorizontalEffectListGalleryPresenter
    }

    /**
     * Loads the effect list from MainMenuActivity's store. For any other activity the cast throws,
     * the exception is caught, and the presenter's list stays unchanged. A missing entry sets the
     * presenter's list to null.
     */
    private fun addEffect() {
        try {
            activity?.let {
                val effectsList = (it as MainMenuActivity).getData(EFFECTS_LIST) as
                        ArrayList<EffectsGallery>?
                getPresenter().effectsGalleryList = effectsList
            }
        } catch (e: Exception) {

        }
    }

    /**
     * OK asks the presenter to delete the current effect. Cancel resumes the preview that
     * onOptionsItemSelected paused: the stripe animator for a non-native effect, or rendering plus
     * OpenGL for a native one.
     */
    private fun askDeleteCustomEffect() {
        val activity = activity
        if (activity != null) {
            val dialog = TitleDialogFragment.newInstance(
                title = getString(R.string.delete_effect),
                message = getString(R.string.are_you_sure_you_want_to_delete_this_effect)
            ).setPositiveButton(getString(R.string.global_ok)) {
                getPresenter().deleteCurrentEffect()
                it.dismiss()
            }
                .setNegativeButton(getString(R.string.global_cancel)) {
                    val effect = getPresenter().effectsGalleryList?.get(getPresenter().selectedEffectIndex)

                    if (effect != null) {
                        if (!effect.isNativeEffect()) {
                            val animator = effect.stripeAnimator
                            animator.start()
                        } else {
                            effect.effectPreview?.startRendering()
                            effect.effectPreview?.startOpenGl(true)
                        }
                    }

                    it.dismiss()
                }

            dialog.showDialogOnUi(activity, childFragmentManager)
        }
    }

    /**
     * Asks for confirmation with the playlist-deletion message. OK runs positiveCallback. Cancel
     * first hides the loader through uploadMovieError without closing the detail, then runs
     * negativeCallback.
     */
    override fun showError(positiveCallback: () -> Unit, negativeCallback: () -> Unit) {
        val activity = activity
        if (activity != null) {
            val dialog = TitleDialogFragment.newInstance(
                title = getString(R.string.global_warning),
                message = getString(R.string.playlist_deletion)
            ).setPositiveButton(getString(R.string.global_ok)) {
                positiveCallback()
                it.dismiss()
            }
                .setNegativeButton(getString(R.string.global_cancel)) {
                    uploadMovieError(
                        null,
                        false
                    )
                    negativeCallback()
                    it.dismiss()
                }

            dialog.showDialogOnUi(activity, childFragmentManager)
        }
    }

    /**
     * Records the detail in BottomNavigationManager, so the next onCreateView sees it as saved and
     * reuses the existing adapter.
     */
    override fun saveState() {
        super.saveState()
        val baseActivity = activity
        if (baseActivity != null && baseActivity is NavigationActivity) {
            BottomNavigationManager.saveDetail(baseActivity)
        }
    }

    /**
     * Clears the saved detail. onCreateView calls this once it has detected a restore, so the same
     * saved state is not reused a second time.
     */
    override fun resetState() {
        super.resetState()

        val baseActivity = activity
        if (baseActivity != null && baseActivity is NavigationActivity) {
            BottomNavigationManager.resetDetail(baseActivity)
        }
    }
}
