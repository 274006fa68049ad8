/*
 * Supplies GalContactImporter objects for Dagger: the one shared factory, reached through
 * create(), builds a new importer with the no-argument constructor on every get() call.
 */
package com.sydera.myids.contacts.data.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ContactsManagerFactory implements Factory<GalContactImporter> {
  @Override
  public GalContactImporter get() {
    return newInstance();
  }

  public static ContactsManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalContactImporter newInstance() {
    return new GalContactImporter();
  }

  private static final class InstanceHolder {
    private static final ContactsManagerFactory INSTANCE = new ContactsManagerFactory();
  }
}
