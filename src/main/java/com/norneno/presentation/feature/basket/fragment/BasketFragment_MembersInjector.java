/*
 * Dagger members injector for BasketFragment. It holds one provider per injected field, and
 * injectMembers fills the two BaseFragment fields through BaseFragment_MembersInjector, then
 * settingsDao through its own static setter. Each call takes fresh values from the providers.
 */
package com.norneno.presentation.feature.basket.fragment;

import com.norneno.data.db.dao.SettingsDao;
import com.norneno.domain.Basket;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.base.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasketFragment_MembersInjector implements MembersInjector<BasketFragment> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public BasketFragment_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.basketProvider = basketProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  public static MembersInjector<BasketFragment> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    return new BasketFragment_MembersInjector(norneNoControllerProvider, basketProvider, settingsDaoProvider);
  }

  @Override
  public void injectMembers(BasketFragment instance) {
    // The base class fields are set first: norneNoController, then basket.
    BaseFragment_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    BaseFragment_MembersInjector.injectBasket(instance, basketProvider.get());
    injectSettingsDao(instance, settingsDaoProvider.get());
  }

  /**
   * This assigns the field directly, which works because a Kotlin lateinit property exposes its
   * backing field with the property's visibility.
   */
  public static void injectSettingsDao(BasketFragment instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }
}
