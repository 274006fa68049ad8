/*
 * Wraps Logger2 so every message is written under one fixed tag, optionally prefixed with a
 * class's simple name. Instances come only from the companion factories, because the constructor
 * is private.
 */
package com.sydera.myids_vvm.util

import logging2.Logger2

class VvmLogger  private constructor(private val prefix: String? = null) {
    companion object {
        private const val TAG = "NorrizoVVM"

        fun createLogger(): VvmLogger {
            return VvmLogger()
        }

        /**
         * For example, a class named Foo turns logInfo("x") into "Foo: x", while createLogger adds
         * no prefix.
         */
        fun createClassLogger(prefixClass: Class<*>): VvmLogger {
            return VvmLogger("${prefixClass.simpleName}: ")
        }
    }

    private fun addPrefix(msg: String) = if (prefix != null) {
        "$prefix$msg"
    } else {
        msg
    }

    /**
     * logDebug, logInfo, logWarning and logError all call Logger2.log, so choosing one does not
     * change the output. Only the throwable variants differ: debug uses debugWithThrowable and the
     * others use logWithThrowable.
     */
    fun logDebug(msg: String) = Logger2.log(TAG, addPrefix(msg))

    fun logDebugThrowable(msg: String, e: Throwable?) = Logger2.debugWithThrowable(TAG, addPrefix(msg), e)

    fun logInfo(msg: String) = Logger2.log(TAG, addPrefix(msg))

    fun logInfoThrowable(msg: String, e: Throwable?) = Logger2.logWithThrowable(TAG, addPrefix(msg), e)

    fun logWarning(msg: String) = Logger2.log(TAG, addPrefix(msg))

    fun logWarningThrowable(msg: String, e: Throwable?) = Logger2.logWithThrowable(TAG, addPrefix(msg), e)

    fun logError(msg: String) = Logger2.log(TAG, addPrefix(msg))

    fun logErrorThrowable(msg: String, e: Throwable?) = Logger2.logWithThrowable(TAG, addPrefix(msg), e)
}
