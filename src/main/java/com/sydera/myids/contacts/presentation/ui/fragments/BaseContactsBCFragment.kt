package com.sydera.myids.contacts.presentation.ui.fragments

/**
 * Base of the contacts screens whose source is not fixed but follows the identity's contact
 * source setting, read when the screen is created.
 */
abstract class BaseContactsBCFragment : BaseContactsFragment()
