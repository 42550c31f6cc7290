package com.fw.basemodules.utils;

import android.os.AsyncTask;

/**
 * The module's background task: doInBackground runs off the main thread, onPreExecute and
 * onPostExecute on it.
 */
public abstract class OmAsyncTask<P, Pr, R> extends AsyncTask<P, Pr, R>
{
}
