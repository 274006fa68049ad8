/*
 * Supplies the contact use cases and the importer as Hilt singletons. The directory search use
 * case is built around the GalContactImporter provided here, while the local-existence check is
 * created with no dependencies.
 */
package app.di

import com.sydera.myids.contacts.data.manager.GalContactImporter
import com.sydera.myids.contacts.domain.usecase.CheckIsGALExistInLocalUseCase
import com.sydera.myids.contacts.domain.usecase.SearchDirContactUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ContactsModule {

    @Provides
    @Singleton
    fun provideFetchContactsUseCase(): CheckIsGALExistInLocalUseCase {
        return CheckIsGALExistInLocalUseCase()
    }

    /**
     * Hilt resolves galContactManager through provideGalContactManager, so the search use case
     * shares the single importer instance.
     */
    @Provides
    @Singleton
    fun provideSearchContactsUseCase(
        galContactManager: GalContactImporter
    ): SearchDirContactUseCase {
        return SearchDirContactUseCase(galContactManager)
    }

    @Provides
    @Singleton
    fun provideGalContactManager(): GalContactImporter {
        return GalContactImporter()
    }
}
