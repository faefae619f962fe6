/*
 * Abstract screen that lays a product list over the previous screen. The constructor builds the
 * popup frame, scroll list and close button, shows a spinner, then requests shop resources from
 * ServerApi with itself as listener. onResponse fills the list with StoreItemWidget rows, or a
 * wrapped message label when the response is not VALID_SUCCESS. Tapping a row saves a reward
 * record under its id and starts a platform purchase. A later handleLogin with success "1" finds
 * the row by sku, grants its count through Wallet, tells the parent screen and returns to it.
 */
package app.screens;

import org.json.JSONArray;
import org.json.JSONException;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.AnimatedSpriteActor;
import app.table.StoreItemWidget;

import java.util.HashMap;

public abstract class ShopScreen extends BaseScreen implements ServerConnection.ResponseListener{

        private Button closeButton;
        private VerticalGroup productList;
        private ScrollPane productScroll;
        private AnimatedSpriteActor loadingSpinner;
        /**
         * Owned by this screen and released in dispose; used each frame to dim the parent screen.
         */
        private ShapeRenderer shapeRenderer = new ShapeRenderer();



        /**
         * createCloseButton must run before buildProductList, which positions closeButton. The
         * request is sent last, after productList and the spinner exist, because onResponse clears
         * the one and removes the other.
         */
        public ShopScreen(BaseScreen previous){
            super(previous.game);
            shapeRenderer.setAutoShapeType(true);
            parentScreen = previous;
            createCloseButton();
            buildProductList();
            skipClear = true;

            loadingSpinner = new AnimatedSpriteActor(game);
            loadingSpinner.setScale(2);
            loadingSpinner.setPosition(designWidth / 2, designHeight / 2, Align.center);
            stage.addActor(loadingSpinner);
            ServerApi.fetchShopResources(ShopScreen.this);
        }

