/*
 * Builds a CheckVersionAppCommand by taking a Context from its provider each time get() runs, so
 * every call returns a new command object. The factory keeps only the provider, never a resolved
 * Context.
 */
package com.norneno.domain.command;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckVersionAppCommand_Factory implements Factory<CheckVersionAppCommand> {
  private final Provider<Context> contextProvider;

  public CheckVersionAppCommand_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckVersionAppCommand get() {
    return new CheckVersionAppCommand(contextProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor: it wraps the given Context provider
   * without resolving it yet.
   */
  public static Factory<CheckVersionAppCommand> create(Provider<Context> contextProvider) {
    return new CheckVersionAppCommand_Factory(contextProvider);
  }
}
