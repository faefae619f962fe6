package services;

import app.screens.BaseScreen;

/**
 * Told by the screens which screen is shown and when the screen changes.
 */
public interface AdManager {

    void onScreenShown(BaseScreen screen);

    void onScreenChanged(BaseScreen oldScreen, BaseScreen newScreen);

    /** The screen's own content changed: the same as showing it again. */
    default void onScreenChanged(BaseScreen screen) {
        onScreenShown(screen);
    }
}
