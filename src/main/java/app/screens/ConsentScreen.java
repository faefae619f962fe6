/*
 * Shows a full-screen consent panel and, once Accept is tapped, stores the consent flag and hands
 * control back to a continuation supplied by the caller. The constructor must run buildButtons
 * before layout, because buildButtons creates panel, and the wrapping labels built by layout take
 * their width from panel's preferred width. layout stacks the labels in a vertical group centred
 * in panel, places the Accept button above the text, then centres panel on the design area. The
 * terms, privacy and partners labels open web pages when clicked, and drawContent only paints the
 * background behind the stage.
 */
package app.screens;

import app.assets.YatzyGame;
import app.core.Prefs;
import app.core.SoundManager;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Consent popup shown by the splash screen while shouldShowConsent() holds and the stored consent flag
 * is unset. Back is swallowed, so accepting is the only way forward.
 */
public class ConsentScreen extends BaseScreen {

    private Label headingLabel;
    private Label bodyLabel;
    private Label andLabel;
    private Label detailLabel;
    private Label partnersLabel;
    private Button partnersButton, privacyButton, termsButton;
    private Label noticeLabel, termsLabel, privacyLabel;
    private WidgetGroup panel;
    private TextButton acceptButton;
    /**
     * Continuation for after consent is stored. It is posted to the next frame instead of being
     * called inside the click handler.
     */
    private Runnable onAccept;
    public ConsentScreen(YatzyGame game, Runnable onAccept) {
        super(game);
        this.onAccept = onAccept;
        buildButtons();
        layout();
    }

    /**
     * Creates every text actor of the panel. It reads panel, so it must run only after
     * buildButtons has assigned it. Each label that overrides getPrefWidth wraps at 80% of the
     * panel's preferred width, which is the popup texture's width. For a 500-unit-wide texture,
     * the text wraps at 400.
     */
    private void buildLabels() {
        Label.LabelStyle headingStyle = new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE);
        headingLabel = new Label(Strings.get(LocalizedStrings.welcomeMessage), headingStyle) {
            @Override
            public float getPrefWidth() {
                return panel.getPrefWidth() * 0.8f;
            }
        };
        // Wrapping works only because a preferred width is supplied. pack() then sizes the label
        // to that width and to the height of the wrapped text.
        headingLabel.setWrap(true);
        headingLabel.setAlignment(Align.center);
        headingLabel.pack();

