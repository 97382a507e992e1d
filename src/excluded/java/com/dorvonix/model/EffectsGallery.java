/*
 * Keeps one effect's gallery state: its file and title, source and compiled UUIDs, kind flags,
 * attached views, an FxPreview and a StripeAnimator. start, pause and stop drive the preview,
 * using the OpenGL calls for native effects and the rendering calls otherwise. isRunning makes
 * repeated calls no-ops, and nothing runs until setEffectPreview has attached a preview.
 * updateStripeAnimator loads a script's XLedAnimation into the animator, whose settings then
 * decide hasSettings and isNotEditable.
 */
package com.dorvonix.model;

import android.view.View;
import android.widget.TextView;

import com.dorvonix.DorvonixApplication;
import com.dorvonix.core.animator.StripeAnimator;
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI;
import com.dorvonix.fxwizard.ui.widget.FxPreview;
import com.dorvonix.scripting.XLedAnimation;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;

public class EffectsGallery {
    protected String title;
    protected File file;

    // custom effect
    protected boolean customEffect;
    protected boolean nativeEffect = false;
    protected boolean downloadEffect = false;
    protected String downloadEffectFile;

    protected boolean isToRecompile = false;
    protected View errorImage = null;
    protected View saveButton = null;
    protected TextView textView = null;

    /**
     * Host-to-auth string map. copy() hands this same map instance to the clone rather than a new
     * one, so an edit made through either gallery is seen by both.
     */
    protected HashMap<String, String> mMapHostAuth = new HashMap<>();

    protected boolean isCurrent = false;
    protected FxPreview effectPreview = null;
    protected FxPreviewUI glPreview = null;
    /**
     * Guard for start, pause and stop: start acts only when this is false, and pause and stop only
     * when it is true. setRunning changes it without touching the preview.
     */
    protected boolean isRunning = false;
    /**
     * Fallback loading state, read by isLoading only while no preview is attached.
     */
    protected boolean isLoading = true;
    protected String sourceUUID = "";
    protected String compiledUuid = "";
    protected String effectName = "";

    private Boolean hasSource = true;
    private Boolean is3d = false;

    /**
     * Receives frames and settings from updateStripeAnimator; hasSettings and isNotEditable read
     * its settings.
     */
    protected StripeAnimator stripeAnimator = new StripeAnimator(false);
    protected SettingsListener settingsListener;
    protected String scriptName;

    /**
     * Builds a new gallery that shares this one's auth map, settings listener and save button
     * references and gets a fresh StripeAnimator from the no-argument constructor. Title, file,
     * flags, UUIDs and preview stay at their field defaults.
     */
    public EffectsGallery copy() {
        EffectsGallery cloneGallery = new EffectsGallery();
        cloneGallery.setMapHostAuth(mMapHostAuth);
        cloneGallery.setSettingsListener(settingsListener);
        cloneGallery.setSaveButton(saveButton);


        StripeAnimator cloneStripeAnimator = new StripeAnimator();
        cloneGallery.stripeAnimator = cloneStripeAnimator;


        return cloneGallery;
    }

    /**
     * Destroys the attached preview and asks the application to trigger garbage collection. The
     * field and isRunning are left unchanged, and nothing happens when no preview is set.
     */
    public void destroy() {
        if (effectPreview != null) {
            effectPreview.destroy();
            DorvonixApplication.getInstance().triggerGarbageCollection();
        }
    }

    public String getCompiledUuid() {
        return compiledUuid;
    }

    public String getDownloadEffectFile() {
        return downloadEffectFile;
    }

    public String getEffectName() {
        return effectName;
    }

    public FxPreview getEffectPreview() {
        return effectPreview;
    }

    public File getFile() {
        return file;
    }

    public FxPreviewUI getGlPreview() {
        return glPreview;
    }

    public Boolean getHasSource() {
        return hasSource;
    }

    public Boolean getIs3d() {
        return is3d;
    }

    public HashMap<String, String> getMapHostAuth() {
        return mMapHostAuth;
    }

    public View getSaveButton() {
        return saveButton;
    }

    public String getScriptName() {
        return scriptName;
    }

    public SettingsListener getSettingsListener() {
        return settingsListener;
    }

    public String getSourceUUID() {
        return sourceUUID;
    }

    public StripeAnimator getStripeAnimator() {
        return stripeAnimator;
    }

    public TextView getTextView() {
        return textView;
    }

    public String getTitle() {
        return title;
    }

