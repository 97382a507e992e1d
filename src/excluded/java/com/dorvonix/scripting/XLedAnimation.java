/*
 * Backs the animation object that scripts build through J2V8. Title, UUID, preset, interval,
 * looping style and layout independence are kept in Java fields and mirrored onto the V8 object.
 * Their getters read the V8 value while the object is live and fall back to the fields after
 * release. Frames pushed by scripts land in a V8 array named frames, while getListFrame returns a
 * separate Java list of Stripe objects that can be gamma-corrected on the way out. Settings arrive
 * as JSON and are turned into Setting objects lazily by getSettingsList.
 */
package com.dorvonix.scripting;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.dorvonix.core.manager.LocalizedEffectNamesManagerKt;
import com.dorvonix.extension.ColorUtils;
import com.dorvonix.extension.MappingUtils;
import com.dorvonix.model.MicFilters;
import com.dorvonix.model.Setting;
import com.dorvonix.model.Stripe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * XLedAnimation is the root object the scripts should return
 */

public class XLedAnimation extends V8Object implements IXLedAnimation {
    /**
     * Java copies of the script-visible properties; the getters return these only once the V8
     * object has been released.
     */
    private String UUID;
    private String title;
    private Integer presetID;
    private Double frameInterval;
    private boolean isLayoutIndependent;
    private Integer loopingStyle;
    private MicFilters micFilters;
    /**
     * Read cursor for pullNextFrame, reset to 0 by rewind.
     */
    private int nextFrameIndex;
    private V8Object result;
    private V8 runtime;
    /**
     * Published to scripts as the frames property; addFrame(V8Object) pushes into it and release
     * frees it.
     */
    private V8Array frames;
    /**
     * Java-side Stripe list, separate from frames; it is filled by addStripe or setListFrame.
     */
    private List<Stripe> listFrame;
    private String source;
    private JSONArray settings;
    private List<Setting> settingsList = null;
    private Double gammaCorrection;
    private JSONArray compatibleLayouts;
    private List<String> compatibleLayoutsList;
    private JSONArray incompatibleLayouts;
    private List<String> incompatibleLayoutsList;
    private JSONArray compatibleProfiles;
    private List<String> compatibleProfilesList;
    private List<Setting> defaultSettings;

    /**
     * Gamma reference values: 2.5, 1 for none, and 1.5 as the default, since the float literal
     * 1.5f widens to exactly 1.5.
     */
    public static double GAMMA_CORRECTION = 2.5;
    public static double NO_GAMMA_CORRECTION = 1;
    public static double DEFAULT_GAMMA_CORRECTION = 1.5f;

    /**
     * Publishes the frames array as the frames property, so script code reading this.frames sees
     * what addFrame pushes.
     */
    public XLedAnimation(final V8 runtime) {
        super(runtime, IXLedAnimation.class);
        this.listFrame = new ArrayList<>();
        this.frames = new V8Array(runtime);
        this.add("frames", this.frames);
    }

    @Override
    public void addFrame(final V8Object v8Object) {
        this.frames.push(v8Object);
    }

    public void addStripe(Stripe stripe) {
        listFrame.add(stripe);
    }

    @Override
    public void addFrame(XLedFrame frame) {
    }

    /**
     * Frees the frames array before the object itself. The isReleased check keeps a second release
     * from freeing it twice.
     */
    @Override
    public void release() {
        if (this.frames != null && !this.frames.isReleased()) {
            this.frames.release();
        }
        super.release();
    }

    /**
     * Creates a new animation on the same runtime with looping style 0 and preset -1. A null or
     * non-positive interval becomes 1/30 s, about 0.0333, or 30 frames per second. The V8Object
     * overload of addFrame is registered under the name addFrame so scripts can call it on the
     * result.
     */
    @Override
    public XLedAnimation animationWithFrameInterval(Double frameInterval) {
        final XLedAnimation visuel = new XLedAnimation(this.getRuntime());
        visuel.setLoopingStyle(0);
        visuel.setPresetID(-1);
        if (frameInterval == null || frameInterval <= 0) {
            frameInterval = 1.0 / 30.0;
        }
        visuel.setFrameInterval(frameInterval);
        XLedAnimation currentVisuel = (XLedAnimation) visuel;
        currentVisuel.registerJavaMethod(currentVisuel, "addFrame", "addFrame", new Class[]{V8Object.class});
        return (XLedAnimation) visuel;
    }

