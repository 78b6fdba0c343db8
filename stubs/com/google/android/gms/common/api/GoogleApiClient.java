/*
 * Stand-in for Play services' GoogleApiClient: no sign-in service is reached. connect() always succeeds: the client
 * reports isConnecting() until the main looper runs, then becomes connected and tells its connection callbacks.
 */
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		public void onConnected(Bundle pConnectionHint);
	}

	private final List<ConnectionCallbacks> mConnectionCallbacks;
	private volatile boolean mConnecting;
	private volatile boolean mConnected;

	private GoogleApiClient(final List<ConnectionCallbacks> pConnectionCallbacks) {
		mConnectionCallbacks = pConnectionCallbacks;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public boolean isConnecting() {
		return mConnecting;
	}

	/** Starts connecting; the connection completes on the main looper unless disconnect() comes first. */
	public void connect() {
		if (mConnected || mConnecting) {
			return;
		}
		mConnecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mConnecting) {
					return;
				}
				mConnecting = false;
				mConnected = true;
				for (ConnectionCallbacks lCallbacks : new ArrayList<ConnectionCallbacks>(mConnectionCallbacks)) {
					lCallbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		mConnecting = false;
		mConnected = false;
	}

	public static class Builder {
		private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(final Context pContext) {
		}

		public Builder addConnectionCallbacks(final ConnectionCallbacks pCallbacks) {
			mConnectionCallbacks.add(pCallbacks);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(mConnectionCallbacks);
		}
	}
}
