/*
 * Receives the outcome of a social sign-in: cancel, failure, or success with the access token.
 */
package com.android.app.manager.social;

import com.facebook.AccessToken;

public interface LoginSocialListener {
    void onCancel();

    void onError();

    void onSuccess(AccessToken token);
}
