/*
 * Creates the RxJava schedulers once and derives coroutine dispatchers from them, so io and
 * computation work on either API shares the same thread pools.
 */
package com.garbetor.coloryourworld.base.di

import com.garbetor.coloryourworld.shared.utils.scheduling.CoroutineDispatchers
import com.garbetor.coloryourworld.shared.utils.scheduling.RxSchedulers
import dagger.Module
import dagger.Provides
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asCoroutineDispatcher

@Module
object SchedulingModule {

    @Provides
    @Singleton
    @JvmStatic
    fun provideRxSchedulers(): RxSchedulers = RxSchedulers(
        io = Schedulers.io(),
        computation = Schedulers.computation(),
        main = AndroidSchedulers.mainThread()
    )

    @Provides
    @Singleton
    @JvmStatic
    fun provideCoroutineDispatchers(schedulers: RxSchedulers): CoroutineDispatchers {
        // Main uses the coroutine Main dispatcher rather than wrapping the Rx main-thread
        // scheduler, so only io and computation are converted.
        return CoroutineDispatchers(
            io = schedulers.io.asCoroutineDispatcher(),
            computation = schedulers.computation.asCoroutineDispatcher(),
            main = Dispatchers.Main
        )
    }
}
