package com.android.app.ui.widget.wizard.opengl;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class GlPlaceholder {
}
