/*
 * Exposes a Java object to a J2V8 runtime as a global script object whose functions call the
 * object's public instance methods through reflection. injectObject groups the methods by name,
 * registers one callback for each name and adds the target to the runtime. Each callback picks the
 * first overload in its list whose parameters accept the script's arguments, converting numbers to
 * the declared numeric type. It releases the V8 handles of the arguments once the call returns.
 */
package io.alicorn.v8;

import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes a Java object visible to the effect scripts under a global name. Its public methods
 * become functions of the script object; an object that already is a script object (the XLed*
 * classes) keeps the properties it set itself, so scripts read e.g. Strip.ledCount and call
 * Strip.ledAtIndex(i).
 */
public final class DorvonixV8JavaAdapter {

    private DorvonixV8JavaAdapter() {
    }

    public static void injectObject(String name, Object object, V8 runtime) {
        V8Object target = object instanceof V8Object ? (V8Object) object : new V8Object(runtime);
        Map<String, List<Method>> methods = new LinkedHashMap<>();
        for (Method method : object.getClass().getMethods()) {
            Class<?> owner = method.getDeclaringClass();
            // Static methods, Object's own methods and methods declared by the J2V8 classes are
            // skipped, so an injected V8Object does not expose its own V8 API to scripts.
            if (Modifier.isStatic(method.getModifiers()) || owner == Object.class
                    || owner.getName().startsWith("com.eclipsesource.v8.")) {
                continue;
            }
            methods.computeIfAbsent(method.getName(), key -> new ArrayList<>()).add(method);
        }
        for (Map.Entry<String, List<Method>> entry : methods.entrySet()) {
            target.registerJavaMethod(callback(object, entry.getValue()), entry.getKey());
        }
        // A V8Object created here is released once the runtime holds it; one passed in stays owned
        // by the caller.
        runtime.add(name, target);
        if (target != object) {
            target.release();
        }
    }

    // Overloads are told apart by the number and kind of the script's arguments.
    private static JavaCallback callback(final Object object, final List<Method> overloads) {
        return (receiver, parameters) -> {
            int count = parameters.length();
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                values[i] = parameters.get(i);
            }
            try {
                for (Method method : overloads) {
                    Object[] args = arguments(method.getParameterTypes(), values);
                    if (args != null) {
                        try {
                            return method.invoke(object, args);
                        } catch (InvocationTargetException e) {
                            // The method's own exception is taken out of the reflection wrapper
                            // and rethrown inside a RuntimeException.
                            throw new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
                throw new IllegalArgumentException("No method " + overloads.get(0).getName()
                        + " takes " + count + " such arguments");
            } finally {
                // Object arguments are released when the call ends, whether it succeeded or not,
                // so a Java method must not keep a V8Value argument beyond the call.
                for (Object value : values) {
                    if (value instanceof V8Value) {
                        ((V8Value) value).release();
                    }
                }
            }
        };
    }

    private static Object[] arguments(Class<?>[] types, Object[] values) {
        // Returns null when this overload cannot take the values, which makes the callback try the
        // next overload.
        if (types.length != values.length) {
            return null;
        }
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object value = values[i];
            Class<?> type = types[i];
            // null and undefined pass as null to reference parameters but rule out the overload
            // for primitive ones.
            if (value == null || (value instanceof V8Value && ((V8Value) value).isUndefined())) {
                if (type.isPrimitive()) {
                    return null;
                }
                args[i] = null;
            } else if (value instanceof Number && isNumber(type)) {
                // Numbers are converted rather than matched by type: a script value of 2.5 given
                // to an int parameter becomes 2, and given to a Number parameter it passes
                // unchanged.
                args[i] = number((Number) value, type);
            } else if (type.isPrimitive() && value instanceof Boolean && type == boolean.class) {
                args[i] = value;
            } else if (type.isInstance(value)) {
                // Anything else, including a Boolean for a boxed Boolean parameter, must already
                // be an instance of the declared type.
                args[i] = value;
            } else {
                return null;
            }
        }
        return args;
    }

    private static boolean isNumber(Class<?> type) {
        return type == int.class || type == Integer.class || type == double.class || type == Double.class
                || type == float.class || type == Float.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == Number.class;
    }

    private static Object number(Number value, Class<?> type) {
        if (type == int.class || type == Integer.class) return value.intValue();
        if (type == double.class || type == Double.class) return value.doubleValue();
        if (type == float.class || type == Float.class) return value.floatValue();
        if (type == long.class || type == Long.class) return value.longValue();
        if (type == short.class || type == Short.class) return value.shortValue();
        return value;
    }
}
