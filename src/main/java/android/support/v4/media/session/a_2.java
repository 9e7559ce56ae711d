/*
 * Small static helpers: argument and state checks that throw with the given message, main-thread
 * tests, posting work to the main thread, and fitting a screen's content inside the system bars.
 */
package android.support.v4.media.session;

import android.app.Activity;
import android.view.View;

/**
 * R8-merged static helpers.
 */
public final class a_2 {
    /** After setContentView: keeps the screen's content clear of the system bars. */
    public static void d(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(true);
            // Asks for insets again so the new setting applies at once rather than at the next
            // inset pass.
            content.requestApplyInsets();
        }
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void f(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void k(boolean condition, String message) {
        // The same check as f, under a second name.
        f(condition, message);
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static <T> T j(T value, String message) {
        // Returns the value so the check can wrap an expression: j(x, "x") gives x back or throws.
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Throws IllegalStateException off the main thread. */
    public static void i() {
        if (!u()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /** True on the main thread. */
    public static boolean u() {
        // A thread without a looper has a null myLooper(), which never equals the main looper, so
        // it counts as off the main thread.
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /** Runs the task on the main thread, at once when already there. */
    public static void w(Runnable task) {
        if (u()) {
            task.run();
        } else {
            // A posted task runs later, so off the main thread it may not have run by the time w
            // returns.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
        }
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void e(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws IllegalStateException when the condition is false. */
    public static void e(boolean condition) {
        // The exception carries no message.
        e(condition, null);
    }
}
