/*
 * Shows a one-time purchase offer as a dimmed popup over whichever screen was active. loadOffer
 * builds a PlayerRecord and its reward entries from a server JSON object, then opens this screen
 * only if the offer's region key is not yet in game.shownOffers and its expiry lies in the future.
 * The constructor records that region as shown, so later loadOffer calls for the same region open
 * nothing. The purchase button saves the offer under its purchase id and starts the store flow,
 * and handleLogin later receives the result, grants each reward entry and returns to the parent
 * screen.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.PlayerRecord;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.table.ShopItem;

public class OfferScreen extends BaseScreen{

    /**
     * A popup screen used to display a special offer with a purchase button.
     * Renders a semi-transparent backdrop over the parent screen.
     */

    private Button closeButton;
    /**
     * Owned by this screen and used only for the full-screen dim, so dispose releases it.
     */
    private ShapeRenderer shapeRenderer;

    /**
     * offer.lastSeen is compared against System.currentTimeMillis(), so it holds an absolute
     * expiry time in milliseconds.
     */
    private PlayerRecord offer;
    private SpriteDrawable icon;

    public OfferScreen(BaseScreen parent, PlayerRecord offer){
        super(parent.game);

        // Marking the region here, rather than in loadOffer, covers every way this screen gets
        // built.
        game.shownOffers.put(offer.region, 1);

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        this.parentScreen = parent;
        this.offer = offer;

        // buildUi reads offer, so the field must be assigned first.
        buildUi();

        skipClear = true;
    }

    /**
     * Parses a JSON object and converts it into a PlayerRecord.
     * Immediately shows the Offer popup if it has not been shown yet and has not expired.
     */

    public static void loadOffer(YatzyGame game, JSONObject response)
    {
        try {

            // "type" and "resources" have no null check, so a response missing either throws
            // JSONException and the whole offer is dropped silently by the catch below.
            String band = response.getString("type");
            String label = response.isNull("text") ? "" : response.getString("text");
            String sku = response.isNull("iap") ? "" : response.getString("iap");
            int icon = response.isNull("icon_id") ? 0 : response.getInt("icon_id");

            // A relative "timeleft" becomes an absolute deadline: 60000 received at now=T gives
            // T+60000. A null "timeleft" gives 0, which is already in the past, so such an offer
            // is never shown.
            long timeLeft = response.isNull("timeleft") ? 0 : response.getInt("timeleft") + System.currentTimeMillis();
            String header = response.isNull("name") ? "" : response.getString("name");

            PlayerRecord offer = new PlayerRecord(sku, label, icon, timeLeft, band, header);
            JSONArray resources = response.getJSONArray("resources");
            int i;

            for (i = 0; i < resources.length(); ++i) {

                PlayerRecord.Reward res = new PlayerRecord.Reward();
                // A missing or null "count" yields 0.
                res.count = resources.getJSONObject(i).isNull("count") ? 0 : resources.getJSONObject(i).getInt("count");
                res.label = resources.getJSONObject(i).getString("type");


                // Cup colours map to limit 4 (white), 5 (red), 6 (black) and 7 (gold). handleLogin
                // subtracts 4, so these end up stored as 0 to 3.
                if(res.label.startsWith("cup")){
                    res.kind = ShopItem.ResourceType.CUPS;

                    if(res.label.endsWith("white"))
                        res.limit = 4;
                    else if(res.label.endsWith("red"))
                        res.limit = 5;
                    else if(res.label.endsWith("black"))
                        res.limit = 6;
                    else if(res.label.endsWith("gold"))
                        res.limit = 7;

                }
                else if(res.label.startsWith("dices")){
                    res.kind = ShopItem.ResourceType.DICES;

                    // Dice colours map to limit 0 to 3 in the same colour order, and handleLogin
                    // stores the value unchanged.
                    if(res.label.endsWith("white"))
                        res.limit = 0;
                    else if(res.label.endsWith("red"))
                        res.limit = 1;
                    else if(res.label.endsWith("black"))
                        res.limit = 2;
                    else if(res.label.endsWith("gold"))
                        res.limit = 3;

                }
                else if(res.label.equals("chips")){
                    res.kind = ShopItem.ResourceType.CHIPS;
                }
                else if(res.label.equals("addrolls")){
                    res.kind = ShopItem.ResourceType.ADDROLLS;
                }
                // A label matching none of the cases is still added, with kind and limit left at
                // whatever PlayerRecord.Reward starts with.
                offer.entries.add(res);
            }

            // Both checks must pass. An offer whose region was already shown this session, or
            // whose deadline has passed, is parsed but produces no screen.
            if(!game.shownOffers.containsKey(offer.region) && offer.lastSeen - System.currentTimeMillis() > 0){
                // The current screen becomes the parent, so closing or finishing the offer returns
                // to it and it keeps drawing under the overlay.
                game.setScreen(new OfferScreen((BaseScreen) game.getScreen(), offer));
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Handles the result of an in-app purchase.
     * Forwards it to a store parent screen; otherwise, on success, rewards the user
     * if the SKU matches the offer and returns to the previous screen.
     */

    @Override
    public void handleLogin(HashMap responseParam) {
        // A response arriving while a store screen lies underneath is passed to that screen
        // untouched, and nothing is granted here, so the purchase is not handled twice.
        super.handleLogin(responseParam);

        if(parentScreen.getScreenType() == ScreenType.HEADER_STORE_SCREEN){
            parentScreen.handleLogin(responseParam);
            changeScreen(parentScreen);
            return;
        }

        // Only a "success" value of exactly "1" counts. Any other response leaves the popup open.
        if(responseParam.containsKey("success") && ((String)responseParam.get("success")).equals("1")) {
            if(game.platformServices != null) {
                game.platformServices.logEvent("inapp", responseParam, false);
            }

            // Rewards are granted only when the purchased sku equals offer.userName, the same id
            // passed to purchase(). A successful purchase of another sku still closes the popup at
            // the end.
            if(((String) responseParam.get("sku")).equals(offer.userName)){
                for(int i = 0; i < offer.entries.size; ++i)
                    switch (offer.entries.get(i).kind){
                        case CUPS:
                            // For example, "cup_gold" has limit 7, so "cup" is set to 3. A
                            // zero-chip grant is then recorded under the item label, and the
                            // label's own pref is reset to 0.
                            Prefs.setLong("cup", offer.entries.get(i).limit - 4);
                            Wallet.getInstance().grantChips(0, offer.entries.get(i).label);
                            Prefs.setLong(offer.entries.get(i).label, 0);
                            break;
                        case ADDROLLS:
                            Wallet.getInstance().grantAddRolls(offer.entries.get(i).count, "inapp_buy");
                            break;
                        case DICES:
                            // For example, "dices_black" has limit 2, which is stored directly
                            // under "dices".
                            Prefs.setLong("dices", offer.entries.get(i).limit);
                            Wallet.getInstance().grantChips(0, offer.entries.get(i).label);
                            Prefs.setLong(offer.entries.get(i).label, 0);
                            break;
                        case CHIPS:
                            Wallet.getInstance().grantChips(offer.entries.get(i).count, "inapp_buy");
                            break;
                        default:
                            break;
                    }

                // Runs once after all entries are granted, not once per entry.
                ServerApi.syncPoints();
            }

            changeScreen(parentScreen);
        }
    }

    @Override
    public BaseScreen.ScreenType getScreenType() {
        return ScreenType.OFFER_SCREEN;
    }

    @Override
    public boolean onBackPressed() {
        SoundManager.playClick();
        changeScreen(parentScreen);
        return false;
    }

    @Override
    public void render(float delta) {

        // The parent draws its frame first, then this method dims it at 0.8 alpha, then
        // super.render draws this screen's stage on top.
        parentScreen.render(delta);

        // Draw a semi-transparent black overlay over the screen

        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0,0,0,0.8f);
        shapeRenderer.rect(0,0,designWidth,designHeight);
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        super.render(delta);
    }

    @Override
    public void dispose() {
        super.dispose();
        shapeRenderer.dispose();
    }

    /**
     * Builds the UI for the popup, including the offer icon, text labels, and action buttons.
     */

    public void buildUi(){

        try {
            // If no pack sprite exists for offer.level, the lookup throws and the generic offer
            // button image is used instead.
            icon = new SpriteDrawable(game.gameAssets.packs.get(offer.level));
        } catch (Exception e) {
            icon = game.gameAssets.offerButton;
        }

        // The group draws popup sprite 2 as its own background. positionChanged keeps that sprite
        // placed at the group's corner, so the frame moves with the group.
        VerticalGroup group = new VerticalGroup(){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                game.gameAssets.popups.get(2).draw(batch, parentAlpha);
                super.draw(batch, parentAlpha);
            }

            @Override
            protected void positionChanged() {
                super.positionChanged();
                game.gameAssets.popups.get(2).setPosition(getX(),getY());
            }
        };
        group.reverse();

        // The group takes the popup sprite's size and is centred on the design area. The close
        // button below depends on this position, so it must be placed afterwards.
        group.setWidth(game.gameAssets.popups.get(2).getWidth());
        group.setHeight(game.gameAssets.popups.get(2).getHeight());
        group.setPosition(designWidth/2, designHeight/2, Align.center);
        group.padBottom(20);
        group.space(15);

        // Header Label logic
        Label titleLabel = new Label(offer.email.isEmpty() ? Strings.get(LocalizedStrings.specialOfferLabel) : offer.email, new Label.LabelStyle(game.gameAssets.bodyFont,Color.WHITE)){

            @Override
            public float getPrefWidth() {
                // The width is fixed at 80% of the popup, and with wrapping off and ellipsis on, a
                // long title is cut with an ellipsis instead of widening the layout.
                return game.gameAssets.popups.get(2).getWidth()*0.8f;
            }
        };
        titleLabel.setAlignment(Align.center);
        titleLabel.setEllipsis(true);
        titleLabel.setWrap(false);
        titleLabel.setFontScaleX(0.6f);
        titleLabel.setFontScaleY(0.7f);

        group.bottom().addActor(titleLabel);
        long timeLeft = offer.lastSeen - System.currentTimeMillis();
        // A negative remaining time is clamped to 0 before formatting, so an offer that expired
        // just before the UI was built shows zero.
        group.addActor(new Label(Strings.get(LocalizedStrings.expiresInLabel) + " " + GameUtils.formatDuration(timeLeft <  0 ? 0 : timeLeft), new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)){
            private float timer;
            @Override
            public void act(float delta) {
                super.act(delta);
                timer += delta;

                // The countdown text refreshes about every 0.3 s instead of every frame.
                if(timer > 0.3f){
                    long time = offer.lastSeen - System.currentTimeMillis();
                    timer = 0;

                    if(time < 0) time = 0;
                    setText(Strings.get(LocalizedStrings.expiresInLabel) + " " + GameUtils.formatDuration(time));
                    // When the countdown reaches 0 the popup closes itself, just as the back
                    // button does.
                    if(time == 0) onBackPressed();

                }
            }
        });

        // Offer Icon with star background
        Actor iconActor = new Actor(){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                // The star is drawn 20 px below the actor and 40 px taller than it. The icon is
                // centred at its natural size, so it can extend past the actor, whose height is
                // only 80% of the icon's.
                batch.draw(game.gameAssets.bonusStar, getX(), getY()-20, getOriginX(), getOriginY(), getWidth(), getHeight()+40, getScaleX(), getScaleY(), getRotation());
                icon.draw(batch, getX(Align.center)-icon.getMinWidth()/2, getY(Align.center)-icon.getMinHeight()/2, icon.getMinWidth(), icon.getMinHeight());
            }
        };
        iconActor.setWidth(group.getWidth());
        iconActor.setHeight(icon.getMinHeight()*0.8f);
        group.addActor(iconActor);

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.down = game.gameAssets.blueButtons[2][1];
        style.up = game.gameAssets.blueButtons[2][0];
        style.font = game.gameAssets.bodyFont;
        style.fontColor = Color.WHITE;

        // Offer Description
        Label descriptionLabel;
        // The description text is wrapped within 80% of the popup width, and its height is
        // reserved as four cap heights of the font.
        group.addActor(descriptionLabel = new Label(offer.avatarUrl, new Label.LabelStyle(game.gameAssets.bodyFont,Color.WHITE)){

            @Override
            public float getPrefHeight() {
                return getStyle().font.getCapHeight()*4;
            }

            @Override
            public float getPrefWidth() {
                return game.gameAssets.popups.get(2).getWidth()*0.8f;
            }
        });

        descriptionLabel.setAlignment(Align.center);
        descriptionLabel.setWrap(true);

        // Purchase Button
        TextButton purchaseButton = new TextButton(Strings.get(LocalizedStrings.purchaseLabel),style);

        purchaseButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();

                // The offer is saved under its purchase id before the purchase starts, so it is
                // stored even when game.purchases is null and nothing further happens.
                Prefs.setString(offer.userName, GameUtils.offerToJson(null, offer));

                if (game.purchases != null) {
                    game.purchases.purchase(offer.userName);
                }
            }
        });
        group.addActor(purchaseButton);

        closeButton = new Button(new SpriteDrawable(game.gameAssets.closeButtons.get(0)), new SpriteDrawable(game.gameAssets.closeButtons.get(1)));
        // Placed from the group's right edge and bottom, offset by fractions of the close button's
        // own size.
        closeButton.setPosition(group.getX(Align.right)-closeButton.getWidth()*0.9f, group.getY()+closeButton.getHeight()*0.4f);
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_close");

                onBackPressed();
            }
        });

        stage.addActor(group);
        stage.addActor(closeButton);
    }

}
