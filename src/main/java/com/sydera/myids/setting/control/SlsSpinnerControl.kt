package com.sydera.myids.setting.control

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import events.SlsNumbersResponse
import slsnumbers.SlsNumbersResponse as NetworkSlsNumbersResponse
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.onboardingclient.getslsnumbers.GetSLSNumbersClient
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.control.base.BaseSettingControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A SpinnerControl with a list of available Identity Numbers retrieved from the server.
 */
class SlsSpinnerControl : BaseSettingControl {

    // Setting Constructor
    constructor(context: Context?, controlId: SettingItem?, labelRsrcId: Int, subLabelRsrcId: Int, spinnerList: Array<String?>?)
            : super(
        context,
        controlId,
        labelRsrcId,
        subLabelRsrcId,
        spinnerList
    ) {
    }

    /**
     * Clears the cached views.
     */
    override fun clearViews() {
        // After clearing, the next findCachedView call looks each view up again through
        // findViewById.
        if (views != null) {
            views!!.clear()
        }
    }

    override fun findCachedView(id: Int): View? {
        // Only found views are cached, so an id with no view is looked up again on every call.
        var view = if (views != null) views!![id] else null

        // Retrieve the cached view if it has been previously
        // retrieved else add it cache.
        if (view == null) {
            view = findViewById(id)
            if (view != null) views!![id] = view
        }
        return view
    }

    override fun onContextReady(context: Context?) {
        // The base setup runs first, then the number list is requested.
        super.onContextReady(context)

        // Get the available Id numbers from the server
        getSlsNumbers()
    }

    override fun setupSpinner(value: String?) {
        super.setupSpinner(value)
        if (mSpinner != null) {
            mSpinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The adapter holds only Strings, so the selected item is read as a String.
                    val value = mSpinner?.selectedItem as String
                    onValueSelected(value)
                }

                override fun onNothingSelected(adapter: AdapterView<*>?) {}
            })
        }
    }

    //Retrieve the list of available Identity Numbers from the server
    private fun getSlsNumbers() {
        if (mSettingActivity.getCurrentUser() != null
            && controlId === SettingItem.IdentityNumber
        ) {
            val session = MyIDsApplication.userSession
            val userId = session?.profile?.userId
            val accessToken = MyIDsApplication.settings.token
            val organizationId = MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId")
            var clientResponse : ApiResult<*>? = null
            // Launched on the main dispatcher so that handleResponse can replace the spinner
            // adapter and show the Toast from the UI thread.
            CoroutineScope(Dispatchers.Main).launch {
                // If any session value is missing, no request is made, clientResponse stays null,
                // and the spinner keeps its current list with no alert.
                if ((accessToken != null) && (userId != null) && (organizationId != null)) {
                    clientResponse = GetSLSNumbersClient().getSlsNumbers(
                        organizationId,
                        MyIDsApplication.settings.deviceNumber,
                        "",
                        session?.profile?.userName)
                }

                // Only a SUCCESS result reaches handleResponse. Any other status leaves the
                // spinner unchanged and shows nothing.
                if ((clientResponse != null) && (clientResponse?.status == ApiResult.ResultStatus.SUCCESS)) {
                    // Build response data object
                    val slsNumbersResponse = (clientResponse?.data as NetworkSlsNumbersResponse?)
                    val response = SlsNumbersResponse()
                    response.code = slsNumbersResponse?.code
                    response.message = slsNumbersResponse?.message

                    // Make the necessary adjustments to the data object if the response is valid
                    if (TextUtils.equals(response.code, "0")) {
                        // The list of identity numbers
                        val numbers = slsNumbersResponse?.numbers
                        // An empty or null list is not copied, so handleResponse falls back to the
                        // single "no numbers" entry.
                        if (numbers!=null && numbers.size > 0) {
                            response.numbers.addAll(numbers)
                        }

                        // The list of subscription types
                        val subType = slsNumbersResponse?.subType
                        if (subType != null) {
                            // The server returns one subscription type, which is stored as a
                            // one-element list.
                            response.subTypes.add(subType)
                        }
                    }

                    //Handle response
                    handleResponse(response)
                }
            }
        }
    }

    // Parse the response to get the list of available IDs
    fun handleResponse(response: SlsNumbersResponse) {

        // If the response was successful then extract the number from the data object
        var numbersList: List<String?>? = null
        var errorMessage: String? = null
        // This default message becomes the only spinner entry whenever no list is produced, even
        // when the code is not "0".
        var errorCode = R.string.onboarding_no_numbers_available

        // Check and display appropriate info on the view
        if (TextUtils.equals(response.code, "0")) {
            // We have a valid response
            when (controlId) {
                SettingItem.IdentityNumber -> numbersList = response.numbers

                // The subscription-type control uses its own empty-list message in place of the
                // numbers one.
                SettingItem.IdentitySubscriptionType -> {
                    errorCode = R.string.no_sub_types_available
                    numbersList = response.subTypes
                }

                else -> {}
            }
        } else {
            // An error code was returned
            if (TextUtils.equals(response.code, "25014")) {
                val session = MyIDsApplication.userSession

                var orgName = session?.profile?.orgName
                errorMessage = String.format(
                    resources.getString(R.string.getsls_org_notfound),
                    orgName
                )
            } else if (TextUtils.equals(response.code, "24002")) {
                errorMessage = resources.getString(R.string.getsls_error_othererrors)
            }
        }
    // Adjust the spinner content according to the response
        val generatedList = !(numbersList == null || numbersList.size == 0)
        // A list counts as generated only when it is non-null and has at least one entry.
        // Otherwise the error path below is taken.
        if (generatedList) {
            // The entries are copied into a fresh array and sorted as strings, so for example "10"
            // sorts before "9".
            mSpinnerList = arrayOfNulls(numbersList!!.size)
            for (i in numbersList.indices) {
                mSpinnerList!![i] = numbersList[i]
            }
            //Sort the list
            mSpinnerList!!.sort()
        } else {
            // The spinner always gets at least one entry, which shows the reason the list is
            // empty.
            mSpinnerList = arrayOf(
                resources.getString(errorCode)
            )
        }
        val adapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            mSpinnerList!!
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The same dropdown layout is used for both the closed spinner and its dropdown rows.
        if (mSpinner != null) mSpinner!!.adapter = adapter

        // Display an alert if there are no numbers available or any other error was detected
        if ((errorMessage != null) || !generatedList) {
            // Display an error alert
            Toast.makeText(
                mSettingActivity,
                errorMessage ?: resources.getString(errorCode),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Cache of views looked up by id
    private var views: MutableMap<Int, View>? = LinkedHashMap()
}
