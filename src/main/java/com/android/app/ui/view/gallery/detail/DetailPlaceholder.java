/*
 * Declares DetailPlaceholder, a final class with no fields or methods, so it carries no behavior.
 */
package com.android.app.ui.view.gallery.detail;

public final class DetailPlaceholder {

}
