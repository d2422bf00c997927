/*
 * Binds UserService to UserServiceImpl, so any request for UserService receives the
 * implementation.
 */
package com.jalvonia.xdtxls.injection.module

import com.jalvonia.xdtxls.injection.UserService
import com.jalvonia.xdtxls.injection.UserServiceImpl
import dagger.Module
import dagger.Provides

@Module
class UserModule{
    @Provides
    fun providesUserModule(service: UserServiceImpl): UserService = service
}
