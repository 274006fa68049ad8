/*
 * Dagger factory that builds a SearchDirContactUseCase around a GalContactImporter. Unlike the
 * dependency-free factories, it keeps the importer provider and asks it for an importer on each
 * get(), so every call builds a new use case around whatever instance the provider yields.
 */
package com.sydera.myids.contacts.domain.usecase;

import com.sydera.myids.contacts.data.manager.GalContactImporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExchangeContactsUseCaseFactory implements Factory<SearchDirContactUseCase> {
  private final Provider<GalContactImporter> managerProvider;

  public ExchangeContactsUseCaseFactory(Provider<GalContactImporter> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public SearchDirContactUseCase get() {
    return newInstance(managerProvider.get());
  }

  public static ExchangeContactsUseCaseFactory create(
      Provider<GalContactImporter> managerProvider) {
    return new ExchangeContactsUseCaseFactory(managerProvider);
  }

  /**
   * Callers that already hold an importer can call this directly and skip the provider.
   */
  public static SearchDirContactUseCase newInstance(GalContactImporter manager) {
    return new SearchDirContactUseCase(manager);
  }
}
