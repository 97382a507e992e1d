package com.dorvonix.network.base.client

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

// class derivates from RequestBody abstract class to set its writeTo(sink: BufferedSink)
class GzipRequestBody(private val body: RequestBody) : RequestBody() {

    override fun contentType(): MediaType? = body.contentType()

    override fun writeTo(sink: BufferedSink) {
        // gzip content in this method then write it on sink. Okio are Java
        // readable streams for reading and writing streams of bytes
        val gzipSink = GzipSink(sink).buffer()
        body.writeTo(gzipSink)
        // Closing writes the gzip trailer. Without it the compressed body is incomplete.
        gzipSink.close()
    }

    /**
     * Compressed size is unknown until written, so -1 marks the length as unknown.
     */
    override fun contentLength() = -1L
}
