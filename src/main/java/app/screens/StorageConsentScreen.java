/*
 * Builds a centred popup that takes its size from the consentPopupMini image and holds a heading,
 * a body message and a continue button. buildPanel must run before layout. It creates the panel,
 * whose preferred width the labels use for wrapping, and the button, whose height layout uses for
 * placement. layout then stacks the labels in a group centred in the panel, places the button from
 * that group's edge and the panel's height, and centres the panel on the design area.
 */
package app.screens;

import app.assets.YatzyGame;
import app.core.SoundManager;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * This storage consent popup cannot be dismissed with back. Continue passes onContinue to
 * game.platformServices.acceptConsent.
 */
public class StorageConsentScreen extends BaseScreen {
    private WidgetGroup messagePanel;

    private TextButton continueButton;
    private Label headingLabel;
    private Label bodyLabel;
    private Runnable onContinue;
    public StorageConsentScreen(YatzyGame game, Runnable onContinue) {
        super(game);
        this.onContinue = onContinue;
        buildPanel();
        layout();
    }

    private void buildMessageLabels() {
        Label.LabelStyle headingStyle = new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE);
        // Both labels wrap at 80% of the panel image's width, and pack sizes each one to that
        // width before they are stacked.
        headingLabel = new Label(Strings.get(LocalizedStrings.dearPlayerMessage), headingStyle) {
            @Override
            public float getPrefWidth() {
                return messagePanel.getPrefWidth() * 0.8f;
            }
        };
        headingLabel.setWrap(true);

        headingLabel.setAlignment(Align.center);
        headingLabel.pack();


        Label.LabelStyle bodyStyle = new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE);
        bodyLabel = new Label(Strings.get(LocalizedStrings.storageConsentMessage), bodyStyle) {
            @Override
            public float getPrefWidth() {
                return messagePanel.getPrefWidth() * 0.8f;
            }
        };
        bodyLabel.setWrap(true);
        bodyLabel.setAlignment(Align.center);
        bodyLabel.pack();
        bodyLabel.setFontScale(1.1f,1.2f);


    }


    @Override
    public ScreenType getScreenType() {
        return ScreenType.CONSENT_SCREEN;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void drawContent(Batch batch) {
        batch.disableBlending();
        batch.draw(game.gameAssets.resultBackground, 0f, 0, designWidth, designHeight);
        batch.enableBlending();
    }

    public void buildPanel() {

        messagePanel = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The panel image is drawn with the group's own position, origin, scale and
                // rotation, and the children are drawn on top of it.
                batch.draw(game.gameAssets.consentPopupMini, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefHeight() {
                return game.gameAssets.consentPopupMini.getHeight();
            }

            @Override
            public float getPrefWidth() {
                return game.gameAssets.consentPopupMini.getWidth();
            }
        };
        // pack sets the panel's size to the image size through the preferred-size overrides. The
        // centred origin makes any scale or rotation pivot around the middle.
        messagePanel.pack();
        messagePanel.setOrigin(Align.center);

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up = game.gameAssets.acceptButtons[0];
        style.down = game.gameAssets.acceptButtons[1];


        style.font = game.gameAssets.bodyFont;
        style.fontColor = Color.WHITE;
        continueButton = new TextButton(Strings.get(LocalizedStrings.continueLabel), style);
        continueButton.padTop(10);

        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The screen itself does not change here; what follows is left to acceptConsent
                // and the onContinue runnable it receives.
                SoundManager.playClick();



                game.platformServices.acceptConsent(onContinue);


            }
        });



    }


    public void layout() {

        buildMessageLabels();

        // The group lays its children out last to first. With zero spacing, the only gaps are the
        // 20-unit spacer between the two texts, the 25-unit spacer after the body, and 30 units of
        // top padding.
        VerticalGroup messageGroup = new VerticalGroup();
        messageGroup.reverse();
        messageGroup.space(0f);
        messageGroup.padTop(30);
        messageGroup.align(Align.center);
        messageGroup.addActor(headingLabel);
        Actor spacer = new Actor();
        spacer.setHeight(20);
        messageGroup.addActor(spacer);
        messageGroup.addActor(bodyLabel);
        spacer = new Actor();
        spacer.setHeight(25);
        messageGroup.addActor(spacer);
        messageGroup.pack();

        messageGroup.setPosition(messagePanel.getWidth() / 2, messagePanel.getHeight() / 2, Align.center);
        messagePanel.addActor(messageGroup);


        // The button's y is the larger of two bounds: 0.7 button heights past the text group's top
        // edge, or 2.3 preferred button heights short of the panel's height. With the group top at
        // 500, a 100-high button and a 900-high panel, the bounds are 570 and 670, so y is 670.
        float y = Math.max(messageGroup.getY(Align.top) + continueButton.getHeight() * 0.7f, messagePanel.getPrefHeight() - continueButton.getPrefHeight() * 2.3f);
        continueButton.setPosition(messagePanel.getPrefWidth() / 2,y , Align.center);
        messagePanel.addActor(continueButton);
        // The panel is centred on the design area with its scale taken into account. At scale 1, a
        // 900-wide panel on a 1080-wide design sits at x 90.
        messagePanel.setPosition(designWidth / 2f - messagePanel.getWidth() / 2 * messagePanel.getScaleX(), designHeight / 2f - messagePanel.getHeight() / 2 * messagePanel.getScaleY());

        stage.addActor(messagePanel);

    }

}
