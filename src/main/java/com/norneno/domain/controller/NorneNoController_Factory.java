/*
 * Assembles a NorneNoController from a Context, a DataBaseHelper and a Basket, each obtained from
 * its provider when get() runs. The providers are stored once at construction, and create() is
 * only a static wrapper over the constructor.
 */
package com.norneno.domain.controller;

import android.content.Context;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.domain.Basket;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new NorneNoController. Whether callers share one instance depends on how
 * this factory is wrapped, not on this class.
 */
public final class NorneNoController_Factory implements Factory<NorneNoController> {
  private final Provider<Context> contextProvider;

  private final Provider<DataBaseHelper> dataBaseHelperProvider;

  private final Provider<Basket> basketProvider;

  public NorneNoController_Factory(
      Provider<Context> contextProvider,
      Provider<DataBaseHelper> dataBaseHelperProvider,
      Provider<Basket> basketProvider) {
    this.contextProvider = contextProvider;
    this.dataBaseHelperProvider = dataBaseHelperProvider;
    this.basketProvider = basketProvider;
  }

  @Override
  public NorneNoController get() {
    // Providers are called in the constructor's parameter order. If the Basket or DataBaseHelper
    // provider builds new objects on each call, each controller gets its own copy instead of a
    // shared one.
    return new NorneNoController(
        contextProvider.get(), dataBaseHelperProvider.get(), basketProvider.get());
  }

  public static Factory<NorneNoController> create(
      Provider<Context> contextProvider,
      Provider<DataBaseHelper> dataBaseHelperProvider,
      Provider<Basket> basketProvider) {
    return new NorneNoController_Factory(contextProvider, dataBaseHelperProvider, basketProvider);
  }
}
