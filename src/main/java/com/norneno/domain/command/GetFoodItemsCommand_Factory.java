/*
 * Builds a GetFoodItemsCommand on each get() from a Context and a SettingsDao. Each value is taken
 * from its provider at that moment, so the factory stores only the two providers and never the
 * values themselves.
 */
package com.norneno.domain.command;

import android.content.Context;

import com.norneno.data.db.dao.SettingsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFoodItemsCommand_Factory implements Factory<GetFoodItemsCommand> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public GetFoodItemsCommand_Factory(
      Provider<Context> contextProvider, Provider<SettingsDao> settingsDaoProvider) {
    this.contextProvider = contextProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public GetFoodItemsCommand get() {
    // The arguments follow the constructor's order, context first and then the settings DAO. Both
    // providers are queried again on every call, so any caching depends on them.
    return new GetFoodItemsCommand(contextProvider.get(), settingsDaoProvider.get());
  }

  public static Factory<GetFoodItemsCommand> create(
      Provider<Context> contextProvider, Provider<SettingsDao> settingsDaoProvider) {
    return new GetFoodItemsCommand_Factory(contextProvider, settingsDaoProvider);
  }
}
