/*
 * Declares an empty final class with no members or behavior.
 */
package com.dorvonix.utility;

public final class EmptyUtility {
}
