package com.android.calendar.common.task;

import android.os.AsyncTask;

import qs.Logger;

/** An AsyncTask with a name for the log; subclasses do their work in {@link #runInBackground}. */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final String name;

    protected BaseAsyncTask(String name) {
        this.name = name;
    }

    protected abstract Result runInBackground(Params... params);

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        Logger.debug(name, "start");
        return runInBackground(params);
    }
}
