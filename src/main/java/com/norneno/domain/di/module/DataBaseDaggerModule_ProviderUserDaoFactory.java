/*
 * Adapts DataBaseDaggerModule.providerUserDao into a UserDao factory. Each get() first obtains a
 * DataBaseHelper from its provider and then lets the module build the DAO from it.
 */
package com.norneno.domain.di.module;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataBaseDaggerModule_ProviderUserDaoFactory implements Factory<UserDao> {
  private final DataBaseDaggerModule module;

  private final Provider<DataBaseHelper> dataBaseHelperProvider;

  public DataBaseDaggerModule_ProviderUserDaoFactory(
      DataBaseDaggerModule module, Provider<DataBaseHelper> dataBaseHelperProvider) {
    this.module = module;
    this.dataBaseHelperProvider = dataBaseHelperProvider;
  }

  @Override
  public UserDao get() {
    // Helper resolution happens before the module call on each invocation. A null return raises a
    // NullPointerException with this message rather than handing dependents a missing DAO.
    return Preconditions.checkNotNull(
        module.providerUserDao(dataBaseHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDao> create(
      DataBaseDaggerModule module, Provider<DataBaseHelper> dataBaseHelperProvider) {
    return new DataBaseDaggerModule_ProviderUserDaoFactory(module, dataBaseHelperProvider);
  }
}
