/*
 * Gives the component the single Context and Basket it was built with; every request returns those
 * same objects.
 */
package com.norneno.domain.di.module

import android.content.Context
import com.norneno.domain.Basket
import dagger.Module
import dagger.Provides

@Module
class AppModule(private val context: Context, private val basket: Basket) {

    @Provides
    fun provideContext(): Context = context

    @Provides
    fun provideBasket(): Basket = basket
}
