/*
 * Holds texture sampling parameters for a back buffer, fixed to nearest filtering and edge
 * clamping on both axes, plus an optional preset string that is parsed, reset and serialised
 * alongside the inherited values.
 */
package com.android.app.ui.widget.wizard.opengl;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_NEAREST;

import androidx.annotation.NonNull;

public class BackBufferParameters extends TextureParameters {
    @SuppressWarnings("unused")
    private final static String PRESET = "p";

    private String preset = null;

    public BackBufferParameters() {
        super(GL_NEAREST, GL_NEAREST, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE);
    }

    // Back buffer texture does not support specified sizes.
    boolean isSizeSupported(final int width, final int height) {
        return false;
    }

    @Override
    protected void setParameter(final String name,
            final String value) {
        // The preset key is handled here, and any other name falls through to the parent's
        // parsing.
        if (PRESET.equals(name)) {
            preset = value;
        } else {
            super.setParameter(name, value);
        }
    }

    void reset() {
        set(GL_NEAREST, GL_NEAREST, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE);
        preset = null;
    }

    public void setPreset(final String preset) {
        this.preset = preset;
    }

    @NonNull
    @Override
    public String toString() {
        String s = super.toString();
        if (preset != null) {
            // With preset "a" and an empty parent string, the result is "///p:a;".
            if (s.length() < 1) {
                s = "///";
            }
            s = s + PRESET + ":" + preset + ";";
        }
        return s;
    }
}
