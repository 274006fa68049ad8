/*
 * Fills in missing organisation display names for org-type contacts by asking a server for them in
 * batches of up to ten numbers. doWork starts a coroutine that reads unnamed contacts on the IO
 * dispatcher, sends one lookup request, and then on the main thread writes the returned first and
 * last names back into the matching contacts. The companion object keeps the state shared between
 * batches: a flag telling whether contacts were left over, and the set of numbers already
 * requested. When contacts were left over, the next batch starts by itself. Otherwise that set is
 * cleared, so a later chain starts fresh.
 */
package com.sydera.myids.network.whatsapp.fetch_orgusers

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.messaging.proclet.WorkScheduler
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.whatsapp.fetch_orgusers.api.GetOrgUsersListApi
import com.sydera.myids.util.PhoneNumberFormatter
import logging2.Logger2
import orgusers.AccountsResponse
import orgusers.OrgUsersListRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

class GetOrgUserNamesWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        private val TAG = "GetOrgUserNamesWorker"
        /**
         * Public and shared across all runs; set by each batch after it counts the eligible rows,
         * and read by onPostExecute to decide whether to go on.
         */
        var moreThanTenNumbersRequiredFixeUp = false
        /** Numbers already asked for in this chain of batches, so a later batch goes past them. */
        private val requestedNumbers = Collections.synchronizedSet(HashSet<String?>())
        /**
         * Read anew on each access, so every use gets the application's current identity at that
         * moment.
         */
        val identity: Identity?
            get() = MyIDsApplication.currentIdentity
        /**
         * Runs on the main thread after each batch, whether or not a request was made or
         * succeeded.
         */
        private fun onPostExecute() {
            // The next batch queries again and picks up contacts still missing an org name whose
            // numbers no batch of this chain has asked for yet.
            if (moreThanTenNumbersRequiredFixeUp) {
                startTask()
            } else {
                // Emptied only when the chain ends, so the next chain may ask again for numbers
                // that got no name.
                requestedNumbers.clear()
                Logger2.log(TAG, "onPostExecute jobFinished")
            }
        }

        private fun startTask() {
            Logger2.log(TAG, "startTask")
            try {
                var result: ApiResult<AccountsResponse>? = null
                // A fresh job and scope on each call; nothing keeps a reference to them, so the
                // launched work is never cancelled from here.
                val job = SupervisorJob()
                val scope = CoroutineScope(Dispatchers.IO + job)
                scope.launch {
                    Logger2.log(TAG, "startTask scope.launch")
                    val contact = RecipientContact()
                    // The cursor-like contact object is moved row by row with next(); its getters
                    // read the current row.
                    var hasContacts = contact.query(
                        "contact_type ='" + MessageTypeHelper.ContactTypes.orgContactType()
                                + "' and org_display_name IS NULL OR org_display_name=\" \"",
                        null,
                        null
                    )
                    var sipNumbers: String? = null
                    var counter = 0
                    if (hasContacts) {
                        // At most ten numbers go into one request; a further run handles the rest
                        do {
                            // Rows that already have an org name, or whose number an earlier batch
                            // of this chain asked for, are skipped and not counted.
                            if (TextUtils.isEmpty(contact.orgDisplayName) && !requestedNumbers.contains(contact.getNumber())) {
                                if (counter <= 9) {
                                    // The raw number is stored, not the formatted one, because the
                                    // skip check above compares against getNumber().
                                    requestedNumbers.add(contact.getNumber())
                                    val number =
                                        PhoneNumberFormatter.format(contact.getNumber())
                                    sipNumbers =
                                        if (TextUtils.isEmpty(sipNumbers)) number else sipNumbers + "|" + number
                                }
                                // Also counted past ten, so the total tells whether rows were left
                                // out. With thirteen eligible rows, ten are sent and counter ends
                                // at 13. The next batch skips those ten, sends three, and ends
                                // with counter 3.
                                counter = counter + 1
                            }
                        } while (contact.next())
                    }
                    Logger2.log(
                        TAG,
                        "startTask moreThanTenNumbersRequiredFixeUp : $moreThanTenNumbersRequiredFixeUp and counter :  $counter"
                    )
                    // The first ten unnamed contacts not yet asked for (counter 0 to 9) go into this
                    // request. Eleven or more means some were left out, so onPostExecute starts
                    // another batch.
                    moreThanTenNumbersRequiredFixeUp = counter > 10
                    // With no unnamed contacts, no request is made and result stays null. The flag is
                    // then false, so onPostExecute ends the chain.
                    if (!TextUtils.isEmpty(sipNumbers)) {
                        val extSeqNumbers =
                            MyIDsApplication.userSession?.profileDetails?.extensionsSequentialNumbers?.toInt()
                        val token = MyIDsApplication.settings.getToken()
                        val number = identity?.number
                        val sipPassword = identity?.sipPassword
                        val request = OrgUsersListRequest(
                            number!!,
                            token!!,
                            sipPassword!!,
                            extensionsSequentialNumbers = extSeqNumbers ?: 0,
                            numbers = sipNumbers!!,
                            searchByNumbers = true
                        )
                        val repository = GetOrgUsersListApi()
                        // Runs on the IO dispatcher; the result is read only after the switch to
                        // the main thread below.
                        result = repository.getOrgUsers(request)

                    }
                    withContext(Dispatchers.Main) {
                        if (result != null) {
                            // A success with no data is logged as a failure, and other statuses
                            // are ignored; in every case onPostExecute still runs.
                            when (result!!.status) {
                                ApiResult.ResultStatus.SUCCESS -> {
                                    val list = result!!.data
                                    if (list != null) {
                                        Logger2.log(TAG, "Success GetOrgUsersList")
                                        processResult(list)
                                    } else {
                                        Logger2.log(TAG, "Failed GetOrgUsersList")
                                    }
                                }
                                ApiResult.ResultStatus.ERROR -> Logger2.log(TAG, "Failed GetOrgUsersList")
                                else -> { }
                            }
                        }
                        onPostExecute()
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "executeOnExecutor : " + e.message)
            }
        }

        private fun processResult(list: AccountsResponse) {
            val accounts = list.accounts
            if (accounts != null && accounts.isNotEmpty()) {
                Logger2.log(TAG, "API result : list.accounts size " + accounts.size)
                for (item in accounts) {
                    if (!TextUtils.isEmpty(item.number)) {
                        // Looks up the contact by the returned number under the current identity's
                        // row; a positive rowId is taken as an existing row to update.
                        val contact =
                            RecipientContact(
                                item.number, identity!!.rowId
                            )
                        if (contact.rowId > 0) {
                            var orgDisplayName = ""
                            if (!TextUtils.isEmpty(item.firstName)) {
                                // The name is built from trimmed parts, while setFirstName and
                                // setLastName store the values as received. First " Ana " and last
                                // "Ruiz" give "Ana Ruiz"; a last name alone gives " Ruiz", which
                                // is trimmed to "Ruiz".
                                orgDisplayName = orgDisplayName + item.firstName!!.trim()
                                contact.setFirstName(item.firstName)
                            }
                            if (!TextUtils.isEmpty(item.lastName)) {
                                orgDisplayName = orgDisplayName + " " + item.lastName!!.trim()
                                contact.setLastName(item.lastName)
                            }
                            // A contact whose returned names are both empty is not updated, so it
                            // stays unnamed.
                            if (!TextUtils.isEmpty(orgDisplayName.trim())) {
                                contact.setOrgDisplayName(orgDisplayName.trim())
                                contact.update(contact.rowId)
                            }
                        }
                    }

                }
            } else {
                Logger2.log(TAG, "API result : list.accounts EMPTY ")
            }
        }

        fun contactFixUpForOrgContacts(tagFrom: String) {
            Logger2.log(TAG, "contactFixUpForOrgContacts called from $tagFrom")
            // Nothing is scheduled while offline; the caller's tag is only logged.
            if (ConnectivityReceiver.isConnected(MyIDsApplication.context)) {
                WorkScheduler.scheduleApiWork(
                    MyIDsApplication.context,
                    "getorgnames"
                )
            }
        }
    }

    override fun doWork(): Result {
        // startTask only launches the coroutine and returns, so success is reported before the
        // request or any database update has finished.
        startTask()
        return Result.success()
    }
}
