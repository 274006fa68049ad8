package app.di;

import com.sydera.myids.contacts.domain.usecase.CheckIsGalExistInLocalUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for CheckIsGalExistInLocalUseCase. Nothing is cached here; each get() calls the
 * module's provideFetchContactsUseCase again.
 */
@DaggerGenerated
public final class ContactUseCaseFactory implements Factory<CheckIsGalExistInLocalUseCase> {
  private final ContactsModule module;

  public ContactUseCaseFactory(ContactsModule module) {
    this.module = module;
  }

  @Override
  public CheckIsGalExistInLocalUseCase get() {
    return provideContactUseCase(module);
  }

  public static ContactUseCaseFactory create(ContactsModule module) {
    return new ContactUseCaseFactory(module);
  }

  public static CheckIsGalExistInLocalUseCase provideContactUseCase(ContactsModule instance) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFetchContactsUseCase());
  }
}
