/*
 * Fills a ModifiersActivity from two providers, in order: the controller through the base
 * activity's injector, then the basket through the static injectBasket. Each injectMembers call
 * takes one value from each provider.
 */
package com.norneno.presentation.feature.modifiers.activity;

import com.norneno.domain.Basket;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.base.activity.NorneNoBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifiersActivity_MembersInjector implements MembersInjector<ModifiersActivity> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<Basket> basketProvider;

  public ModifiersActivity_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<ModifiersActivity> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider) {
    return new ModifiersActivity_MembersInjector(norneNoControllerProvider, basketProvider);
  }

  @Override
  public void injectMembers(ModifiersActivity instance) {
    NorneNoBaseActivity_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    injectBasket(instance, basketProvider.get());
  }

  /**
   * Assigns the backing field of the activity's lateinit basket property; until this runs, reading
   * basket in the activity throws.
   */
  public static void injectBasket(ModifiersActivity instance, Basket basket) {
    instance.basket = basket;
  }
}
