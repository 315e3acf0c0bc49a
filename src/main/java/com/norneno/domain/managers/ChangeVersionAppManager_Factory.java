/*
 * Dagger factory that builds a new ChangeVersionAppManager on each get, taking the Context from
 * the provider at that moment rather than at construction; create wraps the provider just as the
 * constructor does.
 */
package com.norneno.domain.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeVersionAppManager_Factory implements Factory<ChangeVersionAppManager> {
  private final Provider<Context> contextProvider;

  public ChangeVersionAppManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChangeVersionAppManager get() {
    return new ChangeVersionAppManager(contextProvider.get());
  }

  public static Factory<ChangeVersionAppManager> create(Provider<Context> contextProvider) {
    return new ChangeVersionAppManager_Factory(contextProvider);
  }
}
