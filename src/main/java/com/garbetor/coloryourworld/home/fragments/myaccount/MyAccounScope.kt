/*
 * Declares a runtime-retained Dagger scope for the my-account bindings.
 */
package com.garbetor.coloryourworld.home.fragments.myaccount

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MyAccounScope()
