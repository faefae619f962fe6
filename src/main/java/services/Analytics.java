package services;

import java.util.HashMap;

/**
 * The platform services the game calls: start-up, consent, events, help, messages, sign-in, share,
 * e-mail and rating. The platform (AndroidLauncher) implements them.
 */
public interface Analytics {

    /** Told whether a share completed. */
    interface ShareCallback {
        void onShareResult(boolean success);
    }

    void initGameServices();

    boolean isInstallDone();

    boolean shouldShowConsent();

    void applyGdprConsent(boolean required);

    boolean needsConsentScreen();

    void acceptConsent(Runnable onContinue);

    void logEvent(String eventName, HashMap<String, ?> params, boolean impId);

    void logEvent(String eventName);

    void openTutorial();

    void showToast(String text);

    void share(String text, byte[] data, ShareCallback callback);

    void loginFacebook();

    void logout();

    void sendEmail(String address, String subject, String body);

    boolean requestReview();

    void loginNative();

    boolean handlesRating();
}
