/*
 * Runs the PIN step of changing the device number. On first creation it marks a PIN as pending,
 * asks for RECEIVE_SMS and has the view model request a PIN; a successful answer starts a
 * 60-second wait before a resend is allowed. The PIN then arrives as a PinEvent, which fills the
 * six fields and submits at once, or is typed and submitted with the activate button. The view
 * model's update answer decides the end: on success the new number is stored, the pending flag is
 * cleared, the SIP accounts are recreated and the activity closes; otherwise a toast shows the
 * mapped error.
 */
package com.sydera.myids.onboarding.ui

import android.Manifest
import app.permissions.StartupPermissions
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.events.PinEvent
import app.ui.binding.FragmentOtpScreenBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.onboarding.domain.model.OTPResponse
import com.sydera.myids.onboarding.domain.model.UpdateDeviceResponse
import com.sydera.myids.onboarding.viewmodels.UpdateDeviceOTPViewModel
import dagger.hilt.android.AndroidEntryPoint
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Second screen of the device number change: asks the server for a PIN to the new number, takes it
 * from the SMS (SmsBroadcastReceiver posts a PinEvent) or from the six fields, and has the number
 * changed with it.
 */
@AndroidEntryPoint
class UpdateDeviceOTPScreenFragment : Hilt_UpdateDeviceOTPScreenFragment<UpdateDeviceOTPViewModel>() {

    /**
     * Also passed as the caller label to addBackPressedCallback and recreateAccounts.
     */
    private val TAG = "UpdateDeviceOTPScreenFragment"

    /**
     * Scoped to the fragment, so the same view model survives recreation of the view.
     */
    override val viewModel: UpdateDeviceOTPViewModel by lazy {
        ViewModelProvider(this).get(UpdateDeviceOTPViewModel::class.java)
    }

    private var _binding: FragmentOtpScreenBinding? = null
    /**
     * Throws outside onCreateView..onDestroyView; the timer callbacks use _binding for that
     * reason.
     */
    private val binding get() = _binding!!
    private var countDownTimer: CountDownTimer? = null

    /**
     * Rebuilt from the current binding on each access; the field order is the digit order, and its
     * size of 6 is the PIN length that activate requires.
     */
    private val pinFields: List<EditText>
        get() = listOf(binding.et1, binding.et2, binding.et3, binding.et4, binding.et5, binding.et6)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOtpScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        addBackPressedCallback(requireActivity(), TAG)

        val identity = MyIDsApplication.currentIdentity
        // The fragment must be created with NEW_DEVICE_NUMBER in its arguments, or this throws.
        viewModel.newDeviceNumber = requireArguments().getString(NEW_DEVICE_NUMBER)!!
        viewModel.deviceNumber = MyIDsApplication.settings.deviceNumber ?: ""
        viewModel.sipPassword = MyIDsApplication.settings.webPassword ?: ""
        viewModel.orgId = identity?.orgId?.toString() ?: ""
        viewModel.smsHash = ""
        binding.name.text = viewModel.newDeviceNumber
        binding.enterPinMsgTv.text = getString(R.string.onboarding_enter_pin_sent_to, viewModel.newDeviceNumber)

        // Observers bound to viewLifecycleOwner stop before _binding is nulled, so the handlers
        // never see a destroyed view.
        viewModel.pwdResponse.observe(viewLifecycleOwner) { onPinRequested(it) }
        viewModel.updateDeviceNumberResponse.observe(viewLifecycleOwner) { onDeviceNumberUpdated(it) }
        // An empty field shortens the joined string: fields 1,2,3,"",5,6 give "12356", 5
        // characters, which activate rejects.
        binding.activateBtn.setOnClickListener { activate(pinFields.joinToString("") { it.text.toString().trim() }) }
        binding.resendPinTv.setOnClickListener { requestPin() }

