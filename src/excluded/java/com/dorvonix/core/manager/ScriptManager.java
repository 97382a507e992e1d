/*
 * Builds LED animations in two ways and writes them back to disk. Pre-rendered JSON files are
 * parsed directly into frames of Base64 pixel data. JavaScript effects run in a fresh V8 runtime:
 * the host objects Animation, Strip, defaultStrip, Setting and console, and three helper scripts
 * from assets, are installed before the effect script, and the script's global settings array and
 * createAnimation function then supply the frames. The many loadAnimationScript and
 * loadAnimationScriptFrames overloads funnel into two full versions. Each run creates and releases
 * its own runtime, so only the context field is shared. The synchronized storeJsonPreRendered
 * family writes the JSON that loadAnimationPrerenderdScript and loadAnimation read back.
 */
package com.dorvonix.core.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.dorvonix.DorvonixApplication;
import com.dorvonix.core.helper.AnimationHelper;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.extension.ColorUtils;
import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.extension.MappingUtils;
import com.dorvonix.extension.DorvonixDeviceUtils;
import com.dorvonix.logger.LogLevel;
import com.dorvonix.logger.Logger;
import com.dorvonix.model.Effect;
import com.dorvonix.model.Led;
import com.dorvonix.model.MicFilters;
import com.dorvonix.model.Setting;
import com.dorvonix.model.Stripe;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.scripting.XLedAnimation;
import com.dorvonix.scripting.XLedEffectSetting;
import com.dorvonix.scripting.XLedLed;
import com.dorvonix.scripting.XLedStrip;
import com.dorvonix.scripting.XLedStripHelper;
import com.dorvonix.util.FileUtils;
import com.dorvonix.util.TLog;

import io.alicorn.v8.DorvonixV8JavaAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from the Context, which serves asset reads, device lookups, the compiled-effects
 * folder and the colour space used when decoding pre-rendered frames.
 */
public class ScriptManager {

    /**
     * Fallback loopingStyle when a pre-rendered file has no loopingStyle key.
     */
    public static final int DEFAULT_LOOPING_STYLE = 0;

    /**
     * Equal to 1/30, in the same unit as the 1.0 / strip.getMaxFrameRate() fallback used for
     * scripts, so it matches a maximum frame rate of 30; used when a pre-rendered file has no
     * frameInterval key.
     */
    public static final double DEFAULT_FRAME_INTERVAL = 0.03333333333333333;

    /**
     * Fallback presetID when a pre-rendered file has no presetID key.
     */
    public static final int NO_PRESET = -1;

    /**
     * Used by the loaders only; the storeJsonPreRendered writers take the application context from
     * DorvonixApplication instead.
     */
    Context context;

    public ScriptManager(final Context context) {
        this.context = context;
    }

    /**
     * Chooses a loader by extension. A ".json" file is read as pre-rendered frames. A ".js" file
     * with a sibling ".json" loads that pre-rendered sibling instead of running the script. Any
     * other file, or a ".js" file without a sibling, is executed as a script. For example, if both
     * "fx/a.js" and "fx/a.json" exist, the JSON frames are returned and no JavaScript runs.
     */
    public XLedAnimation loadAnimation(File file) {
        String json = new FileUtils().readFile(file);
        String name = file.getName();
        if (name.endsWith(".json")) {
            if (TextUtils.isEmpty(json)) {
                // An empty or unreadable ".json" file is retried by its bare name, which
                // loadAnimation(String) resolves inside the current device's compiled-effects
                // folder.
                return loadAnimation(name);
            } else {
                return loadAnimationPrerenderdScript(json, name);
            }
        } else if (name.endsWith(".js")) {
            // Only the trailing ".js" extension is rewritten; "/fx/a.js" maps to "/fx/a.json".
            File jsonFile = new File(file.getAbsolutePath().replaceAll("\\.js$", "\\.json"));
            // The sibling is used only when it exists; otherwise control drops through to
            // executing the ".js" text.
            if (jsonFile.exists()) {
                String jsonContent = new FileUtils().readFile(jsonFile);
                if (TextUtils.isEmpty(jsonContent)) {
                    return loadAnimation(jsonFile.getName());
                } else {
                    return loadAnimationPrerenderdScript(jsonContent, jsonFile.getName());
                }
            }
        }
        // The file text is executed with no option overrides, so the script's own setting defaults
        // stand; the absolute path is used only in the error log.
        return loadAnimationScript(json, file.getAbsolutePath(), null);
    }

