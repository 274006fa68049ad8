/*
 * Switches a contact's provider to a given ContactSource on a background thread, then announces
 * the change. startSwitchContactProvider puts the id and source in an Intent, registers this
 * proclet for its action if needed, and starts the action through BackProcessorService. handle
 * extracts both values and passes them to switchProvider, which queues the work on the application
 * executor. That work switches the provider, posts a ContactSourceChangedEvent and then calls
 * EventPoster.postLoad.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Intent
import android.os.Bundle
import enums.ContactSource
import events.ContactSourceChangedEvent
import app.events.EventPoster
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.BackProcessorService
import org.greenrobot.eventbus.EventBus

class SwitchContactProviderProclet : Proclet() {

    companion object Launcher {
        private const val ACTION_SWITCH_CONTACT_PROVIDER = "com.sydera.myids.networkframework.service.action.switchContactProvider"

        @JvmStatic
        fun startSwitchContactProvider(id : String?, contactSource : ContactSource?) =
            MyIDsApplication.context.run {
                Intent(this, BackProcessorService::class.java)
                    .apply {
                        putExtra("com.sydera.myids.networkframework.service.extra.ID", id)
                        putExtra("com.sydera.myids.networkframework.service.extra.CONTACT_SOURCE", contactSource)
                        action = com.sydera.myids.networkframework.service.proclets.SwitchContactProviderProclet.Launcher.ACTION_SWITCH_CONTACT_PROVIDER
                    }
                    .also {
                        // The proclet is registered only if none is known for this action, and
                        // before startAction runs, so the service can route this Intent.
                        with (BackProcessorService) { hasProclet(ACTION_SWITCH_CONTACT_PROVIDER) }
                            .takeIf { it == false } ?.apply {
                                BackProcessorService.registerProclet(ACTION_SWITCH_CONTACT_PROVIDER, SwitchContactProviderProclet())
                            }
                        BackProcessorService.startAction(this, it)
                    }
            }
    }

    private fun switchProvider(id : String?, source : ContactSource?) = Runnable {
        // currentIdentityId is read when the Runnable runs, not when handle is called. The event
        // therefore carries the identity current at that moment.
        MyIDsApplication.currentIdentityId
            .let { userId -> MyIDsApplication.context.let { Pair(it, userId) } }
            .let { (context, userId) ->
                ContactsUtil.switchContactProvider(context!!, id!!, source)
                // This is posted only after switchContactProvider returns, so listeners see the
                // new source. postLoad follows it.
                EventBus.getDefault().post(ContactSourceChangedEvent(userId, source!!.value))
                EventPoster.postLoad()
            }
    }
        .also { MyIDsApplication.executor!!.execute(it) }

    override fun handle(params : Bundle?) {
        // A null Bundle passes null for both values, which fails later inside the Runnable.
        switchProvider(
            params?.getString("com.sydera.myids.networkframework.service.extra.ID"),
            params?.getSerializable("com.sydera.myids.networkframework.service.extra.CONTACT_SOURCE") as ContactSource?
        )
    }
}
