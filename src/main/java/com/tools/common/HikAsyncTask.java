package com.tools.common;

import android.os.AsyncTask;

/**
 * Base of the camera screens' background tasks.
 */
public abstract class HikAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
