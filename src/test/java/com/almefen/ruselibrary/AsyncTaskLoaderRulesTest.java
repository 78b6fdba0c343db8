/*
 * Checks AsyncTaskLoader's threading order: two callbacks log which thread each half ran on, and
 * the test polls the main looper until all four entries arrive, then compares the whole log.
 */
package com.almefen.ruselibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskLoaderRulesTest {

	/** RuseActivity loads the game in workToDo and switches scenes in onComplete: all work off the main thread first, then each completion on it, in order. */
	@Test
	public void worksInBackgroundThenCompletesOnTheMainThread() throws Exception {
		final Thread lMain = Thread.currentThread();
		// Synchronized because workToDo adds from the background thread while the test thread
		// reads the size and later the list.
		final List<String> lLog = Collections.synchronizedList(new ArrayList<String>());
		new AsyncTaskLoader().execute(callback("a", lLog, lMain), callback("b", lLog, lMain));
		// At most 500 polls of 10 ms, about five seconds; idling the main looper is what runs the
		// posted onPostExecute under the test runner, so without it the two completions would not
		// arrive.
		for (int i = 0; i < 500 && lLog.size() < 4; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("work a off main", "work b off main", "done a on main", "done b on main"), lLog);
	}

	private static IAsyncCallback callback(final String pName, final List<String> pLog, final Thread pMain) {
		return new IAsyncCallback() {
			@Override
			public void workToDo() {
				pLog.add("work " + pName + (Thread.currentThread() == pMain ? " on main" : " off main"));
			}

			@Override
			public void onComplete() {
				pLog.add("done " + pName + (Thread.currentThread() == pMain ? " on main" : " off main"));
			}
		};
	}
}
