/*
 * Extension helpers that attach RxJava schedulers to Observable and Single chains. io() and
 * computation() only choose where subscription work runs, ui() only moves delivery to the Android
 * main thread, and the ThenUI variants do both through the private applyUI overloads.
 */
package com.garbetor.coloryourworld.search

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/*
 * "Utility functions for common RxJava patterns: Extension functions that simplify the codes and make them more readable"
 */
fun <T> Observable<T>.io() = this.subscribeOn(Schedulers.io())
fun <T> Observable<T>.computation() = this.subscribeOn(Schedulers.computation())
fun <T> Observable<T>.ui() = this.observeOn(AndroidSchedulers.mainThread())
fun <T> Observable<T>.ioThenUI() = applyUI(this, Schedulers.io())
fun <T> Observable<T>.computationThenUI() = applyUI(this, Schedulers.computation())

/**
 * subscribeOn sets the thread for upstream work wherever it sits in the chain, while observeOn
 * switches only what follows it, so results reach subscribers on the main thread.
 */
private fun <T> applyUI(observable: Observable<T>, scheduler: Scheduler) =
    observable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.ioThenUI() = applyUI(this, Schedulers.io())
fun <T> Single<T>.computationThenUI() = applyUI(this, Schedulers.computation())

private fun <T> applyUI(single: Single<T>, scheduler: Scheduler) =
    single.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())
