/*
 * Stand-in for J2V8's com.eclipsesource.v8.utils.V8ObjectUtils: only pushValue, for the values
 * V8Object.get hands back (handles, strings, numbers, booleans, null, undefined).
 */
package com.eclipsesource.v8.utils;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Value;

public class V8ObjectUtils {

    public static void pushValue(V8 v8, V8Array result, Object value) {
        if (value instanceof V8Value) {
            result.push((V8Value) value);
        } else {
            result.push(value);
        }
    }
}
