/*
 * Thrown when manager methods needing an instance run before create.
 */
package com.dorvonix.mapping

class MappingNotInitializedException :
    MappingException("You must call 'create()' method first.")
