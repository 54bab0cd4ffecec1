/*
 * Groups the io, computation and main RxJava schedulers into one value.
 */
package com.garbetor.coloryourworld.shared.utils.scheduling

import io.reactivex.Scheduler

data class RxSchedulers(val io: Scheduler, val computation: Scheduler, val main: Scheduler)
