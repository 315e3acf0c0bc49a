/*
 * Fills the norneNoController field of an already created NorneNoBaseActivity. injectMembers()
 * asks the provider for a controller and passes it to the static injectNorneNoController, which
 * other code can also call directly with a ready controller. Injection has to run before the
 * activity reads that field, otherwise the field is still null.
 */
package com.norneno.presentation.base.activity;

import com.norneno.domain.controller.NorneNoController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NorneNoBaseActivity_MembersInjector implements MembersInjector<NorneNoBaseActivity> {
  private final Provider<NorneNoController> norneNoControllerProvider;

  public NorneNoBaseActivity_MembersInjector(Provider<NorneNoController> norneNoControllerProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
  }

  public static MembersInjector<NorneNoBaseActivity> create(Provider<NorneNoController> norneNoControllerProvider) {
    return new NorneNoBaseActivity_MembersInjector(norneNoControllerProvider);
  }

  @Override
  public void injectMembers(NorneNoBaseActivity instance) {
    // The controller is resolved at injection time, so each injected activity receives whatever
    // the provider returns at that moment.
    injectNorneNoController(instance, norneNoControllerProvider.get());
  }

  public static void injectNorneNoController(NorneNoBaseActivity instance,
      NorneNoController norneNoController) {
    // This is a direct field write, so norneNoController must stay non-private and visible to
    // this package.
    instance.norneNoController = norneNoController;
  }
}
