package com.example.module_base.common

class BaseConstant {

    companion object {
        /**
         * The replacement server on this machine. The API paths are absolute, so only the host counts.
         */
        const val BASE_URL = "http://127.0.0.1:8099/"
        const val DEBUG_ENABLE = true

        /**
         * OSS endpoint and bucket (served path-style by the same server); an object "Picture/<name>"
         * is read back at OSS_URL + "Picture/<name>".
         */
        const val OSS_ENDPOINT = "http://127.0.0.1:8099"
        const val OSS_BUCKET = "xdtxls"
        const val OSS_URL = "$OSS_ENDPOINT/$OSS_BUCKET/"
    }
}
