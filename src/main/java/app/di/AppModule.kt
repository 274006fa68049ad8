/*
 * Provides app-wide singletons to Hilt. The MyIDsApplication is obtained by casting the
 * application context, and the Context binding is derived back from that application. A single
 * UserProfile2 and a FilterPresenter built from both the context and the application are also
 * provided.
 */
package app.di

import android.content.Context
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.UserProfile2
import com.sydera.myids.util.FilterPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    @Provides
    @Singleton
    fun provideApplication(@ApplicationContext app: Context): MyIDsApplication {
        // Throws ClassCastException if the application context is not a MyIDsApplication.
        return app as MyIDsApplication
    }

    @Provides
    @Singleton
    fun provideApplicationContext(application: MyIDsApplication): Context {
        return application.applicationContext
    }

    /**
     * As a singleton, every injector shares this one UserProfile2 instance.
     */
    @Provides
    @Singleton
    fun provideContactCache(): UserProfile2 {
        return UserProfile2()
    }

    @Provides
    @Singleton
    fun provideContextHelper(
        @ApplicationContext app: Context,
        application: MyIDsApplication
    ): FilterPresenter {
        return FilterPresenter(app, application)
    }
}
