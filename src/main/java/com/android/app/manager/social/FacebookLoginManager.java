/*
 * Drives the Facebook SDK login and reports its outcomes to one LoginSocialListener. onCreate()
 * has to come first, creating the CallbackManager and registering the result callback; signIn()
 * then starts the login, and activity results passed to onActivityResult() reach that callback
 * through the CallbackManager. Each SDK call is wrapped so that a thrown error is logged and
 * reported as onError() instead of propagating.
 */
package com.android.app.manager.social;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import timber.log.Timber;

public class FacebookLoginManager {
    public static final String TAG = "TEST_FACEBOOK";

    private CallbackManager callbackManager;
    /**
     * Read by the registered callback and by every catch block; each use is null-checked, so with
     * no listener an outcome is dropped, apart from the error log.
     */
    private LoginSocialListener onLoginSocialListener;

    private void init() {
        Timber.tag(TAG).d("FacebookLoginManager >> inside init()");
        callbackManager = CallbackManager.Factory.create();

        // Calling onCreate() again builds a new CallbackManager and registers another callback on
        // the same LoginManager singleton.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (onLoginSocialListener != null) {
                            onLoginSocialListener.onSuccess(loginResult.getAccessToken());
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (onLoginSocialListener != null) {
                            onLoginSocialListener.onCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Timber.tag(TAG).e(exception, "FACEBOOKEXC registerCallback failed");
                        if (onLoginSocialListener != null) {
                            onLoginSocialListener.onError();
                        }
                    }
                });
    }

    /**
     * Local logOut() runs only in the request's completion callback, so the session stays until
     * the DELETE request finishes; an exception thrown while building or starting the request is
     * logged and swallowed.
     */
    public void logout() {
        try {
            AccessToken token = AccessToken.getCurrentAccessToken();
            // With no current token there is nothing to revoke, so the call does nothing.
            if (token != null) {
                // Revoke the app's permissions first, then log out locally
                new GraphRequest(
                        token, "/me/permissions/", null, HttpMethod.DELETE,
                        response -> LoginManager.getInstance().logOut())
                        .executeAsync();
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e(e, "FACEBOOKEXC error while logging out from facebook");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.tag(TAG).d("FacebookLoginManager >> inside onActivityResult()");
        try {
            // If onCreate() was never called, callbackManager is null; the resulting
            // NullPointerException lands in the catch and is reported as onError().
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
            Timber.tag(TAG).e(e, "FACEBOOKEXC login failed");
            if (onLoginSocialListener != null) {
                onLoginSocialListener.onError();
            }
        }
    }

    public void onCreate() {
        Timber.tag(TAG).d("FacebookLoginManager >> inside onCreate()");
        try {
            init();
        } catch (Throwable e) {
            Timber.tag(TAG).e(e, "FACEBOOKEXC init failed");
            if (onLoginSocialListener != null) {
                onLoginSocialListener.onError();
            }
        }
    }

    /**
     * Replaces the listener without starting a login; signIn() overwrites it again with its own
     * argument.
     */
    public void setSocialLoginListener(LoginSocialListener loginListener) {
        this.onLoginSocialListener = loginListener;
    }

    public void signIn(Activity activity, LoginSocialListener onLoginSocialListener) {
        Timber.tag(TAG).d("FacebookLoginManager >> inside signIn()");
        // Set before starting the login so that the SDK callbacks, which read this field later,
        // reach this caller's listener.
        this.onLoginSocialListener = onLoginSocialListener;
        try {
            // Requests only the public_profile and email read permissions.
            LoginManager.getInstance()
                    .logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        } catch (Throwable e) {
            Timber.tag(TAG).e(e, "FACEBOOKEXC signIn failed");
            if (this.onLoginSocialListener != null) {
                this.onLoginSocialListener.onError();
            }
        }

    }
}