    /**
     * False when there is no animator, or when its settings array is null or has length 0.
     */
    public boolean hasSettings() {
        if (stripeAnimator == null)
            return false;
        JSONArray settings = stripeAnimator.getSettings();
        return settings != null && settings.length() != 0;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isCustomEffect() {
        return customEffect;
    }

    public boolean isDownloadEffect() {
        return downloadEffect;
    }

    /**
     * Once a preview is attached, its own loading state wins, so setLoading has no visible effect
     * until the preview is removed.
     */
    public boolean isLoading() {
        if (effectPreview != null) {
            return effectPreview.isLoading();
        } else {
            return isLoading;
        }
    }

    public boolean isNativeEffect() {
        return nativeEffect;
    }

    /**
     * Worked cases: non-native with no settings gives true, and non-native with settings gives
     * false. Native and downloaded gives true whatever the settings, while native and not
     * downloaded gives false.
     */
    public boolean isNotEditable() {
        return (!hasSettings() && !isNativeEffect()) || isNativeEffect() && isDownloadEffect();
    }

    public boolean isToRecompile() {
        return isToRecompile;
    }

    /**
     * Native effects stop their OpenGL loop before rendering is paused; other effects only pause
     * rendering. Clearing isRunning first lets a later start run again.
     */
    public synchronized void pause() {
        if (isRunning && effectPreview != null) {
            isRunning = false;
            if (isNativeEffect()) {
                effectPreview.stopOpenGl();
            }
            effectPreview.pauseRendering();
        }
    }

    public void setCompiledUuid(String compiledUuid) {
        this.compiledUuid = compiledUuid;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setCustomEffect(boolean customEffect) {
        this.customEffect = customEffect;
    }

    public void setDownloadEffect(boolean downloadEffect) {
        this.downloadEffect = downloadEffect;
    }

    public void setDownloadEffectFile(String downloadEffectFile) {
        this.downloadEffectFile = downloadEffectFile;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public void setEffectPreview(FxPreview effectPreview) {
        this.effectPreview = effectPreview;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setGlPreview(FxPreviewUI glPreview) {
        this.glPreview = glPreview;
    }

    public void setHasSource(Boolean hasSource) {
        this.hasSource = hasSource;
    }

    public void setIs3d(Boolean is3d) {
        this.is3d = is3d;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setMapHostAuth(HashMap<String, String> mapHostAuth) {
        mMapHostAuth = mapHostAuth;
    }

    public void setNativeEffect(boolean nativeEffect) {
        this.nativeEffect = nativeEffect;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setSaveButton(View view) {
        saveButton = view;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public void setSettingsListener(SettingsListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    public void setSourceUUID(String sourceUUID) {
        this.sourceUUID = sourceUUID;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToRecompile(boolean toRecompile) {
        isToRecompile = toRecompile;
    }

    /**
     * Native effects start only the OpenGL path, and other effects only startRendering. Nothing
     * happens without a preview or when the effect is already running.
     */
    public synchronized void start() {
        if (!isRunning && effectPreview != null) {
            isRunning = true;
            if (isNativeEffect()) {
                effectPreview.startOpenGl();
            } else {
                effectPreview.startRendering();
            }
        }
    }

    /**
     * Uses the same guard and OpenGL shutdown as pause, but ends with stopRendering instead of
     * pauseRendering.
     */
    public void stop() {
        if (isRunning && effectPreview != null) {
            isRunning = false;

            if (isNativeEffect()) {
                effectPreview.stopOpenGl();
            }
            effectPreview.stopRendering();
        }
    }

    /**
     * Copies an animation's playback data into the animator. A missing preset ID becomes -1 and a
     * missing looping style becomes 0, the same defaults animationWithFrameInterval sets. Frames
     * come from getListFrame() without gamma correction, and the gamma value is handed over
     * separately.
     */
    public void updateStripeAnimator(XLedAnimation xLedAnimation) {
        stripeAnimator.setAnimation(xLedAnimation);
        stripeAnimator.setFrameInterval(xLedAnimation.getFrameInterval());
        Integer presetID = xLedAnimation.getPresetID();
        if (presetID == null) {
            presetID = -1;
        }
        stripeAnimator.setPresetID(presetID);
        Integer loopingStyle = xLedAnimation.getLoopingStyle();
        if (loopingStyle == null) {
            loopingStyle = 0;
        }
        stripeAnimator.setLoopingStyle(loopingStyle);
        stripeAnimator.addAllStripe(xLedAnimation.getListFrame());
        stripeAnimator.setSource(xLedAnimation.getSource());
        stripeAnimator.setMicFilters(xLedAnimation.getMicFilters());
        stripeAnimator.setGammaCorrection(xLedAnimation.getGammaCorrection());
    }
    public interface SettingsListener {
        void onOpenSettings();
    }
}
