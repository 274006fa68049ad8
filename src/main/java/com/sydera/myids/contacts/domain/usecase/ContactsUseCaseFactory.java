/*
 * Dagger factory for CheckIsGALExistInLocalUseCase, which needs no dependencies, so one shared
 * factory serves all callers through create(), and get() delegates to newInstance(), a direct
 * constructor call.
 */
package com.sydera.myids.contacts.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ContactsUseCaseFactory implements Factory<CheckIsGALExistInLocalUseCase> {
  @Override
  public CheckIsGALExistInLocalUseCase get() {
    // Each call returns a new CheckIsGALExistInLocalUseCase; the factory itself holds no state.
    return newInstance();
  }

  public static ContactsUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckIsGALExistInLocalUseCase newInstance() {
    return new CheckIsGALExistInLocalUseCase();
  }

  /**
   * The holder class delays building the shared factory until create() first runs, and JVM class
   * initialization makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final ContactsUseCaseFactory INSTANCE = new ContactsUseCaseFactory();
  }
}
