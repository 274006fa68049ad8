package com.sydera.myids.util

/**
 * App-wide helpers reached through one shared instance (the one the DI graph hands out too), and
 * the contact source manager of the source in use.
 */
open class AppSettings {

    companion object {
        private var instance: AppSettings? = null

        private var contactSourceManager: ContactSourceManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppSettings {
            return instance ?: AppSettings().also { instance = it }
        }

        /** The manager of the contact source in use; null until a source has set one. */
        @JvmStatic
        fun getContactSourceManager(): ContactSourceManager? = contactSourceManager

        @JvmStatic
        fun setContactSourceManager(manager: ContactSourceManager?) {
            contactSourceManager = manager
        }
    }
}
