/*
 * Injects a BaseLocationFragment by reusing BaseFragment_MembersInjector's static setters for the
 * controller and basket, so it adds no field writes of its own. It compiles only while
 * BaseLocationFragment is accepted by those setters as a BaseFragment.
 */
package com.norneno.presentation.base.fragment;

import com.norneno.domain.Basket;
import com.norneno.domain.controller.NorneNoController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLocationFragment_MembersInjector implements MembersInjector<BaseLocationFragment> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<Basket> basketProvider;

  public BaseLocationFragment_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<BaseLocationFragment> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider) {
    return new BaseLocationFragment_MembersInjector(norneNoControllerProvider, basketProvider);
  }

  @Override
  public void injectMembers(BaseLocationFragment instance) {
    // Each call pulls a value from each provider, in the same order as BaseFragment's own
    // injector: controller first, then basket.
    BaseFragment_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    BaseFragment_MembersInjector.injectBasket(instance, basketProvider.get());
  }
}
