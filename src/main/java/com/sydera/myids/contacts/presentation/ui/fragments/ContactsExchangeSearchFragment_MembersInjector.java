/*
 * Fills ContactsExchangeSearchFragment's only injected field, routerUtils, with a FilterPresenter.
 * injectMembers takes one presenter from the provider on each call and hands it to
 * injectRouterUtils, which writes the field directly. That direct write is possible only because
 * the field is not private and the class is in this same package.
 */
package com.sydera.myids.contacts.presentation.ui.fragments;

import com.sydera.myids.util.FilterPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ContactsExchangeSearchFragment_MembersInjector implements MembersInjector<ContactsExchangeSearchFragment> {
  private final Provider<FilterPresenter> routerUtilsProvider;

  public ContactsExchangeSearchFragment_MembersInjector(
      Provider<FilterPresenter> routerUtilsProvider) {
    this.routerUtilsProvider = routerUtilsProvider;
  }

  public static MembersInjector<ContactsExchangeSearchFragment> create(
      Provider<FilterPresenter> routerUtilsProvider) {
    return new ContactsExchangeSearchFragment_MembersInjector(routerUtilsProvider);
  }

  @Override
  public void injectMembers(ContactsExchangeSearchFragment instance) {
    // Each injection makes a new provider lookup; whether that returns a shared presenter depends
    // on how the FilterPresenter binding is scoped.
    injectRouterUtils(instance, routerUtilsProvider.get());
  }

  @InjectedFieldSignature("com.sydera.myids.contacts.presentation.ui.fragments.ContactsExchangeSearchFragment.routerUtils")
  public static void injectRouterUtils(ContactsExchangeSearchFragment instance,
      FilterPresenter routerUtils) {
    instance.routerUtils = routerUtils;
  }
}
