package com.example.module_base.common

class BaseConstant {

    companion object {
        /**
         * The replacement server on this machine (port 8099; the system property server.port, which the
         * tests' build sets, moves it). The API paths are absolute, so only the host counts.
         */
        @JvmField
        val BASE_URL = "http://127.0.0.1:${System.getProperty("server.port", "8099")}/"
        const val DEBUG_ENABLE = true

        /**
         * OSS endpoint and bucket (served path-style by the same server); an object "Picture/<name>"
         * is read back at OSS_URL + "Picture/<name>".
         */
        @JvmField
        val OSS_ENDPOINT = "http://127.0.0.1:${System.getProperty("server.port", "8099")}"
        const val OSS_BUCKET = "xdtxls"
        @JvmField
        val OSS_URL = "$OSS_ENDPOINT/$OSS_BUCKET/"
    }
}