    /**
     * Parses a pre-rendered JSON document into an XLedAnimation. Each metadata key falls back to a
     * default when it is absent. A runtime is created only because XLedAnimation requires one, and
     * it is released before returning. Any failure, including unparsable JSON such as an empty
     * string, yields null.
     */
    public XLedAnimation loadAnimationPrerenderdScript(String script, String scriptName) {
        V8 runtime = null;
        try {
            runtime = V8.createV8Runtime();
            JSONObject json = new JSONObject(script);
            JSONArray frames = json.optJSONArray("frames");
            XLedAnimation animation = new XLedAnimation(runtime);
            animation.setTitle(json.optString("title", scriptName));
            // "UUID" takes priority; lowercase "uuid" is consulted only when the first key is
            // missing or empty.
            animation.setUUID(json.optString("UUID", ""));
            if (animation.getUUID() == null || animation.getUUID().isEmpty()) {
                animation.setUUID(json.optString("uuid", ""));
            }
            animation.setPresetID(json.optInt("presetID", NO_PRESET));
            animation.setFrameInterval(json.optDouble("frameInterval", DEFAULT_FRAME_INTERVAL));
            animation.setLoopingStyle(json.optInt("loopingStyle", DEFAULT_LOOPING_STYLE));
            // optJSONArray returns null when the key is absent, so setSettings may receive null.
            animation.setSettings(json.optJSONArray("settings"));
            JSONArray layouts = json.optJSONArray("compatibleLayouts");
            if (layouts != null) {
                animation.setCompatibleLayouts(layouts);
            }
            // optString returns an empty string when "source" is absent.
            animation.setSource(json.optString("source"));
            double gammaCorrection =
                    json.optDouble("gammaCorrection", XLedAnimation.DEFAULT_GAMMA_CORRECTION);
            animation.setGammaCorrection(gammaCorrection);
            // "mic" is preferred and "micFilters" is the fallback. If a value is present but fails
            // to parse, the error is logged and the filters are left unset; only a file with
            // neither key gets a fresh MicFilters.
            String currentMic = json.optString("mic");
            if (currentMic.isEmpty()) {
                currentMic = json.optString("micFilters");
            }
            if (!TextUtils.isEmpty(currentMic)) {
                try {
                    MicFilters micFilters = MappingUtils.parseJson(currentMic, MicFilters.class);
                    animation.setMicFilters(micFilters);
                } catch (Throwable tr) {
                    TLog.log(this, "loadAnimationPrerenderdScript() error parsing micFilters", tr);
                }
            } else {
                animation.setMicFilters(new MicFilters());
            }
            // The colour space comes from the current device, which is also where the writers take
            // theirs, so a file written and read on the same device uses the same bytes-per-LED.
            // The colour space, that byte count and the gamma value are handed to stringToFrame
            // for every frame.
            final Led.LedColorSpace colorSpace =
                DeviceManager.getInstance().getLedColorSpace(context);
            final int bytesPerPixel = colorSpace.getBytesPerLed();
            // A file without a frames array yields an animation with no stripes rather than
            // failing.
            if (frames != null) {
                for (int index = 0; index < frames.length(); index++) {
                    // optString returns an empty string for a missing index and the string form of
                    // any non-string element.
                    String currentStrip = frames.optString(index);
                    Stripe stripe =
                        ScriptingUtils.stringToFrame(currentStrip, bytesPerPixel, colorSpace, gammaCorrection);
                    animation.addStripe(stripe);
                }
            }
            // Release V8 resources
            animation.release();
            runtime.release(false);
            runtime.terminateExecution();
            return animation;
        } catch (Throwable tr) {
            if (runtime != null && !runtime.isReleased()) {
                runtime.release(false);
            }
            return null;
        }
    }

    public XLedAnimation loadAnimationScript(final String script, final String scriptName, JSONObject jsonOption) {
        // Uses the standard strip layout rather than a custom one.
        return loadAnimationScript(script, scriptName, jsonOption, false);
    }

    public XLedAnimation loadAnimationScript(final String script,
                                             final String scriptName,
                                             JSONObject jsonOption,
                                             boolean customStrip) {
        // Applies the default XLedAnimation.GAMMA_CORRECTION.
        return loadAnimationScript(script, scriptName, jsonOption, customStrip, XLedAnimation.GAMMA_CORRECTION);
    }

