/*
 * Stand-in for the expandablelayout library (net.cachapa), not on Maven Central: a layout that
 * shows or hides its content, telling a listener the expansion (0 collapsed, 1 expanded) and its
 * state. It does not animate.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    public static final class State {
        public static final int COLLAPSED = 0;
        public static final int COLLAPSING = 1;
        public static final int EXPANDING = 2;
        public static final int EXPANDED = 3;

        private State() {
        }
    }

    /**
     * Starts expanded and reads no XML attributes; the library starts collapsed unless el_expanded
     * is set.
     */
    private float expansion = 1f;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expansion == 1f;
    }

    public float getExpansion() {
        return expansion;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public void expand() {
        expand(true);
    }

    /**
     * Ignores animate and jumps straight to the end, so listeners never get the library's
     * EXPANDING or COLLAPSING states.
     */
    public void expand(boolean animate) {
        setExpansion(1f);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpansion(0f);
    }

    public void toggle() {
        if (isExpanded()) collapse(); else expand();
    }

    public void setExpanded(boolean expand) {
        if (expand) expand(); else collapse();
    }

    private void setExpansion(float value) {
        expansion = value;
        setVisibility(value == 0f ? View.GONE : View.VISIBLE);
        if (listener != null) {
            listener.onExpansionUpdate(value, value == 0f ? State.COLLAPSED : State.EXPANDED);
        }
    }
}
