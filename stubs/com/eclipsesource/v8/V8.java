/*
 * Stand-in for J2V8's com.eclipsesource.v8.V8, the runtime (J2V8 ships Android-only native code,
 * its Linux build is x86_64 only): the scripts run in Rhino (org.mozilla:rhino), interpreted, with
 * ES6 language level. The runtime is its global object, as in J2V8. Only the members the app calls.
 */
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8 extends V8Object {

    private static final V8Object.Undefined UNDEFINED = new V8Object.Undefined();

    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setInterpretedMode(true);
            return cx;
        }
    };

    private V8() {
        super(null, (Scriptable) null);
        this.v8 = this;
        Context cx = enter();
        try {
            this.scriptable = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    public static Object getUndefined() {
        return UNDEFINED;
    }

    public Object executeScript(String script) {
        checkReleased();
        Context cx = enter();
        try {
            // Script errors leave as Rhino's own exceptions, not as J2V8's
            // V8ScriptCompilationException or V8ScriptExecutionException.
            return toJava(cx.evaluateString(scriptable, script, "script", 1, null));
        } finally {
            Context.exit();
        }
    }

    /**
     * The reportMemoryLeaks flag is ignored; J2V8 throws IllegalStateException on release(true)
     * while handles are still unreleased, but this stub never does.
     */
    public void release(boolean reportMemoryLeaks) {
        release();
    }

    /**
     * Rhino binds a context to whichever thread calls, so any thread may use this runtime; J2V8
     * instead throws an Error when a thread that does not hold its locker touches the runtime.
     */
    Context enter() {
        return FACTORY.enterContext();
    }

    Scriptable scope() {
        return scriptable;
    }

    Scriptable newObject() {
        Context cx = enter();
        try {
            return cx.newObject(scriptable);
        } finally {
            Context.exit();
        }
    }

    Scriptable newArray() {
        Context cx = enter();
        try {
            return cx.newArray(scriptable, 0);
        } finally {
            Context.exit();
        }
    }

    /** A Java value as the script sees it. */
    Object toJs(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof V8Value) {
            V8Value handle = (V8Value) value;
            return handle.isUndefined() ? org.mozilla.javascript.Undefined.instance : handle.scriptable;
        }
        if (value instanceof Number && !(value instanceof Double)) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String || value instanceof Boolean || value instanceof Double) {
            return value;
        }
        return Context.javaToJS(value, scriptable);
    }

    /** A script value as J2V8 hands it to Java. */
    Object toJava(Object value) {
        if (value == null) {
            return null;
        }
        if (value == org.mozilla.javascript.Undefined.instance || value == Scriptable.NOT_FOUND) {
            return UNDEFINED;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE
                    && !(d == 0 && 1 / d < 0)) {
                return (int) d;
            }
            return d;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            return value;
        }
        if (value instanceof org.mozilla.javascript.Wrapper) {
            return ((org.mozilla.javascript.Wrapper) value).unwrap();
        }
        if (value instanceof NativeArray) {
            return new V8Array(this, (Scriptable) value);
        }
        if (value instanceof Scriptable) {
            return new V8Object(this, (Scriptable) value);
        }
        return value;
    }

    @Override
    public String toString() {
        return "[object global]";
    }
}
