/*
 * Dagger scope: a binding it marks is created once per component instance.
 */
package com.example.module_base.injection

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