        // A recreated fragment has saved state, so rotating the screen sends no second PIN
        // request.
        if (savedInstanceState == null) {
            requestPin()
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribed only while started; a PinEvent posted while the fragment is stopped is not
        // received here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun requestPin() {
        showProgress(true)
        // SmsBroadcastReceiver passes an SMS on as a PIN only while one is pending.
        MyIDsApplication.settings.setPinRequested(true)
        // The PIN SMS reaches the receiver only once RECEIVE_SMS is granted.
        StartupPermissions.requestPermissionsNow(activity, arrayOf(Manifest.permission.RECEIVE_SMS))
        viewModel.getPWDCallFromViewModel()
    }

    private fun onPinRequested(response: OTPResponse) {
        showProgress(false)
        // Code 0 is success; on failure the pending flag is cleared so a later SMS is not taken as
        // a PIN.
        if (response.code == 0) {
            Logger2.debug(TAG, "PIN sent to the new device number")
            startCountDown()
        } else {
            MyIDsApplication.settings.setPinRequested(false)
            showLongToast(errorMessage(response.code))
        }
    }

    /** The PIN the SMS receiver took from the message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPinEvent(event: PinEvent) {
        // An event without a PIN is ignored.
        val pin = event.pin ?: return
        // One character per field: "1234" fills four fields, clears the last two, and is then
        // rejected by activate as too short.
        pinFields.forEachIndexed { i, field -> field.setText(pin.getOrNull(i)?.toString() ?: "") }
        activate(pin)
    }

    private fun activate(pin: String) {
        // Only a minimum length is checked; a longer or non-numeric PIN is still sent.
        if (pin.length < pinFields.size) {
            showShortToast(getString(R.string.onboarding_enter_pin))
            return
        }
        // The progress state disables the activate button until the answer arrives, which prevents
        // a double submit.
        showProgress(true)
        viewModel.updateNewDeviceNumber(pin)
    }

    private fun onDeviceNumberUpdated(response: UpdateDeviceResponse) {
        showProgress(false)
        if (response.code == 0) {
            // Stops the countdown before the activity finishes.
            countDownTimer?.cancel()
            MyIDsApplication.settings.setPinRequested(false)
            // The number the server returns is preferred; the requested number is used when it
            // returns none.
            MyIDsApplication.settings.deviceNumber = response.deviceNumber ?: viewModel.newDeviceNumber
            SipAccountManager2.getInstance().recreateAccounts(TAG)
            Logger2.info(TAG, "device number changed")
            showLongToast(getString(R.string.onboarding_device_number_updated))
            requireActivity().finish()
        } else {
            // The pending flag stays set here, so a retry or another SMS can still supply the PIN.
            showLongToast(errorMessage(response.code))
        }
    }

    /**
     * Both the PIN request and the update answers use this table; any code not listed gets the
     * generic message.
     */
    private fun errorMessage(code: Int): String = when (code) {
        23013 -> getString(R.string.device_number_same)
        23014 -> getString(R.string.mml_already_in_use)
        13000 -> getString(R.string.invalid_device_number)
        24001, 26010 -> getString(R.string.onboarding_wrong_pin)
        21002 -> getString(R.string.getpwd_error_othererrors)
        -1 -> getString(R.string.connection_failed)
        else -> getString(R.string.exception_occurred)
    }

    private fun startCountDown() {
        // Cancelling first keeps a resend from running two timers on the same text view.
        countDownTimer?.cancel()
        binding.resendPinTv.isEnabled = false
        countDownTimer = object : CountDownTimer(RESEND_WAIT_MILLIS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds rounded down: 59,400 ms left shows "59".
                _binding?.countdowntimerTv?.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                _binding?.countdowntimerTv?.text = ""
                _binding?.resendPinTv?.isEnabled = true
            }
        }.start()
    }

    private fun showProgress(show: Boolean) {
        binding.llProgressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.activateBtn.isEnabled = !show
    }

    override fun onDestroyView() {
        // Cancelled before the binding is cleared, so no tick runs against a null view.
        countDownTimer?.cancel()
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val NEW_DEVICE_NUMBER = "newDeviceNumber"
        private const val RESEND_WAIT_MILLIS = 60_000L
    }
}
