/*
 * Runs a directory contact search as a cold flow: it emits a loading marker, queries the settings
 * singleton, then turns the returned resource into a success, error or unauthorized emission.
 * Non-empty results go through the GAL importer before they are emitted.
 */
package com.sydera.myids.contacts.domain.usecase

import com.sydera.myids.contacts.data.manager.GalContactImporter
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.util.AppSettings
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger
import resource.Resource
import resource.ResourceFactory

class SearchDirContactUseCase @Inject constructor(
    private val exchContactManager: GalContactImporter
) {
    private val logTag = SearchDirContactUseCase::class.java.simpleName

    operator fun invoke(searchKey: String): Flow<Resource<List<Contact>>> = flow {
        emit(Resource.Loading(true))

        // If the singleton is null, contacts is null and no when branch matches, so collectors get
        // only Loading(true) and the empty-results error.
        val contacts = AppSettings.getInstance()?.searchContacts(searchKey)
        Logger.log(logTag, "invoke() :: Response is received for Contact search : $searchKey, ${contacts?.data}")
        // This also fires for any Error or Unauthorized without data, so their branches below add
        // a second emission.
        if (contacts?.data == null)
            emit(ResourceFactory.error(Exception("Empty results")))

        when (contacts) {
            is Resource.Success -> {
                val bridgeContacts = contacts.data
                Logger.log(logTag, "invoke() :: Bridge contacts are received ${bridgeContacts?.size}")
                // A null list was already reported as an error above; only a non-null empty list becomes
                // the "Empty results" error here.
                if (!bridgeContacts.isNullOrEmpty())
                    emit(Resource.Success(exchContactManager.processGalContacts(contacts.data)))
                else if (bridgeContacts != null)
                    emit(ResourceFactory.error(Exception("Empty results ${contacts.message}")))

                // Each handled branch closes with Loading(false) after its result or error.
                emit(Resource.Loading(false))
            }

            is Resource.Error -> {
                Logger.log(logTag, "invoke() :: Error, something went wrong ${contacts.message}")
                emit(ResourceFactory.error(Exception("Something went wrong ${contacts.message}")))
                emit(Resource.Loading(false))
            }

            is Resource.Unauthorized -> {
                Logger.log(logTag, "invoke() :: Token is expired Auth needed")
                emit(Resource.Unauthorized("Un-Auth"))
                emit(Resource.Loading(false))
            }

            else -> {}
        }
    }
}
