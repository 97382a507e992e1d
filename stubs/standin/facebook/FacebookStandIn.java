/*
 * Stand-in for Facebook's sign-in service, which can't be reached from here. The Facebook SDK the
 * app uses is the real one: this starts it as its content provider does when the app starts, and
 * answers the login request the SDK makes (what Facebook's login screen returns to the app when
 * the person signs in and grants the permissions asked for). The token it hands out means nothing
 * to Facebook; the cloud stand-in learns whose it is (CloudStandIn.addProviderAccount), as the
 * vendor's cloud would ask Facebook.
 *
 * The SDK's own calls to Facebook's Graph servers (app settings, the profile, the app's /me
 * request) go to a host name that resolves nowhere (Graph host "graph." + DOMAIN), so nothing
 * reaches Facebook: they fail as they would offline.
 */
package standin.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import java.util.Date;
import java.util.List;

public final class FacebookStandIn {

    /** The domain the SDK's servers are looked up under (RFC 6761: ".invalid" never resolves). */
    public static final String DOMAIN = "facebook.standin.invalid";

    private FacebookStandIn() {
    }

    /** Starts the SDK with the app's id and client token from its manifest, its servers pointed at DOMAIN. */
    public static void start(Context context) {
        FacebookSdk.setFacebookDomain(DOMAIN);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.sdkInitialize(context.getApplicationContext());
    }

    /**
     * Facebook's answer to the login request the SDK started (the intent for its FacebookActivity):
     * the person with Facebook user id userId signs in and grants what was asked; accessToken is
     * the token the app gets.
     */
    public static Intent signIn(Intent loginRequest, String accessToken, String userId) {
        Bundle requestBundle = loginRequest.getBundleExtra(LoginFragment.REQUEST_KEY);
        requestBundle.setClassLoader(LoginClient.Request.class.getClassLoader());
        LoginClient.Request request = requestBundle.getParcelable(LoginFragment.EXTRA_REQUEST);
        long now = System.currentTimeMillis();
        AccessToken token = new AccessToken(accessToken, request.getApplicationId(), userId,
                request.getPermissions(), List.of(), List.of(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(now + 60L * 24 * 3600 * 1000), new Date(now), new Date(now + 90L * 24 * 3600 * 1000));
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        return new Intent().putExtras(result);
    }
}
