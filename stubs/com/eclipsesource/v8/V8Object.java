/*
 * Stand-in for J2V8's com.eclipsesource.v8.V8Object (J2V8 ships Android-only native code): a
 * JavaScript object of a runtime whose engine is Rhino (org.mozilla:rhino). Values cross as J2V8
 * hands them: integral numbers as Integer, other numbers as Double, strings, booleans, objects and
 * arrays as new handles, undefined as V8.getUndefined(). Only the members the app calls.
 */
package com.eclipsesource.v8;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8Object extends V8Value {

    public V8Object(V8 v8) {
        this(v8, (Object) null);
    }

    /**
     * As in J2V8, the data is not used by a plain object.
     */
    protected V8Object(V8 v8, Object data) {
        super(v8);
        if (v8 != null) {
            scriptable = v8.newObject();
        }
    }

    /** A handle on an existing script object. */
    V8Object(V8 v8, Scriptable scriptable) {
        super(v8);
        this.scriptable = scriptable;
    }

    public V8Object add(String key, int value) {
        return put(key, value);
    }

    public V8Object add(String key, boolean value) {
        return put(key, value);
    }

    public V8Object add(String key, double value) {
        return put(key, value);
    }

    public V8Object add(String key, String value) {
        return put(key, value);
    }

    public V8Object add(String key, V8Value value) {
        return put(key, value);
    }

    private V8Object put(String key, Object value) {
        checkReleased();
        v8.enter();
        try {
            ScriptableObject.putProperty(scriptable, key, v8.toJs(value));
        } finally {
            Context.exit();
        }
        return this;
    }

    public boolean contains(String key) {
        checkReleased();
        v8.enter();
        try {
            return ScriptableObject.hasProperty(scriptable, key);
        } finally {
            Context.exit();
        }
    }

    public Object get(String key) {
        checkReleased();
        v8.enter();
        try {
            return v8.toJava(ScriptableObject.getProperty(scriptable, key));
        } finally {
            Context.exit();
        }
    }

    /**
     * A wrong type or a missing key throws IllegalStateException in this stub and the typed
     * getters below, where J2V8 throws V8ResultUndefined.
     */
    public int getInteger(String key) {
        Object value = get(key);
        if (!(value instanceof Integer)) {
            throw new IllegalStateException(key + " is not an integer: " + value);
        }
        return (Integer) value;
    }

    public double getDouble(String key) {
        Object value = get(key);
        if (!(value instanceof Number)) {
            throw new IllegalStateException(key + " is not a number: " + value);
        }
        return ((Number) value).doubleValue();
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        if (!(value instanceof Boolean)) {
            throw new IllegalStateException(key + " is not a boolean: " + value);
        }
        return (Boolean) value;
    }

    public String getString(String key) {
        Object value = get(key);
        if (!(value instanceof String)) {
            throw new IllegalStateException(key + " is not a string: " + value);
        }
        return (String) value;
    }

    /**
     * A missing key yields the shared undefined handle, which is no V8Array, so this stub throws
     * IllegalStateException where J2V8 returns its V8Array.Undefined.
     */
    public V8Array getArray(String key) {
        Object value = get(key);
        if (value != null && !(value instanceof V8Array)) {
            throw new IllegalStateException(key + " is not an array: " + value);
        }
        return (V8Array) value;
    }

    public V8Object getObject(String key) {
        Object value = get(key);
        if (value != null && !(value instanceof V8Object)) {
            throw new IllegalStateException(key + " is not an object: " + value);
        }
        return (V8Object) value;
    }

    /**
     * Calls the function stored under name with this object as receiver.
     */
    public Object executeJSFunction(String name, Object... parameters) {
        checkReleased();
        Context cx = v8.enter();
        try {
            Object function = ScriptableObject.getProperty(scriptable, name);
            if (!(function instanceof Function)) {
                throw new IllegalStateException(name + " is not a function");
            }
            // Parameters that J2V8 rejects with IllegalArgumentException (anything but numbers,
            // booleans, strings, handles and null) are wrapped by Rhino's Context.javaToJS here
            // instead.
            Object[] args = new Object[parameters == null ? 0 : parameters.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = v8.toJs(parameters[i]);
            }
            return v8.toJava(((Function) function).call(cx, v8.scope(), scriptable, args));
        } finally {
            Context.exit();
        }
    }

    /**
     * Registers object.methodName(parameterTypes) as the function jsFunctionName of this object.
     */
    public V8Object registerJavaMethod(final Object object, String methodName, String jsFunctionName,
                                       final Class<?>[] parameterTypes) {
        final Method method;
        try {
            method = object.getClass().getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        return putFunction(jsFunctionName, (receiver, parameters) -> {
            Object[] args = new Object[parameterTypes.length];
            for (int i = 0; i < args.length; i++) {
                Object value = i < parameters.length() ? parameters.get(i) : null;
                args[i] = convert(value, parameterTypes[i]);
            }
            try {
                return method.invoke(object, args);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public V8Object registerJavaMethod(JavaCallback callback, String jsFunctionName) {
        return putFunction(jsFunctionName, callback);
    }

    private V8Object putFunction(String name, final JavaCallback callback) {
        checkReleased();
        v8.enter();
        try {
            ScriptableObject.putProperty(scriptable, name, newFunction(callback));
        } finally {
            Context.exit();
        }
        return this;
    }

    private BaseFunction newFunction(final JavaCallback callback) {
        return new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                V8Array parameters = new V8Array(v8);
                for (Object arg : args) {
                    ScriptableObject.putProperty(parameters.scriptable,
                            parameters.length(), arg);
                }
                V8Object receiver = new V8Object(v8, thisObj);
                return v8.toJs(callback.invoke(receiver, parameters));
            }
        };
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || value instanceof Undefined) {
            return null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == short.class || type == Short.class) return number.shortValue();
        }
        if (type == String.class) {
            return value.toString();
        }
        return value;
    }

    @Override
    public String toString() {
        if (scriptable == null) {
            return "undefined";
        }
        Context cx = v8.enter();
        try {
            return Context.toString(scriptable);
        } finally {
            Context.exit();
        }
    }

    /**
     * The undefined value, as J2V8 hands it back.
     */
    public static class Undefined extends V8Object {

        Undefined() {
            super(null, (Scriptable) null);
        }

        @Override
        public boolean isUndefined() {
            return true;
        }

        @Override
        public void release() {
        }

        @Override
        public String toString() {
            return "undefined";
        }
    }
}
