package com.renvator.app.algnote.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Executes AsyncTasks in a thread pool.
 */
public class AsyncTaskExecutor {
    /**
     * Executes an AsyncTask in a thread pool.
     * @param task The task to execute.
     */
    public static <P, T extends AsyncTask<P, ?, ?>> void executeTask(T task) {
        // The cast picks the varargs overload and sends a null params array.
        executeTask(task, (P[])null);
    }

    /**
     * Executes an AsyncTask in a thread pool with parameters.
     * @param task The task to execute.
     * @param params The parameters to be passed to the task.
     */
    @SuppressLint("NewApi")
    public static <P, T extends AsyncTask<P, ?, ?>> void executeTask(T task, P... params) {
        // From API 11 on, tasks run in parallel on the shared pool instead of the default
        // executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
}
