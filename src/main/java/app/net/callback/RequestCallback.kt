/*
 * Callers implement both methods; onSuccess's result is untyped, so the receiver casts it to what
 * it expects.
 */
package app.net.callback

/**
 * Result of ToastUtils.request: the parsed body, or the HTTP code, message and error body (the
 * code is null when no answer came).
 */
interface RequestCallback {
    fun onError(errorCode: String?, errorMsg: String?, detail: String?)

    fun onSuccess(result: Any?)
}
