/*
 * Stand-in for J2V8's com.eclipsesource.v8.V8Value (J2V8 ships Android-only native code): a handle
 * on a JavaScript value of a Rhino-backed runtime. Only the members the app calls.
 */
package com.eclipsesource.v8;

import org.mozilla.javascript.Scriptable;

public abstract class V8Value {

    protected V8 v8;
    Scriptable scriptable;
    private boolean released;

    V8Value(V8 v8) {
        this.v8 = v8;
    }

    public V8 getRuntime() {
        return v8;
    }

    public boolean isUndefined() {
        return false;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    void checkReleased() {
        if (released) {
            throw new IllegalStateException("Object released");
        }
    }
}
