package com.sydera.myids.contacts.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydera.myids.contacts.domain.usecase.CheckIsGALExistInLocalUseCase
import com.sydera.myids.contacts.domain.usecase.SearchDirContactUseCase
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.GenericContact
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Directory (GAL) search of the exchange search screen: the results of the last search, and
 * whether a picked result is already stored locally before it is imported.
 */
@HiltViewModel
class ExchangeContactViewModel @Inject constructor(
    private val exchangeContactsUseCase: SearchDirContactUseCase,
    private val contactsUseCase: CheckIsGALExistInLocalUseCase
) : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var searchJob: Job? = null

    private val searchResult = MutableLiveData<Resource<List<Contact>>>()
    val searchResults: LiveData<Resource<List<Contact>>> = searchResult

    private val existResult = MutableLiveData<Resource<GenericContact>>()
    val localCheck: LiveData<Resource<GenericContact>> = existResult

    // postValue hands on only the last value posted before the main thread runs, so the closing
    // Loading would replace the result: the Loading values are not posted.
    fun searchContacts(searchKey: String) {
        searchJob?.cancel()
        searchJob = scope.launch {
            exchangeContactsUseCase(searchKey).collect { if (it !is Resource.Loading) searchResult.postValue(it) }
        }
    }

    fun checkExistsLocally(contact: GenericContact) {
        scope.launch {
            contactsUseCase(contact).collect { if (it !is Resource.Loading) existResult.postValue(it) }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
