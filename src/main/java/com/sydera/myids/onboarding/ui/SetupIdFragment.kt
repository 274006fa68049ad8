package com.sydera.myids.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.plan.icon.PlanIconType
import app.ui.binding.SetupIdBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.model.Identity
import com.sydera.myids.onboarding.fragments.CreateIdentityCoroutine
import com.sydera.myids.onboarding.fragments.GetIdentityCoroutine
import com.sydera.myids.onboarding.fragments.GetSlsNumbersCoroutine
import com.sydera.myids.onboarding.fragments.OnBoardParentFragment
import getidentity.GetIdentityResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import logging2.Logger2

/**
 * Last onboarding screen: lists the SLS numbers the organisation has for the user; the chosen one
 * is created on the server as the user's identity (line), kept locally and loaded back, then the
 * home screen takes over.
 */
class SetupIdFragment : OnBoardParentFragment() {

    override val TAG: String = "SetupIdFragment"
    private lateinit var binding: SetupIdBinding
    private var pendingRowId = -1L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SetupIdBinding.inflate(inflater, container, false)
        binding.welcomeText1.setText(R.string.onboarding_setup_title)
        binding.welcomeText2.setText(R.string.onboarding_setup_text)
        binding.plansList.choiceMode = ListView.CHOICE_MODE_SINGLE
        binding.addNewIdBtn.setText(R.string.onboarding_set_up_number)
        binding.addNewIdBtn.isEnabled = false
        binding.addNewIdBtn.setOnClickListener { createIdentity() }

        val profile = MyIDsApplication.userSession?.profile
        val organization = MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId") ?: ""
        val username = Ref.ObjectRef<String>()
        username.element = profile?.userName ?: ""
        // Arguments in the order the SLS client takes them: organisation, device, PIN, user name.
        val getSlsNumbers = GetSlsNumbersCoroutine(organization, MyIDsApplication.settings.deviceNumber ?: "", "", username, this)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { getSlsNumbers() }
        return binding.root
    }

    override fun handleSlsNumbers(slsNumbers: events.SlsNumbersResponse) {
        val numbers = ArrayList(slsNumbers.numbers)
        if (numbers.isEmpty()) {
            numbers.addAll(slsNumbers.extraNumbers)
        }
        if (numbers.isEmpty()) {
            Toast.makeText(requireContext(), R.string.onboarding_no_numbers_available, Toast.LENGTH_LONG).show()
            return
        }
        binding.plansList.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, numbers)
        binding.plansList.setItemChecked(0, true)
        binding.addNewIdBtn.isEnabled = true
    }

    private fun createIdentity() {
        val number = binding.plansList.getItemAtPosition(binding.plansList.checkedItemPosition) as String
        val name = getString(R.string.onboarding_fragment_work)
        val icon = PlanIconType.FREE.value
        val identity = Identity()
        identity.number = number
        identity.name = name
        identity.icon = icon
        identity.active = true
        pendingRowId = identity.insert()
        identity.close()
        if (pendingRowId <= 0) {
            Toast.makeText(requireContext(), R.string.could_not_create_identity, Toast.LENGTH_LONG).show()
            return
        }
        binding.addNewIdBtn.isEnabled = false
        val organization = MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId") ?: ""
        val password = MyIDsApplication.userSession?.profile?.sipPassword ?: ""
        // Arguments in the order the create client takes them: row, number, organisation, SMS
        // capable, PIN, icon, name, web password.
        val create = CreateIdentityCoroutine(pendingRowId, number, organization, "true", password, icon, name, password)
        val load = GetIdentityCoroutine(pendingRowId.toString(), this)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            create()
            load()
        }
    }

    override fun handleIdentityResult(identity: GetIdentityResponse?, error: String?) {
        if (identity == null) {
            Logger2.error(TAG, "identity not created: $error")
            Identity().deleteWhere("_id=?", arrayOf(pendingRowId.toString()))
            binding.addNewIdBtn.isEnabled = true
            Toast.makeText(requireContext(), R.string.could_not_create_identity, Toast.LENGTH_LONG).show()
            return
        }
        MyIDsApplication.settings.selectedIdentityId = pendingRowId
        val profile = MyIDsApplication.userSession?.profile
        profile?.setVerified(true, null)
        profile?.save()
        // Onboarding has stored the number and password: the SIP account is made again for them,
        // and its registration registers the new line's voicemail.
        SipAccountManager2.getInstance().recreateAccounts(TAG)
        proceed()
    }
}
