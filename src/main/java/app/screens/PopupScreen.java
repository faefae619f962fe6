/*
 * Builds a modal overlay screen that shows one PopupKind layout over whatever screen opened it.
 * The constructor picks a frame sprite and calls exactly one show* builder, which adds a content
 * group and its buttons to the stage. Each frame, render draws parentScreen, dims it with a
 * translucent black rectangle, then runs this screen's own pass, where drawContent draws the
 * frame. Buttons leave through changeScreen(parentScreen), either directly or through accept() and
 * close(). The static showPopup wraps those two methods to run optional callbacks, and
 * onBackPressed handles both the back key and the close buttons.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import app.assets.AppInfo;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.LoginType;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.ActionBar;

/**
 * A modal screen that draws its parent underneath, dims it, and shows one PopupKind layout inside
 * a frame sprite. Every button leaves by changing back to parentScreen, either directly or through
 * accept() or close(), which showPopup extends with callbacks.
 */
public abstract class PopupScreen extends BaseScreen {
    /**
     * When false, onBackPressed ignores back for every kind except FAST_EXIT. When true, back
     * calls close(), so showPopup's onClose runs.
     */
    private boolean dismissable;

    /**
     * Set once in the constructor. It picks the frame sprite, the layout builder and the back
     * handling, and its toString() is part of most analytics event names built by the buttons.
     */
    private PopupKind kind;

    /**
     * Sprite drawn by drawContent. RATE_NO_MONEY uses popups index 0 and every other kind uses
     * index 1. The rate dialog keeps moving it so that it follows its sliding content.
     */
    private Sprite frame;

    /**
     * Owned by this screen. render uses it only for the dimming rectangle, and dispose releases
     * it.
     */
    private ShapeRenderer shapes;

    /**
     * Only builds the stage content. Nothing is shown until a caller passes the instance to
     * changeScreen, as showPopup does. parent must be non-null because parent.game is read before
     * anything else.
     */
    public PopupScreen(BaseScreen parent, boolean dismissable, String message, String detail, Actor customButton,
                       PopupKind kind) {
        super(parent.game);
        // Every exit path returns here, and render draws this screen beneath the popup each frame.
        this.parentScreen = parent;
        this.dismissable = dismissable;
        this.kind = kind;
        if (kind == PopupKind.RATE_NO_MONEY)
            frame = game.gameAssets.popups.get(0);
        else
            frame = game.gameAssets.popups.get(1);
        // Centres the frame in design coordinates. For example, a 600-wide frame on a 1080 design
        // width gets x = 540 - 300 = 240.
        frame.setPosition(designWidth / 2 - frame.getWidth() / 2, designHeight / 2 - frame.getHeight() / 2);
        skipClear = true;

        shapes = new ShapeRenderer();
        // Lets begin() be called without a shape type; render still passes Filled explicitly.
        shapes.setAutoShapeType(true);

        // Exactly one builder runs per kind, and each adds its actors straight to the stage. The
        // stage is therefore complete before the screen is first shown.
        switch (kind) {
            case PROMO:
                showPromoDialog(message, detail, customButton);
                break;
            case DIALOG:
                showDialog(message, detail);
                break;
            case ERROR:
                showError(message, detail);
                break;
            case ENTER_NAME:
                // Branches on the stored account type, not on message or detail: FB and
                // NATIVE_LOGIN accounts get a logout view and SIMPLE gets the nickname form. A
                // type not listed here adds no content.
                switch (Prefs.getAccountType()) {
                    case FB:
                        showFacebookLogout();
                        break;
                    case NATIVE_LOGIN:
                        showNativeLogout();
                        break;
                    case SIMPLE:
                        showEnterNameDialog();
                        break;
                }
                break;
            case NO_CHIPS:
                showNoMoneyDialog(message, detail);
                break;
            case NO_DICES:
                showNoDicesDialog(message, detail);
                break;
            case RATE:
                // RATE ignores the message and detail passed in and uses fixed localized strings
                // instead.
                showRateDialog(Strings.get(LocalizedStrings.rateGameLabel), Strings.get(LocalizedStrings.rateGameMessage));
                break;
            case FAST_EXIT:
                showFastExit();
                break;
            case RATE_NO_MONEY:
                // RATE_NO_MONEY ignores message, detail and customButton; all of its text comes
                // from localized strings.
                showRateNoMoneyDialog();
        }
    }

    /**
     * Shows the signed-in name, the avatar and a tappable label that opens an external help page.
     * No account state is changed here, and the only ways out are that label or the close button.
     */
    private void showNativeLogout() {
        WidgetGroup content = new WidgetGroup();
        // content is a square whose side equals the width of popups index 1. Every layout places
        // its actors at positions relative to this box.
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());

