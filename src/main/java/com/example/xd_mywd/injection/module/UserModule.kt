/*
 * Binds the UserService interface to UserServiceImpl, which Dagger must be able to construct
 * itself.
 */
package com.example.xd_mywd.injection.module

import com.example.xd_mywd.injection.UserService
import com.example.xd_mywd.injection.UserServiceImpl
import dagger.Module
import dagger.Provides

@Module
class UserModule {
    @Provides
    fun providesUserModule(service: UserServiceImpl): UserService {
        return service
    }
}
