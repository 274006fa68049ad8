package com.sydera.myids.messaging.proclet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CustomCoroutine<Params, Progress, Result> {

    lateinit var job: Job

    /**
     * Call only after execute; before that, reading the lateinit job throws.
     */
    fun cancel() {
        if (job.isActive) {
            job.cancel()
        }
    }

    /**
     * Override this method to perform a computation on a background thread.
     */
    protected abstract fun doInBackground(vararg params: Params?): Result

    fun execute(vararg params: Params) {
        // Each call replaces job, so cancel reaches only the latest launch. GlobalScope is bound
        // to no lifecycle, so the work outlives its caller unless cancelled.
        job = GlobalScope.launch (Dispatchers.IO){

            // Move execution to the background thread using an available thread from the
            // thread pool.
            val result = doInBackground(*params)

            // Move execution back to UI thread using a coroutine.
            withContext(Dispatchers.Main) {
                // withContext checks cancellation on entry, so a job cancelled during
                // doInBackground skips this.
                onPostExecute(result)
            }
        }
    }

    /**
     * Hook for subclasses; not called by this class.
     */
    protected open fun onPreExecute() {
    }

    /**
     *
     * Runs on the UI thread after [.doInBackground]. The
     * specified result is the value returned by [.doInBackground].
     *
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by [.doInBackground].
     *
     * @see .doInBackground
     * @see .cancel
     */
    protected open fun onPostExecute(result: Result?) {
    }

    /**
     * Hook for subclasses; not called by this class.
     */
    open fun onCancelled(result: Result?) {
    }

}
