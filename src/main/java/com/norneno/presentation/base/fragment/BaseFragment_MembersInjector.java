/*
 * Sets the norneNoController and basket fields on a BaseFragment. injectMembers() resolves both
 * providers and delegates to two public static setters, which the injectors for BaseFragment
 * subclasses reuse so these field writes happen in one place. The controller is assigned before
 * the basket, and neither setter checks for null.
 */
package com.norneno.presentation.base.fragment;

import com.norneno.domain.Basket;
import com.norneno.domain.controller.NorneNoController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<Basket> basketProvider;

  public BaseFragment_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider) {
    return new BaseFragment_MembersInjector(norneNoControllerProvider, basketProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectNorneNoController(instance, norneNoControllerProvider.get());
    injectBasket(instance, basketProvider.get());
  }

  public static void injectNorneNoController(BaseFragment instance,
      NorneNoController norneNoController) {
    instance.norneNoController = norneNoController;
  }

  /**
   * This is a direct field write, so basket must stay non-private and visible to this package, and
   * subclass injectors depend on this method keeping its signature.
   */
  public static void injectBasket(BaseFragment instance, Basket basket) {
    instance.basket = basket;
  }
}
