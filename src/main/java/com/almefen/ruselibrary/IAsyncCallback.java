package com.almefen.ruselibrary;

/**
 * Work run by an AsyncTaskLoader: workToDo on a background thread, then onComplete on the UI thread.
 */
public interface IAsyncCallback {
	void workToDo();

	void onComplete();
}
