/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.dorvonix.architecture.network.bean

class BaseResponse