    @Override
    public boolean compile() {
        return true;
    }

    @Override
    public XLedFrame frameAtIndex(int index) {
        if (index >= 0 && index < listFrame.size()) {
            listFrame.get(index);
        }
        return null;
    }

    public JSONArray getCompatibleLayouts() {
        return compatibleLayouts;
    }

    public List<String> getCompatibleLayoutsList() {
        return compatibleLayoutsList;
    }

    public JSONArray getCompatibleProfiles() {
        return compatibleProfiles;
    }

    public List<String> getCompatibleProfilesList() {
        return compatibleProfilesList;
    }

    public List<Setting> getDefaultSettings() {
        return defaultSettings;
    }

    /**
     * While the object is live, the value is parsed from the text of its frameInterval property,
     * so a change made by the script is seen; after release, the Java field is returned.
     */
    @Override
    public Double getFrameInterval() {
        if (!this.isReleased())
            return Double.valueOf(get("frameInterval").toString());
        return frameInterval;
    }

    public Double getGammaCorrection() {
        return gammaCorrection;
    }

    public JSONArray getIncompatibleLayouts() {
        return incompatibleLayouts;
    }

    public List<String> getIncompatibleLayoutsList() {
        return incompatibleLayoutsList;
    }

    public V8 getJsContext() {
        return this.getV8Runtime();
    }

    public List<Stripe> getListFrame() {
        return getListFrame(false);
    }

    /**
     * A null or empty title is passed to the localizer as an empty string.
     */
    public String getLocalizedTitle() {
        String title = getTitle();
        if (TextUtils.isEmpty(title))
            title = "";
        return LocalizedEffectNamesManagerKt.getLocalizedName(title);
    }

    @Override
    public Integer getLoopingStyle() {
        if (!this.isReleased())
            return Integer.parseInt(get("loopingStyle").toString());
        return loopingStyle;
    }

    @Nullable
    @Override
    public MicFilters getMicFilters() {
        return micFilters;
    }

    @Override
    public Integer getPresetID() {
        if (!this.isReleased())
            return Integer.parseInt(get("presetID").toString());
        return presetID;
    }

    public V8Object getResult() {
        return this.result;
    }

    public JSONArray getSettings() {
        return settings;
    }

    /**
     * Returns null when no settings JSON is set, and reuses a cached non-empty list. Each array
     * element is re-serialised and parsed as a Setting on its own, so a bad entry is skipped: with
     * three entries where the second fails, the list holds two. A failure on the whole array
     * leaves an empty list, which is rebuilt on the next call.
     */
    public List<Setting> getSettingsList() {
        if (settings == null) {
            return null;
        }

        if (this.settingsList != null && this.settingsList.size() != 0) {
            return this.settingsList;
        }

        this.settingsList = new ArrayList<>();
        try {
            List<Object> mappingSetting = (List<Object>) MappingUtils.parseJson(settings.toString(), List.class);
            if (mappingSetting == null) {
                return this.settingsList;
            }

            for (int i = 0; i < mappingSetting.size(); i++) {
                try {
                    String mappingObProperties = MappingUtils.toJson(mappingSetting.get(i));
                    Setting currentLabelProperty = (Setting) MappingUtils.parseJson(mappingObProperties, Setting.class);
                    if (currentLabelProperty == null) {
                        continue;
                    }

                    this.settingsList.add(currentLabelProperty);
                } catch (Throwable _e) {
                }
            }
        } catch (Throwable _e) {
        }

        return this.settingsList;
    }

    @Nullable
    public String getSource() {
        return source;
    }

    /**
     * A missing or undefined title property yields null rather than the text undefined.
     */
    @Override
    public String getTitle() {
        if (!this.isReleased()) {
            Object value = get("title");
            if (value == null || value.equals(V8.getUndefined()))
                return null;
            return value.toString();
        }
        return title;
    }

    @Nullable
    @Override
    public String getUUID() {
        if (!this.isReleased()) {
            Object value = get("UUID");
            if (value == null || value.equals(V8.getUndefined()))
                return null;
            return value.toString();
        }
        return UUID;
    }

