/*
 * Injects a BaseMenuFragment in two layers: the controller and basket go through
 * BaseFragment_MembersInjector's shared setters, then this class's own static setter fills the
 * settingsDao field. All three values come from providers supplied at construction and are
 * resolved again on every injectMembers() call.
 */
package com.norneno.presentation.base.fragment;

import com.norneno.data.db.dao.SettingsDao;
import com.norneno.domain.Basket;
import com.norneno.domain.controller.NorneNoController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMenuFragment_MembersInjector implements MembersInjector<BaseMenuFragment> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public BaseMenuFragment_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.basketProvider = basketProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  public static MembersInjector<BaseMenuFragment> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    return new BaseMenuFragment_MembersInjector(norneNoControllerProvider, basketProvider, settingsDaoProvider);
  }

  @Override
  public void injectMembers(BaseMenuFragment instance) {
    BaseFragment_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    BaseFragment_MembersInjector.injectBasket(instance, basketProvider.get());
    // SettingsDao is assigned last, after the inherited fields are filled. The setter below writes
    // the field directly, so settingsDao must remain non-private and visible to this package.
    injectSettingsDao(instance, settingsDaoProvider.get());
  }

  public static void injectSettingsDao(BaseMenuFragment instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }
}
