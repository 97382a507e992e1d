/*
 * Stand-in for J2V8's com.eclipsesource.v8.V8Array (J2V8 ships Android-only native code): a
 * JavaScript array of a Rhino-backed runtime. Only the members the app calls.
 */
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8Array extends V8Object {

    public V8Array(V8 v8) {
        super(v8, v8.newArray());
    }

    V8Array(V8 v8, Scriptable scriptable) {
        super(v8, scriptable);
    }

    public int length() {
        checkReleased();
        v8.enter();
        try {
            return (int) Context.toNumber(ScriptableObject.getProperty(scriptable, "length"));
        } finally {
            Context.exit();
        }
    }

    public Object get(int index) {
        checkReleased();
        v8.enter();
        try {
            return v8.toJava(ScriptableObject.getProperty(scriptable, index));
        } finally {
            Context.exit();
        }
    }

    /**
     * getString and getInteger throw IllegalStateException on a wrong type, where J2V8 throws
     * V8ResultUndefined.
     */
    public String getString(int index) {
        Object value = get(index);
        if (!(value instanceof String)) {
            throw new IllegalStateException("element " + index + " is not a string: " + value);
        }
        return (String) value;
    }

    public int getInteger(int index) {
        Object value = get(index);
        if (!(value instanceof Integer)) {
            throw new IllegalStateException("element " + index + " is not an integer: " + value);
        }
        return (Integer) value;
    }

    public double getDouble(int index) {
        Object value = get(index);
        if (!(value instanceof Number)) {
            throw new IllegalStateException("element " + index + " is not a number: " + value);
        }
        return ((Number) value).doubleValue();
    }

    public V8Object getObject(int index) {
        Object value = get(index);
        if (value != null && !(value instanceof V8Object)) {
            throw new IllegalStateException("element " + index + " is not an object: " + value);
        }
        return (V8Object) value;
    }

    public V8Array push(int value) {
        return append(value);
    }

    public V8Array push(boolean value) {
        return append(value);
    }

    public V8Array push(double value) {
        return append(value);
    }

    public V8Array push(String value) {
        return append(value);
    }

    public V8Array push(V8Value value) {
        return append(value);
    }

    /**
     * Values of other types, which J2V8 refuses with IllegalArgumentException, are wrapped here by
     * Rhino's Context.javaToJS and stored.
     */
    public V8Array push(Object value) {
        return append(value);
    }

    private V8Array append(Object value) {
        checkReleased();
        int index = length();
        v8.enter();
        try {
            ScriptableObject.putProperty(scriptable, index, v8.toJs(value));
        } finally {
            Context.exit();
        }
        return this;
    }
}
