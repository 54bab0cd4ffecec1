/*
 * Groups the io, computation and main coroutine dispatchers into one value that can be passed
 * around.
 */
package com.garbetor.coloryourworld.shared.utils.scheduling

import kotlinx.coroutines.CoroutineDispatcher

data class CoroutineDispatchers(val io: CoroutineDispatcher, val computation: CoroutineDispatcher, val main: CoroutineDispatcher)
