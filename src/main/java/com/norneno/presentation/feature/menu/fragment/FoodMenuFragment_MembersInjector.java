/*
 * Fills a FoodMenuFragment's injectable fields from three providers. injectMembers first sets the
 * controller and the basket through the base fragment's injector, which owns those fields. It then
 * sets the fragment's own settings DAO through the static injectSettingsDao. Each call takes one
 * value from every provider.
 */
package com.norneno.presentation.feature.menu.fragment;

import com.norneno.data.db.dao.SettingsDao;
import com.norneno.domain.Basket;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.base.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodMenuFragment_MembersInjector implements MembersInjector<FoodMenuFragment> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public FoodMenuFragment_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.basketProvider = basketProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  public static MembersInjector<FoodMenuFragment> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    return new FoodMenuFragment_MembersInjector(norneNoControllerProvider, basketProvider, settingsDaoProvider);
  }

  @Override
  public void injectMembers(FoodMenuFragment instance) {
    // Here the basket is a base-fragment field, set through BaseFragment_MembersInjector, while
    // MainActivity's injector sets the basket as the activity's own field.
    BaseFragment_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    BaseFragment_MembersInjector.injectBasket(instance, basketProvider.get());
    injectSettingsDao(instance, settingsDaoProvider.get());
  }

  /**
   * Writes the field directly, so settingsDao on the fragment must be reachable from this package.
   */
  public static void injectSettingsDao(FoodMenuFragment instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }
}
