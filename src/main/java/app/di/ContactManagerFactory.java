/*
 * Dagger factory for GalContactImporter: get() passes the ContactsModule fixed at construction to
 * the static provideContactManager, which calls provideGalContactManager and throws through
 * checkNotNullFromProvides instead of returning null. Nothing is cached, so each get() asks the
 * module again.
 */
package app.di;

import com.sydera.myids.contacts.data.manager.GalContactImporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ContactManagerFactory implements Factory<GalContactImporter> {
  private final ContactsModule module;

  public ContactManagerFactory(ContactsModule module) {
    this.module = module;
  }

  @Override
  public GalContactImporter get() {
    return provideContactManager(module);
  }

  public static ContactManagerFactory create(ContactsModule module) {
    return new ContactManagerFactory(module);
  }

  public static GalContactImporter provideContactManager(ContactsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGalContactManager());
  }
}
