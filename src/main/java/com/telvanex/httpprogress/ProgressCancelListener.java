/*
 * Single callback with no arguments and no result, tied to a progress being cancelled.
 */
package com.telvanex.httpprogress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
