/*
 * Runs a caller-supplied Deferred network call with optional start, success, error and finish
 * callbacks. request first checks connectivity: when offline it shows a blocking dialog whose OK
 * button starts the same call, otherwise it starts the call at once. apiCall launches a
 * main-thread coroutine that invokes doOnSubscribe, awaits the Deferred, and sends the result or
 * failure to the callbacks, opening an auth-code dialog on HTTP 401.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.isConnectedToInternet
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

object Network {

    fun <T : Any> request(
        context: Context,
        call: Deferred<T>,
        success: ((T) -> Unit)?,
        error: ((Throwable) -> Unit)? = null,
        doOnSubscribe: (() -> Unit)? = null,
        doOnTerminate: (() -> Unit)? = null
    ) {
        // Connectivity is checked only here; the retry from the dialog does not check again.
        if (context.isConnectedToInternet()) {
            apiCall(
                context,
                doOnSubscribe,
                success,
                call,
                error,
                doOnTerminate
            )

        } else {
            context.showDialog {
                // Back and outside taps do not dismiss the dialog; pressing OK always starts the
                // call, even if the device is still offline.
                this.setCancelable(false)
                this.setTitle(context.getString(R.string.str_no_internet))
                this.setMessage(context.getString(R.string.str_check_internet_connection))

                val yesTxt = context.getString(R.string.str_ok)
                this.positiveButton(yesTxt, handleClick = {
                    apiCall(
                        context,
                        doOnSubscribe,
                        success,
                        call,
                        error,
                        doOnTerminate
                    )
                })
            }

        }
    }

    private fun <T : Any> apiCall(
        context: Context,
        doOnSubscribe: (() -> Unit)?,
        success: ((T) -> Unit)?,
        call: Deferred<T>,
        error: ((Throwable) -> Unit)?,
        doOnTerminate: (() -> Unit)?
    ) {
        // Dispatchers.Main makes every callback run on the main thread, and request returns before
        // the call finishes.
        GlobalScope.launch(Dispatchers.Main) {
            doOnSubscribe?.invoke()
            try {
                // The call is always awaited, so a failure reaches error even with no success
                // callback; doOnTerminate still runs.
                val response = call.await()
                success?.invoke(response)
            } catch (e: Throwable) {
                // error runs before logging; an HTTP 401 also opens the auth-code dialog, while
                // other status codes are only logged.
                error?.invoke(e)
                Log.e("Network", e.toString())
                if (e is HttpException) {
                    if (e.code() == 401) {
                        context.showAuthCodeDialog()
                    }
                }
            } finally {
                // Runs after success and after failure alike.
                doOnTerminate?.invoke()
            }
        }
    }
}
