package com.example.xd_wrong.bean

/**
 * 同班同学: a student of a class, as /teacher/mySchoolfellow sends it.
 */
data class SchoolfellowBean(
    var name: String?,
    var picture: String?,
    var userToken: String?
)
