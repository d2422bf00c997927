package com.example.module_base.data

import java.io.Serializable

/**
 * 用户数据类
 */
data class UserData (
    var birthdays: String?,
    var code: String?,
    var id:  Int?,
    var identifying: String?,
    var loginIp: String?,
    var name: String?,
    var password: String?,
    var phone: String?,
    var picture: String?,
    var requestType: String?,
    var school: String?,
    var sex: Int?,
    var subject: Int?,
    var subjectName: String?,
    var token: String?,
    var username: String?
) :Serializable{
}