        // replace is literal, not a regex, so any %name% token in the localized text is swapped
        // for the wallet's user name exactly as written.
        String message = Strings.get(LocalizedStrings.loggedInAppleLabel)
                .replace("%name%", Wallet.getInstance().getUserName());
        // Overriding getPrefWidth fixes the wrap width at 80% of the content width, so wrapped
        // text is measured against that width and not against its single-line length. pack then
        // sizes the label to the wrapped text.
        Label loggedInAsLabel = new Label(message,
                new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        loggedInAsLabel.setAlignment(Align.center);
        loggedInAsLabel.setWrap(true);
        loggedInAsLabel.pack();
        // Align.bottom puts the label's bottom-centre point at (content width / 2, 40). The avatar
        // is then positioned from this label's edge.
        loggedInAsLabel.setPosition(content.getWidth() / 2, 40, Align.bottom);
        content.addActor(loggedInAsLabel);

        // The field initialisers capture game.userAvatar when this actor is created, so a later
        // change to it, such as the FB logout makes, does not reach this avatar. Inside draw, the
        // field named avatar hides the local variable of the same name.
        Actor avatar = new Actor(){
            Sprite border = game.gameAssets.avatarBorders.get(0);
            Sprite avatar = game.gameAssets.avatarDefs.get(2);
            Sprite background = game.userAvatar;

            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(border, getX(Align.center) - getWidth() * getScaleX() / 2,
                        getY(Align.center) - getHeight() * getScaleY() / 2, getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

                GameUtils.drawMasked(batch, avatar, background, getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(),
                        getScaleX(), getScaleY(), getRotation());
            }
        };
        // The avatar box is 1.2 times the border sprite size. draw stretches both the border and
        // the masked image to these bounds, so resizing here scales both together.
        avatar.setWidth(game.gameAssets.avatarBorders.get(0).getWidth() * 1.2f);
        avatar.setHeight(game.gameAssets.avatarBorders.get(0).getHeight() * 1.2f);

        Label.LabelStyle logoutLabelStyle = new Label.LabelStyle();
        logoutLabelStyle.font = game.gameAssets.captionFont;
        logoutLabelStyle.fontColor = Color.WHITE;
        Label logoutLabel = new Label(Strings.get(LocalizedStrings.howToLogoutLabel), logoutLabelStyle);
        // Scaled to 80%, and pack below then measures the label at that scale.
        logoutLabel.setFontScale(0.8f);
        logoutLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_logout_native");
                // Opens a fixed help page in the system browser. The popup then returns to the
                // parent with changeScreen directly, so no showPopup callback runs.
                Gdx.net.openURI("https://support.apple.com/en-us/HT210426");

                changeScreen(parentScreen);
            }
        });
        logoutLabel.pack();

        // Placed 20 units past the name label's Align.top edge, which is why that label has to be
        // packed and positioned first.
        avatar.setPosition(content.getWidth() / 2, loggedInAsLabel.getY(Align.top) + 20, Align.bottom);
        content.addActor(avatar);

        // The bottom edge sits at content height minus three label heights. For example, a 30-high
        // label in a 600 box gets y = 510.
        logoutLabel.setPosition(content.getWidth() / 2, content.getHeight() - logoutLabel.getHeight() * 3, Align.bottom);
        content.addActor(logoutLabel);

        // Content must be centred before the close button is placed, because that button's
        // position is read from content's corner.
        content.setPosition(designWidth / 2, designHeight / 2, Align.center);

        Actor closeButton = new Button(new SpriteDrawable(game.gameAssets.closeButtons.get(0)),
                new SpriteDrawable(game.gameAssets.closeButtons.get(1)));
        // x leaves a tenth of the close button past content's right edge, and y offsets it by a
        // tenth of its height from content's y origin.
        closeButton.setPosition(content.getX(Align.topRight) - closeButton.getWidth() * 0.9f,
                content.getY() - closeButton.getHeight() * 0.1f);

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_close");
                // Routed through onBackPressed so that the close button follows the same FAST_EXIT
                // and dismissable rules as the back key. onBackPressed also plays the click sound,
                // which is why this listener does not.
                onBackPressed();
            }
        });

        stage.addActor(content);
        stage.addActor(closeButton);
    }

    /**
     * Unlike showDialog, the message and details are not checked for null or empty before their
     * labels are built. The button pair offers going to the chips shop or going back.
     */
    private void showNoDicesDialog(String message, String details) {
        WidgetGroup content = new WidgetGroup();
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());

        Label messageLabel = new Label(message,
                new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        messageLabel.setAlignment(Align.center);
        messageLabel.setWrap(true);
        // Heights are fractions of the content box: the message at 15%, the details at 41%, and
        // the buttons centred on 78%. In a 600 box that gives 90, 246 and 468.
        messageLabel.setPosition((content.getWidth() - messageLabel.getWidth()) / 2, content.getHeight() * 0.15f);
        content.addActor(messageLabel);

        Label detailsLabel = new Label(details,
                new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        detailsLabel.setAlignment(Align.center);
        detailsLabel.setWrap(true);
        detailsLabel.setPosition((content.getWidth() - detailsLabel.getWidth()) / 2, content.getHeight() * 0.41f);
        content.addActor(detailsLabel);

        Actor yesButton, noButton;

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.down = game.gameAssets.blueButtons[1][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[1][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;

        yesButton = new TextButton(Strings.get(LocalizedStrings.yesLabel), blueButtonStyle);
        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // Leaves with changeScreen instead of accept(), so an onAccept given to showPopup does
                // not run for this button. NO_DICES, like NO_CHIPS, routes to the chips tab, and
                // pendingCategory is set before the HeaderScreen constructor runs.
                changeScreen(parentScreen);
                HeaderScreen.pendingCategory = ShopPanel.ShopTab.CHIPS;

                if (parentScreen.getScreenType() != ScreenType.HEADER_STORE_SCREEN) {
                    // When the parent is not already the store, a new HeaderScreen is built with
                    // the parent as its parent and opened from the parent screen.
                    parentScreen.changeScreen(new HeaderScreen(parentScreen, ActionBar.PanelKind.SHOP));
                }
                else {
                    ((HeaderScreen)parentScreen).switchTo(ActionBar.PanelKind.SHOP);
                }
            }
        });
        noButton = new TextButton(Strings.get(LocalizedStrings.noLabel), blueButtonStyle);
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // Leaves without close(), so an onClose given to showPopup does not run.
                changeScreen(parentScreen);
            }
        });

        // Yes starts at the centre line and No ends at it, so the pair sits side by side with no
        // gap between them.
        yesButton.setPosition(content.getWidth() / 2, content.getHeight() * 0.78f - yesButton.getHeight() / 2);
        noButton.setPosition(content.getWidth() / 2 - noButton.getWidth(), content.getHeight() * 0.78f - noButton.getHeight() / 2);

        content.addActor(yesButton);
        content.addActor(noButton);

        content.setPosition(designWidth / 2, designHeight / 2, Align.center);
        stage.addActor(content);

        // Logged once, when the dialog is built. The opening screen's type is recorded under
        // from_screen, and the call is skipped when platformServices is null.
        if (game.platformServices != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("from_screen", parentScreen.getScreenType().toString());
            game.platformServices.logEvent("no_dices_dlg", params, false);
        }
    }

    /**
     * Same layout, button routing and skipped callbacks as showNoDicesDialog. Only the analytics
     * event name logged at the end differs.
     */
    private void showNoMoneyDialog(String message, String details) {
        WidgetGroup content = new WidgetGroup();
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());

        Label messageLabel = new Label(message,
                new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        messageLabel.setAlignment(Align.center);
        messageLabel.setWrap(true);
        messageLabel.setPosition((content.getWidth() - messageLabel.getWidth()) / 2, content.getHeight() * 0.15f);
        content.addActor(messageLabel);

        Label detailsLabel = new Label(details,
                new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        detailsLabel.setAlignment(Align.center);
        detailsLabel.setWrap(true);
        detailsLabel.setPosition((content.getWidth() - detailsLabel.getWidth()) / 2, content.getHeight() * 0.41f);
        content.addActor(detailsLabel);

        Actor yesButton, noButton;

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.down = game.gameAssets.blueButtons[1][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[1][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;

        yesButton = new TextButton(Strings.get(LocalizedStrings.yesLabel), blueButtonStyle);
        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // Same routing as the no-dice dialog: back to the parent without accept(), then
                // the chips tab, either in place or on a new HeaderScreen.
                changeScreen(parentScreen);
                HeaderScreen.pendingCategory = ShopPanel.ShopTab.CHIPS;

                if (parentScreen.getScreenType() != ScreenType.HEADER_STORE_SCREEN) {
                    parentScreen.changeScreen(new HeaderScreen(parentScreen, ActionBar.PanelKind.SHOP));
                }
                else {
                    ((HeaderScreen)parentScreen).switchTo(ActionBar.PanelKind.SHOP);
                }
            }
        });
        noButton = new TextButton(Strings.get(LocalizedStrings.noLabel), blueButtonStyle);
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                changeScreen(parentScreen);
            }
        });

        yesButton.setPosition(content.getWidth() / 2, content.getHeight() * 0.78f - yesButton.getHeight() / 2);
        noButton.setPosition(content.getWidth() / 2 - noButton.getWidth(), content.getHeight() * 0.78f - noButton.getHeight() / 2);

        content.addActor(yesButton);
        content.addActor(noButton);

        content.setPosition(designWidth / 2, designHeight / 2, Align.center);
        stage.addActor(content);

        if (game.platformServices != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("from_screen", parentScreen.getScreenType().toString());
            game.platformServices.logEvent("no_money_dlg", params, false);
        }
    }

    /**
     * Shows one OK button that calls accept(). An optional actor from the caller sits next to it,
     * and the details label is positioned from that actor when one is given.
     */
    private void showPromoDialog(String message, String details, Actor customButton) {
        WidgetGroup content = new WidgetGroup();
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());
        Actor yesButton;

        // A null or empty message adds no label, and the other actors keep their positions.
        if (message != null && !message.isEmpty()) {
            Label messageLabel = new Label(message,
                    new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
                @Override
                public float getPrefWidth() {
                    return content.getWidth() * 0.8f;
                }
            };
            messageLabel.setAlignment(Align.center);
            messageLabel.setWrap(true);
            // This layout places the message at 10% of the box height, not 15%.
            messageLabel.setPosition((content.getWidth() - messageLabel.getWidth()) / 2, content.getHeight() * 0.1f);
            content.addActor(messageLabel);
        }

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.down = game.gameAssets.blueButtons[1][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[1][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;

        yesButton = new TextButton(Strings.get(LocalizedStrings.okLabel), blueButtonStyle);
        // accept() runs first, so onAccept from showPopup has already run by the time the event is
        // logged. parentScreen still holds the same reference afterwards.
        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                accept();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_yes");
            }
        });

        yesButton.setPosition((content.getWidth() - yesButton.getWidth()) / 2, content.getHeight() * 0.78f - yesButton.getHeight() / 2);

        if (customButton != null) {
            // Centred horizontally and offset from the OK button's y by 1.1 of its own height. For
            // example, OK at 428 with a 60-high custom actor puts it at 428 - 66 = 362. The
            // caller's actor becomes a child of content.
            customButton.setPosition((content.getWidth() - customButton.getWidth()) / 2,
                    yesButton.getY() - customButton.getHeight() * 1.1f);
            content.addActor(customButton);
        }

        if (details != null && !details.isEmpty()) {
            Label detailsLabel = new Label(details,
                    new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE)) {
                @Override
                public float getPrefWidth() {
                    return content.getWidth() * 0.8f;
                }
            };
            detailsLabel.setAlignment(Align.center);
            detailsLabel.setWrap(true);
            float y;
            // With a custom actor, the details sit 1.2 of their own height past that actor's y.
            // Without one, they use the fixed 41% band.
            if (customButton != null)
                y = customButton.getY() - detailsLabel.getHeight() * 1.2f;
            else
                y = content.getHeight() * 0.41f;
            detailsLabel.setPosition((content.getWidth() - detailsLabel.getWidth()) / 2, y);
            content.addActor(detailsLabel);
        }

        // Added after the optional actors, so the OK button is drawn over them and receives
        // touches first where they overlap.
        content.addActor(yesButton);

        content.setPosition(designWidth / 2, designHeight / 2, Align.center);
        stage.addActor(content);
    }

    /**
     * Slides the content in from beyond the right edge of the design area. The frame follows it
     * through the overrides below, so the frame and the buttons move together.
     */
    private void showRateDialog(String message, String details) {
        // Keeps the frame sprite centred on the content while it slides in
        WidgetGroup content = new WidgetGroup() {
            @Override
            protected void positionChanged() {
                super.positionChanged();
                frame.setPosition(getX(Align.center) - frame.getWidth() / 2, getY(Align.center) - frame.getHeight() / 2);
            }

            @Override
            public void setPosition(float x, float y) {
                super.setPosition(x, y);
                frame.setPosition(getX(Align.center) - frame.getWidth() / 2, getY(Align.center) - frame.getHeight() / 2);
            }
        };
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());

        Actor okButton, noButton;

        if (message != null && !message.isEmpty()) {
            Label messageLabel = new Label(message,
                    new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
                @Override
                public float getPrefWidth() {
                    return content.getWidth() * 0.8f;
                }
            };
            messageLabel.setAlignment(Align.center);
            messageLabel.setWrap(true);
            messageLabel.setPosition((content.getWidth() - messageLabel.getWidth()) / 2, content.getHeight() * 0.15f);
            content.addActor(messageLabel);
        }

        if (details != null && !details.isEmpty()) {
            Label detailsLabel = new Label(details,
                    new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE)) {
                @Override
                public float getPrefWidth() {
                    return content.getWidth() * 0.8f;
                }
            };
            detailsLabel.setAlignment(Align.center);
            detailsLabel.setWrap(true);
            detailsLabel.setPosition((content.getWidth() - detailsLabel.getWidth()) / 2, content.getHeight() * 0.41f);
            content.addActor(detailsLabel);
        }

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.down = game.gameAssets.blueButtons[1][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[1][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;

        // rateLaterButtons index 0 is the rate text and index 1 the later text. The rate button
        // runs accept(), so showPopup's onAccept fires; later runs close(), so onClose fires.
        okButton = new TextButton(Strings.getAt(LocalizedStrings.rateLaterButtons, 0), blueButtonStyle);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                accept();
                if (game.platformServices != null) {
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_rate");
                    game.platformServices.logEvent("rate_clicked", null, false);
                }
            }
        });

        noButton = new TextButton(Strings.getAt(LocalizedStrings.rateLaterButtons, 1), blueButtonStyle);
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                close();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_later");
            }
        });

        // The later button ends at the centre line and the rate button starts there, with both
        // centred vertically on 78% of the box height.
        noButton.setPosition(content.getWidth() / 2 - noButton.getWidth(), content.getHeight() * 0.78f - noButton.getHeight() / 2);
        okButton.setPosition(content.getWidth() / 2, content.getHeight() * 0.78f - okButton.getHeight() / 2);

        content.addActor(okButton);
        content.addActor(noButton);

        // Starts with its centre half a width past the design width, so the box begins just
        // off-screen. With a design width of 1080 and a 600 box, the centre is at 1380 and the
        // left edge at 1080.
        content.setPosition(designWidth + content.getWidth() / 2, designHeight / 2, Align.center);
        // moveTo takes the bottom-left corner, so these targets centre the box. The move runs for
        // 0.2 seconds with a bounce at the end.
        content.addAction(Actions.moveTo(designWidth / 2 - content.getWidth() / 2, designHeight / 2 - content.getHeight() / 2,
                0.2f, Interpolation.bounceOut));
        stage.addActor(content);
    }

    /**
     * Sizes the box from popups index 0, the same sprite the constructor picks as the frame for
     * this kind. Rating grants a reward, while later opens the chips store.
     */
    private void showRateNoMoneyDialog() {
        WidgetGroup content = new WidgetGroup();
        content.setWidth(game.gameAssets.popups.get(0).getWidth());
        content.setHeight(game.gameAssets.popups.get(0).getWidth());

        Actor okButton, noButton;

        String detailsText = Strings.get(LocalizedStrings.rateRewardMessage);
        // The values filled in here must match the grants made in the rate handler, 1000 chips and
        // 5 rolls. Changing one without the other makes the message wrong.
        detailsText = detailsText.replaceAll("%chips_count%", "1000");
        detailsText = detailsText.replaceAll("%dice_count%", "5");

        Label detailsLabel = new Label(detailsText,
                new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        detailsLabel.setAlignment(Align.center);
        detailsLabel.setWrap(true);
        // The reward text sits at 2% of the box height, and the pack image is stacked from its
        // Align.top edge.
        detailsLabel.setPosition((content.getWidth() - detailsLabel.getWidth()) / 2, content.getHeight() * 0.02f);
        content.addActor(detailsLabel);

        // Draws the bonus star stretched 20 units past each vertical end of the actor, then the
        // pack sprite at its natural size centred on the actor.
        Actor packImage = new Actor() {
            Sprite packSprite = game.gameAssets.packs.get(6);

            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);

                batch.draw(game.gameAssets.bonusStar, getX(), getY() - 20,
                        getOriginX(), getOriginY(), getWidth(), getHeight() + 40, getScaleX(), getScaleY(), getRotation());
                batch.draw(packSprite, getX(Align.center) - packSprite.getWidth() / 2, getY(Align.center) - packSprite.getHeight() / 2,
                        packSprite.getWidth(), packSprite.getHeight());
            }

            @Override
            public float getHeight() {
                return packSprite.getHeight() * 0.8f;
            }
        };
        packImage.setWidth(content.getWidth());
        // Copies the overridden height into the stored field. Actor.getY(align), used in draw and
        // in the positioning below, reads that field and not getHeight().
        packImage.setHeight(packImage.getHeight());
        // Placed 15 units past the reward label's Align.top edge.
        packImage.setPosition((content.getWidth() - packImage.getWidth()) / 2, detailsLabel.getY(Align.top) + 15);
        content.addActor(packImage);

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.down = game.gameAssets.blueButtons[1][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[1][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;

        okButton = new TextButton(Strings.getAt(LocalizedStrings.rateLaterButtons, 0), blueButtonStyle);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // accept() switches back to the parent first. The rating flag, the grants and the
                // sync then run on the same click, after onAccept.
                accept();

                // The later button does not set this flag; only this rate path does.
                Prefs.setRateShown(true);
                Wallet.getInstance().grantChips(1000, "for_rate");
                Wallet.getInstance().grantAddRolls(5, "for_rate");
                // Sent after both grants, so a single sync carries the new chips and rolls.
                ServerApi.syncPoints();

                if (game.platformServices != null) {
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_rate");
                    game.platformServices.logEvent("rate_clicked", null, false);
                    // Opens YatzyGame.storeUrl as a URI when the in-app review request returns
                    // false, and always does so when platformServices is null.
                    if (!game.platformServices.requestReview())
                        Gdx.net.openURI(YatzyGame.storeUrl);
                }
                else {
                    Gdx.net.openURI(YatzyGame.storeUrl);
                }
            }
        });

        noButton = new TextButton(Strings.getAt(LocalizedStrings.rateLaterButtons, 1), blueButtonStyle);
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // close() runs first, so the HeaderScreen is created with the parent as its parent,
                // not with this popup.
                close();

                // pendingCategory must be set before the HeaderScreen is built or switched to, so
                // that the store opens on the chips tab. A parent whose type is
                // HEADER_STORE_SCREEN is cast to HeaderScreen and switched in place, which holds
                // only if that screen type always belongs to a HeaderScreen.
                HeaderScreen.pendingCategory = ShopPanel.ShopTab.CHIPS;
                if (parentScreen.getScreenType() != ScreenType.HEADER_STORE_SCREEN) {
                    parentScreen.changeScreen(new HeaderScreen(parentScreen, ActionBar.PanelKind.SHOP));
                }
                else {
                    ((HeaderScreen)parentScreen).switchTo(ActionBar.PanelKind.SHOP);
                }

                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_later");
            }
        });

        // Both buttons end at 98% of the box height instead of centring on 78% as in other
        // layouts. This leaves room for the reward text and the pack image.
        noButton.setPosition(content.getWidth() / 2 - noButton.getWidth(), content.getHeight() * 0.98f - noButton.getHeight());
        okButton.setPosition(content.getWidth() / 2, content.getHeight() * 0.98f - okButton.getHeight());

        content.addActor(okButton);
        content.addActor(noButton);

        content.setPosition(designWidth / 2, designHeight / 2, Align.center);
        stage.addActor(content);

        if (game.platformServices != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("from_screen", parentScreen.getScreenType().toString());
            game.platformServices.logEvent("no_money_rate_dlg", params, false);
        }
    }

    /**
     * Builds the nickname form in a VerticalGroup: an optional caption, a text field filled with
     * the current name, a submit button, an optional native login button, and then either the FB
     * login button or a spacer of the same size.
     */
    private void showEnterNameDialog() {
        VerticalGroup content = new VerticalGroup();
        // reverse() stacks the children in the opposite order to the order they are added.
        content.reverse();
        content.padTop(55);
        // The 25-unit gap is used together with the caption, which is added only when
        // vibrationEnabled is true; otherwise the gap is 15.
        if (YatzyGame.vibrationEnabled)
            content.space(25);
        else
            content.space(15);
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());

        Actor changeNameButton, closeButton;
        Button iosButton, fbButton;

        Label caption = new Label(Strings.get(LocalizedStrings.enterNicknameLabel),
                new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        caption.setAlignment(Align.center);
        caption.setWrap(true);
        caption.pack();

        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.background = new SpriteDrawable(game.gameAssets.enterTextPopup);
        // A new BitmapFont object built on the body font's data and region, so the text field gets
        // its own font instance that shares the glyph data.
        textFieldStyle.font = new BitmapFont(game.gameAssets.bodyFont.getData(),
                game.gameAssets.bodyFont.getRegion(), game.gameAssets.bodyFont.usesIntegerPositions());
        textFieldStyle.fontColor = Color.WHITE;
        // The cursor is drawn shifted left by half its width and by a quarter of its height, and
        // at 85% of the height it is given.
        textFieldStyle.cursor = new SpriteDrawable(game.gameAssets.storeCursor) {
            @Override
            public void draw(Batch batch, float x, float y, float width, float height) {
                super.draw(batch, x - width / 2, y - height * 0.25f,
                        width, height * 0.85f);
            }
        };
        // These paddings on the background drawable are the insets the text field uses around its
        // text: 10 units on each side and 50 on the bottom.
        textFieldStyle.background.setLeftWidth(10);
        textFieldStyle.background.setRightWidth(10);
        textFieldStyle.background.setBottomHeight(50);
        // The preferred size is fixed to the field's background sprite, so the VerticalGroup lays
        // the field out at exactly that size.
        TextField nameField = new TextField(Wallet.getInstance().getUserName(), textFieldStyle) {
            @Override
            public float getPrefHeight() {
                return game.gameAssets.enterTextPopup.getHeight();
            }

            @Override
            public float getPrefWidth() {
                return game.gameAssets.enterTextPopup.getWidth();
            }
        };
        nameField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                // Pressing Enter hides the on-screen keyboard and does not submit the form.
                if (c == '\n')
                    textField.getOnscreenKeyboard().show(false);
            }
        });
        // Registered on the whole stage, so a touch that ends on any other actor hides the
        // keyboard. The listener stays on this screen's stage.
        stage.addListener(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (!event.getTarget().equals(nameField))
                    nameField.getOnscreenKeyboard().show(false);
            }
        });

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        // Uses row 2 of blueButtons, as the FB logout view does. The other layouts use row 1.
        blueButtonStyle.down = game.gameAssets.blueButtons[2][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[2][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;

        changeNameButton = new TextButton(Strings.get(LocalizedStrings.submitLabel), blueButtonStyle);
        changeNameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                nameField.getOnscreenKeyboard().show(false);
                // accept() switches screens before the request is sent, so the response handler
                // runs after the popup has already left. That is why the handler reaches the
                // parent's panels through parentScreen.
                accept();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_change_name");

                // The name is sent as it is in the field at click time, and the handler reads the
                // field again when the response arrives.
                ServerApi.changeUserName(nameField.getText(), new ServerConnection.ResponseListener() {
                    @Override
                    public void onResponse(ServerConnection.Response response) {
                        // The success path needs parentScreen to be a HeaderScreen whose
                        // userPage is a StatsPanel. Any other result type shows a new ERROR
                        // popup with response.message over the current screen.
                        if (response.type == ServerConnection.ResultType.VALID_SUCCESS) {
                            Wallet.getInstance().setUserName(nameField.getText());
                            ((HeaderScreen) parentScreen).actionBar.userPanel.refresh();
                            ((StatsPanel) ((HeaderScreen) parentScreen).userPage).refresh();

                            if (game.platformServices != null)
                                game.platformServices.logEvent("change_name", null, false);
                        } else
                            showPopup(self(), true, Strings.get(LocalizedStrings.errorTitle), response.message,
                                    null, PopupKind.ERROR, null, null);
                    }
                });
            }
        });

        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = game.gameAssets.loginIosButton;
        // The button image shifts 10 units while it is held down.
        buttonStyle.pressedOffsetY = 10;
        iosButton = new Button(buttonStyle);
        iosButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Press feedback: the button dims to 80% alpha on touch down. touchDragged follows
                // isPressed as the finger leaves or re-enters the button, and touchUp restores
                // full alpha.
                iosButton.setColor(1, 1, 1, 0.8f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // Closes the popup and hides the keyboard before starting native login. When
                // platformServices is null no login starts and the popup only closes.
                close();
                nameField.getOnscreenKeyboard().show(false);
                if (game.platformServices != null) {
                    game.platformServices.loginNative();
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_native_login");
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (iosButton.isPressed())
                    iosButton.setColor(1, 1, 1, 0.8f);
                else
                    iosButton.setColor(1, 1, 1, 1);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                iosButton.setColor(1, 1, 1, 1);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = game.gameAssets.loginFbButton;
        buttonStyle.pressedOffsetY = 10;
        fbButton = new Button(buttonStyle);
        fbButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                fbButton.setColor(1, 1, 1, 0.8f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                close();
                nameField.getOnscreenKeyboard().show(false);
                if (game.platformServices != null) {
                    game.platformServices.loginFacebook();
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_facebook");
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (fbButton.isPressed())
                    fbButton.setColor(1, 1, 1, 0.8f);
                else
                    fbButton.setColor(1, 1, 1, 1);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                fbButton.setColor(1, 1, 1, 1);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        // The caption is added only in the branch that also uses the larger gap.
        if (YatzyGame.vibrationEnabled)
            content.addActor(caption);
        content.addActor(nameField);
        content.addActor(changeNameButton);
        // The native login button appears only when vibrationEnabled is false. On IPHONE it also
        // needs AppInfo.density to be at least 13; on every other platform it is always added.
        if (!YatzyGame.vibrationEnabled) {
            if (YatzyGame.platform == YatzyGame.Platform.IPHONE) {
                if (AppInfo.density >= 13)
                    content.addActor(iosButton);
            }
            else
                content.addActor(iosButton);
        }
        // When not logged in, the FB button takes the last slot. Otherwise a spacer of the same
        // size keeps the group's height and the submit button is moved behind it.
        if (!YatzyGame.loggedIn)
            content.addActor(fbButton);
        else {
            // Takes the Facebook button's slot so the layout keeps its height
            Widget spacer = new Widget(){
                @Override
                public float getPrefHeight() {
                    return fbButton.getHeight();
                }

                @Override
                public float getPrefWidth() {
                    return fbButton.getWidth();
                }
            };
            // Both the size and the preferred size come from fbButton, so pack keeps the spacer at
            // exactly the button's dimensions.
            spacer.setSize(fbButton.getWidth(), fbButton.getHeight());
            spacer.pack();
            content.addActor(spacer);

            // changeNameButton was already added to content above, so this removes it and re-adds
            // it as the last child, after the spacer.
            if (changeNameButton.hasParent())
                changeNameButton.remove();
            content.addActor(changeNameButton);
        }

        // The group's size was set explicitly to the square box, so centring uses that box and not
        // the height of the stacked children.
        content.setPosition(designWidth / 2, designHeight / 2, Align.center);

        closeButton = new Button(new SpriteDrawable(game.gameAssets.closeButtons.get(0)),
                new SpriteDrawable(game.gameAssets.closeButtons.get(1)));
        closeButton.setPosition(content.getX(Align.topRight) - closeButton.getWidth() * 0.9f,
                content.getY() - closeButton.getHeight() * 0.1f);

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_close");
                onBackPressed();
            }
        });

        stage.addActor(content);
        stage.addActor(closeButton);
    }

    /**
     * parent is used only to reach game. The popup's parent becomes the screen the game currently
     * shows, which may be another popup. The subclass runs onAccept or onClose after super has
     * switched back, and null runnables are skipped. Paths that call changeScreen directly run
     * neither callback.
     */
    public static void showPopup(BaseScreen parent, boolean dismissable, String message, String details,
                             Actor customButton, PopupKind kind, Runnable onAccept, Runnable onClose) {
        BaseScreen current = (BaseScreen) parent.game.getScreen();
        current.changeScreen(new PopupScreen(current, dismissable, message, details, customButton, kind) {
            @Override
            public void accept() {
                super.accept();
                if (onAccept != null)
                    onAccept.run();
            }

            @Override
            public void close() {
                super.close();
                if (onClose != null)
                    onClose.run();
            }
        });
    }

    /**
     * Yes calls accept() and No calls close(), so each maps to one showPopup callback. A null or
     * empty message or details adds no label.
     */
    private void showDialog(String message, String details) {
        WidgetGroup content = new WidgetGroup();
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());

        Actor yesButton, noButton;

        if (message != null && !message.isEmpty()) {
            Label messageLabel = new Label(message,
                    new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
                @Override
                public float getPrefWidth() {
                    return content.getWidth() * 0.8f;
                }
            };
            messageLabel.setAlignment(Align.center);
            messageLabel.setWrap(true);
            messageLabel.setPosition((content.getWidth() - messageLabel.getWidth()) / 2, content.getHeight() * 0.15f);
            content.addActor(messageLabel);
        }

        if (details != null && !details.isEmpty()) {
            Label detailsLabel = new Label(details,
                    new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE)) {
                @Override
                public float getPrefWidth() {
                    return content.getWidth() * 0.8f;
                }
            };
            detailsLabel.setAlignment(Align.center);
            detailsLabel.setWrap(true);
            detailsLabel.setPosition((content.getWidth() - detailsLabel.getWidth()) / 2, content.getHeight() * 0.41f);
            content.addActor(detailsLabel);
        }

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.down = game.gameAssets.blueButtons[1][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[1][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;

        yesButton = new TextButton(Strings.get(LocalizedStrings.yesLabel), blueButtonStyle);
        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                accept();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_yes");
            }
        });
        noButton = new TextButton(Strings.get(LocalizedStrings.noLabel), blueButtonStyle);
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                close();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_no");
            }
        });

        // Yes starts at the centre line and No ends at it, both centred on 78% of the box height.
        yesButton.setPosition(content.getWidth() / 2, content.getHeight() * 0.78f - yesButton.getHeight() / 2);
        noButton.setPosition(content.getWidth() / 2 - noButton.getWidth(), content.getHeight() * 0.78f - noButton.getHeight() / 2);

        content.addActor(yesButton);
        content.addActor(noButton);

        content.setPosition(designWidth / 2, designHeight / 2, Align.center);
        stage.addActor(content);
    }

    /**
     * A single OK button that calls accept(). The only other way out is back or the close path,
     * and only when the popup is dismissable.
     */
    private void showError(String message, String details) {
        WidgetGroup content = new WidgetGroup();
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());

        Actor okButton;

        if (message != null && !message.isEmpty()) {
            Label messageLabel = new Label(message,
                    new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
                @Override
                public float getPrefWidth() {
                    return content.getWidth() * 0.8f;
                }
            };
            messageLabel.setAlignment(Align.center);
            messageLabel.setWrap(true);
            messageLabel.setPosition((content.getWidth() - messageLabel.getWidth()) / 2, content.getHeight() * 0.1f);
            content.addActor(messageLabel);
        }

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.down = game.gameAssets.blueButtons[1][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[1][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;

        okButton = new TextButton(Strings.get(LocalizedStrings.okLabel), blueButtonStyle);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                accept();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_ok");
            }
        });

        // Centred horizontally on the 78% button band. It is added to content after the details
        // label.
        okButton.setPosition((content.getWidth() - okButton.getWidth()) / 2, content.getHeight() * 0.78f - okButton.getHeight() / 2);

        if (details != null && !details.isEmpty()) {
            Label detailsLabel = new Label(details,
                    new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE)) {
                @Override
                public float getPrefWidth() {
                    return content.getWidth() * 0.8f;
                }
            };
            detailsLabel.setAlignment(Align.center);
            detailsLabel.setWrap(true);
            detailsLabel.setPosition((content.getWidth() - detailsLabel.getWidth()) / 2, content.getHeight() * 0.41f);
            content.addActor(detailsLabel);
        }

        content.addActor(okButton);

        content.setPosition(designWidth / 2, designHeight / 2, Align.center);
        stage.addActor(content);
    }

    /**
     * Turns the stored FB account back into a SIMPLE one: it clears the stored fields, swaps in a
     * default avatar, requests a new server account, logs out of platform services and returns to
     * the parent.
     */
    private void showFacebookLogout() {
        WidgetGroup content = new WidgetGroup();
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());
        // The name is appended after a space, unlike the native view, which substitutes a %name%
        // token.
        Label loggedInAsLabel = new Label(Strings.get(LocalizedStrings.loggedInAsLabel) + " " + Wallet.getInstance().getUserName(),
                new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        loggedInAsLabel.setAlignment(Align.center);
        loggedInAsLabel.setWrap(true);
        loggedInAsLabel.pack();
        loggedInAsLabel.setPosition(content.getWidth() / 2, 40, Align.bottom);
        content.addActor(loggedInAsLabel);

        Actor closeButton;

        // Draws the border and masked avatar exactly as the native logout view does, from sprites
        // captured when this actor is created.
        Actor avatar = new Actor(){
            Sprite border = game.gameAssets.avatarBorders.get(0);
            Sprite avatar = game.gameAssets.avatarDefs.get(2);
            Sprite background = game.userAvatar;

            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(border, getX(Align.center) - getWidth() * getScaleX() / 2,
                        getY(Align.center) - getHeight() * getScaleY() / 2, getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

                GameUtils.drawMasked(batch, avatar, background, getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(),
                        getScaleX(), getScaleY(), getRotation());
            }
        };
        avatar.setWidth(game.gameAssets.avatarBorders.get(0).getWidth() * 1.2f);
        avatar.setHeight(game.gameAssets.avatarBorders.get(0).getHeight() * 1.2f);

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.down = game.gameAssets.blueButtons[2][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[2][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;
        Actor logoutFacebookButton = new TextButton(Strings.get(LocalizedStrings.logoutFbLabel), blueButtonStyle);

        logoutFacebookButton.addListener(new ClickListener() {
            // The response is not inspected. Whatever the result, the parent's action bar panels are
            // reset when both the parent and its action bar exist.
            private void handleResponse(ServerConnection.Response response) {
                if (parentScreen != null) {
                    if (parentScreen.actionBar != null) {
                        parentScreen.actionBar.resetPanels();
                    }
                }
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_logout_fb");

                // All local account state is reset before the registration request is sent, and
                // the account type is set to SIMPLE at the same point.
                Prefs.setAccountId("");
                Prefs.setEmail("");
                Prefs.setFbIcon("");
                Wallet.getInstance().setUserName("");
                Prefs.setAccountType(LoginType.SIMPLE);
                game.userAvatar = game.gameAssets.avatarDefs.get(1);
                // The callback may run after this popup has left. It acts only on the parent
                // captured in parentScreen.
                ServerApi.registerNewAccount(response -> handleResponse(response));

                if (game.platformServices != null)
                    game.platformServices.logout();
                // Leaves with changeScreen directly, so neither showPopup callback runs after a
                // logout.
                changeScreen(parentScreen);
            }
        });

        avatar.setPosition(content.getWidth() / 2, loggedInAsLabel.getY(Align.top) + 20, Align.bottom);
        content.addActor(avatar);

        // Centred horizontally, with its bottom edge 1.6 button heights in from the content
        // height.
        logoutFacebookButton.setPosition(content.getWidth() / 2, content.getHeight() - logoutFacebookButton.getHeight() * 1.6f, Align.bottom);
        content.addActor(logoutFacebookButton);

        content.setPosition(designWidth / 2, designHeight / 2, Align.center);

        closeButton = new Button(new SpriteDrawable(game.gameAssets.closeButtons.get(0)),
                new SpriteDrawable(game.gameAssets.closeButtons.get(1)));
        closeButton.setPosition(content.getX(Align.topRight) - closeButton.getWidth() * 0.9f,
                content.getY() - closeButton.getHeight() * 0.1f);

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_close");
                onBackPressed();
            }
        });

        stage.addActor(content);
        stage.addActor(closeButton);
    }

    /**
     * Exit calls accept() and View calls close(), so onAccept means exit and onClose means view
     * help. The back key returns without either callback.
     */
    private void showFastExit() {
        WidgetGroup content = new WidgetGroup();
        content.setWidth(game.gameAssets.popups.get(1).getWidth());
        content.setHeight(game.gameAssets.popups.get(1).getWidth());

        Actor exitButton, viewHelpButton;

        Label messageLabel = new Label(Strings.get(LocalizedStrings.dontGoMessage),
                new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        messageLabel.setAlignment(Align.center);
        messageLabel.setWrap(true);
        messageLabel.setPosition((content.getWidth() - messageLabel.getWidth()) / 2, content.getHeight() * 0.15f);
        content.addActor(messageLabel);

        Label subtitleLabel = new Label(Strings.get(LocalizedStrings.gameRulesHint),
                new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return content.getWidth() * 0.8f;
            }
        };
        subtitleLabel.setAlignment(Align.center);
        subtitleLabel.setWrap(true);
        // Both labels here use the body font, where the other dialogs set details in the caption
        // font.
        subtitleLabel.setPosition((content.getWidth() - subtitleLabel.getWidth()) / 2, content.getHeight() * 0.41f);
        content.addActor(subtitleLabel);

        TextButton.TextButtonStyle blueButtonStyle = new TextButton.TextButtonStyle();
        blueButtonStyle.down = game.gameAssets.blueButtons[1][1];
        blueButtonStyle.up = game.gameAssets.blueButtons[1][0];
        blueButtonStyle.font = game.gameAssets.bodyFont;

        exitButton = new TextButton(Strings.get(LocalizedStrings.exitGameLabel), blueButtonStyle);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                accept();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_no_show_help");
            }
        });
        viewHelpButton = new TextButton(Strings.get(LocalizedStrings.viewLabel), blueButtonStyle);
        viewHelpButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                close();
                if (game.platformServices != null)
                    game.platformServices.logEvent(parentScreen.getScreenType() + "_" + kind.toString() + "_btn_show_help");
            }
        });

        // Exit takes the slot left of the centre line and View the slot to its right.
        exitButton.setPosition(content.getWidth() / 2 - exitButton.getWidth(), content.getHeight() * 0.78f - exitButton.getHeight() / 2);
        viewHelpButton.setPosition(content.getWidth() / 2, content.getHeight() * 0.78f - viewHelpButton.getHeight() / 2);

        content.addActor(exitButton);
        content.addActor(viewHelpButton);

        content.setPosition(designWidth / 2, designHeight / 2, Align.center);
        stage.addActor(content);

        // Logged when the popup is built, with no parameters.
        if (game.platformServices != null)
            game.platformServices.logEvent("fast_exit_popup_shown", null, false);
    }

    @Override
    public void handleLogin(HashMap data) {
        // After the base handler processes the login data, show() runs again on this popup.
        super.handleLogin(data);
        show();
    }

    /**
     * Close-button events use this type, giving names like POPUP_DIALOG_btn_close. The other
     * buttons log the parent's type followed by the kind.
     */
    @Override
    public ScreenType getScreenType() {
        return ScreenType.POPUP_DIALOG;
    }

    /**
     * The back key and every close button end here. FAST_EXIT always returns to the parent without
     * calling close(), so an onClose given to showPopup does not run on that path. Other kinds react
     * only when dismissable; otherwise back is swallowed. Always returns false.
     */
    @Override
    public boolean onBackPressed() {
        // The click plays on every back press, even one that is ignored because the popup is not
        // dismissable.
        SoundManager.playClick();

        if (kind == PopupKind.FAST_EXIT) {
            changeScreen(parentScreen);
            return false;
        }

        if (dismissable)
            close();
        return false;
    }

    @Override
    public void drawContent(Batch batch) {
        // Draws only the frame sprite at its current position, which showRateDialog keeps updating
        // while its content moves.
        frame.draw(batch);
    }

    @Override
    public void render(float delta) {
        // The parent is rendered with the real delta, so its own per-frame work keeps running
        // beneath the popup.
        parentScreen.render(delta);

        // ShapeRenderer does not turn on blending by itself, so without this the 0.6-alpha
        // rectangle would be drawn fully opaque. Blending is turned off again before this screen's
        // own pass.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Uses this screen's camera, so the rectangle covers the design area from (0,0) to
        // (designWidth, designHeight).
        shapes.setProjectionMatrix(camera.combined);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(0f, 0f, 0f, 0.6f);
        shapes.rect(0, 0, designWidth, designHeight);
        shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // Runs after the dimming, so the frame and the stage actors are drawn over the darkened
        // parent.
        super.render(delta);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Released after the base class disposes, as this screen is the only owner of the
        // renderer.
        shapes.dispose();
    }

    /**
     * Returns to the parent screen. showPopup subclasses extend this to run onClose after the switch.
     */
    public void close() {
        changeScreen(parentScreen);
        switch (kind) {
            case DIALOG:
                break;
        }
    }

    /**
     * Returns to the parent screen. showPopup subclasses extend this to run onAccept after the switch.
     */
    public void accept() {
        changeScreen(parentScreen);
        switch (kind) {
            case DIALOG:
                break;
        }
    }

    /**
     * Selects the layout in the constructor. Its toString() appears in the analytics event names
     * logged by the buttons.
     */
    public enum PopupKind {
        PROMO, DIALOG, ERROR, ENTER_NAME, NO_CHIPS, NO_DICES, RATE, FAST_EXIT, RATE_NO_MONEY
    }
}
