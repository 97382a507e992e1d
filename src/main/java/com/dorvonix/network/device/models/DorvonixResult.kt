package com.dorvonix.network.device.models

/**
 * Nothing fills the unused type parameter, so each case fits any DorvonixResult through covariance.
 */
public sealed class DorvonixResult<out T, out E : Error> {
    public class Success<out T>(val value: T) : DorvonixResult<T, Nothing>()
    public class Failure<out E : Error>(val value: E) : DorvonixResult<Nothing, E>()
}
