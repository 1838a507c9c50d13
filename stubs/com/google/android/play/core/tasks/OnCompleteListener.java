// Stand-in for Google Play Core's com.google.android.play.core.tasks.OnCompleteListener (play:core
// 1.x, not on Maven Central).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
