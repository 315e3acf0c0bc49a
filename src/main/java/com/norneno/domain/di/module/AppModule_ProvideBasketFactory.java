/*
 * Provider for the Basket: each get() asks AppModule.provideBasket() and throws a
 * NullPointerException with the message shown if that returns null, so consumers never receive
 * null.
 */
package com.norneno.domain.di.module;

import com.norneno.domain.Basket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBasketFactory implements Factory<Basket> {
  private final AppModule module;

  public AppModule_ProvideBasketFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Basket get() {
    return Preconditions.checkNotNull(
        module.provideBasket(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Basket> create(AppModule module) {
    return new AppModule_ProvideBasketFactory(module);
  }
}
