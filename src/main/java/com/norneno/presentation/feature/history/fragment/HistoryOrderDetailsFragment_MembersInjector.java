/*
 * Fills the injected fields of a HistoryOrderDetailsFragment from four Dagger providers. The
 * constructor and create only store the providers. Each injectMembers call takes one value from
 * each provider and passes the controller and basket to BaseFragment_MembersInjector for the
 * inherited fields. It then writes settingsDao and getFoodItemsCommand through the static inject
 * methods of this class.
 */
package com.norneno.presentation.feature.history.fragment;

import com.norneno.data.db.dao.SettingsDao;
import com.norneno.domain.Basket;
import com.norneno.domain.command.GetFoodItemsCommand;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.base.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryOrderDetailsFragment_MembersInjector implements MembersInjector<HistoryOrderDetailsFragment> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<GetFoodItemsCommand> getFoodItemsCommandProvider;

  public HistoryOrderDetailsFragment_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<GetFoodItemsCommand> getFoodItemsCommandProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.basketProvider = basketProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.getFoodItemsCommandProvider = getFoodItemsCommandProvider;
  }

  public static MembersInjector<HistoryOrderDetailsFragment> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<Basket> basketProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<GetFoodItemsCommand> getFoodItemsCommandProvider) {
    return new HistoryOrderDetailsFragment_MembersInjector(norneNoControllerProvider, basketProvider, settingsDaoProvider, getFoodItemsCommandProvider);
  }

  @Override
  public void injectMembers(HistoryOrderDetailsFragment instance) {
    BaseFragment_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    BaseFragment_MembersInjector.injectBasket(instance, basketProvider.get());
    injectSettingsDao(instance, settingsDaoProvider.get());
    injectGetFoodItemsCommand(instance, getFoodItemsCommandProvider.get());
  }

  /**
   * Both static methods assign the fields directly, so settingsDao and getFoodItemsCommand must be
   * non-private fields visible in this package.
   */
  public static void injectSettingsDao(HistoryOrderDetailsFragment instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }

  public static void injectGetFoodItemsCommand(HistoryOrderDetailsFragment instance, GetFoodItemsCommand getFoodItemsCommand) {
    instance.getFoodItemsCommand = getFoodItemsCommand;
  }
}
