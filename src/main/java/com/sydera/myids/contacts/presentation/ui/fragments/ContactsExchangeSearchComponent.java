/*
 * Entry point installed in the fragment component. HiltContactsExchangeSearchFragment casts its
 * generated component to this interface and calls injectFragment to fill
 * ContactsExchangeSearchFragment's injected members.
 */
package com.sydera.myids.contacts.presentation.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContactsExchangeSearchFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ContactsExchangeSearchComponent {
  void injectFragment(ContactsExchangeSearchFragment contactsExchangeSearchFragment);
}
