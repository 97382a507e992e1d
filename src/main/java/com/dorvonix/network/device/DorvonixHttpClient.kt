/*
 * Builds device URLs and sends GET and POST requests through a Ktor HttpClient, returning a
 * DorvonixResult for each request. Each helper fills an HttpRequestBuilder from buildUrl and tags
 * it with the device's MAC address and family. It then runs the caller's block and sets the method
 * last. The body is decoded into the reified type R, and the four caught exception types become
 * ApiError failures. A body that decodes but reports failure becomes a
 * DeviceApiError.FunctionalError. The V1 helpers read the code straight from a DeviceCodeRemote,
 * and the V2 helpers read it from the nested result of a DeviceResultRemote.
 */
package com.dorvonix.network.device

import com.dorvonix.network.device.models.Device
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.models.remote.DeviceCodeRemote
import com.dorvonix.network.device.models.remote.DeviceResultRemote
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import java.io.IOException
import kotlinx.serialization.SerializationException

/**
 * Wraps the shared HttpClient with per-version helpers that map every outcome to DorvonixResult
 * instead of throwing for the caught exception types.
 */
class DorvonixHttpClient internal constructor(
  val client: HttpClient
) {
  /**
   * The host is the device IP address, and the first path segment comes from the device family's
   * toPath. The caller's path is appended after it, so a toPath of "a" with path "status" gives
   * the path /a/status. URLBuilder uses HTTP and the default port unless these are changed later.
   */
  fun buildUrl(device: Device, path: String): Url {
    return URLBuilder(
      host = device.ipAddress,
      pathSegments = listOf(with(DorvonixExtensions) { device.family.toPath() })
    )
      .appendPathSegments(path)
      .build()
  }

  /**
   * Being inline with a reified R lets statement.body<R>() know the target type at runtime, which
   * each of the four helpers needs.
   */
  suspend inline fun <reified R : DeviceCodeRemote> getV1(
    device: Device,
    path: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
  ): DorvonixResult<R, ApiError> {
    val builder = HttpRequestBuilder().apply {
      // takeFrom copies the built URL into the request, so the block can still add query
      // parameters or change path parts.
      url.takeFrom(buildUrl(device, path))
      // Device identity is attached to the request for the client's plugins
      with(DorvonixExtensions) {
        attributes.setMacAddress(device.macAddress)
        attributes.setFamily(device.family)
      }
      // The block runs before the method is set, so any method it chooses is overwritten by GET
      // here.
      block()
      method = HttpMethod.Get
    }

    // The request is sent when body<R>() runs; nothing goes over the network before that call.
    val statement = HttpStatement(builder, client)

    val result: DorvonixResult<R, ApiError> = try {
      DorvonixResult.Success(statement.body<R>())
    } catch (e: ClientRequestException) {
      // ClientRequestException carries a 4xx response and ServerResponseException a 5xx response.
      // In both cases the status number and the full text body are copied into ApiError.Http.
      DorvonixResult.Failure(
        value = ApiError.Http(
          status = e.response.status.value,
          body = e.response.bodyAsText()
        )
      )
    } catch (e: ServerResponseException) {
      DorvonixResult.Failure(
        value = ApiError.Http(
          status = e.response.status.value,
          body = e.response.bodyAsText()
        )
      )
    } catch (e: IOException) {
      // Connection and read failures that surface as IOException are kept whole in
      // ApiError.Network.
      DorvonixResult.Failure(ApiError.Network(e))
    } catch (_: SerializationException) {
      // The SerializationException itself is discarded, so the failure keeps no detail about which
      // field failed to decode.
      DorvonixResult.Failure(ApiError.Serialization())
    }

    return when (result) {
      is DorvonixResult.Success -> {
        // An HTTP-level success can still be a device-level failure. If isSuccess is false, the
        // device's code replaces the decoded value, and the caller never sees the body.
        if (!result.value.isSuccess) {
          DorvonixResult.Failure(
            DeviceApiError.FunctionalError(result.value.code)
          )
        } else {
          result
        }
      }

      is DorvonixResult.Failure -> result
    }
  }

  suspend inline fun <reified R : DeviceResultRemote> getV2(
    device: Device,
    path: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
  ): DorvonixResult<R, ApiError> {
    val builder = HttpRequestBuilder().apply {
      url.takeFrom(buildUrl(device, path))
      with(DorvonixExtensions) {
        attributes.setMacAddress(device.macAddress)
        attributes.setFamily(device.family)
      }
      block()
      method = HttpMethod.Get
    }

    val statement = HttpStatement(builder, client)

    val result: DorvonixResult<R, ApiError> = try {
      DorvonixResult.Success(statement.body<R>())
    } catch (e: ClientRequestException) {
      DorvonixResult.Failure(
        value = ApiError.Http(
          status = e.response.status.value,
          body = e.response.bodyAsText()
        )
      )
    } catch (e: ServerResponseException) {
      DorvonixResult.Failure(
        value = ApiError.Http(
          status = e.response.status.value,
          body = e.response.bodyAsText()
        )
      )
    } catch (e: IOException) {
      DorvonixResult.Failure(ApiError.Network(e))
    } catch (_: SerializationException) {
      DorvonixResult.Failure(ApiError.Serialization())
    }

    return when (result) {
      is DorvonixResult.Success -> {
        // In V2, isSuccess is a function and the code sits inside an optional result object. If
        // that object is absent, FunctionalError receives null.
        if (!result.value.isSuccess()) {
          DorvonixResult.Failure(
            DeviceApiError.FunctionalError(result.value.result?.code)
          )
        } else {
          result
        }
      }
      is DorvonixResult.Failure -> result
    }
  }

  suspend inline fun <reified R: DeviceCodeRemote>postV1(
    device: Device,
    path: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
  ): DorvonixResult<R, ApiError> {
    val builder = HttpRequestBuilder().apply {
      url.takeFrom(buildUrl(device, path))
      // JSON content type is set before the block runs, so the caller may override it and supply
      // the body itself.
      contentType(ContentType.Application.Json)
      with(DorvonixExtensions) {
        attributes.setMacAddress(device.macAddress)
        attributes.setFamily(device.family)
      }
      block()
      // The method is forced to POST after the block, for the same reason as in getV1.
      method = HttpMethod.Post
    }

    val statement = HttpStatement(builder, client)

    val result: DorvonixResult<R, ApiError> = try {
      DorvonixResult.Success(statement.body<R>())
    } catch (e: ClientRequestException) {
      DorvonixResult.Failure(
        value = ApiError.Http(
          status = e.response.status.value,
          body = e.response.bodyAsText()
        )
      )
    } catch (e: ServerResponseException) {
      DorvonixResult.Failure(
        value = ApiError.Http(
          status = e.response.status.value,
          body = e.response.bodyAsText()
        )
      )
    } catch (e: IOException) {
      DorvonixResult.Failure(ApiError.Network(e))
    } catch (_: SerializationException) {
      DorvonixResult.Failure(ApiError.Serialization())
    }

    // The post-processing matches getV1: only a decoded body whose isSuccess is false is turned
    // into FunctionalError.
    return when (result) {
      is DorvonixResult.Success -> {
        if (!result.value.isSuccess) {
          DorvonixResult.Failure(
            DeviceApiError.FunctionalError(result.value.code)
          )
        } else {
          result
        }
      }

      is DorvonixResult.Failure -> result
    }
  }

  suspend inline fun <reified R: DeviceResultRemote>postV2(
    device: Device,
    path: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
  ): DorvonixResult<R, ApiError> {
    val builder = HttpRequestBuilder().apply {
      url.takeFrom(buildUrl(device, path))
      // Content type is set before the block runs, as in postV1, so a caller's setting takes
      // precedence.
      contentType(ContentType.Application.Json)
      with(DorvonixExtensions) {
        attributes.setMacAddress(device.macAddress)
        attributes.setFamily(device.family)
      }
      block()
      method = HttpMethod.Post
    }

    val statement = HttpStatement(builder, client)

    val result: DorvonixResult<R, ApiError> = try {
      DorvonixResult.Success(statement.body<R>())
    } catch (e: ClientRequestException) {
      DorvonixResult.Failure(
        value = ApiError.Http(
          status = e.response.status.value,
          body = e.response.bodyAsText()
        )
      )
    } catch (e: ServerResponseException) {
      DorvonixResult.Failure(
        value = ApiError.Http(
          status = e.response.status.value,
          body = e.response.bodyAsText()
        )
      )
    } catch (e: IOException) {
      DorvonixResult.Failure(ApiError.Network(e))
    } catch (_: SerializationException) {
      DorvonixResult.Failure(ApiError.Serialization())
    }

    return when (result) {
      is DorvonixResult.Success -> {
        // Works as in getV2: the code is read through result?. and may be null.
        if (!result.value.isSuccess()) {
          DorvonixResult.Failure(
            DeviceApiError.FunctionalError(result.value.result?.code)
          )
        } else {
          result
        }
      }

      is DorvonixResult.Failure -> result
    }
  }
}
