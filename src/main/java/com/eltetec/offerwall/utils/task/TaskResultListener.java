/*
 * Reports that a task finished either successfully or with a failure.
 */
package com.eltetec.offerwall.utils.task;

public interface TaskResultListener {
    void onSuccess();

    void onFail();
}
