/*
 * Stand-in for Play services' GoogleApiClient: no sign-in service is reached. connect() succeeds while the device has
 * a connected network: the client reports isConnecting() until the main looper runs, then becomes connected and tells
 * its connection callbacks. With no network it tells its failure listeners instead and stays disconnected.
 */
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.ConnectionResult;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		public void onConnected(Bundle pConnectionHint);

		public void onConnectionSuspended(int pCause);
	}

	public interface OnConnectionFailedListener {
		public void onConnectionFailed(ConnectionResult pResult);
	}

	private final Context mContext;
	private final List<ConnectionCallbacks> mConnectionCallbacks;
	private final List<OnConnectionFailedListener> mConnectionFailedListeners;
	private volatile boolean mConnecting;
	private volatile boolean mConnected;

	private GoogleApiClient(final Context pContext, final List<ConnectionCallbacks> pConnectionCallbacks, final List<OnConnectionFailedListener> pConnectionFailedListeners) {
		mContext = pContext;
		mConnectionCallbacks = pConnectionCallbacks;
		mConnectionFailedListeners = pConnectionFailedListeners;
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
				final NetworkInfo lNetwork = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				// Only network state decides here, so every failure is NETWORK_ERROR, unlike Play
				// services, which can also report sign-in or service errors.
				if (lNetwork == null || !lNetwork.isConnected()) {
					for (OnConnectionFailedListener lListener : new ArrayList<OnConnectionFailedListener>(mConnectionFailedListeners)) {
						lListener.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
					}
					return;
				}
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
		private final Context mContext;
		private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> mConnectionFailedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(final Context pContext) {
			mContext = pContext;
		}

		public Builder addConnectionCallbacks(final ConnectionCallbacks pCallbacks) {
			mConnectionCallbacks.add(pCallbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(final OnConnectionFailedListener pListener) {
			mConnectionFailedListeners.add(pListener);
			return this;
		}

		/**
		 * This stub builds with no API added, unlike Play services, whose build() throws when
		 * addApi() was never called.
		 */
		public GoogleApiClient build() {
			return new GoogleApiClient(mContext, mConnectionCallbacks, mConnectionFailedListeners);
		}
	}
}