        Label.LabelStyle captionStyle = new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE);
        bodyLabel = new Label(Strings.get(LocalizedStrings.pleaseAcceptLabel), captionStyle) {
            @Override
            public float getPrefWidth() {
                return panel.getPrefWidth() * 0.8f;
            }
        };
        bodyLabel.setWrap(true);
        bodyLabel.setAlignment(Align.center);
        bodyLabel.pack();
        // The body, connector, detail and link labels share this scale, which stretches the text
        // more vertically (1.2) than horizontally (1.1).
        bodyLabel.setFontScale(1.1f, 1.2f);

        andLabel = new Label(Strings.get(LocalizedStrings.andConnectorLabel), captionStyle);
        andLabel.setFontScale(1.1f, 1.2f);

        detailLabel = new Label(Strings.get(LocalizedStrings.toContinueLabel), captionStyle);
        detailLabel.setFontScale(1.1f, 1.2f);
        // A translation can set this text to a placeholder marker that means no text. It is
        // replaced by an empty string so the marker never shows on screen.
        if(detailLabel.getText().toString().equals("%empty%")) detailLabel.setText("");

        Label.LabelStyle linkStyle = new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE);
        termsLabel = new Label(Strings.get(LocalizedStrings.termsOfUseLabel), linkStyle) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Draws the label text first, then a white bar two units tall across the label's
                // width, seven units below its top edge. The batch colour is saved as a packed
                // float and restored afterwards, so later draws in the same batch are not tinted
                // white.
                super.draw(batch, parentAlpha);
                float packedColor = batch.getPackedColor();
                batch.setColor(Color.WHITE);
                batch.draw(game.gameAssets.whitePixel, getX(), getY(Align.top)-7, getOriginX(), getOriginY(), getWidth(), 2, getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(packedColor);
            }
        };
        termsLabel.setFontScale(1.1f, 1.2f);
        termsLabel.setAlignment(Align.center);
        termsLabel.pack();
        // The whole label acts as a link and opens the terms page through Gdx.net.openURI.
        termsLabel.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://studio.example/termsofuse.html");
            }
        });

        // Uses the same scale, alignment and bar as termsLabel, but opens the privacy page.
        privacyLabel = new Label(Strings.get(LocalizedStrings.privacyPolicyLabel), linkStyle) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                float packedColor = batch.getPackedColor();
                batch.setColor(Color.WHITE);
                batch.draw(game.gameAssets.whitePixel, getX(), getY(Align.top)-7, getOriginX(), getOriginY(),
                        getWidth(), 2, getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(packedColor);
            }
        };
        privacyLabel.setFontScale(1.1f, 1.2f);
        privacyLabel.setAlignment(Align.center);
        privacyLabel.pack();
        privacyLabel.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://studio.example/privacypolicy.html");
            }
        });

        // The colour is a copy of Color.WHITE, so anything that changes this style's colour leaves
        // the shared constant untouched.
        Label.LabelStyle noticeStyle = new Label.LabelStyle(game.gameAssets.captionFont, new Color(Color.WHITE));
        noticeLabel = new Label(Strings.get(LocalizedStrings.consentMessage), noticeStyle) {
            @Override
            public float getPrefWidth() {
                return panel.getPrefWidth() * 0.8f;
            }
        };
        noticeLabel.setAlignment(Align.center);
        // The notice is drawn smaller than the other captions (0.9) and wraps at the same 80%
        // width.
        noticeLabel.setFontScale(0.9f);
        noticeLabel.setWrap(true);
        noticeLabel.pack();

        Label.LabelStyle partnersStyle = new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE);
        // The partners link draws a thinner bar, one unit tall and five units below its top. It is
        // not packed here, so it gets its size when the vertical group lays it out.
        partnersLabel = new Label(Strings.get(LocalizedStrings.ourPartnersLabel), partnersStyle){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                float packedColor = batch.getPackedColor();
                batch.setColor(Color.WHITE);
                batch.draw(game.gameAssets.whitePixel, getX(), getY(Align.top)-5, getOriginX(), getOriginY(), getWidth(), 1, getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(packedColor);
            }
        };
        partnersLabel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://studio.example/listofpartners.html");
            }
        });
        partnersLabel.setFontScale(0.9f);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CONSENT_SCREEN;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Paints the background over the whole design area with blending turned off, so its pixels
     * replace whatever was there. Blending is turned back on before the stage draws its actors.
     */
    @Override
    public void drawContent(Batch batch) {
        batch.disableBlending();
        batch.draw(game.gameAssets.resultBackground, 0, 0, designWidth, designHeight);
        batch.enableBlending();
    }

    /**
     * Creates panel, whose preferred size is the popup texture's size, and the buttons. panel
     * draws the texture stretched over its own bounds before drawing its children, so the texture
     * always sits behind the text and the Accept button. The terms, privacy and partners buttons
     * use styles with no drawables, so they show nothing of their own. They get fixed sizes and
     * open the same pages as the link labels, with a click sound.
     */
    public void buildButtons() {
        panel = new WidgetGroup() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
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
        // pack() sizes panel to the texture's dimensions before layout reads getWidth and
        // getHeight. The centred origin makes any scale or rotation pivot on the middle.
        panel.pack();
        panel.setOrigin(Align.center);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        // acceptButtons supplies the released image at index 0 and the pressed image at index 1.
        buttonStyle.up = this.game.gameAssets.acceptButtons[0];
        buttonStyle.down= this.game.gameAssets.acceptButtons[1];
        buttonStyle.font = this.game.gameAssets.bodyFont;
        buttonStyle.fontColor = Color.WHITE;
        acceptButton = new TextButton("Accept", buttonStyle);
        acceptButton.padTop(10);
        acceptButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // The flag is stored before the continuation runs. SplashScreen checks it to skip
                // this screen on later launches and passes it to platformServices in openMenu.
                Prefs.setBoolean("consent_new_appodeal", true);
                // postRunnable defers onAccept to the next frame, so the screen change it triggers
                // does not happen while this stage is still dispatching the click.
                Gdx.app.postRunnable(onAccept);
            }
        });

        Button.ButtonStyle termsButtonStyle = new Button.ButtonStyle();
        termsButton = new Button(termsButtonStyle);
        termsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                Gdx.net.openURI("https://studio.example/termsofuse.html");
            }
        });
        termsButton.setSize(290, 40);

        Button.ButtonStyle privacyButtonStyle = new Button.ButtonStyle();
        privacyButton = new Button(privacyButtonStyle);
        privacyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                Gdx.net.openURI("https://studio.example/privacypolicy.html");
            }
        });
        privacyButton.setSize(240, 40);

        Button.ButtonStyle partnersButtonStyle = new Button.ButtonStyle();
        partnersButton = new Button(partnersButtonStyle);
        partnersButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                Gdx.net.openURI("https://studio.example/listofpartners.html");
            }
        });
        partnersButton.setSize(240, 40);
    }

    /**
     * Builds the labels, stacks them, places the Accept button and centres panel. Call it once,
     * after buildButtons, because each call adds new actors to panel and to the stage.
     */
    public void layout() {
        buildLabels();
        VerticalGroup textGroup = new VerticalGroup();
        // reverse() makes the group lay out its children last to first, so the order of the calls
        // below is the reverse of the on-screen order from the top.
        textGroup.reverse();
        textGroup.space(0);
        textGroup.padTop(30);
        textGroup.align(Align.center);
        textGroup.addActor(headingLabel);
        // These empty actors draw nothing. Only their heights of 20 and 25 units add gaps, since
        // space(0) puts no gap between items.
        Actor emptySpace = new Actor();
        emptySpace.setHeight(20);
        textGroup.addActor(emptySpace);
        textGroup.addActor(bodyLabel);
        textGroup.addActor(termsLabel);
        textGroup.addActor(andLabel);
        textGroup.addActor(privacyLabel);
        textGroup.addActor(detailLabel);
        Actor emptySpace2 = new Actor();
        emptySpace2.setHeight(25);
        textGroup.addActor(emptySpace2);
        textGroup.addActor(noticeLabel);
        textGroup.addActor(partnersLabel);
        textGroup.pack();
        // The coordinates are in panel space, because textGroup is added to panel.
        textGroup.setPosition(panel.getWidth()/2, panel.getHeight()/2, Align.center);
        panel.addActor(textGroup);

        // The button centre goes at whichever is higher: 0.7 of the button height above the text's
        // top, or 2.3 button heights below the panel's top. With a 600-high panel, a 100-high
        // button and text ending at 400, the two values are 470 and 370, so the centre goes at
        // 470. If the text ended at 250, the floor of 370 would win.
        float acceptY = Math.max(textGroup.getY(Align.top) + (acceptButton.getHeight() * 0.7f), panel.getPrefHeight() - acceptButton.getPrefHeight() * 2.3f);
        acceptButton.setPosition(panel.getPrefWidth()/2, acceptY, Align.center);
        panel.addActor(acceptButton);
        // Centres panel on the design area and allows for its scale. With scale 1 and a 500-wide
        // panel on a 720-wide design, x = 360 - 250 = 110.
        panel.setPosition(designWidth/2f  - (panel.getWidth()/2 * panel.getScaleX()), designHeight/2f - panel.getHeight()/2 * panel.getScaleY());
        stage.addActor(panel);
    }
}
