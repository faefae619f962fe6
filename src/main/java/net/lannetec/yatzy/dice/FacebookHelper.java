/*
 * Wraps the Facebook SDK for login and link sharing. init creates a ShareDialog and one
 * CallbackManager and registers share and login callbacks on that manager. handleActivityResult
 * must receive the activity's results so the manager can route them to those callbacks. shareLink
 * parks the caller's listener in a field that the share callback answers once and then clears. A
 * successful login triggers a Graph request for the current user, and its fields are passed as a
 * map to the current screen's handleLogin, with null passed on failure.
 */
package net.lannetec.yatzy.dice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import services.Analytics;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.screens.BaseScreen;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {

    /**
     * One manager serves both the share dialog and the login manager, so a single onActivityResult
     * call reaches either callback.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * Set by shareLink and cleared after the first share result, so each share is reported at most
     * once.
     */
    private Analytics.ShareCallback shareCallback;

    /**
     * This must run before shareLink or handleActivityResult, because the fields they use are set
     * only here. context must be an Activity, or the cast below throws ClassCastException.
     */
    public void init(final Context context, final YatzyGame game) {
        FacebookSdk.sdkInitialize(context);
        shareDialog = new ShareDialog((Activity) context);
        callbackManager = CallbackManager.Factory.create();

        // Each of the three outcomes below reports to the pending listener, if any, and then
        // clears it so that a later result cannot reach an old listener.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onError(FacebookException error) {
                if (shareCallback != null)  {
                    shareCallback.onShareResult(false);
                }
                shareCallback = null;
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                if (shareCallback != null) {
                    // Success is reported only when the SDK returns a non-empty post id; a
                    // finished share without one counts as false.
                    shareCallback.onShareResult(result != null && result.getPostId() != null && !result.getPostId().isEmpty());
                }
                shareCallback = null;
            }

            @Override
            public void onCancel() {
                if (shareCallback != null)  {
                    shareCallback.onShareResult(false);
                }
                shareCallback = null;
            }
        });

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException error) {
                GameUtils.logDebug("failed login");
                // Even after a login error, the profile the SDK last cached is handed to the
                // screen, with an empty email and a 110x110 picture URI. Without a cached profile
                // the screen gets null.
                if(Profile.getCurrentProfile() != null) {
                    String name = Profile.getCurrentProfile().getName();
                    String id = Profile.getCurrentProfile().getId();
                    String image = Profile.getCurrentProfile().getProfilePictureUri(110, 110).toString();
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("name", name);
                    data.put("fb_id", id);
                    data.put("email", "");
                    data.put("image", image);
                    ((BaseScreen)game.getScreen()).handleLogin(data);
                } else {
                    ((BaseScreen)game.getScreen()).handleLogin(null);
                }
            }

            @Override
            public void onSuccess(LoginResult result) {
                GameUtils.logDebug("success login");
                // Fetches the profile fields with the new access token. The callback runs once the
                // request completes, not before this method returns.
                GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        // A null object or response, or an error inside the response, sends null
                        // to handleLogin.
                        if (object != null && response != null && response.getError() == null) {
                            GameUtils.logDebug(response.toString());
                            String name;
                            try {
                                name = object.getString("name");
                            } catch (JSONException e) {
                                // A name missing from the response falls back to the cached
                                // Profile; the id below does the same.
                                name = Profile.getCurrentProfile().getName();
                            }

                            String id;
                            try {
                                id = object.getString("id");
                            } catch (JSONException e) {
                                id = Profile.getCurrentProfile().getId();
                            }
                            String email;
                            try {
                                email = object.getString("email");
                            } catch (JSONException e) {
                                // A missing email becomes an empty string rather than a null value
                                // in the map.
                                email = "";
                            }
                            String image = "";
                            // Reads picture.data.url. A missing level leaves image empty, while a
                            // JSON error swaps in the cached profile's 110x110 picture URI.
                            try {
                                if (object.has("picture")) {
                                    JSONObject pictureObj = object.getJSONObject("picture");
                                    if (pictureObj.has("data")) {
                                        if(pictureObj.getJSONObject("data").has("url")) {
                                            image = pictureObj.getJSONObject("data").getString("url");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                image = Profile.getCurrentProfile().getProfilePictureUri(110, 110).toString();
                            }

                            HashMap<String, String> data = new HashMap<String, String>();
                            data.put("name", name);
                            data.put("fb_id", id);
                            data.put("email", email);
                            data.put("image", image);

                            // Without a current screen the login result is dropped.
                            if(game.getScreen() != null) {
                                ((BaseScreen) game.getScreen()).handleLogin(data);
                            }
                        } else {
                            if(game.getScreen() != null) {
                                ((BaseScreen) game.getScreen()).handleLogin(null);
                            }
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Asks for exactly the four fields that the callback above reads.
                parameters.putString("fields", "id, name, email, picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A cancelled login reports nothing to the screen.
            @Override
            public void onCancel() {

            }
        });
    }

    public void loginWithPermissions(Activity activity) {
        // The outcome arrives through the login callback registered in init, and only if
        // handleActivityResult forwards the activity result.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("gaming_profile", "email", "gaming_user_picture"));
    }

    public void logout() {
        // Clears the SDK's login session; nothing here notifies the screen.
        LoginManager.getInstance().logOut();
    }

    /**
     * callbackManager is null until init has run.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded; the manager handles the ones that belong to the SDK's login
        // and share flows.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    protected void onStop() {

    }

    public void shareLink(String caption, String picture, Analytics.ShareCallback shareCallback) {
        // The listener is stored even when the dialog cannot show. In that case no result arrives,
        // and the listener stays pending until the next shareLink replaces it.
        this.shareCallback = shareCallback;
        if(ShareDialog.canShow(ShareLinkContent.class)) {
            ShareHashtag shareHashtag = new ShareHashtag.Builder().setHashtag("#yatzydiceonline").build();
            // The caption is added as a "text" query parameter on the picture URL, which becomes
            // the shared link, e.g. path p with caption Hi gives p?text=Hi.
            Uri uri = Uri.parse(picture).buildUpon().appendQueryParameter("text", caption).build();
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(uri)
                    .setQuote(caption)
                    .setShareHashtag(shareHashtag).build();
            shareDialog.show(content);
        }
    }
}
