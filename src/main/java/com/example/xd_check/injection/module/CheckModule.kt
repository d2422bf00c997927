/*
 * Binds CheckService to CheckServiceImpl for the check component.
 */
package com.example.xd_check.injection.module

import com.example.xd_check.injection.CheckService
import com.example.xd_check.injection.CheckServiceImpl
import dagger.Module
import dagger.Provides

@Module
class CheckModule {
    /**
     * Dagger supplies the implementation from the graph, and this method returns it unchanged.
     */
    @Provides
    fun providesUserModule(service: CheckServiceImpl): CheckService {
        return service
    }

}
