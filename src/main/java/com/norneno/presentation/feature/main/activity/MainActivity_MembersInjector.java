/*
 * Fills a MainActivity's injectable fields from six providers held since construction.
 * injectMembers asks each provider for one value and passes it to a static setter. The controller
 * goes through the base activity's injector, and the other five fields are written by this class's
 * own static inject methods. The static setters touch only the given instance, so each can also
 * set a single field on its own. get() runs on every injectMembers call, so whether instances are
 * shared between activities depends on each provider.
 */
package com.norneno.presentation.feature.main.activity;

import com.norneno.data.db.dao.SettingsDao;
import com.norneno.domain.Basket;
import com.norneno.domain.command.CheckVersionAppCommand;
import com.norneno.domain.command.GetFoodItemsCommand;
import com.norneno.domain.command.GetSettingsCommand;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.base.activity.NorneNoBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one injector can fill any number of MainActivity
 * instances.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<GetSettingsCommand> getSettingsCommandProvider;

  private final Provider<CheckVersionAppCommand> checkVersionAppCommandProvider;

  private final Provider<GetFoodItemsCommand> getFoodItemsCommandProvider;

  public MainActivity_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<Basket> basketProvider,
      Provider<GetSettingsCommand> getSettingsCommandProvider,
      Provider<CheckVersionAppCommand> checkVersionAppCommandProvider,
      Provider<GetFoodItemsCommand> getFoodItemsCommandProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.basketProvider = basketProvider;
    this.getSettingsCommandProvider = getSettingsCommandProvider;
    this.checkVersionAppCommandProvider = checkVersionAppCommandProvider;
    this.getFoodItemsCommandProvider = getFoodItemsCommandProvider;
  }

  /**
   * Factory that does nothing but call the constructor with the same six providers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<Basket> basketProvider,
      Provider<GetSettingsCommand> getSettingsCommandProvider,
      Provider<CheckVersionAppCommand> checkVersionAppCommandProvider,
      Provider<GetFoodItemsCommand> getFoodItemsCommandProvider) {
    return new MainActivity_MembersInjector(norneNoControllerProvider, settingsDaoProvider, basketProvider, getSettingsCommandProvider, checkVersionAppCommandProvider, getFoodItemsCommandProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base-class field is filled first, then MainActivity's own fields. Each setter is an
    // independent assignment, so the order only decides which provider's get() runs first.
    NorneNoBaseActivity_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    injectSettingsDao(instance, settingsDaoProvider.get());
    injectBasket(instance, basketProvider.get());
    injectGetSettingsCommand(instance, getSettingsCommandProvider.get());
    injectCheckVersionAppCommand(instance, checkVersionAppCommandProvider.get());
    injectGetFoodItemsCommand(instance, getFoodItemsCommandProvider.get());
  }

  /**
   * Writes the field directly, so settingsDao on MainActivity must be reachable from this package;
   * the same holds for every setter below.
   */
  public static void injectSettingsDao(MainActivity instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }

  public static void injectBasket(MainActivity instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectGetSettingsCommand(MainActivity instance, GetSettingsCommand getSettingsCommand) {
    instance.getSettingsCommand = getSettingsCommand;
  }

  public static void injectCheckVersionAppCommand(MainActivity instance, CheckVersionAppCommand checkVersionAppCommand) {
    instance.checkVersionAppCommand = checkVersionAppCommand;
  }

  public static void injectGetFoodItemsCommand(MainActivity instance, GetFoodItemsCommand getFoodItemsCommand) {
    instance.getFoodItemsCommand = getFoodItemsCommand;
  }
}
