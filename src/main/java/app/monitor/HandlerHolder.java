/*
 * A Handler subclass bound to the main looper, so work posted through it runs on the UI thread.
 */
package app.monitor;

import android.os.Handler;
import android.os.Looper;

/** The shared main-thread handler that loaders post their view work to. */
public class HandlerHolder extends Handler {
    public static HandlerHolder instance;

    public HandlerHolder() {
        super(Looper.getMainLooper());
    }
}
