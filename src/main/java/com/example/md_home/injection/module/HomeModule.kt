/*
 * Binds HomeService to HomeServiceImpl, which Dagger builds through its @Inject constructor.
 */
package com.example.md_home.injection.module

import com.example.md_home.injection.HomeService
import com.example.md_home.injection.HomeServiceImpl
import dagger.Module
import dagger.Provides

@Module
class HomeModule {

    @Provides
    fun providesUserModule(service: HomeServiceImpl): HomeService {
        return service
    }

}
