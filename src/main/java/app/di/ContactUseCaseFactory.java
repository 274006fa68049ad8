/*
 * Supplies CheckIsGALExistInLocalUseCase from a ContactsModule alone, with no provider inputs;
 * create() is a static shorthand for the constructor.
 */
package app.di;

import com.sydera.myids.contacts.domain.usecase.CheckIsGALExistInLocalUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for CheckIsGALExistInLocalUseCase. Nothing is cached here; each get() calls the
 * module's provideFetchContactsUseCase again.
 */
@DaggerGenerated
public final class ContactUseCaseFactory implements Factory<CheckIsGALExistInLocalUseCase> {
  /**
   * Set once at construction and used by every get().
   */
  private final ContactsModule module;

  public ContactUseCaseFactory(ContactsModule module) {
    this.module = module;
  }

  @Override
  public CheckIsGALExistInLocalUseCase get() {
    return provideContactUseCase(module);
  }

  public static ContactUseCaseFactory create(ContactsModule module) {
    return new ContactUseCaseFactory(module);
  }

  /**
   * checkNotNullFromProvides throws if provideFetchContactsUseCase returns null, so neither this
   * method nor get() ever hands back null.
   */
  public static CheckIsGALExistInLocalUseCase provideContactUseCase(ContactsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFetchContactsUseCase());
  }
}
