package com.almefen.ruselibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player into Google Play games through a GoogleApiClient and tells one listener (the activity) the
 * outcome. The client connects in the background; isConnecting() is true until it reports.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {

	/** Told when a sign-in ends. */
	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private static final String TAG = "GameHelper";

	private final Activity mActivity;
	private GoogleApiClient mApiClient;
	private GameHelperListener mListener;
	/** Connect whenever the activity starts; set by the saved option, by a sign-in and cleared by a sign-out. */
	private boolean mConnectOnStart = true;
	private boolean mDebugLog;

	/**
	 * @param pActivity the activity the client is built for
	 * @param pClients RuseActivity.CLIENT_* flags; only the games client is used
	 */
	public GameHelper(Activity pActivity, int pClients) {
		mActivity = pActivity;
	}

	public void enableDebugLog(boolean pEnabled) {
		mDebugLog = pEnabled;
	}

	public void setConnectOnStart(boolean pConnectOnStart) {
		mConnectOnStart = pConnectOnStart;
	}

	/** Builds the client; must run once before onStart(). */
	public void setup(GameHelperListener pListener) {
		mListener = pListener;
		mApiClient = new GoogleApiClient.Builder(mActivity).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult pResult) {
						debugLog("onConnectionFailed: " + pResult);
						mListener.onSignInFailed();
					}
				}).build();
	}

	public void onStart(Activity pActivity) {
		if (mConnectOnStart) {
			debugLog("onStart: connecting");
			mApiClient.connect();
		}
	}

	public void onStop() {
		mApiClient.disconnect();
	}

	/** Connects; an already signed-in player is told so at once. Later starts connect again. */
	public void beginUserInitiatedSignIn() {
		mConnectOnStart = true;
		if (mApiClient.isConnected()) {
			mListener.onSignInSucceeded();
		} else {
			debugLog("beginUserInitiatedSignIn: connecting");
			mApiClient.connect();
		}
	}

	/** Disconnects; later starts stay signed out until the next sign-in. */
	public void signOut() {
		mConnectOnStart = false;
		mApiClient.disconnect();
	}

	public boolean isSignedIn() {
		return mApiClient != null && mApiClient.isConnected();
	}

	public boolean isConnecting() {
		return mApiClient != null && mApiClient.isConnecting();
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	/** Sign-in starts no resolution activity, so no result belongs to it. */
	public void onActivityResult(int pRequestCode, int pResponse, Intent pData) {
	}

	@Override
	public void onConnected(Bundle pConnectionHint) {
		debugLog("onConnected: signed in");
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int pCause) {
		debugLog("onConnectionSuspended: " + pCause);
	}

	private void debugLog(String pMessage) {
		if (mDebugLog) {
			Log.d(TAG, pMessage);
		}
	}
}
