package com.sydera.myids.home.main

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.NewPasswordBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.LockScreenController

/**
 * The app-lock screen that LockScreenController shows: the entered password is checked against
 * the profile's; a match closes the screen, a mismatch counts an attempt and clears the field.
 * "Forgot password" shows the stored hint. Back leaves the app, not the lock.
 */
class PasswordActivity : AppCompatActivity() {

    private lateinit var binding: NewPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyIDsApplication.userSession?.profileDetails?.setPasswordScreenShown(true)
        binding.okButton.setOnClickListener { onEnter() }
        binding.visibleOffCheckBox.setOnCheckedChangeListener { _, visible ->
            binding.passcodeInput.transformationMethod =
                if (visible) null else PasswordTransformationMethod.getInstance()
        }
        binding.forgotPassword.setOnClickListener {
            Toast.makeText(this, LockScreenController.getPasswordHint() ?: "", Toast.LENGTH_LONG).show()
        }
    }

    private fun onEnter() {
        val details = MyIDsApplication.userSession?.profileDetails
        if (LockScreenController.checkPassword(binding.passcodeInput.text.toString())) {
            details?.resetPasswordAttempts()
            details?.setPasswordScreenShown(false)
            LockScreenController.resetLockTimer()
            finish()
        } else {
            details?.let { it.passwordAttempts++ }
            binding.passcodeInput.setText("")
            binding.passcodeInput.error = getString(R.string.password_incorrect)
        }
    }

    override fun onBackPressed() {
        moveTaskToBack(true)
    }
}
