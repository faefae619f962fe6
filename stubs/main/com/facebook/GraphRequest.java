// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers from the signed-in
// account (Profile), with no network; without that account it answers an error.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers at once on the calling thread with only id and name, whatever the parameters say;
     * the Facebook SDK queries the Graph API in the background.
     */
    public void executeAsync() {
        Profile profile = Profile.getCurrentProfile();
        if (accessToken == null || profile == null || !profile.getId().equals(accessToken.getUserId())) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError("no signed-in account")));
            return;
        }
        try {
            JSONObject me = new JSONObject();
            me.put("id", profile.getId());
            me.put("name", profile.getName());
            callback.onCompleted(me, new GraphResponse(null));
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
        }
    }
}
