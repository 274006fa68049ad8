/*
 * Forwards each of seven logging calls to the Logger2 method of the same name, passing tag and
 * message unchanged.
 */
package logging

import logging2.Logger2

/** Second name for the app logger: hands every call on to [Logger2]. */
object Logger {
    @JvmStatic fun verbose(tag: String?, message: String?) = Logger2.verbose(tag, message)
    @JvmStatic fun debug(tag: String?, message: String?) = Logger2.debug(tag, message)
    @JvmStatic fun info(tag: String?, message: String?) = Logger2.info(tag, message)
    /**
     * Logger2.log writes at info level.
     */
    @JvmStatic fun log(tag: String?, message: String?) = Logger2.log(tag, message)
    @JvmStatic fun warn(tag: String?, message: String?) = Logger2.warn(tag, message)
    @JvmStatic fun e(tag: String?, message: String?) = Logger2.e(tag, message)
    @JvmStatic fun error(tag: String?, message: String?) = Logger2.error(tag, message)
}