    /**
     * Runs the same script pipeline as the full loadAnimationScript but returns only the converted
     * frame list. Title, UUID, layouts and microphone filters are not read. The device argument
     * may be null, in which case the current device is used. Any failure is logged with scriptName
     * and the stack trace, and null is returned.
     */
    public List<Stripe> loadAnimationScriptFrames(final String script, final String scriptName, JSONObject jsonOption, boolean customStrip, double[][] positions, boolean useContext, boolean loadPixelsToSendFrames, boolean withRgbwPalette, final DorvonixDevice device) {
        V8 runtime = null;
        try {
            AnimationHelper helper = new AnimationHelper();
            System.currentTimeMillis();
            runtime = V8.createV8Runtime();
            XLedAnimation animation = new XLedAnimation(runtime);
            // Injected before the script runs so the script can reach it as Animation; its frame
            // interval is read back after createAnimation.
            DorvonixV8JavaAdapter.injectObject("Animation", animation, runtime);
            DorvonixDevice dorvonixDevice = device;
            if (dorvonixDevice == null){
                dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);
            }
            XLedStrip strip;

            // customStrip selects the custom-layout builder. useContext builds the strip from the
            // context and device; otherwise the explicit positions array is used. positions
            // matters only when useContext is false.
            if (customStrip) {
                if (useContext){
                    strip = XLedStripHelper.getInstance().getEmptyLedStripCustom(context, runtime, dorvonixDevice);
                } else {
                    strip = XLedStripHelper.getEmptyLedStripCustom(dorvonixDevice, runtime, positions);
                }
            } else {
                if (useContext){
                    strip = XLedStripHelper.getInstance().getEmptyLedStrip(context, runtime, dorvonixDevice);
                } else {
                    strip = XLedStripHelper.getInstance().getEmptyLedStrip(dorvonixDevice, runtime, positions);
                }
            }
            // The same strip object is exposed under two global names.
            DorvonixV8JavaAdapter.injectObject("Strip", strip, runtime);
            DorvonixV8JavaAdapter.injectObject("defaultStrip", strip, runtime);
            DorvonixV8JavaAdapter.injectObject("Setting", new XLedEffectSetting(runtime), runtime);
            DorvonixV8JavaAdapter.injectObject("console", new Console(), runtime);
            // The helper scripts execute in the same runtime before the effect script, so anything
            // they define is visible to it.
            runtime.executeScript(new FileUtils().readFileFromAssets(context, "compile/Color.js"));
            runtime.executeScript(new FileUtils().readFileFromAssets(context, "compile/Frame.js"));
            runtime.executeScript(new FileUtils().readFileFromAssets(context, "compile/Led.js"));
            runtime.executeScript(script);

            // Injecting default options
            V8Array settings = (V8Array) runtime.get("settings");
            if (jsonOption != null) {
                // Overwrites each setting's default from jsonOption by paramName, compared
                // case-insensitively. "colors" replaces its options with jsonOption's "options"
                // list wrapped once and sets defaultValue 0. For example, ["#ff0000","#00ff00"]
                // becomes options [["#ff0000","#00ff00"]], so index 0 selects that palette. "text"
                // takes optString, which is "" when absent. Every other setting takes optInt, so a
                // key missing from jsonOption sets its default to 0.
                for (int i = 0; i < settings.length(); i++) {
                    V8Object currentObject = (V8Object) settings.get(i);
                    try {
                        String objectParamName = currentObject.get("paramName").toString();
                        if (objectParamName.equalsIgnoreCase("colors")) {
                            JSONArray optionsSettings = jsonOption.optJSONArray("options");
                            // Without an "options" key the colors setting keeps the script's own
                            // options and default.
                            if (optionsSettings != null) {
                                V8Array optionsArray = new V8Array(runtime);
                                for (int j = 0; j < optionsSettings.length(); j++) {
                                    String colorHex = optionsSettings.getString(j);
                                    optionsArray.push(colorHex);
                                }
                                // wrap the new list of colors in another list
                                V8Array wrappedList = new V8Array(runtime);
                                wrappedList.push(optionsArray);
                                currentObject.add("defaultValue", 0);
                                currentObject.add("options", wrappedList);
                            }
                        } else {
                            if (currentObject.get("paramName").toString().equalsIgnoreCase("text")) {
                                Object currentValue = jsonOption.optString(currentObject.get("paramName").toString());
                                currentObject.add("defaultValue", currentValue);
                            } else {
                                Object currentValue = jsonOption.optInt(currentObject.get("paramName").toString());
                                currentObject.add("defaultValue", currentValue);
                            }
                        }
                    } catch (Throwable tr) {
                        // skip
                    }
                }
            }

            if (withRgbwPalette) {
                // settings is reassigned, so createAnimation receives the palette-augmented array.
                settings = helper.addRGBWPaletteToSettingsDefault(runtime, settings);
                helper.getSettingsFromV8Object(settings);
            }

            // createAnimation is called with the settings array as its single argument and must
            // return an object carrying a frames array.
            V8Object animationObject = (V8Object) runtime.executeJSFunction("createAnimation", settings);
            // Check if the script has defined the presetID
            int presetID = 0;
            Object tempID = animationObject.get("presetID");
            if (tempID instanceof Integer) {
                presetID = (Integer) tempID;
            }
            // Check if the script has defined the loopingStyle
            int loopingStyle = 0;
            Object tempLoop = animationObject.get("loopingStyle");
            if (tempLoop instanceof Integer) {
                loopingStyle = (Integer) tempLoop;
            }
            // Read from the injected Animation object; a NaN result means the script never set an
            // interval.
            final Double frameInterval = animation.getFrameInterval();
            final V8Array framesArray = (V8Array) animationObject.get("frames");
            // Frames are converted using the colour space of the resolved device, not the
            // context's current device, so an explicit device argument takes effect here.
            final List<Stripe> frames = helper.getFramesFromV8Object(context, framesArray, presetID, loopingStyle, frameInterval, loadPixelsToSendFrames, DorvonixDeviceUtils.getLedColorSpace(dorvonixDevice));
            framesArray.release();
            XLedAnimation resultAnimation = new XLedAnimation(runtime);
            // A NaN interval falls back to the strip's frame rate; for example, a maximum of 30
            // gives 1.0 / 30 ≈ 0.0333.
            if (!Double.isNaN(frameInterval)) {
                resultAnimation.setFrameInterval(frameInterval);
            } else {
                resultAnimation.setFrameInterval(1.0 / strip.getMaxFrameRate());
            }
            if (animationObject.contains("isLayoutIndependent")) {
                resultAnimation.setIsLayoutIndependent(animationObject.getBoolean("isLayoutIndependent"));
            }
            resultAnimation.setListFrame(frames);
            resultAnimation.release();
            animationObject.release();
            if (settings != null) {
                settings.release();
            }
            strip.release();
            animation.release();
            runtime.release(false);
            return frames;
        } catch (Throwable tr) {
            Logger.getInstance().log("LoadAnimation", "Error loading animation " + scriptName + " exception " + tr.getMessage() + " trace " + Arrays.toString(tr.getStackTrace()), LogLevel.ERROR);
            if (runtime != null && !runtime.isReleased()) {
                runtime.release(false);
            }
            return null;
        }
    }

    /**
     * Loads frames for an explicit device and LED positions: custom strip, no context, no pixel
     * loading, no RGBW palette and a null name in error logs.
     */
    public List<Stripe> loadAnimationScriptFrames(final DorvonixDevice device, final String script, JSONObject jsonOption, double[][] positions) {
        return loadAnimationScriptFrames(script, null, jsonOption, true, positions,
        false, false, false, device);
    } 

    public XLedAnimation loadAnimationScript(final String script, final String scriptName, JSONObject jsonOption,
                                             boolean customStrip, double gammaCorrection) {
        // Passes null positions with useContext true, so the strip layout comes from the context
        // and device.
        return loadAnimationScript(script, scriptName, jsonOption, customStrip, gammaCorrection, null, true);
    }

    public XLedAnimation loadAnimationScript(final String script, final String scriptName, JSONObject jsonOption,
                                             boolean customStrip, double gammaCorrection, double[][] positions, boolean useContext) {
        // Frames are loaded without pixels to send.
        return loadAnimationScript(script, scriptName, jsonOption, customStrip, gammaCorrection, positions, useContext, false);
    }

    public XLedAnimation loadAnimationScript(String script, String scriptName, JSONObject jsonOption, boolean customStrip, double gammaCorrection, double[][] positions, boolean useContext, boolean loadPixelsToSendFrames) {
        // No RGBW palette is added to the settings.
        return loadAnimationScript(script, scriptName, jsonOption, customStrip, gammaCorrection, positions, useContext, loadPixelsToSendFrames, false);
    }

    public XLedAnimation loadAnimationScript(String script, String scriptName, JSONObject jsonOption, boolean customStrip, double gammaCorrection, double[][] positions, boolean useContext, boolean loadPixelsToSendFrames, boolean withRgbwPalette) {
        // A null device resolves to the current device, and frameByFrame is false.
        return loadAnimationScript(script, scriptName, jsonOption, customStrip, gammaCorrection, positions, useContext, loadPixelsToSendFrames, withRgbwPalette, null, false);
    }

    public XLedAnimation loadAnimationScript(final DorvonixDevice device, final String script, JSONObject jsonOption, double[][] positions) {
        // Builds for an explicit device and positions with a custom strip and gamma 1.0 instead of
        // the class default.
        return loadAnimationScript(script, null, jsonOption, true, 1.0, positions,
        false, false, false, device, false);
    }

    public XLedAnimation loadAnimationScript(final Boolean frameByFrame, final String script, final String scriptName, JSONObject jsonOption) {
        // Standard strip built from the context, default gamma, current device.
        return loadAnimationScript(script, scriptName, jsonOption, false, XLedAnimation.GAMMA_CORRECTION, null, true, false, false, null, frameByFrame);
    }

    /**
     * Full script loader. It creates a runtime, installs the host objects and helper scripts, runs
     * the effect, applies jsonOption defaults and the optional RGBW palette, snapshots those
     * defaults, calls createAnimation and copies its result into a new XLedAnimation. All V8
     * handles are then released. Any failure is logged with scriptName and the stack trace, and
     * null is returned.
     */
    public XLedAnimation loadAnimationScript(String script,
                                             String scriptName,
                                             JSONObject jsonOption,
                                             boolean customStrip,
                                             double gammaCorrection,
                                             double[][] positions,
                                             boolean useContext,
                                             boolean loadPixelsToSendFrames,
                                             boolean withRgbwPalette,
                                             final DorvonixDevice device,
                                             boolean frameByFrame) {
        V8 runtime = null;
        try {
            AnimationHelper helper = new AnimationHelper();
            System.currentTimeMillis();
            runtime = V8.createV8Runtime();
            XLedAnimation animation = new XLedAnimation(runtime);
            DorvonixV8JavaAdapter.injectObject("Animation", animation, runtime);
            DorvonixDevice dorvonixDevice = device;
            if (dorvonixDevice == null){
                dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);
            }
            XLedStrip strip;

            if (customStrip) {
                if (useContext){
                    strip = XLedStripHelper.getInstance().getEmptyLedStripCustom(context, runtime, dorvonixDevice);
                } else {
                    strip = XLedStripHelper.getEmptyLedStripCustom(dorvonixDevice, runtime, positions);
                }
            } else {
                if (useContext){
                    strip = XLedStripHelper.getInstance().getEmptyLedStrip(context, runtime, dorvonixDevice);
                } else {
                    strip = XLedStripHelper.getInstance().getEmptyLedStrip(dorvonixDevice, runtime, positions);
                }
            }
            DorvonixV8JavaAdapter.injectObject("Strip", strip, runtime);
            DorvonixV8JavaAdapter.injectObject("defaultStrip", strip, runtime);
            // Kept in a local, unlike in loadAnimationScriptFrames, so it can be released
            // explicitly near the end.
            XLedEffectSetting setting = new XLedEffectSetting(runtime);
            DorvonixV8JavaAdapter.injectObject("Setting", setting, runtime);
            DorvonixV8JavaAdapter.injectObject("console", new Console(), runtime);
            runtime.executeScript(new FileUtils().readFileFromAssets(context, "compile/Color.js"));
            runtime.executeScript(new FileUtils().readFileFromAssets(context, "compile/Frame.js"));
            runtime.executeScript(new FileUtils().readFileFromAssets(context, "compile/Led.js"));
            runtime.executeScript(script);

            // Injecting default options
            V8Array settings = (V8Array) runtime.get("settings");
            if (jsonOption != null) {
                for (int i = 0; i < settings.length(); i++) {
                    V8Object currentObject = (V8Object) settings.get(i);
                    try {
                        String objectParamName = currentObject.get("paramName").toString();
                        if (objectParamName.equalsIgnoreCase("colors")) {
                            JSONArray optionsSettings = jsonOption.optJSONArray("options");
                            if (optionsSettings != null) {
                                V8Array optionsArray = new V8Array(runtime);
                                for (int j = 0; j < optionsSettings.length(); j++) {
                                    String colorHex = optionsSettings.getString(j);
                                    optionsArray.push(colorHex);
                                }
                                // wrap the new list of colors in another list
                                V8Array wrappedList = new V8Array(runtime);
                                wrappedList.push(optionsArray);
                                currentObject.add("defaultValue", 0);
                                currentObject.add("options", wrappedList);
                            }
                        } else {
                            if (currentObject.get("paramName").toString().equalsIgnoreCase("text")) {
                                Object currentValue = jsonOption.optString(currentObject.get("paramName").toString());
                                currentObject.add("defaultValue", currentValue);
                            } else {
                                Object currentValue = jsonOption.optInt(currentObject.get("paramName").toString());
                                currentObject.add("defaultValue", currentValue);
                            }
                        }
                    } catch (Throwable tr) {
                        // skip
                    }
                }
            }

            if (withRgbwPalette) {
                settings = helper.addRGBWPaletteToSettingsDefault(runtime, settings);
            }

            // Captured after option injection and the optional palette, and before the array goes
            // to createAnimation; these Java copies outlive the release loop below.
            List<Setting> defaultSettings = helper.getSettingsFromV8Object(settings);
            V8Object animationObject = (V8Object) runtime.executeJSFunction("createAnimation", settings);

            // Check if the script has defined the presetID
            int presetID = 0;
            Object tempID = animationObject.get("presetID");
            if (tempID instanceof Integer) {
                presetID = (Integer) tempID;
            }

            // Check if the script has defined the loopingStyle
            int loopingStyle = 0;
            Object tempLoop = animationObject.get("loopingStyle");
            if (tempLoop instanceof Integer) {
                loopingStyle = (Integer) tempLoop;
            }
            // NaN here means the script never set an interval, which triggers the frame-rate
            // fallback below.
            final Double frameInterval = animation.getFrameInterval();
            final V8Array framesArray = (V8Array) animationObject.get("frames");
            final List<Stripe> frames = helper.getFramesFromV8Object(context, framesArray, presetID, loopingStyle, frameInterval, loadPixelsToSendFrames, DorvonixDeviceUtils.getLedColorSpace(dorvonixDevice));

            framesArray.release();

            XLedAnimation resultAnimation = new XLedAnimation(runtime);
            if (!Double.isNaN(frameInterval)) {
                resultAnimation.setFrameInterval(frameInterval);
            } else {
                resultAnimation.setFrameInterval(1.0 / strip.getMaxFrameRate());
            }
            if (animationObject.contains("isLayoutIndependent")) {
                resultAnimation.setIsLayoutIndependent(animationObject.getBoolean("isLayoutIndependent"));
            }

            resultAnimation.setListFrame(frames);

            // The source stored is the full script text. The title and UUID come from the object
            // returned by createAnimation.
            resultAnimation.setSource(script);
            resultAnimation.setGammaCorrection(gammaCorrection);
            resultAnimation.setTitle(animationObject.get("title").toString());
            resultAnimation.setDefaultSettings(defaultSettings);

            // Layout and profile lists are read only in the palette mode, and each only when the
            // returned object defines it.
            if (withRgbwPalette) {
                if (animationObject.contains("compatibleLayouts")) {
                    resultAnimation.setCompatibleLayouts(helper.getLayoutsFromV8Array(animationObject.getArray("compatibleLayouts")));
                }
                if (animationObject.contains("incompatibleLayouts")) {
                    resultAnimation.setIncompatibleLayouts(helper.getLayoutsFromV8Array(animationObject.getArray("incompatibleLayouts")));
                }
                if (animationObject.contains("compatibleProfiles")) {
                    resultAnimation.setCompatibleProfiles(helper.getLayoutsFromV8Array(animationObject.getArray("compatibleProfiles")));
                }
            }

            resultAnimation.setUUID(animationObject.get("UUID").toString());

            // Release memory
            for (int i = 0; i < settings.length(); i++) {
                V8Object value = (V8Object) settings.get(i);
                Object optionsRelease = value.get("options");
                if (optionsRelease instanceof V8Array) {
                    ((V8Array) optionsRelease).release();
                }
                value.release();
            }
            settings.release();

            // Each LED wrapper is released before the strip that holds it.
            List<XLedLed> leds = strip.getListLed();
            for (XLedLed led : leds) {
                led.release();
            }

            // A global micFilters object is optional; without it the result's filters stay unset.
            if (runtime.contains("micFilters")) {
                V8Object micFilters = (V8Object) runtime.get("micFilters");
                resultAnimation.setMicFilters(helper.getMicFiltersFromV8Object(micFilters));
                micFilters.release();
            }

            // Every wrapper is released before the runtime, which is released last.
            resultAnimation.release();
            setting.release();
            strip.release();

            animation.release();
            animationObject.release();
            runtime.release(false);

            return resultAnimation;
        } catch (Throwable tr) {
            Logger.getInstance().log("LoadAnimation", "Error loading animation " + scriptName + " exception " + tr.getMessage() + " trace " + Arrays.toString(tr.getStackTrace()), LogLevel.ERROR);
            if (runtime != null && !runtime.isReleased()) {
                runtime.release(false);
            }
            return null;
        }
    }

    /**
     * Resolves a name to pre-rendered JSON. Names starting with "precompiled_effects" skip the
     * direct read. Others are first read as a path. If that gives nothing, the bare file name is
     * looked up in the current device's compiled-effects folder, keyed by its BSSID. For example,
     * "precompiled_effects/x.json" reads x.json from that folder. With no device or an empty
     * BSSID, json stays empty and the parser returns null.
     */
    public XLedAnimation loadAnimation(final String scriptName) {
        final FileUtils fileUtils = new FileUtils();
        String json;
        if (scriptName.startsWith("precompiled_effects")) {
            json = "";
        } else {
            json = fileUtils.readFile(new File(scriptName));
        }
        if (TextUtils.isEmpty(json)) {
            String fileName = new File(scriptName).getName();
            DorvonixDevice device = DeviceManager.getInstance().getDorvonixDevice(context);
            if (device != null) {
                String bssid = device.getDeviceBssid();
                if (!TextUtils.isEmpty(bssid)) {
                    String folder = FileUtils.getFolderCompiledEffects(context, bssid);
                    TLog.log(this, "loadAnimation() scriptName=" + scriptName + " folder " + folder);
                    File file = new File(folder, fileName);
                    json = fileUtils.readFile(file);
                }
            }
        }
        // The original scriptName, not the bare file name, becomes the fallback title when the
        // JSON lacks one.
        return loadAnimationPrerenderdScript(json, scriptName);
    }

    public synchronized void storeJsonPreRendered(final List<Stripe> frames, final String path, final String title, double frameInterval,
                                                  int loopingStyle, int presetID, double gammaCorrection) {
        // Writes without microphone filters or a UUID.
        storeJsonPreRendered(frames, path, title, frameInterval, loopingStyle, presetID, gammaCorrection, null);
    }

    public synchronized void storeJsonPreRendered(final List<Stripe> frames, final String path, final String title, double frameInterval,
                                                  int loopingStyle, int presetID, double gammaCorrection, String uuid) {
        // Writes without microphone filters.
        storeJsonPreRendered(frames, path, title, frameInterval, loopingStyle, presetID, null, gammaCorrection, uuid);
    }

    /**
     * Writes a file loadAnimationPrerenderdScript can read back. Each frame becomes one Base64
     * string without line breaks; e.g. 100 LEDs at 3 bytes each give 300 bytes and a 400-character
     * string. Null micFilters or uuid omit their keys, and the reader then falls back to an empty
     * MicFilters or UUID. Failures are logged, and the file may be left unwritten.
     */
    public synchronized void storeJsonPreRendered(final List<Stripe> frames, final String path, final String title, double frameInterval,
                                                  int loopingStyle, int presetID, MicFilters micFilters, double gammaCorrection, String uuid) {
        File file = new File(path);
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray list = new JSONArray();
            // Uses the same colour-space source as the reader, so frames read back with matching
            // bytes per LED on the same device.
            Led.LedColorSpace colorSpace = DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.getInstance().getApplicationContext());
            for (Stripe frame : frames) {
                byte[] pixelsData = ColorUtils.toByteArray(frame.getLeds(), colorSpace);
                String base64 = Base64.encodeToString(pixelsData, Base64.NO_WRAP);
                list.put(base64);
            }
            jsonObject.put("title", title);
            // Always written as 0; the reader in this class does not consult it.
            jsonObject.put("frameCompressionMethod", 0);
            jsonObject.put("frameInterval", frameInterval);
            jsonObject.put("loopingStyle", loopingStyle);
            jsonObject.put("presetID", presetID);
            jsonObject.put("frames", list);
            jsonObject.put("gammaCorrection", gammaCorrection);
            if (micFilters != null) {
                jsonObject.put("mic", MappingUtils.toJson(micFilters));
            }
            if (uuid != null) {
                jsonObject.put("UUID", uuid);
            }
            GeneralUtils.writeToFile(jsonObject, file);
        } catch (Throwable tr) {
            Logger.getInstance().log("SavingAnimation", "Error while saving animation file " + path, LogLevel.ERROR);
        }
    }

    /**
     * Serializes the whole Effect through MappingUtils. Any failure is silently ignored, with no
     * log entry.
     */
    public synchronized void storeJsonPreRendered(Effect effect, final String path) {
        File file = new File(path);
        try {
            JSONObject json = MappingUtils.toJSONObject(effect);
            GeneralUtils.writeToFile(json, file);
        } catch (Throwable tr) {
        }
    }

    public synchronized void storeJsonPreRendered(final List<Stripe> frames, final String path, final JSONObject json, double gammaCorrection) {
        // Writes without microphone filters.
        storeJsonPreRendered(frames, path, json, null, gammaCorrection);
    }

    public synchronized void storeJsonPreRendered(final List<Stripe> frames, final String path, final JSONObject json, MicFilters micFilters, double gammaCorrection) {
        // Writes without a settings list.
        storeJsonPreRendered(frames, path, json, micFilters, null, gammaCorrection);
    }

    public synchronized void storeJsonPreRendered(final List<Stripe> frames, final String path, final JSONObject json, MicFilters micFilters, List<Setting> settings, double gammaCorrection) {
        // Writes without a UUID.
        storeJsonPreRendered(frames, path, json, micFilters, settings, gammaCorrection, null);
    }

    public synchronized void storeJsonPreRendered(final List<Stripe> frames, final String path, final JSONObject json, MicFilters micFilters, List<Setting> settings, double gammaCorrection, String uuid) {
        // Frames are encoded into the file.
        storeJsonPreRendered(frames, path, json, micFilters, settings, gammaCorrection, uuid, true);
    }

    /**
     * Adds keys to the caller's jsonObject, so the caller sees the changes. Frames are encoded
     * only when saveFrames is true, but frameInterval is always taken from the first frame. An
     * empty frames list therefore throws; the error is logged and nothing is written. Settings are
     * written only when the list is non-empty.
     */
    @Nullable
    public synchronized void storeJsonPreRendered(final List<Stripe> frames, final String path, final JSONObject jsonObject, final MicFilters micFilters,
                                                  final List<Setting> settings, final double gammaCorrection, final String uuid, final Boolean saveFrames) {
        File file = new File(path);
        try {
            if (saveFrames) {
                JSONArray list = new JSONArray();
                Led.LedColorSpace colorSpace = DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.getInstance().getApplicationContext());
                for (Stripe frame : frames) {
                    byte[] pixelsData = ColorUtils.toByteArray(frame.getLeds(), colorSpace);
                    String base64 = Base64.encodeToString(pixelsData, Base64.NO_WRAP);
                    list.put(base64);
                }
                jsonObject.put("frames", list);
            }

            // One interval, taken from the first frame, is stored for the whole animation.
            jsonObject.put("frameInterval", frames.get(0).getFrameInterval());
            jsonObject.put("gammaCorrection", gammaCorrection);
            if (micFilters != null) {
                jsonObject.put("mic", MappingUtils.toJson(micFilters));
            }
            if (settings != null && !settings.isEmpty()) {
                jsonObject.put("settings", MappingUtils.toJSONArray(settings));
            }
            if (uuid != null) {
                jsonObject.put("UUID", uuid);
            }
            GeneralUtils.writeToFile(jsonObject, file, null);
        } catch (Throwable tr) {
            Logger.getInstance().log("SavingAnimation", "Error while saving animation file " + path, LogLevel.ERROR);
        }
    }

    /**
     * Adds full metadata to the caller's jsonObject and writes it. Frames are always encoded, and
     * frameInterval comes from the first frame, so an empty list throws and is logged at DEBUG
     * without writing. Gamma is always XLedAnimation.GAMMA_CORRECTION, whatever the frames used.
     */
    public synchronized void storeJsonPreRendered(final List<Stripe> frames, final String path, final JSONObject jsonObject, final String title,
                                                  final List<Setting> settings, JSONArray compatibleLayouts, JSONArray incompatibleLayouts, JSONArray compatibleProfiles, String source, String uuid) {
        File file = new File(path);
        try {
            JSONArray list = new JSONArray();
            Led.LedColorSpace colorSpace = DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.getInstance().getApplicationContext());
            for (Stripe frame : frames) {
                byte[] pixelsData = ColorUtils.toByteArray(frame.getLeds(), colorSpace);
                String base64 = Base64.encodeToString(pixelsData, Base64.NO_WRAP);
                list.put(base64);
            }
            jsonObject.put("frames", list);
            jsonObject.put("frameInterval", frames.get(0).getFrameInterval());
            jsonObject.put("gammaCorrection", XLedAnimation.GAMMA_CORRECTION);
            if (settings != null && !settings.isEmpty()) {
                jsonObject.put("settings", MappingUtils.toJSONArray(settings));
            }
            // Each layout or profile array is written only when non-null.
            if (compatibleLayouts != null) {
                jsonObject.put("compatibleLayouts", compatibleLayouts);
            }
            if (incompatibleLayouts != null) {
                jsonObject.put("incompatibleLayouts", incompatibleLayouts);
            }
            if (compatibleProfiles != null) {
                jsonObject.put("compatibleProfiles", compatibleProfiles);
            }
            // With Android's org.json, putting a null title or source removes that key instead of
            // storing null.
            jsonObject.put("title", title);
            jsonObject.put("source", source);
            if (uuid != null) {
                jsonObject.put("UUID", uuid);
            }
            GeneralUtils.writeToFile(jsonObject, file, null);
        } catch (Throwable tr) {
            Logger.getInstance().log("Dorvonix", "storeJsonPreRendered() error " + tr.getMessage(), LogLevel.DEBUG);
        }
    }

    /**
     * Injected as the console global so that script calls to console.log resolve; both overloads
     * accept the value and do nothing with it.
     */
    public class Console {
        public void log(String value) {
        }
        public void log(Object value) {
        }
    }
}
