/*
 * Builds ExchangeContactViewModel from its two use cases. Each get() asks both providers for an
 * instance, the search use case first, and passes them to newInstance, which calls the
 * constructor. create() only stores the providers so the graph can reuse this factory.
 */
package com.sydera.myids.contacts.presentation.viewmodel;

import com.sydera.myids.contacts.domain.usecase.CheckIsGALExistInLocalUseCase;
import com.sydera.myids.contacts.domain.usecase.SearchDirContactUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExchangeContactViewModel_Factory implements Factory<ExchangeContactViewModel> {
  /**
   * Field names follow the constructor parameters, not the types: exchangeContactsUseCase is the
   * SearchDirContactUseCase and contactsUseCase is the CheckIsGALExistInLocalUseCase.
   */
  private final Provider<SearchDirContactUseCase> exchangeContactsUseCaseProvider;

  private final Provider<CheckIsGALExistInLocalUseCase> contactsUseCaseProvider;

  public ExchangeContactViewModel_Factory(
      Provider<SearchDirContactUseCase> exchangeContactsUseCaseProvider,
      Provider<CheckIsGALExistInLocalUseCase> contactsUseCaseProvider) {
    this.exchangeContactsUseCaseProvider = exchangeContactsUseCaseProvider;
    this.contactsUseCaseProvider = contactsUseCaseProvider;
  }

  @Override
  public ExchangeContactViewModel get() {
    return newInstance(exchangeContactsUseCaseProvider.get(), contactsUseCaseProvider.get());
  }

  public static ExchangeContactViewModel_Factory create(
      Provider<SearchDirContactUseCase> exchangeContactsUseCaseProvider,
      Provider<CheckIsGALExistInLocalUseCase> contactsUseCaseProvider) {
    return new ExchangeContactViewModel_Factory(exchangeContactsUseCaseProvider, contactsUseCaseProvider);
  }

  public static ExchangeContactViewModel newInstance(
      SearchDirContactUseCase exchangeContactsUseCase,
      CheckIsGALExistInLocalUseCase contactsUseCase) {
    return new ExchangeContactViewModel(exchangeContactsUseCase, contactsUseCase);
  }
}
