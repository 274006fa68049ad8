/*
 * Dagger factory for UserProfile2: get() delegates to AppModule.provideContactCache with no other
 * inputs, and checkNotNullFromProvides throws instead of letting a null through. Each get() calls
 * the module again.
 */
package app.di;

import com.sydera.myids.model.UserProfile2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DataModelFactory implements Factory<UserProfile2> {
  private final AppModule module;

  public DataModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserProfile2 get() {
    return provideDataModel(module);
  }

  public static DataModelFactory create(AppModule module) {
    return new DataModelFactory(module);
  }

  public static UserProfile2 provideDataModel(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContactCache());
  }
}
