/*
 * Fills the injected fields of a LocationActivity from two Dagger providers. Each injectMembers
 * call takes one value from each provider. It hands the controller to
 * NorneNoBaseActivity_MembersInjector for the inherited field and writes settingsDao here; no
 * basket is injected.
 */
package com.norneno.presentation.feature.locations.activity;

import com.norneno.data.db.dao.SettingsDao;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.base.activity.NorneNoBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public LocationActivity_MembersInjector(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  public static MembersInjector<LocationActivity> create(
      Provider<NorneNoController> norneNoControllerProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    return new LocationActivity_MembersInjector(norneNoControllerProvider, settingsDaoProvider);
  }

  @Override
  public void injectMembers(LocationActivity instance) {
    NorneNoBaseActivity_MembersInjector.injectNorneNoController(instance, norneNoControllerProvider.get());
    injectSettingsDao(instance, settingsDaoProvider.get());
  }

  /**
   * Assigns the field directly, so settingsDao must be a non-private field visible in this
   * package.
   */
  public static void injectSettingsDao(LocationActivity instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }
}
