/*
 * Animation backed by a V8 object, so its properties are visible to scripts running in the same
 * runtime. The frame interval, looping style, preset, layout flag, UUID and title setters write
 * both to a Java field and to the script object; the last three write to the script object only
 * while it is unreleased. Their getters read the script object while it is live and fall back to
 * the field after release. animationWithFrameInterval creates a child animation whose
 * script-callable addFrame pushes into its "frames" array. Playback data is kept separately as a
 * list of Stripe, and settings are parsed lazily through a mapper.
 */
package com.android.app.datasource.xled.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.app.datasource.api.remote.EffectSettingRemote;
import com.android.app.datasource.api.remote.MicFiltersRemote;
import com.android.app.entity.Led;
import com.android.app.entity.Stripe;
import com.android.app.entity.effect.EffectSettingEntity;
import com.android.app.manager.EffectNameDataSource;
import com.android.app.manager.EffectSettingsMapper;
import com.android.app.ui.ext.ColorExtKt;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class XLedAnimation extends V8Object implements IXLedAnimation {
    /**
     * Cursor for pullNextFrame; it starts at 0 and rewind resets it.
     */
    private int nextFrameIndex;
    private String title;
    private String UUID;

    /**
     * Set only through setJsContext and null until then; it is separate from the runtime this
     * V8Object was created in.
     */
    private V8 runtime;
    private V8Object result;

    private boolean isLayoutIndependent;
    private JSONArray compatibleLayouts;
    private JSONArray incompatibleLayouts;
    private List<String> compatibleLayoutsList;
    private List<String> incompatibleLayoutsList;
    private JSONArray compatibleProfiles;
    private List<Led.Profile> compatibleProfilesList;
    private JSONArray settings;
    /**
     * Lazily built cache for getSettingsList, derived from the raw settings array.
     */
    private List<EffectSettingRemote> settingsList = null;
    private String source;
    private List<EffectSettingRemote> defaultSettings;

    /**
     * Script array that addFrame pushes into. It is attached as the "frames" property and released
     * in release().
     */
    private V8Array frames;

    /**
     * Used by getListFrame(true). It must be non-null before that call whenever stripes exist,
     * because it is unboxed there.
     */
    private Double gammaCorrection;

    public Double getGammaCorrection() {
        return gammaCorrection;
    }

    public void setGammaCorrection(Double gammaCorrection) {
        this.gammaCorrection = gammaCorrection;
    }

    public XLedAnimation(V8 runtime) {
        super(runtime, IXLedAnimation.class);
        // The array is created in the same runtime and attached, so scripts reading
        // animation.frames see frames pushed from Java.
        this.frames = new V8Array(runtime);
        this.add("frames", frames);
    }

    @Override
    public void release() {
        // The Java handle of the frames array needs its own release, done before this object's;
        // the check keeps it from being released twice.
        if (frames != null && !frames.isReleased()) {
            frames.release();
        }
        super.release();
    }

    /**
     * Playback frames as LED strips, kept apart from the script frames array and filled through
     * addStripe or setListFrame.
     */
    private List<Stripe> listFrame = new ArrayList<>();

    public void addStripe(Stripe stripe) {
        listFrame.add(stripe);
    }

    /**
     * Interval, looping style and preset are written to the returned animation, which also gets
     * addFrame registered for scripts.
     */
    public XLedAnimation animationWithFrameInterval(Double frameInterval) {
        // Fallback interval of 1/30, about 0.0333.
        double defaultValue = 1.0 / 30.0;
        XLedAnimation animation = new XLedAnimation(this.getRuntime());

        animation.setFrameInterval(frameInterval);
        animation.setLoopingStyle(0);
        animation.setPresetID(-1);

        // Non-positive intervals fall back to the default, replacing the value written just above:
        // 0.05 stays 0.05, while 0 or -1.0 become about 0.0333.
        double num = frameInterval != null && !(frameInterval <= 0) ? frameInterval : defaultValue;
        animation.setFrameInterval(num);

        // Exposes the V8Object overload of addFrame to scripts under the same name, so a script
        // calling animation.addFrame(frame) appends to this child's frames array.
        animation.registerJavaMethod(animation, "addFrame", "addFrame", new Class<?>[]{V8Object.class});

        return animation;
    }

    public boolean compile() {
        return true;
    }

    public XLedFrame pullNextFrame() {
        // Post-increment: the current index is read first and then advanced, so after rewind the
        // first call asks for index 0 and the second for index 1.
        return frameAtIndex(this.nextFrameIndex++);
    }

    public void rewind() {
        nextFrameIndex = 0;
    }

    public JSONArray getCompatibleLayouts() {
        return compatibleLayouts;
    }

    public void setCompatibleLayouts(JSONArray compatibleLayouts) {
        this.compatibleLayouts = compatibleLayouts;
    }

    public List<String> getCompatibleLayoutsList() {
        return compatibleLayoutsList;
    }

    public void setCompatibleLayoutsList(List<String> compatibleLayoutsList) {
        this.compatibleLayoutsList = compatibleLayoutsList;
    }

    public JSONArray getIncompatibleLayouts() {
        return incompatibleLayouts;
    }

    public void setIncompatibleLayouts(JSONArray incompatibleLayouts) {
        this.incompatibleLayouts = incompatibleLayouts;
    }

    public List<String> getIncompatibleLayoutsList() {
        return incompatibleLayoutsList;
    }

    public void setIncompatibleLayoutsList(List<String> incompatibleLayoutsList) {
        this.incompatibleLayoutsList = incompatibleLayoutsList;
    }

    public JSONArray getCompatibleProfiles() {
        return compatibleProfiles;
    }

    public void setCompatibleProfiles(JSONArray compatibleProfiles) {
        this.compatibleProfiles = compatibleProfiles;
    }

    public List<Led.Profile> getCompatibleProfilesList() {
        return compatibleProfilesList;
    }

    public void setCompatibleProfilesList(List<Led.Profile> compatibleProfilesList) {
        this.compatibleProfilesList = compatibleProfilesList;
    }

    public JSONArray getSettings() {
        return settings;
    }

    public void setSettings(JSONArray settings) {
        this.settings = settings;
    }

    @Nullable
    public List<EffectSettingRemote> getSettingsList(EffectSettingsMapper mapper) {
        // Returns null only when no raw settings were set; a parse failure gives an empty list
        // instead.
        if (settings == null) {
            return null;
        }
        // The cache is built when absent or empty, so a parse that failed earlier is retried. Once
        // the cache is non-empty it is returned as is, even after setSettings.
        if (this.settingsList == null || this.settingsList.size() == 0) {
            this.settingsList = new ArrayList<>();
            try {
                // If parsing the whole array fails, the outer catch swallows the error and the
                // list stays empty.
                List<EffectSettingEntity> effectSettingEntitys = mapper.fromJson(settings.toString());
                for (int i = 0; i < effectSettingEntitys.size(); i++) {
                    // Each entry converts on its own, and one that throws is skipped: three
                    // entries with the second failing give a list of two.
                    try {
                        this.settingsList.add(mapper.toRemote(effectSettingEntitys.get(i)));
                    } catch (Throwable e) {
                    }
                }
            } catch (Throwable e) {
            }
        }
        return this.settingsList;
    }

    @Nullable
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<EffectSettingRemote> getDefaultSettings() {
        return defaultSettings;
    }

    public void setDefaultSettings(List<EffectSettingRemote> defaultSettings) {
        this.defaultSettings = defaultSettings;
    }

    // Returns the effect title as resolved by the given data source.
    public String getLocalizedTitle(EffectNameDataSource dataSource) {
        String title = getTitle();
        // Null and empty titles both become an empty string before the lookup, so the data source
        // never receives null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        return dataSource.get(title);
    }

    private Double frameInterval;
    private Integer loopingStyle;
    private Integer presetID;

    private MicFiltersRemote micFilters;

    @Override
    public XLedFrame frameAtIndex(int index) {
        if (index >= 0 && index < listFrame.size()) {
            listFrame.get(index);
        }

        return null;
    }

    @Override
    public void addFrame(XLedFrame frame) {
    }

    @Override
    public void addFrame(V8Object frame) {
        // Scripts see the pushed frame through this object's "frames" property; scripts reach this
        // method through the registration in animationWithFrameInterval.
        frames.push(frame);
    }

    public List<Stripe> getListFrame() {
        return this.getListFrame(false);
    }

    public List<Stripe> getListFrame(boolean applyGamma) {
        // Only a non-empty list is passed to applyGammaCorrection, and gammaCorrection must then
        // be non-null for the unboxing. The same list object is returned either way.
        if (applyGamma) {
            if (this.listFrame != null && !this.listFrame.isEmpty()) {
                ColorExtKt.applyGammaCorrection(this.listFrame, this.gammaCorrection.doubleValue());
            }
        }
        return listFrame;
    }

    public void setListFrame(List<Stripe> listFrame) {
        this.listFrame = listFrame;
    }

    @Override
    public Double getFrameInterval() {
        if (!this.isReleased()) {
            // The script property is read as text and parsed, so a value of 0.04 set from a script
            // comes back as 0.04. After release the mirrored field is used.
            return Double.valueOf(this.get("frameInterval").toString());
        }
        return frameInterval;
    }

    @Override
    public void setFrameInterval(Double frameInterval) {
        this.frameInterval = frameInterval;
        // The field is assigned before unboxing, so a null interval throws only after the field is
        // already null.
        this.add("frameInterval", frameInterval.doubleValue());
    }

    @Override
    public Integer getLoopingStyle() {
        if (!this.isReleased()) {
            // Parsed with Integer.parseInt, so the property must hold an integer in text form,
            // such as the 0 that animationWithFrameInterval writes.
            return Integer.parseInt(this.get("loopingStyle").toString());
        }
        return loopingStyle;
    }

    @Override
    public void setLoopingStyle(Integer loopingStyle) {
        this.loopingStyle = loopingStyle;
        this.add("loopingStyle", loopingStyle.intValue());
    }

    @Override
    public Integer getPresetID() {
        if (!this.isReleased()) {
            // Parsed the same way as looping style; animationWithFrameInterval writes -1 here.
            return Integer.parseInt(this.get("presetID").toString());
        }
        return presetID;
    }

    @Override
    public void setPresetID(Integer presetID) {
        this.presetID = presetID;
        this.add("presetID", presetID.intValue());
    }

    @Override
    public boolean isIsLayoutIndependent() {
        if (!this.isReleased()) {
            // Any script value is read as text, and only the text "true", in any case, gives true.
            return Boolean.parseBoolean(this.get("isLayoutIndependent").toString());
        }
        return isLayoutIndependent;
    }

    @Override
    public void setIsLayoutIndependent(Boolean isLayoutIndependent) {
        this.isLayoutIndependent = isLayoutIndependent;
        // While released, only the field changes, and the field is what the getter returns in that
        // state.
        if (!this.isReleased()) {
            this.add("isLayoutIndependent", isLayoutIndependent.booleanValue());
        }
    }

    @Override
    @Nullable
    public String getUUID() {
        if (!this.isReleased()) {
            Object uuid = this.get("UUID");
            // A missing or undefined property gives null rather than the text of the undefined
            // value; other values, such as a number, come back as their text.
            return uuid == null || (uuid instanceof V8Object && ((V8Object) uuid).isUndefined()) ? null : uuid.toString();
        }
        return UUID;
    }

    @Override
    public void setUUID(String UUID) {
        this.UUID = UUID;
        if (!this.isReleased()) {
            this.add("UUID", UUID);
        }
    }

    @Nullable
    public MicFiltersRemote getMicFilters() {
        return micFilters;
    }

    public void setMicFilters(MicFiltersRemote micFilters) {
        this.micFilters = micFilters;
    }

    public String getTitle() {
        if (!this.isReleased()) {
            Object value = this.get("title");
            // Uses the same undefined-to-null rule as getUUID.
            return value == null || (value instanceof V8Object && ((V8Object) value).isUndefined()) ? null : value.toString();
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (!this.isReleased()) {
            this.add("title", title);
        }
    }

    /**
     * Returns the runtime stored by setJsContext, not the one from getRuntime().
     */
    public V8 getV8Runtime() {
        return runtime;
    }

    public V8 getJsContext() {
        return this.getV8Runtime();
    }

    public void setJsContext(V8 context) {
        this.runtime = context;
    }

    /**
     * Holds a script object supplied by callers; this class neither creates nor releases it.
     */
    public V8Object getResult() {
        return result;
    }

    public void setResult(V8Object result) {
        this.result = result;
    }
}
