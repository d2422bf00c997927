package com.example.module_base.event

/**
 * Posted on EventBus when the server answers code "1000": the session is no longer valid.
 */
class InterceptEvent(val message: String)
