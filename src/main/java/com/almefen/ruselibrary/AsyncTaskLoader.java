package com.almefen.ruselibrary;

import android.os.AsyncTask;

/**
 * Runs each callback's workToDo in turn on a background thread, then each onComplete on the main
 * (UI) thread. It may be started from any thread, the engine's update thread included: AsyncTask
 * posts its result to the main looper.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Void, IAsyncCallback[]> {

	@Override
	protected IAsyncCallback[] doInBackground(final IAsyncCallback... pCallbacks) {
		for (final IAsyncCallback lCallback : pCallbacks) {
			lCallback.workToDo();
		}
		return pCallbacks;
	}

	@Override
	protected void onPostExecute(final IAsyncCallback[] pCallbacks) {
		for (final IAsyncCallback lCallback : pCallbacks) {
			lCallback.onComplete();
		}
	}
}
