/*
 * Exposes DataBaseDaggerModule.providerDataBaseHelper as a DataBaseHelper factory. get() fetches a
 * Context, passes it to that module method and returns the result, and keeps nothing between
 * calls.
 */
package com.norneno.domain.di.module;

import android.content.Context;

import com.norneno.data.db.DataBaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataBaseDaggerModule_ProviderDataBaseHelperFactory
    implements Factory<DataBaseHelper> {
  private final DataBaseDaggerModule module;

  private final Provider<Context> contextProvider;

  public DataBaseDaggerModule_ProviderDataBaseHelperFactory(
      DataBaseDaggerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataBaseHelper get() {
    // A null from the module method throws a NullPointerException with this message, so a failed
    // helper creation surfaces here instead of reaching dependents as null.
    return Preconditions.checkNotNull(
        module.providerDataBaseHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataBaseHelper> create(
      DataBaseDaggerModule module, Provider<Context> contextProvider) {
    return new DataBaseDaggerModule_ProviderDataBaseHelperFactory(module, contextProvider);
  }
}
