/*
 * Fills the injected fields of a ChatMainFragment from three Dagger providers. The constructor and
 * create only store the providers, and nothing is fetched until injectMembers runs. Each
 * injectMembers call takes one value from each provider. It hands the controller and basket to
 * BaseFragment_MembersInjector for the inherited fields, then writes settingsDao itself.
 */
package com.norneno.presentation.feature.chat;

import com.norneno.data.db.dao.SettingsDao;
import com.norneno.domain.Basket;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.base.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMainFragment_MembersInjector implements MembersInjector<ChatMainFragment> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public ChatMainFragment_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.basketProvider = basketProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  public static MembersInjector<ChatMainFragment> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    return new ChatMainFragment_MembersInjector(norneNoControllerProvider, basketProvider, settingsDaoProvider);
  }

  @Override
  public void injectMembers(ChatMainFragment instance) {
    BaseFragment_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    BaseFragment_MembersInjector.injectBasket(instance, basketProvider.get());
    injectSettingsDao(instance, settingsDaoProvider.get());
  }

  /**
   * Assigns the field directly, so settingsDao must stay a non-private field reachable from this
   * package. It can also be called alone to set only that field.
   */
  public static void injectSettingsDao(ChatMainFragment instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }
}
