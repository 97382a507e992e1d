/*
 * Stand-in for J2V8's com.eclipsesource.v8.JavaCallback: a Java function callable from script.
 */
package com.eclipsesource.v8;

public interface JavaCallback {
    Object invoke(V8Object receiver, V8Array parameters);
}
