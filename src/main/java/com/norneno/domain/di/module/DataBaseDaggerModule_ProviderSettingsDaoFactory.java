/*
 * Turns DataBaseDaggerModule.providerSettingsDao into a SettingsDao factory. It feeds the module
 * method whatever DataBaseHelper the given provider yields, so a DAO can only be built after a
 * helper has been produced.
 */
package com.norneno.domain.di.module;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dao.SettingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataBaseDaggerModule_ProviderSettingsDaoFactory
    implements Factory<SettingsDao> {
  private final DataBaseDaggerModule module;

  private final Provider<DataBaseHelper> dataBaseHelperProvider;

  public DataBaseDaggerModule_ProviderSettingsDaoFactory(
      DataBaseDaggerModule module, Provider<DataBaseHelper> dataBaseHelperProvider) {
    this.module = module;
    this.dataBaseHelperProvider = dataBaseHelperProvider;
  }

  @Override
  public SettingsDao get() {
    // The helper is requested on every get(), so a non-caching helper provider would give each DAO
    // its own helper. A null DAO from the module stops here with a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(
        module.providerSettingsDao(dataBaseHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsDao> create(
      DataBaseDaggerModule module, Provider<DataBaseHelper> dataBaseHelperProvider) {
    return new DataBaseDaggerModule_ProviderSettingsDaoFactory(module, dataBaseHelperProvider);
  }
}
