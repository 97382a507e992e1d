/*
 * Declares an empty final class; it defines no members at all.
 */
package com.dorvonix;

public final class EmptyHolderF {

}
