package com.sydera.myids.onboarding.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base of the onboarding screens' view models; they reach the application through it.
 */
open class OnBoardingBaseViewModel(application: Application) : AndroidViewModel(application)
