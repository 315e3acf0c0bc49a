/*
 * Fills the changeVersionManager and settingsDao fields of a Globals instance from Dagger
 * providers. injectMembers calls get on each provider in turn, the manager first, and assigns the
 * results directly. Those fields must therefore be non-private, and they stay null until
 * injectMembers runs. Each static inject method sets a single field, for code that already holds
 * the value.
 */
package com.norneno.domain;

import com.norneno.data.db.dao.SettingsDao;
import com.norneno.domain.managers.ChangeVersionAppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Globals_MembersInjector implements MembersInjector<Globals> {
  private final Provider<ChangeVersionAppManager> changeVersionManagerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public Globals_MembersInjector(
      Provider<ChangeVersionAppManager> changeVersionManagerProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    this.changeVersionManagerProvider = changeVersionManagerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  public static MembersInjector<Globals> create(
      Provider<ChangeVersionAppManager> changeVersionManagerProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    return new Globals_MembersInjector(changeVersionManagerProvider, settingsDaoProvider);
  }

  /**
   * Each call asks the providers again; whether the values are shared depends on how they are
   * scoped.
   */
  @Override
  public void injectMembers(Globals instance) {
    injectChangeVersionManager(instance, changeVersionManagerProvider.get());
    injectSettingsDao(instance, settingsDaoProvider.get());
  }

  public static void injectChangeVersionManager(Globals instance, ChangeVersionAppManager changeVersionManager) {
    instance.changeVersionManager = changeVersionManager;
  }

  public static void injectSettingsDao(Globals instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }
}
