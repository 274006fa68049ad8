package com.sydera.myids.util

/** The contact source manager in use, made by [ContactSourceManagerFactory] on first use and kept in AppSettings. */
object ContactSourceManagerProvider {
    @JvmStatic
    @Synchronized
    fun getManager(): ContactSourceManager? {
        return AppSettings.getContactSourceManager()
            ?: ContactSourceManagerFactory.createContactSourceManager().also { AppSettings.setContactSourceManager(it) }
    }
}
