// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel's ViewModelFactoryModules (not served here).
// HiltComponents lists these two modules in its activity and fragment components; with no
// annotation processor they are only named there, so they bind nothing.
package androidx.hilt.lifecycle;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

public final class ViewModelFactoryModules {
    private ViewModelFactoryModules() {
    }

    @Module
    @DisableInstallInCheck
    public abstract static class ActivityModule {
    }

    @Module
    @DisableInstallInCheck
    public abstract static class FragmentModule {
    }
}
