/*
 * Drives a device control screen: it mirrors the device state pushed by ControlCentreViewModel
 * into the power and music switches, brightness slider, on/off timer wheels, the color, animation
 * and music tabs and their lists, and sends user actions back through the view model. All data
 * arrives through the LiveData observers and flow collectors registered in bindEvents. The update*
 * helpers write that data into the views, and the handlePowerChange, handleMusicChange and
 * isTimerSetting flags keep programmatic updates apart from user edits in progress. Adapters are
 * created in onCreateView, wired in onViewCreated, and released in clearReferences. The timer
 * values in the companion object are shared by every instance of this fragment.
 */
package com.android.app.ui.view.controlcentre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceFilterEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.MusicMoodEffectEntity
import com.android.app.entity.MusicMoodEntity
import com.android.app.entity.MusicSupportedType
import com.android.app.ui.ext.DynamicSpaceDecoration
import com.android.app.ui.ext.DynamicSpaceGridDecoration
import com.android.app.ui.ext.ScrollTogglingGridLayoutManager
import com.android.app.ui.ext.ScrollTogglingLinearLayoutManager
import com.android.app.ui.ext.debounce
import com.android.app.ui.ext.getScreenWidth
import com.android.app.ui.ext.updateDevice
import com.android.app.ui.model.OnItemSelectedListener
import com.android.app.ui.model.effect.ColorModel
import com.android.app.ui.view.dialog.ColorDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect
import com.dorvonix.R
import com.dorvonix.databinding.FragmentControlCenterBinding
import com.dorvonix.databinding.ViewMovieTooltipBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Fragment for the control centre screen; it also handles clicks on the previous and next music
 * driver buttons through onClick.
 */
