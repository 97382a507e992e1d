/*
 * An empty final class with no fields, constructors or methods.
 */
package com.android.app.ui.view.layout;

final public class LayoutPlaceholder {
}
