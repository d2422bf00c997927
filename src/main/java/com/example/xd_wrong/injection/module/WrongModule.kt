/*
 * Binds the WrongService interface to WrongServiceImpl, which Dagger must be able to construct.
 */
package com.example.xd_wrong.injection.module

import com.example.xd_wrong.injection.WrongService
import com.example.xd_wrong.injection.WrongServiceImpl
import dagger.Module
import dagger.Provides

@Module
class WrongModule{
    @Provides
    fun providesUserModule(service: WrongServiceImpl):WrongService{
        return service
    }
}
