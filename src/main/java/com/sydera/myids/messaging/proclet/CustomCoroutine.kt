package com.sydera.myids.messaging.proclet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CustomCoroutine<Params, Progress, Result>(private val name: String = "CustomCoroutine") {

    enum class Status { PENDING, RUNNING, FINISHED }

    lateinit var job: Job

    @Volatile
    private var status: Status = Status.PENDING

    @Volatile
    var isCancelled: Boolean = false
        private set

    fun getTag(): String = name

    fun getStatus(): Status = status

    /**
     * Call only after execute; before that, reading the lateinit job throws.
     */
    fun cancel() {
        if (job.isActive) {
            job.cancel()
        }
    }

    /**
     * Marks the task cancelled so onPostExecute is skipped and onCancelled runs instead; the
     * running doInBackground is not interrupted.
     */
    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (status == Status.FINISHED) {
            return false
        }
        isCancelled = true
        if (::job.isInitialized) {
            cancel()
        }
        return true
    }

    /**
     * Override this method to perform a computation on a background thread.
     */
    protected abstract fun doInBackground(vararg params: Params?): Result

    fun execute(vararg params: Params) {
        status = Status.RUNNING
        onPreExecute()
        // Each call replaces job, so cancel reaches only the latest launch. GlobalScope is bound
        // to no lifecycle, so the work outlives its caller unless cancelled.
        job = GlobalScope.launch (Dispatchers.IO){

            // Move execution to the background thread using an available thread from the
            // thread pool.
            val result = doInBackground(*params)

            // Move execution back to UI thread; a task cancelled during doInBackground gets
            // onCancelled instead of onPostExecute.
            withContext(Dispatchers.Main + NonCancellable) {
                status = Status.FINISHED
                if (isCancelled) onCancelled(result) else onPostExecute(result)
            }
        }
    }

    /**
     * Runs on the caller's thread before doInBackground.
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
     * Runs on the UI thread instead of onPostExecute when the task was cancelled.
     */
    open fun onCancelled(result: Result?) {
    }

}
