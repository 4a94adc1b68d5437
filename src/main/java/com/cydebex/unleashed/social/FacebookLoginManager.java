/*
 * Signs in with Facebook and turns the result into a ProfileInfo. loginWithFacebook creates a new
 * CallbackManager, starts login with the public_profile and email permissions and registers a
 * callback. On success, getUserProfile sends an asynchronous Graph "me" request and reports the
 * profile or a failure through FBLoginCallback. As the SDK's CallbackManager requires, the hosting
 * activity must pass its activity results to the manager returned by getCallbackManager for any of
 * these callbacks to fire.
 */
package com.cydebex.unleashed.social;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.model.ProfileInfo;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Singleton bound to the activity most recently passed to getInstance. logout() clears it so the
 * next getInstance creates a new instance.
 */
public class FacebookLoginManager {

	private static FacebookLoginManager mFacebookLoginManager = null;

	public interface FBLoginCallback {
		void onLoginSuccess(String accessToken, ProfileInfo info);
		void onLoginCancel();
		void onFailure(FacebookException dataException);
	}

	private Activity activity;
	private CallbackManager callbackManager;

	/**
	 * Public, so instances can be made outside getInstance; those are not stored in the static
	 * field.
	 */
	public FacebookLoginManager(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * An existing instance is rebound to the given activity.
	 */
	public static FacebookLoginManager getInstance(BaseActivity activity){
		if(mFacebookLoginManager == null)
			mFacebookLoginManager = new FacebookLoginManager(activity);
		else
			mFacebookLoginManager.activity = activity;

		return mFacebookLoginManager;
	}

	public void loginWithFacebook(final FBLoginCallback userCallback) {
		// Each login replaces the manager, so getCallbackManager returns the latest one and is
		// null before the first login.
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(final LoginResult loginResult) {
						getUserProfile(loginResult.getAccessToken(), userCallback);
					}

					@Override
					public void onCancel() {
						userCallback.onLoginCancel();
					}

					@Override
					public void onError(FacebookException exception) {
						userCallback.onFailure(exception);
					}
				});
	}

	private void getUserProfile(final AccessToken accessToken, final FBLoginCallback userCallback) {
		GraphRequest request = GraphRequest.newMeRequest(
				accessToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						Log.e("Facebook response", " **graphResponse** " + response);
						// A null response or one without a JSON body is reported as a bare
						// FacebookException.
						if(response == null || response.getJSONObject() == null){
							userCallback.onFailure(new FacebookException());
							return;
						}
						try {
							ProfileInfo profileInfo = new ProfileInfo();
							profileInfo.setAccessToken(accessToken.getToken());
							// optString returns an empty string for a missing field, so a user who
							// withholds email gets "" rather than null.
							profileInfo.setId(response.getJSONObject().optString("id"));
							profileInfo.setEmail(response.getJSONObject().optString("email"));
							profileInfo.setFirstName(response.getJSONObject().optString("first_name"));
							profileInfo.setLastName(response.getJSONObject().optString("last_name"));
							profileInfo.setName(response.getJSONObject().optString("name"));
							// The expiry is stored as epoch milliseconds taken from the token's
							// Date.
							profileInfo.setExpire(accessToken.getExpires().getTime());

							userCallback.onLoginSuccess(accessToken.getToken(), profileInfo);
						}
						catch (Exception ex){
							// Any exception while building the profile is reported as a new
							// FacebookException, and the original is discarded.
							userCallback.onFailure(new FacebookException());
						}
					}
				}
		);
		Bundle parameters = new Bundle();
		// Limits the Graph response to the five fields read above.
		parameters.putString("fields", "id,email,first_name,last_name,name");
		request.setParameters(parameters);
		request.executeAsync();
	}

	public CallbackManager getCallbackManager(){
		return callbackManager;
	}

	public boolean isAccessTokenValid(){
		// Only checks that the SDK holds a current token; its expiry is not checked here.
		return AccessToken.getCurrentAccessToken() != null;
	}

	public void logout(){
		LoginManager.getInstance().logOut();
		// Dropping the singleton makes the next getInstance build a fresh instance with no
		// CallbackManager.
		mFacebookLoginManager = null;
		UnleashedPreferenceManager.getInstance().saveFacebookSignInData(null);
	}
}
