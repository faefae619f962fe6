// Stand-in for the Facebook SDK's ShareDialog (share service, not rebuilt): a share succeeds with
// a post id for the signed-in account (see Profile.setCurrentProfile); with none it reports an
// error.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.share.Sharer;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(Object content) {
        if (callback != null && Profile.getCurrentProfile() != null) {
            callback.onSuccess(new Sharer.Result(Profile.getCurrentProfile().getId() + "_" + System.nanoTime()));
        } else if (callback != null) {
            callback.onError(new FacebookException("no Facebook account to share with"));
        }
    }
}
