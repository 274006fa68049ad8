package com.sydera.myids.util

import com.sydera.myids.bems.BemsContactSourceManager

/** Makes the contact source manager of this build: contacts kept in sync with the directory (BEMS). */
object ContactSourceManagerFactory {
    @JvmStatic
    fun createContactSourceManager(): ContactSourceManager? = BemsContactSourceManager()
}
