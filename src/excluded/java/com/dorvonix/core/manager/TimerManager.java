/*
 * Mirrors the selected device's state into a single OnTimerEvent listener and sends timer,
 * brightness, LED mode and music requests to it. Every public request resolves the device through
 * DeviceManager, runs on the IO dispatcher via GeneralUtils.doAsync, and does nothing unless the
 * device reports itself connected. Many requests finish by calling updateIcon, which reads a
 * summary from the group master (or the device itself) and pushes LED mode, brightness, timer,
 * music, full color and online state to the listener in that order. The music state reported there
 * starts or stops a one-second poll of the current music driver, which shares the cached
 * currentDriver with setCurrentDriver. Register the listener with setOnTimerEvent first; most
 * private setters return early while it is null.
 */
package com.dorvonix.core.manager;

import android.content.Context;

import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.core.manager.device.DevicesManager;
import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.extension.DorvonixClient;
import com.dorvonix.extension.DorvonixDeviceUtils;
import com.dorvonix.logger.LogLevel;
import com.dorvonix.logger.Logger;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.model.network.LedMode;
import com.dorvonix.model.network.request.Action;
import com.dorvonix.model.network.request.BrightnessRequest;
import com.dorvonix.model.network.request.ColorConfig;
import com.dorvonix.model.network.request.LedModeRequest;
import com.dorvonix.model.network.request.MusicEnabledRequest;
import com.dorvonix.model.network.request.SetCurrentMusicDriverRequest;
import com.dorvonix.model.network.response.Config;
import com.dorvonix.model.network.response.ConfigMode;
import com.dorvonix.model.network.response.Filter;
import com.dorvonix.model.network.response.FilterValue;
import com.dorvonix.model.network.response.GetCurrentMusicDriverResponse;
import com.dorvonix.model.network.response.Music;
import com.dorvonix.model.network.response.SetCurrentMusicDriverResponse;
import com.dorvonix.model.network.response.SummaryResponse;
import com.dorvonix.model.network.response.Timer;
import com.dorvonix.network.xled.client.NetworkClient;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class TimerManager {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static TimerManager timerManager = null;
    /**
     * Monitor object used by both getInstance and getDefaultDispatcher for their lazy
     * initialisation.
     */
    private final static Boolean lock = false;
    private OnTimerEvent onTimerEvent;
    /**
     * Last known music driver id; the driver callbacks compare against it so the listener hears
     * only about changes.
     */
    private String currentDriver = "";
    /**
     * Handle of the running driver poll, kept so stopCurrentDriverPolling can cancel it.
     */
    private ScheduledFuture<?> scheduledFuture = null;
    /**
     * One thread runs the poll ticks; each tick only schedules async work, so it never blocks for
     * long.
     */
    ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Guards against scheduling a second poll while one is active.
     */
    private boolean isPollingRunning = false;

    /**
     * Starts the poll when music is on and stops it otherwise; both calls return at once when no
     * music device is present.
     */
    private void handleCurrentDriverPolling(Context context, boolean musicEnabled) {
        if (!musicEnabled) {
            stopCurrentDriverPolling(context);
        } else {
            startCurrentDriverPolling(context);
        }
    }

    /**
     * Derives the brightness shown to the listener: off gives 0, a null filter list gives 100, a
     * BRIGHTNESS filter with a non-DISABLED config gives its value (say 40), a DISABLED one gives
     * 100, and no usable brightness filter also gives 100.
     */
    private void setBrightness(List<Filter> filters, final boolean onOff) {
        if (onTimerEvent == null) return;

        if (!onOff) {
            onTimerEvent.onBrightness(0);
        } else {
            if (filters == null) {
                onTimerEvent.onBrightness(100);
            } else {
                Integer actualValue = null;
                // Every BRIGHTNESS filter with a config overwrites actualValue, so the last such
                // filter in the list decides the result.
                for (int index = 0; index < filters.size(); index++) {
                    Filter filter = filters.get(index);
                    if (filter.getFilter() == FilterValue.BRIGHTNESS) {
                        Config config = filter.getConfig();
                        if (config != null) {
                            if (config.getMode() != ConfigMode.DISABLED) {
                                actualValue = config.getValue();
                            } else {
                                actualValue = 100;
                            }
                        }
                    }
                }


                if (actualValue != null) {
                    onTimerEvent.onBrightness(actualValue);
                } else {
                    onTimerEvent.onBrightness(100);
                }
            }
        }

    }

    /**
     * Passes the value through unchanged; updateIcon uses -1 here to mark brightness as unknown
     * when the device cannot be read.
     */
    private void setBrightness(int val) {
        if (onTimerEvent != null) {
            onTimerEvent.onBrightness(val);
        }
    }

    private void setDeviceOnline(boolean online) {
        if (onTimerEvent == null) return;
        onTimerEvent.setDeviceOnline(online);
    }

    private void setFullColor(Boolean mode) {
        if (onTimerEvent == null) return;
        onTimerEvent.setFullColor(mode);
    }


    /**
     * A disconnected device or a missing LED mode reports off; otherwise any mode except OFF
     * reports on, and a null mode counts as off.
     */
    private void setLedMode(final com.dorvonix.model.network.response.LedMode ledMode, final DorvonixDevice dorvonixDevice) {
        if (!dorvonixDevice.checkIsConnected() || ledMode == null) {
            updateDeviceOffline();
            return;
        }
        LedMode mode = ledMode.getMode();
        updateDeviceMode(mode != null && mode != LedMode.OFF);
    }

    /**
     * Music is enabled only when the summary's enabled field equals exactly 1; any other value,
     * null included, reports it as off. A null Music reports off with an empty driver, and in
     * every branch the driver poll is then started or stopped to match.
     */
    private void setMusic(Context context, final Music music) {
        if (onTimerEvent == null) return;
        boolean musicEnabledFlag = false;
        if (music != null) {
            Integer musicEnabled = music.getEnabled();
            String newDriver = music.getCurrentDriver();
            // Taken even when null, so this summary value becomes the baseline the poll compares
            // later driver ids against.
            currentDriver = newDriver;
            if (musicEnabled != null && musicEnabled == 1) {
                musicEnabledFlag = true;
            }
            onTimerEvent.setMusic(musicEnabledFlag);
            onTimerEvent.setMusicDriver(newDriver);
        } else {
            onTimerEvent.setMusic(false);
            onTimerEvent.setMusicDriver("");
        }
        handleCurrentDriverPolling(context, musicEnabledFlag);
    }

    /**
     * Applies the music state chosen by setMusicOnOff's callbacks and keeps the driver poll in
     * step with it.
     */
    private void setMusicEnabled(Context context, boolean isEnabled) {
        onTimerEvent.setMusic(isEnabled);
        handleCurrentDriverPolling(context, isEnabled);
    }

    /**
     * Receives every state update this class produces; calls come from inside its asynchronous
     * work, so implementers should not assume the calling thread.
     */
    public interface OnTimerEvent {
        void onTimerSetComplete(boolean success);

        void onBrightness(int value);

        void setOnOff(boolean onOff);

        void setFullColor(boolean onOff);

        void setTimerOnOff(boolean isWorking, long initTimeOn, long initTimeOff);

        void setDeviceOnline(boolean isDeviceOnline);

        void setMusic(boolean isMusicOnOff);

        void setMusicDriver(String driver);
    }

    /**
     * isWorking is true only when timeOn is non-null and at least 0, and null times are sent as 0.
     * A timer of 3600 and 7200 gives (true, 3600, 7200), while the -1 pair written by disarmAlarm
     * gives isWorking false. A null timer reports (false, 0, 0).
     */
    private void setTimer(final Timer timer) {

        if (onTimerEvent == null) return;
        if (timer != null) {
            Long timeOn = timer.getTimeOn();
            Long timeOff = timer.getTimeOff();

            Timber.d("setTimer:" + timeOn + " " + timeOff);

            onTimerEvent.setTimerOnOff(timeOn != null && timeOn >= 0, timeOn == null ? 0 : timeOn, timeOff == null ? 0 : timeOff);

        } else {
            onTimerEvent.setTimerOnOff(false, 0, 0);
        }

    }

    /**
     * Creates the instance on first use while holding both the class lock and the shared monitor.
     */
    public static synchronized TimerManager getInstance() {
        synchronized (lock) {
            if (timerManager == null) {
                timerManager = new TimerManager();
            }
            return timerManager;
        }
    }

    private void updateDeviceMode(boolean mode) {
        if (onTimerEvent != null) {
            onTimerEvent.setOnOff(mode);
        }
    }

    private void updateDeviceOffline() {
        if (onTimerEvent != null) {
            onTimerEvent.setOnOff(false);
        }
    }

    /**
     * Shorthand that keeps brightness when the device is offline and also updates the full color
     * flag.
     */
    private void updateIcon(final Context context) {
        updateIcon(context, true);
    }

    /**
     * Writes -1 for both timer times; when updateIcon is true, either outcome triggers a refresh
     * that sets brightness to -1 if the device then proves unreachable.
     */
    public void disarmAlarm(final Context context, final Boolean updateIcon) {

        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {
            try {

                DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

                if (dorvonixDevice != null && dorvonixDevice.checkIsConnected()) {
                    NetworkClient.setTimer(context, dorvonixDevice, -1, -1, new NetworkClient.GenericResponseListener() {
                        @Override
                        public void onError(Exception e) {
                            if (updateIcon) {
                                updateIcon(context, false);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (updateIcon) {
                                updateIcon(context, false);
                            }
                        }
                    });
                }
            } catch (Throwable exception) {
                Timber.e(exception);
            }
        });
    }

    /**
     * Asks the group master (or the device itself) for its current music driver and notifies the
     * listener only when the returned id is non-null and differs from currentDriver. Errors are
     * ignored, so a failed poll tick changes nothing; the poll calls this once a second.
     */
    public void getCurrentDriver(final Context context) {

        Logger.getInstance().log("GET_CURRENT_DRIVER", "get current driver", LogLevel.DEBUG);

        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {

            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

            if (dorvonixDevice != null && dorvonixDevice.checkIsConnected()) {

                DorvonixDevice master = null;
                // getGroupMaster may return null, in which case the selected device is queried
                // directly.
                if (dorvonixDevice.isGroup()) master = DorvonixDeviceUtils.getGroupMaster(dorvonixDevice);
                if (master != null) dorvonixDevice = master;

                DorvonixClient.getCurrentMusicDriver(dorvonixDevice.getClient(), new NetworkClient.GetCurrentMusicDriverListener() {
                    @Override
                    public void onSuccess(@NotNull GetCurrentMusicDriverResponse getCurrentMusicDriverResponse) {
                        String newDriver = getCurrentMusicDriverResponse.getUniqueId();
                        if (newDriver != null) {
                            if (currentDriver == null || !currentDriver.equals(newDriver)) {
                                currentDriver = newDriver;
                                onTimerEvent.setMusicDriver(newDriver);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        //ignore error
                    }
                });
            }
        });
    }

    /**
     * Caches Dispatchers.IO on first use; every doAsync call in this class runs on it.
     */
    synchronized
    public CoroutineDispatcher getDefaultDispatcher() {
        synchronized (lock) {
            if (mDispatcher == null) {
                mDispatcher = Dispatchers.getIO();
            }
            return mDispatcher;
        }
    }

    private CoroutineDispatcher mDispatcher;


    /**
     * Sends a play/pause action to the group master (or the device) and adopts the driver id in
     * the response. When currentDriver is null the response id is taken and reported even if it is
     * null as well; errors are ignored.
     */
    public void setCurrentDriver(final Context context, Action playPause) {
        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {

            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

            if (dorvonixDevice != null && dorvonixDevice.checkIsConnected()) {


                DorvonixDevice master = null;
                if (dorvonixDevice.isGroup()) master = DorvonixDeviceUtils.getGroupMaster(dorvonixDevice);
                if (master != null) dorvonixDevice = master;

                SetCurrentMusicDriverRequest setCurrentMusicDriverRequest = new SetCurrentMusicDriverRequest();
                setCurrentMusicDriverRequest.setAction(playPause.getValue());

                DorvonixClient.setCurrentMusicDriver(dorvonixDevice.getClient(), setCurrentMusicDriverRequest, new NetworkClient.SetCurrentMusicDriverListener() {
                    @Override
                    public void onSuccess(@NotNull SetCurrentMusicDriverResponse setCurrentMusicDriverResponse) {
                        String newDriver = setCurrentMusicDriverResponse.getUniqueId();
                        if (currentDriver == null || (newDriver != null && !currentDriver.equals(newDriver))) {
                            currentDriver = newDriver;
                            onTimerEvent.setMusicDriver(newDriver);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        //ignore error
                    }
                });
            }
        });
    }


    /**
     * Sends enabled as 1 or 0 to the group master (or the device). On success the listener gets
     * the requested state; on error it gets the opposite, i.e. the state assumed to remain on the
     * device. Either way the driver poll follows the reported state.
     */
    public void setMusicOnOff(final Context context, final boolean musicOnOff) {

        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {

            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

            if (dorvonixDevice != null && dorvonixDevice.checkIsConnected()) {


                DorvonixDevice master = null;
                if (dorvonixDevice.isGroup()) master = DorvonixDeviceUtils.getGroupMaster(dorvonixDevice);
                if (master != null) dorvonixDevice = master;


                MusicEnabledRequest musicEnabledRequest = new MusicEnabledRequest();
                if (!musicOnOff) musicEnabledRequest.setEnabled(0);
                else musicEnabledRequest.setEnabled(1);

                DorvonixClient.setMusicEnabled(dorvonixDevice.getClient(), musicEnabledRequest, new NetworkClient.GenericResponseListener() {
                    @Override
                    public void onError(Exception e) {
                        setMusicEnabled(context, !musicOnOff);

                    }

                    @Override
                    public void onSuccess() {
                        setMusicEnabled(context, musicOnOff);
                    }
                });
            }
        });
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    public void setOnTimerEvent(OnTimerEvent onTimerEvent) {
        this.onTimerEvent = onTimerEvent;
    }

    /**
     * Does nothing without a music device present or while a poll is already running. The first
     * tick runs immediately, then one every second, each calling getCurrentDriver.
     */
    public void startCurrentDriverPolling(final Context context) {
        if (!DevicesManager.getInstance().isDorvonixMusicPresent(context)) return;
        if (isPollingRunning) return;
        isPollingRunning = true;
        scheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> getCurrentDriver(context), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Cancels with interruption allowed; the running flag is cleared only when cancel returns
     * normally, and the call is skipped entirely when no music device is present.
     */
    public void stopCurrentDriverPolling(final Context context) {
        if (!DevicesManager.getInstance().isDorvonixMusicPresent(context)) return;
        if (isPollingRunning) {
            try {
                scheduledFuture.cancel(true);
                isPollingRunning = false;
            } catch (Throwable exception) {
            }
        }
    }

    /**
     * Turning full color off clears the device's stored previous LED mode and then calls
     * restoreAnimation; turning it on sends COLOR mode with the given color config to every device
     * DorvonixDeviceUtils.getDevices returns. A success refresh leaves the full color flag
     * untouched, while an error refresh also recomputes it.
     */
    public void turnFullColorOnOff(final Context context, final Boolean fullColorOnOff, final ColorConfig colorConfig) {

        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {

            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

            if (dorvonixDevice != null && dorvonixDevice.checkIsConnected()) {

                NetworkClient.GenericResponseListener networkResponseListener = new NetworkClient.GenericResponseListener() {
                    @Override
                    public void onSuccess() {
                        updateIcon(context, true, false);
                    }

                    @Override
                    public void onError(@Nullable Exception e) {
                        updateIcon(context);
                    }
                };

                if (!fullColorOnOff) {
                    DorvonixDeviceUtils.setPreviousLedMode(dorvonixDevice, null);
                    NetworkClient.restoreAnimation(context, dorvonixDevice, networkResponseListener);
                } else {
                    LedModeRequest ledModeRequest = new LedModeRequest();
                    ledModeRequest.setMode(LedMode.COLOR);
                    ledModeRequest.setColorConfig(colorConfig);
                    NetworkClient.setLedMode(DorvonixDeviceUtils.getDevices(dorvonixDevice), ledModeRequest, false, networkResponseListener);
                }

            }
        });
    }

    /**
     * On calls restoreAnimation and off sends LED mode OFF to every device getDevices returns;
     * both outcomes refresh state while keeping the last brightness if the device is unreachable.
     */
    public void turnStripeOnOff(final Context context, final Boolean onOff) {
        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {

            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

            if (dorvonixDevice != null && dorvonixDevice.checkIsConnected()) {
                NetworkClient.GenericResponseListener listener = new NetworkClient.GenericResponseListener() {
                    @Override
                    public void onSuccess() {
                        updateIcon(context);
                    }

                    @Override
                    public void onError(Exception e) {
                        updateIcon(context);
                    }
                };

                if (onOff) {
                    NetworkClient.restoreAnimation(context, dorvonixDevice, listener);
                } else {
                    NetworkClient.setLedMode(DorvonixDeviceUtils.getDevices(dorvonixDevice), new LedModeRequest(LedMode.OFF), false, listener);
                }
            }
        });
    }

    /**
     * Sends the brightness without any listener and without a refresh, so the listener is not told
     * of the change here.
     */
    public void updateBrightness(final Context context, final int value) {

        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {

            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

            if (dorvonixDevice != null && dorvonixDevice.checkIsConnected()) {

                BrightnessRequest brightnessRequest = new BrightnessRequest();
                brightnessRequest.setValue(value);

                NetworkClient.setBrightness(dorvonixDevice, brightnessRequest);

            }
        });
    }

    /**
     * The listener's onTimerSetComplete fires only when reportCallbacks is true; anything thrown
     * while sending is logged rather than propagated.
     */
    public void updateTimer(final Context context, final Boolean reportCallbacks, final long timeOn, final long timeOff) {

        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {
            try {

                DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

                if (dorvonixDevice != null && dorvonixDevice.checkIsConnected()) {
                    NetworkClient.setTimer(context, dorvonixDevice, timeOn, timeOff, new NetworkClient.GenericResponseListener() {
                        @Override
                        public void onError(Exception e) {
                            if (reportCallbacks) {
                                onTimerEvent.onTimerSetComplete(false);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (reportCallbacks) {
                                onTimerEvent.onTimerSetComplete(true);
                            }
                        }

                    });
                }
            } catch (Throwable exception) {
                Timber.e(exception);
            }
        });

    }


    /**
     * Refreshes the listener while always updating the full color flag.
     */
    public void updateIcon(final Context context, boolean keepBrightnessWhenDeviceOffline) {
        updateIcon(context, keepBrightnessWhenDeviceOffline, true);
    }

    /**
     * A device qualifies when it has a host address or is a group, and is connected. Otherwise, or
     * when the summary request fails, the listener gets off, no timer, music off and full color
     * off (when willUpdateFullColor), plus brightness -1 unless keepBrightnessWhenDeviceOffline.
     */
    public void updateIcon(final Context context, final boolean keepBrightnessWhenDeviceOffline, boolean willUpdateFullColor) {

        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {

            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

            if (dorvonixDevice != null && (dorvonixDevice.getHostAddress() != null || dorvonixDevice.isGroup()) && dorvonixDevice.checkIsConnected()) {

                // The summary is read from the group master, the LED mode is applied to the selected device
                DorvonixDevice master = null;
                if (dorvonixDevice.isGroup()) master = DorvonixDeviceUtils.getGroupMaster(dorvonixDevice);
                if (master == null) master = dorvonixDevice;


                // getSummaryWithRetry reads the summary from master, which is the selected device
                // itself when it is not a group or has no master.
                NetworkClient.getSummaryWithRetry(context, master, new NetworkClient.GetSummaryResponseListener() {
                    @Override
                    public void onSuccess(@NotNull SummaryResponse summaryResponse) {

                        com.dorvonix.model.network.response.LedMode ledMode = summaryResponse.getLedMode();
                        boolean isFullColor = false;
                        boolean isModeOn = false;


                        if (ledMode != null) {
                            LedMode mode = ledMode.getMode();
                            // COLOR mode means full color; any non-OFF mode means the strip is on.
                            isFullColor = mode != null && mode == LedMode.COLOR;
                            isModeOn = (mode != null && mode != LedMode.OFF);
                        }

                        // The selected device, not the master, is passed so its own connection
                        // state decides whether off is reported.
                        setLedMode(ledMode, dorvonixDevice);
                        List<Filter> filters = summaryResponse.getFilters();
                        // isModeOn makes a strip in OFF mode report brightness 0 whatever its
                        // filters say.
                        setBrightness(filters, isModeOn);
                        Timer timer = summaryResponse.getTimer();
                        setTimer(timer);
                        Music music = summaryResponse.getMusic();
                        // May start or stop the driver poll depending on the music state read
                        // here.
                        setMusic(context, music);
                        if (willUpdateFullColor) setFullColor(isFullColor);
                        setDeviceOnline(true);
                    }

                    @Override
                    public void onError(@Nullable Exception e) {


                        updateDeviceOffline();
                        if (!keepBrightnessWhenDeviceOffline) {
                            setBrightness(-1);
                        }
                        setTimer(null);
                        setMusic(context, null);
                        if (willUpdateFullColor) setFullColor(false);

                    }
                });
            } else {
                // Only this branch also reports the device offline through setDeviceOnline(false).
                updateDeviceOffline();
                if (!keepBrightnessWhenDeviceOffline) {
                    setBrightness(-1);
                }
                setTimer(null);
                setMusic(context, null);
                if (willUpdateFullColor) setFullColor(false);
                setDeviceOnline(false);
            }

        });
    }

}
