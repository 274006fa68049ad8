/*
 * Dagger factory for SearchDirContactUseCase, which ContactsModule.provideSearchContactsUseCase
 * builds from a GalContactImporter; a null from the module becomes an exception rather than a
 * returned value.
 */
package app.di;

import com.sydera.myids.contacts.data.manager.GalContactImporter;
import com.sydera.myids.contacts.domain.usecase.SearchDirContactUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ContactSyncUseCaseFactory implements Factory<SearchDirContactUseCase> {
  private final ContactsModule module;

  private final Provider<GalContactImporter> managerProvider;

  public ContactSyncUseCaseFactory(ContactsModule module,
      Provider<GalContactImporter> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public SearchDirContactUseCase get() {
    // The importer is taken from managerProvider on every call, so the scoping of that provider
    // decides whether use cases share one importer; this class does not.
    return provideContactSyncUseCase(module, managerProvider.get());
  }

  public static ContactSyncUseCaseFactory create(ContactsModule module,
      Provider<GalContactImporter> managerProvider) {
    return new ContactSyncUseCaseFactory(module, managerProvider);
  }

  public static SearchDirContactUseCase provideContactSyncUseCase(ContactsModule instance,
      GalContactImporter manager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchContactsUseCase(manager));
  }
}
