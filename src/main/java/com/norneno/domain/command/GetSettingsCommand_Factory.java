/*
 * Supplies a new GetSettingsCommand on every get(). It passes in a Context and a SettingsDao,
 * which the stored providers resolve when get() is called rather than when the factory is built.
 */
package com.norneno.domain.command;

import android.content.Context;

import com.norneno.data.db.dao.SettingsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSettingsCommand_Factory implements Factory<GetSettingsCommand> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public GetSettingsCommand_Factory(
      Provider<Context> contextProvider, Provider<SettingsDao> settingsDaoProvider) {
    this.contextProvider = contextProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public GetSettingsCommand get() {
    // Whether commands share one SettingsDao depends on the provider handed to create() or the
    // constructor. This factory neither caches nor copies it.
    return new GetSettingsCommand(contextProvider.get(), settingsDaoProvider.get());
  }

  public static Factory<GetSettingsCommand> create(
      Provider<Context> contextProvider, Provider<SettingsDao> settingsDaoProvider) {
    return new GetSettingsCommand_Factory(contextProvider, settingsDaoProvider);
  }
}
