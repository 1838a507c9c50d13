/*
 * Shows toasts and dialogs from any thread by routing UI work through runOnMain. The dialog
 * methods return a CompletableFuture at once and complete it from the dialog's buttons.
 * getExceptionalHandler toasts a failed future's cause.
 */
package com.velsavan.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Toasts and small dialogs of the debug screens; each may be called from any thread.
 */
public class AlertDialogUtil {
    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline; on any other thread it is posted and runs
        // later, after this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void toastMessage(final String message, final Context context) {
        // A null context skips the toast silently.
        if (context == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Completes with the picked option; cancelling the dialog completes it exceptionally.
     */
    public static CompletableFuture<String> getFutureStringFromOptionsAlert(final List<String> options, final String title, final Context context) {
        final CompletableFuture<String> future = new CompletableFuture<>();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Copied to an array so the click index which maps straight to the picked string.
                final String[] items = options.toArray(new String[0]);
                // Choosing an item dismisses the dialog without cancelling it, so the cancel
                // listener fires only when the dialog itself is cancelled.
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setItems(items, (dialog, which) -> future.complete(items[which]))
                        .setOnCancelListener(dialog -> future.completeExceptionally(new Exception("cancelled")))
                        .show();
            }
        });
        return future;
    }

    /**
     * Completes with the text typed; cancelling the dialog completes it exceptionally.
     */
    public static CompletableFuture<String> getFutureStringFromInputAlert(final String title, final Context context) {
        final CompletableFuture<String> future = new CompletableFuture<>();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                final EditText input = new EditText(context);
                // Single-line plain text input; OK completes the future with its text, which may
                // be empty.
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                // The Cancel button calls dialog.cancel(), which reaches the cancel listener, so
                // Cancel and back both complete the future exceptionally.
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setView(input)
                        .setPositiveButton("OK", (dialog, which) -> future.complete(input.getText().toString()))
                        .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                        .setOnCancelListener(dialog -> future.completeExceptionally(new Exception("cancelled")))
                        .show();
            }
        });
        return future;
    }

    /**
     * For CompletableFuture.exceptionally: toasts the failure.
     */
    public static <T> Function<Throwable, T> getExceptionalHandler(final Context context) {
        return new Function<Throwable, T>() {
            @Override
            public T apply(Throwable throwable) {
                // Unwraps one level: a failure passed through a dependent stage arrives as a
                // CompletionException whose cause holds the message, so "cancelled" gives "Failed:
                // cancelled". An exception without a cause is used itself.
                Throwable cause = throwable.getCause() != null ? throwable.getCause() : throwable;
                toastMessage("Failed: " + cause.getMessage(), context);
                // Returns null as the recovered value.
                return null;
            }
        };
    }
}
