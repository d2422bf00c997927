/*
 * Holds the router path strings, grouped by screen area in nested classes. Each path is a
 * compile-time constant in a companion object, so callers share one spelling of each route.
 */
package com.example.provider.router

object RouterPath {

    class App {
        companion object {
            const val path_main: String = "/app/mainActivity"
        }
    }

    class UserCenter {
        companion object {
            // 登录页
            const val path_login : String = "/userCenter/LoginActivity"

            const val openorder : String = "/userCenter/OpenorderActivity"
        }
    }

    class User {
        companion object {
            // 个人中心
            const val path_user = "/User/UserActivity"
            // 修改密码
            const val path_update_password = "/User/UpdateActivity"
            const val path_share = "/User/ShareActivity"
        }
    }

    class Chat {
        companion object {

        }
    }

}