        /**
         * Scans the list for a row whose iapId equals the sku; children that are not
         * StoreItemWidget, such as the message label, fail the cast and are skipped. On a match it
         * grants that row's count, syncs points, logs events, passes need_remove_add "1" to the
         * parent's handleLogin and leaves the shop. The result is false on both paths.
         */
        private boolean purchaseBySku(String sku){
            for (int i = 0; i < productList.getChildren().size; i++) {
                StoreItemWidget item = null;
                try {
                    item = (StoreItemWidget) productList.getChildren().get(i);
                } catch (Exception e) {
                    continue;
                }
                if (item.iapId.equals(sku)) {
                    if (game.platformServices != null) game.platformServices.logEvent("inapp_buy_gamescreen", null, false);

                    Wallet.getInstance().grantAddRolls(item.count, "inapp_buy_gamescreen");
                    ServerApi.syncPoints();
                    GameUtils.logDebug("addrolls iab find: " + sku);
                    if (game.platformServices != null) {
                        HashMap extras = new HashMap();
                        extras.put("resources", sku);
                        game.platformServices.logEvent("inapp", extras, false);
                    }

                    HashMap map = new HashMap();
                    map.put("need_remove_add", "1");
                    parentScreen.handleLogin(map);
                    onBackPressed();
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onResponse(ServerConnection.Response response) {
            // Any response replaces the current list and removes the spinner before either branch
            // runs.
            productList.clearChildren();
            loadingSpinner.remove();
            if(response.type == ServerConnection.ResultType.VALID_SUCCESS){
                try {
                    JSONArray products = response.data.getJSONArray("product");
                    for (int i = 0; i < products.length(); i++) {
                        // Each row receives its index and the total product count from the JSON
                        // array.
                        StoreItemWidget item = new StoreItemWidget(game, products.getJSONObject(i), i, products.length()){
                            @Override
                            public void onPurchase(StoreItemWidget selected) {
                                // The reward record is saved under the product id before the
                                // purchase starts; handleLogin later resets that key to "" once
                                // the purchase succeeds.
                                Prefs.setString(selected.iapId, GameUtils.rewardToJson(selected));
                                if (ShopScreen.this.game.purchases != null) {
                                    ShopScreen.this.game.purchases.purchase(selected.iapId);
                                }
                            }
                        };
                        productList.bottom().addActor(item);
                    }
                    productList.pack();
                    // Scrolls back to the origin of the newly packed list.
                    productScroll.scrollTo(0, 0, 0, 0);
                } catch (JSONException e) {
                    GameUtils.logDebug("get shop resources parsig error: " + e.getMessage());
                }
            }
            else{
                // Fixing the preferred width at 90% of the popup width gives the wrapped error
                // text a width to break lines against.
                Label noProductsLabel = new Label(response.message, new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)){
                    @Override
                    public float getPrefWidth() {
                        return game.gameAssets.popups.get(2).getWidth() * 0.9f;
                    }
                };
                noProductsLabel.setWrap(true);
                noProductsLabel.setAlignment( Align.center);
                productList.center().addActor(noProductsLabel);
            }

        }

    @Override
        public void handleLogin(HashMap map) {
            super.handleLogin(map);
            if (map.containsKey("success") && ((String)map.get("success")).equals("1")) {
                if (game.platformServices != null)
                    game.platformServices.logEvent("inapp", map, false);

                purchaseBySku((String)map.get("sku"));
                Prefs.setString((String) map.get("sku"), "");
            }
        }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.OFFER_SCREEN;
    }

    @Override
        public boolean onBackPressed() {
            SoundManager.playClick();
            // Closing always returns to the screen that opened the shop.
            changeScreen(parentScreen);
            return false;
        }


        @Override
        public void render(float delta) {
            // The parent screen is drawn first, then covered with black at 0.8 alpha over the full
            // design area, with blending on only for that fill. This screen's own stage is drawn
            // last, on top.
            parentScreen.render(delta);
            // dim the previous screen behind the shop
            Gdx.gl.glEnable(GL20.GL_BLEND);
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(0, 0, 0, 0.8f);
            shapeRenderer.rect(0, 0, designWidth, designHeight);
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
            super.render(delta);
        }

        @Override
        public void dispose() {
            super.dispose();
            shapeRenderer.dispose();
        }

    public void createCloseButton(){
        Sprite closeUp = game.gameAssets.closeButtons.get(0);
        Sprite closeDown = game.gameAssets.closeButtons.get(1);
        closeButton = new Button(new SpriteDrawable(closeUp), new SpriteDrawable(closeDown));
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_close");
                onBackPressed();
            }
        });
    }

        public void buildProductList(){

            // The container draws the shared popup sprite behind its children, and positionChanged
            // moves that sprite to match, so the frame follows the container wherever it is
            // placed.
            VerticalGroup shopContainer = new VerticalGroup(){
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    game.gameAssets.popups.get(2).draw(batch, parentAlpha);
                    super.draw(batch, parentAlpha);
                }

                @Override
                protected void positionChanged() {
                    super.positionChanged();
                    game.gameAssets.popups.get(2).setPosition(getX(), getY());
                }
            };
            shopContainer.reverse();
            shopContainer.setWidth(game.gameAssets.popups.get(2).getWidth());
            shopContainer.setHeight(game.gameAssets.popups.get(2).getHeight());
            shopContainer.setPosition(designWidth / 2, designHeight /2, Align.center);
            shopContainer.padBottom(20);
            shopContainer.padTop(10);
            shopContainer.space(15);
            productList = new VerticalGroup();
            productList.reverse();
            productScroll = new ScrollPane(productList);
            // room for four product rows
            productScroll.setSize(game.gameAssets.popups.get(2).getWidth() *0.9f,
                    game.gameAssets.betPlatesBig[0].getHeight() * 4f * StoreItemWidget.scale);
            productScroll.setPosition(designWidth /2,designHeight / 2 + 5, Align.center);
            // Places the close button just inside the container's right edge, offset from its y by
            // 40% of the button height.
            closeButton.setPosition(shopContainer.getX(Align.right) - closeButton.getWidth() * 0.9f,
                    shopContainer.getY() + closeButton.getHeight() * 0.4f);

            // The title is one line at 80% of the popup width, ellipsized when too long, and
            // scaled 0.6 × 0.7.
            Label shopTitle = new Label(Strings.get(LocalizedStrings.buyAddRollsLabel), new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)){
                @Override
                public float getPrefWidth() {
                    return game.gameAssets.popups.get(2).getWidth() * 0.8f;
                }
            };
            shopTitle.setAlignment(Align.center);
            shopTitle.setEllipsis(true);
            shopTitle.setWrap(false);
            shopTitle.setFontScale(0.6f, 0.7f);
            shopTitle.setPosition(shopContainer.getX(Align.center), shopContainer.getY(Align.bottom) +  5, Align.bottom);

            stage.addActor(shopContainer);
            stage.addActor(shopTitle);
            stage.addActor(productScroll);
            // The scroll pane is raised above the frame and the title; the close button is added
            // after it, so it still draws on top.
            productScroll.toFront();
            stage.addActor(closeButton);
        }
    }
