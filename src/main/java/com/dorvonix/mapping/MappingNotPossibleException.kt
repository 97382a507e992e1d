/*
 * Thrown when no instance exists or no next LED frame comes back.
 */
package com.dorvonix.mapping

class MappingNotPossibleException :
    MappingException("RT frame could not be generated.")