    /**
     * Returns the runtime stored by setJsContext, not the one the object was created on; it is
     * null until set.
     */
    public V8 getV8Runtime() {
        return runtime;
    }

    /**
     * Parsed with Boolean.parseBoolean, so any property text other than true, ignoring case, reads
     * as false.
     */
    @Override
    public boolean isIsLayoutIndependent() {
        if (!this.isReleased())
            return Boolean.parseBoolean(get("isLayoutIndependent").toString());
        return isLayoutIndependent;
    }

    /**
     * Uses the cursor and then advances it: after rewind, the first call asks for index 0 and the
     * next for 1.
     */
    @Override
    public XLedFrame pullNextFrame() {
        return this.frameAtIndex(this.nextFrameIndex++);
    }

    @Override
    public void rewind() {
        this.nextFrameIndex = 0;
    }


    public void setCompatibleLayouts(JSONArray compatibleLayouts) {
        this.compatibleLayouts = compatibleLayouts;
    }

    public void setCompatibleLayoutsList(List<String> compatibleLayoutsList) {
        this.compatibleLayoutsList = compatibleLayoutsList;
    }

    public void setCompatibleProfiles(JSONArray compatibleProfiles) {
        this.compatibleProfiles = compatibleProfiles;
    }

    public void setCompatibleProfilesList(List<String> compatibleProfilesList) {
        this.compatibleProfilesList = compatibleProfilesList;
    }

    public void setDefaultSettings(List<Setting> values) {
        this.defaultSettings = values;
    }

    /**
     * Keeps the Java copy and mirrors it into the V8 property without checking isReleased, as
     * setLoopingStyle and setPresetID also do. A null argument fails on unboxing.
     */
    @Override
    public void setFrameInterval(Double frameInterval) {
        this.frameInterval = frameInterval;
        this.add("frameInterval", frameInterval.doubleValue());
    }

    public void setGammaCorrection(Double gammaCorrection) {
        this.gammaCorrection = gammaCorrection;
    }

    public void setIncompatibleLayouts(JSONArray incompatibleLayouts) {
        this.incompatibleLayouts = incompatibleLayouts;
    }

    public void setIncompatibleLayoutsList(List<String> incompatibleLayoutsList) {
        this.incompatibleLayoutsList = incompatibleLayoutsList;
    }

    /**
     * The V8 property is updated only while the object is live; the Java field is always kept for
     * use after release.
     */
    @Override
    public void setIsLayoutIndependent(Boolean isLayoutIndependent) {
        this.isLayoutIndependent = isLayoutIndependent;
        if (!this.isReleased())
            this.add("isLayoutIndependent", isLayoutIndependent.booleanValue());
    }

    public void setJsContext(final V8 jsContext) {
        this.runtime = jsContext;
    }

    public void setListFrame(List<Stripe> listFrame) {
        this.listFrame = listFrame;
    }

    @Override
    public void setLoopingStyle(Integer loopingStyle) {
        this.loopingStyle = loopingStyle;
        this.add("loopingStyle", loopingStyle.intValue());
    }

    @Override
    public void setMicFilters(MicFilters micFilters) {
        this.micFilters = micFilters;
    }


    @Override
    public void setPresetID(Integer presetID) {
        this.presetID = presetID;
        this.add("presetID", presetID.intValue());
    }

    public void setResult(V8Object result) {
        this.result = result;
    }

    public void setSettings(JSONArray settings) {
        this.settings = settings;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (!this.isReleased())
            this.add("title", title);
    }

    @Override
    public void setUUID(String UUID) {
        this.UUID = UUID;
        if (!this.isReleased())
            this.add("UUID", UUID);
    }

    /**
     * Returns the stored list itself. When correction is requested and the list is non-empty, the
     * list is first passed to ColorUtils.applyGammaCorrection with gammaCorrection, which must
     * then be non-null. A null or empty list is returned untouched.
     */
    public List<Stripe> getListFrame(boolean isWithGammaCorrection) {
        if (isWithGammaCorrection && listFrame != null && !listFrame.isEmpty()) {
            ColorUtils.applyGammaCorrection(listFrame, gammaCorrection.doubleValue());
        }

        return listFrame;
    }
}
