/*
 * Holds the exception types raised for mappable objects and carries no state.
 */
package com.dorvonix.mapping.models

class MappableObjectError {

    class ObjectNotFoundInCloud : Exception()
}
