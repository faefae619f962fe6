package services;

import java.util.HashMap;

/**
 * The platform services the game calls: start-up, consent, events, help, messages, sign-in, share,
 * e-mail and rating. The platform (AndroidLauncher) implements the abstract methods; the other
 * names the screens call are the same calls under the names they use.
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

    void logMessage(String msg);

    void openTutorial();

    void showToast(String text);

    void submitFacebookRequest(String text, byte[] data, ShareCallback callback);

    void startConsentDialog();

    void reloadConsent();

    void sendEmail(String address, String subject, String body);

    boolean requestReview();

    void loginNative();

    boolean handlesRating();

    default void init() {
        initGameServices();
    }

    default boolean isReady() {
        return isInstallDone();
    }

    default boolean isGdprRegion() {
        return shouldShowConsent();
    }

    default void setConsent(boolean required) {
        applyGdprConsent(required);
    }

    default void trackEvent(String eventName, HashMap<String, ?> params, boolean impId) {
        logEvent(eventName, params, impId);
    }

    default void trackEventWithParams(String eventName, HashMap<String, ?> params, boolean impId) {
        logEvent(eventName, params, impId);
    }

    default void logEventWithParams(String eventName, HashMap<String, ?> params, boolean impId) {
        logEvent(eventName, params, impId);
    }

    default void trackPurchase(String eventName, HashMap<String, ?> params, boolean impId) {
        logEvent(eventName, params, impId);
    }

    default void trackEvent(String msg) {
        logMessage(msg);
    }

    default void trackButton(String msg) {
        logMessage(msg);
    }

    default void logClick(String msg) {
        logMessage(msg);
    }

    default void logButtonClick(String msg) {
        logMessage(msg);
    }

    default void logEvent(String msg) {
        logMessage(msg);
    }

    default void showHelp() {
        openTutorial();
    }

    default void trackHelpOpened() {
        openTutorial();
    }

    default void logDismiss() {
        openTutorial();
    }

    default void showMessage(String text) {
        showToast(text);
    }

    default void showVersionMessage(String text) {
        showToast(text);
    }

    default void share(String text, byte[] data, ShareCallback callback) {
        submitFacebookRequest(text, data, callback);
    }

    default void loginFacebook() {
        startConsentDialog();
    }

    default void logout() {
        reloadConsent();
    }
}
