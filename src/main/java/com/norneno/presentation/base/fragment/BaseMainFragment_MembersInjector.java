/*
 * Fills a BaseMainFragment's inherited controller and basket fields by delegating to
 * BaseFragment_MembersInjector. Any change to how BaseFragment's setters store those fields
 * therefore carries over here without edits.
 */
package com.norneno.presentation.base.fragment;

import com.norneno.domain.Basket;
import com.norneno.domain.controller.NorneNoController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMainFragment_MembersInjector implements MembersInjector<BaseMainFragment> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<Basket> basketProvider;

  public BaseMainFragment_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<BaseMainFragment> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider) {
    return new BaseMainFragment_MembersInjector(norneNoControllerProvider, basketProvider);
  }

  @Override
  public void injectMembers(BaseMainFragment instance) {
    // Only the two fields handled by BaseFragment's setters are set here. This injector holds no
    // provider for anything else, so BaseMainFragment receives nothing further from this path.
    BaseFragment_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    BaseFragment_MembersInjector.injectBasket(instance, basketProvider.get());
  }
}
