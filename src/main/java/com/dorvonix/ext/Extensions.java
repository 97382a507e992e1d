/*
 * Declares an empty final class with no members, so nothing here runs.
 */
package com.dorvonix.ext;

public final class Extensions {}