@AndroidEntryPoint(BaseDorvonixFragment::class)
class ControlCentreFragment :
    Hilt_ControlCentreFragment<FragmentControlCenterBinding>(),
    View.OnClickListener {
    /**
     * Fragment-scoped view model that every observer in bindEvents reads, and that user actions
     * are sent to.
     */
    val viewModel: ControlCentreViewModel by viewModels()
    /**
     * Pixel sizes for list spacing and item widths. They are read from dimension resources in
     * onViewCreated and stay 0 until then, so decorations and scroll offsets built earlier would
     * use zeros.
     */
    private var spaceOffsetColors = 0
    private var spaceBetweenColors = 0
    private var colorItemWidth = 0
    private var spaceOffsetMoods = 0
    private var spaceBetweenMoods = 0
    private var moodItemWidth = 0
    private var spaceOffsetMoodEffects = 0
    private var spaceBetweenMoodEffects = 0
    private var spaceOffsetAnimations = 0
    private var spaceBetweenAnimations = 0
    private var animationItemWidth = 0

    /**
     * Created in onCreateView, wired in onViewCreated, and set to null in clearReferences. Every
     * use goes through ?. so calls made after the release do nothing.
     */
    private var colorsAdapter: ColorsAdapter? = null
    /**
     * Replaced with a new instance on every colorsLiveData emission, because the span count
     * depends on the current list size.
     */
    private var colorsLayoutManager: ScrollTogglingGridLayoutManager? = null
    private var musicMoodsAdapter: MusicMoodsAdapter? = null
    private var moodsLayoutManager: ScrollTogglingLinearLayoutManager? = null
    private var musicMoodEffectsAdapter: MusicMoodEffectsAdapter? = null
    private var moodEffectsLayoutManager: ScrollTogglingLinearLayoutManager? = null
    internal var animationsAdapter: AnimationsAdapter? = null
    private var animationsLayoutManager: ScrollTogglingLinearLayoutManager? = null
    /**
     * The color dialog opened from onAddNewColor. Its callbacks set this back to null, and
     * clearReferences dismisses it if it is still showing.
     */
    private var colorDialog: ColorDialogFragment? = null

    /**
     * Dismissed and cleared in clearReferences along with the other view-bound references.
     */
    internal var permissionErrorDialog: WarningActionDialogFragment? = null
    /**
     * Built on each dataLoadedLiveData emission from the reported capabilities. It is detached in
     * onPause and reattached in onResume, and it is temporarily removed while a tab is selected
     * from code.
     */
    private var onControlsTabSelectedListener: ControlsTabsView.OnTabSelectedListener? = null
    /**
     * Supplies the base fragment with the inflated layout; attachToParent is false because the
     * fragment framework attaches the view itself.
     */
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentControlCenterBinding {
        return FragmentControlCenterBinding.inflate(inflater, container, false)
    }

    /**
     * Hook the base class calls to start the view model; this fragment only forwards it to init.
     */
    override fun startViewModel() {
        viewModel.init()
    }

    /**
     * The three Compose buttons are bound straight after super.onCreateView, so the binding must
     * already be inflated when the base call returns. The adapters are created here but only
     * attached to their RecyclerViews in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        bindButtonOnOff()
        bindButtonOnOffMusic()
        bindButtonTimer()
        colorsAdapter = ColorsAdapter()
        musicMoodsAdapter = MusicMoodsAdapter()
        musicMoodEffectsAdapter = MusicMoodEffectsAdapter()
        animationsAdapter = AnimationsAdapter()
        return view
    }

    /**
     * The drawer is disabled and the tab listener detached while the screen is not in front, so
     * tab callbacks cannot fire while paused.
     */
    override fun onPause() {
        super.onPause()
        (activity as MainMenuActivity?)?.disableDrawer()
        binding.controlsTabs.removeOnTabSelectedListener()
    }

    /**
     * Restores what onPause removed. The listener is reattached only if dataLoadedLiveData has
     * already built it.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainMenuActivity?)?.enableDrawer()
        onControlsTabSelectedListener?.let {
            binding.controlsTabs.setOnTabSelectedListener(it)
        }
    }

    /**
     * Any brightness above 0 marks the power button as checked. For example, 0 turns it off and 35
     * turns it on before the value is sent to the view model.
     */
    internal fun updateBrightness(brightness: Int, userTriggered: Boolean) {
        viewModel.buttonOnOffCheckedState.value = brightness > 0
        viewModel.setBrightness(brightness, userTriggered)
    }

    /**
     * The composition is disposed when the view tree's lifecycle owner is destroyed, so the
     * Compose content does not outlive the fragment's view.
     */
    private fun bindButtonOnOff() {
        binding.buttonOnOff.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    BindButtonOnOffContent(this@ControlCentreFragment)()
                }
            }
        }
    }

    private fun bindButtonOnOffMusic() {
        binding.buttonOnOffMusic.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    BindButtonOnOffMusicContent(this@ControlCentreFragment)()
                }
            }
        }
    }

    private fun bindButtonTimer() {
        binding.buttonTimer.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    BindButtonTimerContent(this@ControlCentreFragment)()
                }
            }
        }
    }

    /**
     * Cleared only while the fragment writes the switch's checked state itself, and set back to
     * true right after. Code that reads them sees false only during those programmatic writes.
     */
    internal var handlePowerChange = true
    internal var handleMusicChange = true

    /**
     * Mirrors the power state into the Compose button without treating it as a user toggle.
     * Failures are logged and not rethrown.
     */
    internal fun updatePowerSwitch(on: Boolean) {
        runCatching {
            handlePowerChange = false
            binding.buttonOnOff.alpha = 1f
            viewModel.buttonOnOffCheckedState.value = on
            handlePowerChange = true
        }.onFailure {
            Timber.tag(TAG).d(it)
        }
    }

    /**
     * The value is shown only when brightness > 0, brightness is enabled and isMovieOn is true.
     * Otherwise the slider and its label are dimmed to 0.5 and read 0%. For example, (true, 40,
     * true) shows 40%, while (false, 40, true) shows 0%. updateDeviceOfflineUI passes -1, which
     * lands in the dimmed branch.
     */
    internal fun updateBrightnessSlider(isMovieOn: Boolean, brightness: Int, isBrightnessEnabled: Boolean) {
        runCatching {
            Timber.tag(TAG).d("TEST_RUNTIME >> sending to seekbar:$brightness")
            binding.seekbarBrightness.isEnabled = isBrightnessEnabled
            binding.seekbarBrightness.isClickable = isBrightnessEnabled
            // Swallow touches while brightness can't be changed
            if (!isBrightnessEnabled) {
                binding.seekbarBrightness.setOnTouchListener { _, _ -> true }
            } else {
                binding.seekbarBrightness.setOnTouchListener { _, _ -> false }
            }
            // The progress is written without the listener's fromUser flag, so onProgressChanged
            // does not overwrite the label here.
            if (brightness > 0 && isBrightnessEnabled && isMovieOn) {
                binding.seekbarBrightness.alpha = 1f
                binding.seekbarPercentage.alpha = 1f
                binding.seekbarPercentage.text = "$brightness%"
                binding.seekbarBrightness.progress = brightness
            } else {
                binding.seekbarBrightness.alpha = 0.5f
                binding.seekbarPercentage.alpha = 0.5f
                binding.seekbarPercentage.text = "0%"
                binding.seekbarBrightness.progress = 0
            }
        }.onFailure {
            Timber.tag(TAG).d(it)
        }
    }

    /**
     * Timer values are seconds after midnight. Each is added to a calendar set to today at 00:00,
     * and the resulting hour and minute are mapped to wheel positions. For example, timeOn 27000
     * gives 07:30, which is hour position 7 and minute position 6. A minute that is not a multiple
     * of 5, such as 07:32, is not found, so the minute wheel falls back to position 0. When the
     * timer is off, all four wheels are set to 00:00.
     */
    private fun updateTimerUi(timerOnEnabled: Boolean, timeOn: Long, timeOff: Long) {
        runCatching {
            binding.buttonTimer.alpha = 1f
            viewModel.buttonTimerCheckedState.value = timerOnEnabled
            Timber.tag(TAG).d("timer: $timeOn $timeOff")
            // The companion values are overwritten with what the device reports, so a later
            // enableWheelsAndTimer sees an existing timer and does not propose a new one.
            timerOn = timeOn
            timerOff = timeOff
            if (timerOnEnabled) {
                var calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                // Values of a day or more roll the calendar into the next day, so only the hour
                // and minute remain. For example, 90000 s is read as 01:00.
                calendar.add(Calendar.SECOND, timeOn.toInt())
                binding.pickerTimeOnHour.setSelectedItemPosition(findPosition(calendar[Calendar.HOUR_OF_DAY], hours), false)
                binding.pickerTimeOnMinute.setSelectedItemPosition(findPosition(calendar[Calendar.MINUTE], minutes), false)
                calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                calendar.add(Calendar.SECOND, timeOff.toInt())
                binding.pickerTimeOffHour.setSelectedItemPosition(findPosition(calendar[Calendar.HOUR_OF_DAY], hours), false)
                binding.pickerTimeOffMinute.setSelectedItemPosition(findPosition(calendar[Calendar.MINUTE], minutes), false)
            } else {
                var calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                binding.pickerTimeOnHour.setSelectedItemPosition(findPosition(calendar[Calendar.HOUR_OF_DAY], hours), false)
                binding.pickerTimeOnMinute.setSelectedItemPosition(findPosition(calendar[Calendar.MINUTE], minutes), false)
                calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                binding.pickerTimeOffHour.setSelectedItemPosition(findPosition(calendar[Calendar.HOUR_OF_DAY], hours), false)
                binding.pickerTimeOffMinute.setSelectedItemPosition(findPosition(calendar[Calendar.MINUTE], minutes), false)
            }
            // The timer panel's enabled state follows the timer switch: it is dimmed to 0.5 and
            // not clickable when the timer is off.
            enableTimer(timerOnEnabled)
        }.onFailure {
            Timber.tag(TAG).d(it)
        }
    }

    /**
     * The music switch is checked only when music is enabled and the music device is ONLINE. The
     * driver selector is dimmed under the same condition. The flag is cleared around the write, in
     * the same way as for the power switch.
     */
    private fun updateMusicSwitch(enabled: Boolean, musicDeviceStatus: DeviceStatus) {
        val isMusicOnline = musicDeviceStatus == DeviceStatus.ONLINE
        handleMusicChange = false
        binding.buttonOnOffMusic.alpha = 1f
        viewModel.buttonOnOffMusicCheckedState.value = enabled && isMusicOnline
        handleMusicDriverSelector(enabled && isMusicOnline)
        handleMusicChange = true
    }

    /**
     * null hides the driver title. An empty string shows the placeholder text. Any other value is
     * resolved to a display name by the view model.
     */
    private fun updateCurrentDriverUi(currentDriver: String?) {
        if (currentDriver == null) {
            binding.musicDriverTitle.visibility = View.GONE
        } else {
            runCatching {
                val driverName = if (currentDriver.isEmpty()) getString(R.string.missing_music_driver_placeholder) else viewModel.getCurrentMusicDriverName(currentDriver)
                binding.musicDriverTitle.text = driverName
            }.onFailure {
                Timber.tag(TAG).d(it)
            }
        }
    }

    /**
     * Puts every control in its disconnected state. Brightness -1 forces the dimmed 0% slider, and
     * "" shows the missing-driver placeholder. It runs once before bindEvents and again whenever a
     * summary reports OFFLINE.
     */
    private fun updateDeviceOfflineUI() {
        updatePowerSwitch(false)
        updateBrightnessSlider(false, -1, false)
        updateTimerUi(false, 0L, 0L)
        updateMusicSwitch(false, DeviceStatus.OFFLINE)
        updateCurrentDriverUi("")
        updateDeviceUi(null, DeviceStatus.OFFLINE)
    }

    /**
     * Enables or disables a single tab header; the list behind it is handled by the update* helper
     * that calls this.
     */
    private fun updateTab(enabled: Boolean, tab: ControlsTabsView.ControlsTab) {
        binding.controlsTabs.getTab(tab).isEnabled = enabled
    }

    private fun updateColorTabState(enabled: Boolean) {
        updateTab(enabled, ControlsTabsView.ControlsTab.COLOR)
        updateColors(enabled)
    }

    private fun updateAnimationTabState(enabled: Boolean) {
        updateTab(enabled, ControlsTabsView.ControlsTab.ANIMATION)
        updateAnimations(enabled)
    }

    /**
     * The music tab and both music lists are enabled only when the controls are enabled and the
     * device reports a music tab.
     */
    private fun updateMusicTabState(enabled: Boolean, hasMusicTab: Boolean) {
        updateTab(enabled && hasMusicTab, ControlsTabsView.ControlsTab.MUSIC)
        updateMoods(enabled && hasMusicTab)
        updateMoodEffects(enabled && hasMusicTab)
    }

    /**
     * Only the opacity changes (1 when active, 0.5 otherwise); the buttons keep their click
     * listeners.
     */
    private fun handleMusicDriverSelector(isMusicDriverActive: Boolean) {
        val opacity = if (isMusicDriverActive) 1f else 0.5f
        binding.musicButtonNext.alpha = opacity
        binding.musicButtonPrev.alpha = opacity
        binding.musicDriverTitle.alpha = opacity
    }

    /**
     * When disabled, the overlay is shown and all three tabs have their scrolling and clicks
     * turned off. The music tab additionally needs hasMusicTab.
     */
    internal fun updateTabLayoutState(enabled: Boolean, hasMusicTab: Boolean) {
        binding.overlay.visibility = if (!enabled) View.VISIBLE else View.GONE
        updateColorTabState(enabled)
        updateAnimationTabState(enabled)
        updateMusicTabState(enabled, hasMusicTab)
    }

    /**
     * Clickable, focusable and enabled all follow the same flag, so a disabled panel ignores input
     * and is drawn at half opacity.
     */
    private fun enableTimer(isEnabled: Boolean) {
        binding.panelTimer.isClickable = isEnabled
        binding.panelTimer.isFocusable = isEnabled
        binding.panelTimer.isEnabled = isEnabled
        binding.panelTimer.alpha =
            if (isEnabled) 1f else 0.5f
    }

    /**
     * Turning the timer off clears the timer on the device only when saveTimer is true and the
     * device is ONLINE. The shared values become -1, meaning no timer is stored. Turning it on
     * proposes a default only when both shared values are below 0 and the device is ONLINE. That
     * proposal is shown on the wheels and sent with its final argument false.
     */
    internal fun enableWheelsAndTimer(deviceStatus: DeviceStatus, isChecked: Boolean, saveTimer: Boolean = true) {
        if (!isChecked) {
            if (saveTimer && deviceStatus == DeviceStatus.ONLINE) {
                viewModel.resetTimer()
            }
            timerOff = -1L
            timerOn = -1L
        } else {
            val calendar = Calendar.getInstance()
            // No timer stored yet: propose one starting at the next 5 minutes and ending at 23:55
            if (timerOff < 0L && timerOn < 0L && deviceStatus == DeviceStatus.ONLINE) {
                val minute = calendar[Calendar.MINUTE]
                // The minute is rounded down to a multiple of 5 and then 5 is added. For example,
                // 14:58 becomes 14:55 and then 15:00, and 23:57 becomes 00:00 of the next day, so
                // the hour wheel shows 0.
                calendar[Calendar.MINUTE] = minute - minute % 5
                calendar.add(Calendar.MINUTE, 5)
                val hOn = findPosition(calendar[Calendar.HOUR_OF_DAY], hours)
                val mOn = findPosition(calendar[Calendar.MINUTE], minutes)
                val hOff = findPosition(23, hours)
                val mOff = findPosition(55, minutes)
                binding.pickerTimeOnHour.setSelectedItemPosition(hOn, false)
                binding.pickerTimeOnMinute.setSelectedItemPosition(mOn, false)
                binding.pickerTimeOffHour.setSelectedItemPosition(hOff, false)
                binding.pickerTimeOffMinute.setSelectedItemPosition(mOff, false)
                // Seconds after midnight are taken from the wheel values. For example, 15:00 gives
                // 54000 and the 23:55 end gives 86100.
                val timeOn = hours[hOn] * 3600 + minutes[mOn] * 60
                val timeOff = hours[hOff] * 3600 + minutes[mOff] * 60
                viewModel.setTimer(timeOn, timeOff, false)
            }
        }
        enableTimer(isChecked)
    }

    /**
     * Set to true on any wheel selection and cleared when timerSetCompleted emits. While it is
     * true, updateUiFromSummary leaves the wheels alone so incoming summaries do not undo the
     * user's edit.
     */
    private var isTimerSetting = false

    /**
     * Called on every connection emission, so the wheel listeners are replaced each time and the
     * status captured for saveTimer is always from the latest summary. Every selection goes
     * through the project's debounce helper, created with a 1000 ms value on the view's lifecycle
     * scope.
     */
    private fun setUpTimePicker(summary: DeviceSummaryEntity) {
        val debounce = debounce({ 1000L }, viewLifecycleOwner.lifecycleScope) { _: Boolean ->
            saveTimer(summary.status)
        }
        binding.pickerTimeOnHour.setOnItemSelectedListener { _, _, _ ->
            isTimerSetting = true
            debounce(true)
        }
        binding.pickerTimeOnMinute.setOnItemSelectedListener { _, _, _ ->
            isTimerSetting = true
            debounce(true)
        }
        binding.pickerTimeOffHour.setOnItemSelectedListener { _, _, _ ->
            isTimerSetting = true
            debounce(true)
        }
        binding.pickerTimeOffMinute.setOnItemSelectedListener { _, _, _ ->
            isTimerSetting = true
            debounce(true)
        }
    }

    /**
     * Only the previous and next driver buttons are handled; clicks from any other view, or a null
     * view, are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.musicButtonPrev -> viewModel.setCurrentMusicDriver(CurrentMusicDriverEntity.Action.ACTION_PREV)
            R.id.musicButtonNext -> viewModel.setCurrentMusicDriver(CurrentMusicDriverEntity.Action.ACTION_NEXT)
        }
    }

    // === BEGIN Timer
    private val hours: MutableList<Int> = ArrayList()
    /**
     * Wheel values filled in onViewCreated. Hours run 0 to 23 (24 entries) and minutes run 0 to 55
     * in steps of 5 (12 entries), so each index matches a position in the wheel's text data.
     */
    private val minutes: MutableList<Int> = ArrayList()

    /**
     * Linear search that returns the index of value. If the value is missing it returns 0 rather
     * than -1. For example, findPosition(13, minutes) returns 0 because 13 is not a multiple of 5.
     */
    private fun findPosition(value: Int, lstInt: List<Int>): Int {
        for (i in lstInt.indices) {
            val hour = lstInt[i]
            if (hour == value) {
                return i
            }
        }
        return 0
    }

    /**
     * True while a finger is still on any of the four wheels; updateUiFromSummary checks it so it
     * does not move a wheel under the user.
     */
    private fun isAnyTimerTouchOngoing(): Boolean {
        return listOf(
            binding.pickerTimeOnHour,
            binding.pickerTimeOffHour,
            binding.pickerTimeOnMinute,
            binding.pickerTimeOffMinute
        ).any { it.isOngoingTouch }
    }

    /**
     * When the timer switch is on, an offline device produces an error dialog and nothing is sent.
     * An ONLINE device gets the times read from the current wheel positions, sent with the final
     * argument true. When the switch is off, the timer is cleared only on an ONLINE device.
     * Exceptions are logged at error level.
     */
    private fun saveTimer(status: DeviceStatus) {
        runCatching {
            if (viewModel.buttonTimerCheckedState.value) {
                if (status != DeviceStatus.ONLINE) {
                    val title = getString(R.string.error)
                    val message = getString(R.string.timer_error)
                    TitleDialogFragment.newInstance(null, title, message)
                        .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                            dialog.dismiss()
                        }
                        .showDialog(childFragmentManager)
                } else {
                    // Example: wheels at 22 and position 3 (15 minutes) give 22*3600 + 15*60 =
                    // 80100 seconds.
                    val timeOn = hours[binding.pickerTimeOnHour.currentItemPosition] * 3600 + minutes[binding.pickerTimeOnMinute.currentItemPosition] * 60
                    val timeOff = hours[binding.pickerTimeOffHour.currentItemPosition] * 3600 + minutes[binding.pickerTimeOffMinute.currentItemPosition] * 60
                    viewModel.setTimer(timeOn, timeOff, true)
                }
            } else {
                if (status == DeviceStatus.ONLINE) {
                    viewModel.resetTimer()
                }
            }
        }.onFailure {
            Timber.tag(TAG).e(it)
        }
    }

    /**
     * Shown when a timer save reports failure. Unlike the dialog in saveTimer, pressing OK here
     * also unchecks the timer switch. Nothing is shown if the fragment is not attached to an
     * activity.
     */
    private fun showTimerError() {
        activity?.let { activity ->
            TitleDialogFragment.newInstance(null, getString(R.string.error), getString(R.string.timer_error))
                .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    viewModel.buttonTimerCheckedState.value = false
                    dialog.dismiss()
                }
                .showSafeDialog(activity, childFragmentManager)
        }
    }
    // === END Timer

    // === BEGIN Colors
    private fun setupColorAdapter() {
        // A normal click marks the item as selected in the adapter straight away, using "" when
        // the entity has no id, before the view model is told. A long click and the add-color item
        // go only to the view model, whose events reopen dialogs through bindEvents.
        colorsAdapter?.apply {
            clickListener = (
                object : OnItemSelectedListener<ColorModel> {
                    override fun onItemSelected(position: Int, item: ColorModel, view: View) {
                        this@apply.setSelected(item.entity.id ?: "")
                        viewModel.setModeColorWithColorOnDevice(item)
                    }
                }
            )
            longClickListener = (
                object : OnItemSelectedListener<ColorModel> {
                    override fun onItemSelected(position: Int, item: ColorModel, view: View) {
                        viewModel.onLongClickOnColor(item)
                    }
                }
            )
            addColorClickListener = (
                object : OnItemSelectedListener<ColorModel> {
                    override fun onItemSelected(position: Int, item: ColorModel, view: View) {
                        viewModel.onAddNewColor(item)
                    }
                }
            )
        }
        binding.colors.adapter = colorsAdapter
    }

    /**
     * Offsets the target so the item sits roughly in the middle of the screen; see
     * getOffsetToScroll for the arithmetic.
     */
    private fun scrollToColor(position: Int) {
        val offset = getOffsetToScroll(colorItemWidth, spaceBetweenColors)
        colorsLayoutManager?.scrollToPositionWithOffset(position, offset)
    }

    /**
     * Scrolling and clicks are toggled together; if the layout manager has not been built yet,
     * only the adapter changes.
     */
    private fun updateColors(isEnabled: Boolean) {
        colorsLayoutManager?.isScrollEnabled = isEnabled
        colorsAdapter?.isClickable = isEnabled
    }
    // === END Colors

    // === BEGIN Music Moods
    private fun setupMusicMoodsAdapter() {
        // Each call creates a new layout manager, removes existing decorations and adds a spacing
        // decoration built from the mood offsets. The spacing values must already be loaded, so
        // this has to run after the dimension reads in onViewCreated. Selecting a mood sends its
        // index to the view model.
        binding.musicMoods.apply {
            moodsLayoutManager = ScrollTogglingLinearLayoutManager(context)
            layoutManager = moodsLayoutManager
            adapter = musicMoodsAdapter
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            addItemDecoration(
                DynamicSpaceDecoration(
                    spaceOffsetMoods,
                    spaceBetweenMoods
                )
            )
            musicMoodsAdapter?.setListener(
                object : OnItemSelectedListener<MusicMoodEntity> {
                    override fun onItemSelected(position: Int, item: MusicMoodEntity, view: View) {
                        viewModel.setMusicMood(item.index)
                    }
                }
            )
        }
    }

    /**
     * Uses the fixed mood width from resources; mood effects use measured widths instead.
     */
    private fun scrollToMood(position: Int) {
        val offset = getOffsetToScroll(moodItemWidth, spaceBetweenMoods)
        moodsLayoutManager?.scrollToPositionWithOffset(position, offset)
    }

    private fun updateMoods(isEnabled: Boolean) {
        moodsLayoutManager?.isScrollEnabled = isEnabled
        musicMoodsAdapter?.setClickable(isEnabled)
    }
    // === END Music Moods

    // === BEGIN Music Mood Effects
    private fun setupMusicMoodEffectsAdapter() {
        // Same setup as the mood list, using the mood effect spacing; selecting an effect sends
        // the whole entity to the view model.
        binding.musicEffects.apply {
            moodEffectsLayoutManager = ScrollTogglingLinearLayoutManager(context)
            layoutManager = moodEffectsLayoutManager
            adapter = musicMoodEffectsAdapter
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            addItemDecoration(
                DynamicSpaceDecoration(
                    spaceOffsetMoodEffects,
                    spaceBetweenMoodEffects
                )
            )
            musicMoodEffectsAdapter?.setListener(
                object : OnItemSelectedListener<MusicMoodEffectEntity> {
                    override fun onItemSelected(position: Int, item: MusicMoodEffectEntity, view: View) {
                        viewModel.setMusicMoodEffect(item)
                    }
                }
            )
        }
    }

    /**
     * Uses the measured width of the item's view at that position. If the view is not laid out,
     * the width is 0 and the offset is (screen width - spacing) / 2.
     */
    private fun scrollToMoodEffect(position: Int) {
        val width = moodEffectsLayoutManager?.findViewByPosition(position)?.width ?: 0
        val offset = getOffsetToScroll(width, spaceBetweenMoodEffects)
        moodEffectsLayoutManager?.scrollToPositionWithOffset(position, offset)
    }

    private fun updateMoodEffects(isEnabled: Boolean) {
        moodEffectsLayoutManager?.isScrollEnabled = isEnabled
        musicMoodEffectsAdapter?.setClickable(isEnabled)
    }
    // === END Music Mood Effects

    // === BEGIN Animation
    private fun setupAnimationAdapter() {
        // A tap selects the movie by its unique id. A long press passes both the view and the item
        // to the view model, which can answer through movieTooltip, collected in bindEvents.
        binding.apply {
            animationsAdapter?.apply {
                selectedListener = { item, _ ->
                    viewModel.setCurrentMovie(item.uniqueId)
                }
                longPressedListener = { item, view ->
                    viewModel.handleMovieLongPress(view, item)
                }
            }
            animationsLayoutManager = ScrollTogglingLinearLayoutManager(context)
            animations.layoutManager = animationsLayoutManager
            animations.adapter = animationsAdapter
            for (i in 0 until animations.itemDecorationCount) {
                animations.removeItemDecorationAt(i)
            }
            animations.addItemDecoration(
                DynamicSpaceDecoration(
                    spaceOffsetAnimations,
                    spaceBetweenAnimations
                )
            )
        }
    }

    /**
     * Internal so the collector helpers can scroll the list to the current animation.
     */
    internal fun scrollToAnimation(position: Int) {
        val offset = getOffsetToScroll(animationItemWidth, spaceBetweenAnimations)
        animationsLayoutManager?.scrollToPositionWithOffset(position, offset)
    }

    /**
     * The item is placed so it sits midway on the screen. For example, screen 1080, item 200 and
     * spacing 40 give (1080 - 200 - 40) / 2 = 420. When the fragment has no context, the result is
     * 0.
     */
    private fun getOffsetToScroll(itemSize: Int, betweenSpace: Int): Int {
        return context?.let { (getScreenWidth(it) - itemSize - betweenSpace) / 2 } ?: 0
    }

    private fun updateAnimations(isEnabled: Boolean) {
        animationsLayoutManager?.isScrollEnabled = isEnabled
        animationsAdapter?.isClickable = isEnabled
    }

    /**
     * The list is shown only outside playlist mode and only when the adapter has items.
     * recentlyPlayed always follows the list, and the error text is shown whenever the list is
     * hidden. In playlist mode the playlist message appears even if items exist; otherwise the
     * no-elements message appears.
     */
    internal fun updateAnimationContent(ledMode: DeviceLedModeEntity.Mode) {
        binding.apply {
            val isPlaylist = ledMode == DeviceLedModeEntity.Mode.PLAYLIST
            animations.visibility =
                if (!isPlaylist && animationsAdapter?.hasElements == true) View.VISIBLE else View.GONE
            recentlyPlayed.visibility =
                if (animations.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            animationsError.visibility =
                if (animations.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            animationsError.text = getString(
                if (isPlaylist) R.string.controlCenter_playlist_mode else R.string.controlCenter_noElements
            )
        }
    }

    /**
     * The movie is deleted only after OK is pressed; cancelling just closes the dialog.
     */
    private fun askForAnimationDeletion(movie: DeviceMovieEntity) {
        TitleDialogFragment.newInstance(null, null, getString(R.string.controlCenter_confirmDelete))
            .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                dialog.dismiss()
                viewModel.deleteMovie(movie)
            }
            .setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                dialog.dismiss()
            }
            .showDialog(childFragmentManager)
    }

    /**
     * Informational dialog only; pressing OK dismisses it without any further action.
     */
    private fun cannotDeleteAnimation() {
        TitleDialogFragment.newInstance(null, null, getString(R.string.controlCenter_effect_delete_warning))
            .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                dialog.dismiss()
            }.showDialog(childFragmentManager)
    }
    // === END Animation

    internal fun showTooltipForAnimation(anchor: View, movie: DeviceMovieEntity, model: ControlCentreViewModel.TooltipConfigModel) {
        // Returns early when the fragment has no context. The overlay corner radius grows with
        // half the animation spacing, and the overlay padding divides that half by density. For
        // example, 24 px spacing at density 3 gives a half of 12, a radius of 16 and a padding of
        // 4. Scrolling of both the list and the page is turned off when the balloon is created and
        // restored when it is dismissed.
        val context = context ?: return
        val halfSpace = spaceBetweenAnimations / 2f
        val overlayRadius = 4f + halfSpace
        val builder: Balloon.Builder = Balloon.Builder(context)
            .setPadding(12)
            .setMargin(8)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setBackgroundColorResource(R.color.grey30)
            .setLayout(R.layout.view_movie_tooltip)
            .setIsVisibleOverlay(false)
            .setOverlayColorResource(R.color.colorTooltipBack)
            .setOverlayPadding(halfSpace / resources.displayMetrics.density)
            .setOverlayShape(BalloonOverlayRoundRect(overlayRadius, overlayRadius))
            .setLifecycleOwner(viewLifecycleOwner)
            .setOnBalloonInitializedListener {
                animationsLayoutManager?.isScrollEnabled = false
                binding.scrollView.setScrollingEnabled(false)
            }
            .setOnBalloonDismissListener {
                animationsLayoutManager?.isScrollEnabled = true
                binding.scrollView.setScrollingEnabled(true)
            }
        val balloon = builder.build()
        balloon.showAlignBottom(anchor)

        // The tooltip views are set up only if the inflated layout contains the movieTooltip view;
        // otherwise the balloon is shown without content wiring.
        val movieTooltipBinding = balloon.getContentView().findViewById<View>(R.id.movieTooltip)
        if (movieTooltipBinding != null) {
            setupMovieTooltip(
                ViewMovieTooltipBinding.bind(movieTooltipBinding),
                movie, model, balloon
            )
        }
    }

    /**
     * The copy button and the unique id follow the same showId flag. Delete closes the balloon
     * before asking for confirmation, so the two never overlap and scrolling is restored first.
     */
    private fun setupMovieTooltip(
        movieTooltipBinding: ViewMovieTooltipBinding,
        movie: DeviceMovieEntity,
        model: ControlCentreViewModel.TooltipConfigModel,
        balloon: Balloon
    ) {
        movieTooltipBinding.effectName.text = model.label
        movieTooltipBinding.copy.visibility = if (model.showId) View.VISIBLE else View.GONE
        movieTooltipBinding.uniqueId.visibility = if (model.showId) View.VISIBLE else View.GONE
        movieTooltipBinding.uniqueId.text = movie.uniqueId
        movieTooltipBinding.delete.visibility = if (model.canDelete) View.VISIBLE else View.GONE
        movieTooltipBinding.delete.setOnClickListener {
            balloon.dismiss()
            askForAnimationDeletion(movie)
        }
    }

    /**
     * Called by the base class to release view-bound objects. The long-press color dialog is not
     * kept in a field, so it is not dismissed here.
     */
    override fun clearReferences() {
        colorDialog?.safeDismiss()
        colorDialog = null
        permissionErrorDialog?.safeDismiss()
        permissionErrorDialog = null
        colorsAdapter = null
        colorsLayoutManager = null
        musicMoodsAdapter = null
        moodsLayoutManager = null
        musicMoodEffectsAdapter = null
        moodEffectsLayoutManager = null
        animationsAdapter = null
        animationsLayoutManager = null
        onControlsTabSelectedListener = null
    }

    /**
     * The wheel data and initial positions must be set before anything reads the hours and minutes
     * lists. The dimension reads must come before the adapter setup, because the decorations take
     * their spacing when they are constructed. The screen is put into the offline state before
     * bindEvents, so it stays consistent until the first emission arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hourPickerData: MutableList<String> = ArrayList()
        for (i in 0..23) {
            hours.add(i)
            // Zero-padded labels, so 5 shows as 05 and lines up with the minute labels.
            hourPickerData.add(String.format("%1\$02d", i))
        }
        binding.pickerTimeOnHour.data = hourPickerData
        binding.pickerTimeOffHour.data = hourPickerData
        val minutePickerData: MutableList<String> = ArrayList()
        var i = 0
        while (i <= 55) {
            minutes.add(i)
            minutePickerData.add(String.format("%1\$02d", i))
            i += 5
        }
        binding.pickerTimeOnMinute.data = minutePickerData
        binding.pickerTimeOffMinute.data = minutePickerData
        // Starts with the same proposal as enableWheelsAndTimer: the next 5-minute mark for on,
        // and 23:55 for off.
        val calendar = Calendar.getInstance()
        calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] - calendar[Calendar.MINUTE] % 5
        calendar.add(Calendar.MINUTE, 5)
        val hOn = findPosition(calendar[Calendar.HOUR_OF_DAY], hours)
        val mOn = findPosition(calendar[Calendar.MINUTE], minutes)
        val hOff = findPosition(23, hours)
        val mOff = findPosition(55, minutes)
        binding.pickerTimeOnHour.setSelectedItemPosition(hOn, false)
        binding.pickerTimeOnMinute.setSelectedItemPosition(mOn, false)
        binding.pickerTimeOffHour.setSelectedItemPosition(hOff, false)
        binding.pickerTimeOffMinute.setSelectedItemPosition(mOff, false)
        // A maximum of 100 makes the progress value the brightness percentage shown in the label.
        binding.seekbarBrightness.max = 100
        spaceOffsetColors = resources.getDimensionPixelOffset(R.dimen.space_offset_colors)
        spaceBetweenColors = resources.getDimensionPixelOffset(R.dimen.space_between_colors)
        colorItemWidth = resources.getDimensionPixelOffset(R.dimen.color_item_width)
        spaceOffsetMoods = resources.getDimensionPixelOffset(R.dimen.space_offset_moods)
        spaceBetweenMoods = resources.getDimensionPixelOffset(R.dimen.space_between_moods)
        moodItemWidth = resources.getDimensionPixelOffset(R.dimen.mood_item_width)
        spaceOffsetMoodEffects = resources.getDimensionPixelOffset(R.dimen.space_offset_mood_effects)
        spaceBetweenMoodEffects = resources.getDimensionPixelOffset(R.dimen.space_between_mood_effects)
        spaceOffsetAnimations = resources.getDimensionPixelOffset(R.dimen.space_offset_animations)
        spaceBetweenAnimations = resources.getDimensionPixelOffset(R.dimen.space_between_animations)
        animationItemWidth = resources.getDimensionPixelOffset(R.dimen.animation_item_size)
        setupColorAdapter()
        setupMusicMoodsAdapter()
        setupMusicMoodEffectsAdapter()
        setupAnimationAdapter()
        binding.seekbarPercentage.text = ""
        // The time pickers only react to touches while the timer is on
        val touchListener = View.OnTouchListener { v: View?, event: MotionEvent? ->
            if (viewModel.buttonTimerCheckedState.value) {
                // While the timer is on, the event is passed to the wheel's own onTouchEvent and
                // its result returned. Otherwise true is returned, which consumes the event so the
                // wheel does not move.
                event != null && v != null && v.onTouchEvent(event)
            } else true
        }
        binding.pickerTimeOnHour.setOnTouchListener(touchListener)
        binding.pickerTimeOnMinute.setOnTouchListener(touchListener)
        binding.pickerTimeOffHour.setOnTouchListener(touchListener)
        binding.pickerTimeOffMinute.setOnTouchListener(touchListener)
        binding.musicButtonPrev.setOnClickListener(this)
        binding.musicButtonNext.setOnClickListener(this)
        updateDeviceOfflineUI()
        bindEvents()
    }
    /**
     * Registers every observer and collector on the view's lifecycle, so they stop when the view
     * is destroyed. Several streams feed the same helpers, for example changedBrightness and
     * changedPowerOnOff, and the two force-tab streams.
     */
    private fun bindEvents() {
        // The toolbar is refreshed with the device on every connection emission, and its
        // navigation icon opens the drawer.
        viewModel.isDeviceConnectedLivedata.observe(viewLifecycleOwner) { (summary, _, device) ->
            binding.toolbarView.updateDevice(summary, device)
            binding.toolbarView.toolbarWidget.setNavigationIcon(R.drawable.ic_menu_gold)
            binding.toolbarView.toolbarWidget.setNavigationOnClickListener { (activity as? MainMenuActivity)?.openDrawer() }
        }
        // The animation area is first reset for mode OFF (so it shows the list if the adapter has
        // items), then the visible list is switched. After that, the view model is asked to change
        // the device mode for the chosen tab; only color selection passes the manual-action and
        // tab-click flags.
        viewModel.onTabSelected.observe(viewLifecycleOwner) { (tabSelected, isClickOnTab, musicSupportedType) ->
            updateAnimationContent(DeviceLedModeEntity.Mode.OFF)
            updateTabLayoutUI(tabSelected, musicSupportedType)
            if (tabSelected == ControlsTabsView.ControlsTab.COLOR.position) {
                viewModel.setModeColorWithColorOnDevice(
                    isManualAction = true,
                    isClickOnTab = isClickOnTab
                )
            } else if (tabSelected == ControlsTabsView.ControlsTab.ANIMATION.position) {
                viewModel.setModeMovie(musicSupportedType)
            } else if (tabSelected == ControlsTabsView.ControlsTab.MUSIC.position) {
                viewModel.setModeMusicReactive(musicSupportedType)
            }
        }
        viewModel.dataLoadedLiveData.observe(viewLifecycleOwner) { (dataLoaded, _, capabilities) ->
            val controlsTabs = binding.controlsTabs
            // The listener is replaced for the new capabilities and swapped in while the tab bar
            // is re-rendered, so the render cannot trigger the old one.
            onControlsTabSelectedListener = ControlsTabSelectedListener(this, capabilities)
            controlsTabs.removeOnTabSelectedListener()
            // Comparisons by ordinal rely on the declaration order of MusicSupportedType; anything
            // at or after MUSIC_MOODS shows the music tab.
            controlsTabs.render(capabilities.ordinal >= MusicSupportedType.MUSIC_MOODS.ordinal)
            onControlsTabSelectedListener?.let { controlsTabs.setOnTabSelectedListener(it) }
            // The driver selector row and its separator are shown only for MUSIC_DRIVERS.
            when (capabilities) {
                MusicSupportedType.MUSIC_NOT_SUPPORTED, MusicSupportedType.MUSIC_MOODS_EFFECTS, MusicSupportedType.MUSIC_MOODS -> {
                    binding.musicContainer.visibility = View.GONE
                    binding.musicSeparator.visibility = View.GONE
                }
                MusicSupportedType.MUSIC_DRIVERS -> {
                    binding.musicContainer.visibility = View.VISIBLE
                    binding.musicSeparator.visibility = View.VISIBLE
                }
            }
            if (dataLoaded) {
                binding.fullColorContainer.visibility = View.VISIBLE
                binding.fullColorSeparator.visibility = View.VISIBLE
            } else {
                binding.fullColorContainer.visibility = View.GONE
                binding.fullColorSeparator.visibility = View.GONE
            }
        }
        // The movie collection runs only while the view is at least STARTED. It is cancelled when
        // the view drops below STARTED and started again from scratch when it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                MoviesCollectJob(this@ControlCentreFragment)()
            }
        }
        // collectLatest cancels a still-running tooltip handler as soon as a newer tooltip value
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.movieTooltip.collectLatest { tooltip ->
                TooltipMovieHandler(this@ControlCentreFragment)(tooltip)
            }
        }
        // setSelected returns whether the selection changed, along with the matched movie; the
        // list scrolls only on a change, using the movie's id as the position or -1 without a
        // movie. The animation tab state is refreshed with the current power state afterwards.
        viewModel.changedSelectedMoviePreselection
            .observe(viewLifecycleOwner) { uniqueId: String ->
                val (changed, movie) = animationsAdapter?.setSelected(uniqueId) ?: (false to null)
                if (changed) {
                    scrollToAnimation(movie?.id ?: -1)
                }
                updateAnimationTabState(viewModel.buttonOnOffCheckedState.value)
            }
        // Any previous add-color dialog is dismissed first, so at most one is kept in colorDialog.
        // Every exit path sets the field back to null. Live color edits go to the view model as a
        // temporary color, and cancelling reapplies the device's color mode.
        viewModel.onAddNewColor.observe(viewLifecycleOwner) { item: ColorModel ->
            colorDialog?.dismiss()
            colorDialog = ColorDialogFragment.newInstance(item)
            colorDialog
                ?.setPositiveButton(getString(R.string.global_save)) { dialog, color ->
                    viewModel.saveNewColor(color)
                    dialog.dismiss()
                    colorDialog = null
                }
                ?.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                    viewModel.setModeColorWithColorOnDevice()
                    dialog.dismiss()
                    colorDialog = null
                }
                ?.setColorChanges { color ->
                    viewModel.setTemporarySliderColor(color)
                }
                ?.setDismissListener {
                    viewModel.setColorDialogDismissed()
                    colorDialog = null
                }
                ?.showSafeDialog(activity, childFragmentManager)
        }
        // The edit dialog is not stored in a field and is shown with a fixed tag. Delete tells the
        // view model whether the removed color is the current selection, which is false when the
        // adapter is gone.
        viewModel.onLongClickOnColor
            .observe(viewLifecycleOwner) { item: ColorModel ->
                ColorDialogFragment.newInstance(item)
                    .setPositiveButton(getString(R.string.global_save)) { dialog, color ->
                        viewModel.saveNewColor(color)
                        dialog.dismiss()
                    }
                    .setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                        viewModel.setModeColorWithColorOnDevice()
                        dialog.dismiss()
                    }
                    .setColorChanges { color ->
                        viewModel.setTemporarySliderColor(color)
                    }
                    .setDeleteButton { dialog, color ->
                        viewModel.removeColor(
                            color,
                            colorsAdapter?.isCurrentSelection(color.entity.id ?: "") ?: false
                        )
                        dialog.dismiss()
                    }
                    .setDismissListener {
                        viewModel.setColorDialogDismissed()
                    }
                    .showSafeDialog(activity, childFragmentManager, "ColorDialogFragment")
            }
        // The layout manager and decorations are rebuilt for each new list, because the row count
        // depends on the list size.
        viewModel.colorsLiveData.observe(viewLifecycleOwner) { list: List<ColorModel> ->
            val colors = binding.colors
            val context = colors.context
            // A single row when all colors fit on screen, two rows otherwise
            val spanCount = if (context != null && getScreenWidth(context) - spaceOffsetColors * 2 >
                list.size * colorItemWidth + (list.size - 1) * spaceBetweenColors
            ) 1 else 2
            colorsLayoutManager = ScrollTogglingGridLayoutManager(colors.context, spanCount, 0)
            colors.layoutManager = colorsLayoutManager
            for (i in 0 until colors.itemDecorationCount) {
                colors.removeItemDecorationAt(i)
            }
            colors.addItemDecoration(DynamicSpaceGridDecoration(spaceOffsetColors, spaceBetweenColors))
            // If submitList reports a selected item, the list scrolls so it sits near the center.
            colorsAdapter?.submitList(list)?.let { selected ->
                scrollToColor(selected.position)
            }
        }
        // A null model or a missing id is passed as "" to the adapter. The list scrolls only when
        // the selection changed, and the animation tab state is refreshed afterwards.
        viewModel.currentColorLiveData.observe(viewLifecycleOwner) { model: ColorModel? ->
            val (changed, selected) = colorsAdapter?.setSelected(model?.entity?.id ?: "") ?: (false to null)
            if (changed) {
                scrollToColor(selected?.position ?: -1)
            }
            updateAnimationTabState(viewModel.buttonOnOffCheckedState.value)
        }
        // Each emission triggers a save of the device meta; the emitted value itself is not used.
        viewModel.onSaveDeviceMetaLiveData.observe(viewLifecycleOwner) {
            viewModel.saveDeviceMeta()
        }
        viewModel.moodsLiveData.observe(viewLifecycleOwner) { list: List<MusicMoodEntity> ->
            musicMoodsAdapter?.submitList(
                list
            )
        }
        // The mood list scrolls only when the selection changed. The effects list is refilled from
        // the mood only when the device supports mood effects.
        viewModel.musicMoodLiveData.observe(viewLifecycleOwner) { (mood, musicSupportedType) ->
            val (changed, selected) = musicMoodsAdapter?.setSelected(mood.position) ?: (false to null)
            if (changed) {
                scrollToMood(selected?.position ?: -1)
            }
            if (musicSupportedType.ordinal >= MusicSupportedType.MUSIC_MOODS_EFFECTS.ordinal) {
                musicMoodEffectsAdapter?.submitList(mood.effects)
            }
        }
        viewModel.musicMoodEffectLiveData.observe(viewLifecycleOwner) { effect: MusicMoodEffectEntity ->
            val (changed, selected) = musicMoodEffectsAdapter?.setSelected(effect.position) ?: (false to null)
            if (changed) {
                scrollToMoodEffect(selected?.position ?: -1)
            }
        }
        // Any music error shows the same generic dialog; the throwable is not read.
        viewModel.musicErrorLiveData.observe(viewLifecycleOwner) { _: Throwable ->
            TitleDialogFragment.newInstance(null, getString(R.string.error), getString(R.string.global_error))
                .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    dialog.dismiss()
                }
                .showDialog(childFragmentManager)
        }
        // Both streams force the tab bar in the same way; see handleForceTabStateLiveData.
        viewModel.tabStateLiveData.observe(viewLifecycleOwner) { (tab, musicType) ->
            handleForceTabStateLiveData(tab, musicType)
        }
        viewModel.forceTabStateLiveData.observe(viewLifecycleOwner) { (tab, musicType) ->
            handleForceTabStateLiveData(tab, musicType)
        }
        // For ONLINE and CLOUD, checkAndEnableOperations already runs updateUiFromSummary, and it
        // runs again below. The timer listeners and the slider listener are rebuilt on every
        // emission, so they capture this summary's status and music mode.
        viewModel.isDeviceConnectedLivedata.observe(viewLifecycleOwner) { (summary, summaryMusic, _) ->
            Timber.tag("ControlCentreFragment").d("isDeviceConnected ${summary.status.isConnected()}")
            Timber.tag(TAG).d(
                "TEST_RUNTIME >> Got new brightness:${summary.filters.firstOrNull { it.filter == DeviceFilterEntity.FilterType.BRIGHTNESS }}"
            )
            checkAndEnableOperations(summary, summaryMusic)
            // Only playlist mode is pushed here; other modes reach updateAnimationContent through
            // the tab handler.
            if (summary.ledMode.mode == DeviceLedModeEntity.Mode.PLAYLIST) {
                updateAnimationContent(summary.ledMode.mode)
            }
            updateUiFromSummary(summary, summaryMusic)
            setUpTimePicker(summary)
            binding.buttonOnOff.isEnabled = summary.status.isConnected()
            updateMusicTabState(viewModel.buttonOnOffCheckedState.value, summaryMusic.ledMode.isModeOn())
            val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags update the label, because programmatic progress is labelled
                    // in updateBrightnessSlider.
                    if (fromUser) {
                        binding.seekbarPercentage.text = "$progress%"
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                // The brightness is committed only when the drag ends. Releasing at 0 unchecks
                // power and disables the tabs; any value above 0 enables them.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val progress = seekBar?.progress ?: 0
                    updateBrightness(progress, true)
                    updateTabLayoutState(progress > 0, summaryMusic.ledMode.isModeOn())
                }
            }
            binding.seekbarBrightness.setOnSeekBarChangeListener(onSeekBarChangeListener)
        }
        // Power, slider and tab state are updated from the same model, with tabs enabled only when
        // brightness is above 0.
        viewModel.changedBrightness.observe(viewLifecycleOwner) { model: ControlCentreViewModel.BrightnessAndPowerModel ->
            updatePowerSwitch(model.modeOnOff)
            updateBrightnessSlider(model.modeOnOff, model.brightness, model.isBrightnessEnabled)
            updateTabLayoutState(model.brightness > 0, model.musicSummary.ledMode.isModeOn())
        }
        viewModel.changedPowerOnOff.observe(viewLifecycleOwner) { model: ControlCentreViewModel.BrightnessAndPowerModel ->
            updatePowerSwitch(model.modeOnOff)
            updateBrightnessSlider(model.modeOnOff, model.brightness, model.isBrightnessEnabled)
            updateTabLayoutState(model.brightness > 0, model.musicSummary.ledMode.isModeOn())
        }
        // Clears the pending-edit flag so summaries can update the wheels again; a false result
        // shows the timer error, which unchecks the timer.
        viewModel.timerSetCompleted.observe(viewLifecycleOwner) { value: Boolean ->
            isTimerSetting = false
            if (!value) {
                showTimerError()
            }
        }
        // A successful music change is reflected with the music device treated as ONLINE.
        viewModel.musicSetCompleted.observe(viewLifecycleOwner) { enabled: Boolean ->
            updateMusicSwitch(
                enabled,
                DeviceStatus.ONLINE
            )
        }
        viewModel.currentMusicDriver
            .observe(viewLifecycleOwner) { currentDriverModel: String? ->
                updateCurrentDriverUi(
                    currentDriverModel
                )
            }
        viewModel.commandError
            .observe(viewLifecycleOwner) { _: String ->
            }
        // Permission errors are collected for the view's lifetime and passed to a collector that
        // receives this fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorPermission
                .collect(PermissionErrorCollector(this@ControlCentreFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Keeps this flow collected for the view's lifetime; its values are only logged.
            viewModel.isCurrentDriverInPolling.collect(PollingStatusCollector)
        }
        // Connection status changes are collected for the view's lifetime and passed to a shared
        // collector object.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.changedConnectionStatus.collect(ConnectionStatusCollector)
        }
    }
    /**
     * Connected statuses refresh everything from the summary, while OFFLINE resets all controls.
     */
    private fun checkAndEnableOperations(summary: DeviceSummaryEntity, summaryMusic: DeviceSummaryEntity) {
        when (summary.status) {
            DeviceStatus.ONLINE, DeviceStatus.CLOUD -> updateUiFromSummary(summary, summaryMusic)
            DeviceStatus.OFFLINE -> updateDeviceOfflineUI()
        }
    }
    /**
     * Wheels are refreshed only when no wheel is being touched and no save is pending. A timeOn of
     * 0 or more counts as an enabled timer. Devices that are not ONLINE show the timer off at
     * 00:00. Music counts as enabled only for an ONLINE device whose music.enabled is 1.
     */
    private fun updateUiFromSummary(summary: DeviceSummaryEntity, musicSummary: DeviceSummaryEntity) {
        val timer = summary.timer
        if (!isAnyTimerTouchOngoing() && !isTimerSetting) {
            if (summary.status.isConnected() && summary.status == DeviceStatus.ONLINE) {
                updateTimerUi(timer.timeOn >= 0L, timer.timeOn, timer.timeOff)
            } else {
                updateTimerUi(false, 0L, 0L)
            }
        }
        updateMusicSwitch(summary.status == DeviceStatus.ONLINE && summary.music.enabled == 1, musicSummary.status)
        updateCurrentDriverUi(summary.music.currentDriver)
        updateDeviceUi(summary, musicSummary.status)
    }
    /**
     * A null summary is treated as OFFLINE. Power counts as on when the device is connected and
     * its LED mode is not OFF. The timer button needs an ONLINE device, and the music button needs
     * both devices ONLINE. When disconnected, the timer switch is unchecked and the driver
     * selector dimmed.
     */
    private fun updateDeviceUi(deviceSummary: DeviceSummaryEntity?, musicStatus: DeviceStatus) {
        runCatching {
            val deviceStatus = deviceSummary?.status ?: DeviceStatus.OFFLINE
            val isConnected = deviceStatus.isConnected()
            val isDeviceOnline = deviceStatus == DeviceStatus.ONLINE
            val isMusicOnline = musicStatus == DeviceStatus.ONLINE
            binding.panelTimerOff.isClickable = isConnected
            val isPowerOn = isConnected && deviceSummary?.ledMode?.mode != DeviceLedModeEntity.Mode.OFF
            updatePowerSwitch(isPowerOn)
            binding.buttonTimer.isEnabled = isDeviceOnline
            Timber.tag(TAG).d("setDeviceOnline: $isPowerOn")
            binding.buttonOnOffMusic.isEnabled = isDeviceOnline && isMusicOnline
            enableTimer(isDeviceOnline && viewModel.buttonTimerCheckedState.value)
            if (!isConnected) {
                viewModel.buttonTimerCheckedState.value = false
                handleMusicDriverSelector(false)
            }
        }.onFailure {
            Timber.tag(TAG).d(it)
        }
    }
    /**
     * The listener is removed before the tab is selected from code, so the selection does not run
     * the listener's mode change. The listener is restored afterwards if it exists.
     */
    private fun handleForceTabStateLiveData(tabToForce: ControlsTabsView.ControlsTab, musicType: MusicSupportedType) {
        binding.controlsTabs.apply {
            removeOnTabSelectedListener()
            selectTab(tabToForce, false)
            updateTabLayoutUI(tabToForce.position, musicType)
            onControlsTabSelectedListener?.let { setOnTabSelectedListener(it) }
        }
    }
    /**
     * Exactly one tab's content is visible. The two music lists also require enough music support,
     * judged by MusicSupportedType ordinals: moods need MUSIC_MOODS or later, and effects need
     * MUSIC_MOODS_EFFECTS or later.
     */
    private fun updateTabLayoutUI(tabSelected: Int, musicSupportedType: MusicSupportedType) {
        binding.colors.visibility =
            if (tabSelected == ControlsTabsView.ControlsTab.COLOR.position) View.VISIBLE else View.GONE
        binding.musicMoods.visibility =
            if (musicSupportedType.ordinal >= MusicSupportedType.MUSIC_MOODS.ordinal && tabSelected == ControlsTabsView.ControlsTab.MUSIC.position) View.VISIBLE else View.GONE
        binding.musicEffects.visibility =
            if (musicSupportedType.ordinal >= MusicSupportedType.MUSIC_MOODS_EFFECTS.ordinal && tabSelected == ControlsTabsView.ControlsTab.MUSIC.position) View.VISIBLE else View.GONE
        binding.animationsContainer.visibility =
            if (tabSelected == ControlsTabsView.ControlsTab.ANIMATION.position) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "ControlCenterFrag"
        /**
         * Seconds after midnight shared by every instance through the companion object; -1 in both
         * means no timer is stored, which lets enableWheelsAndTimer propose a default.
         */
        var timerOff: Long = 0L
        var timerOn: Long = 0L
    }

}
