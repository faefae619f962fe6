/*
 * Builds a tabbed shop overlay (chips, items, promo code) as a libGDX WidgetGroup inside a
 * HeaderScreen. The constructor creates the tab buttons, lays out the tab bar, builds the starting
 * tab's pane and places the selection marker under that tab's button. The chips and items panes
 * are scroll panes filled asynchronously from server product lists. Each pane is built once,
 * cached in a field, and re-added whenever its tab is chosen again. Completed store purchases come
 * back through handlePurchase, which searches the cached lists for the IAP id and grants the
 * matching wallet resources.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.AnimatedSpriteActor;
import app.table.ShopItem;

public class ShopPanel extends WidgetGroup {
    /**
     * Tab button for chips; like the other two tab buttons it carries its ShopTab as user object,
     * which switchTab reads to decide which pane to show.
     */
    protected TextButton chipsButton;

    protected TextButton itemsButton;


    /**
     * Holds the tab background, the selection marker and the tab buttons; its top edge sets where
     * the scroll panes start and how tall they may be.
     */
    private WidgetGroup tabBar;


    private HeaderScreen screen;
    protected TextButton promoButton;

    /**
     * Compared in switchTab, so clicking the tab that is already open only re-animates the marker
     * and rebuilds nothing.
     */
    private ShopTab currentTab;
    /**
     * Preferred height shared by both scroll panes, and the basis of their border strip count.
     */
    private float contentHeight;

    public enum ShopTab {
        CHIPS, ITEMS, PROMO
    }

    /**
     * createTabButtons must run before layoutTabBar, which positions those buttons; a null default
     * tab falls back to ITEMS.
     */
    public ShopPanel(HeaderScreen screen, ShopTab defaultTab) {
        this.screen = screen;
        createTabButtons();
        layoutTabBar();
        if (defaultTab == null) defaultTab = ShopTab.ITEMS;
        currentTab = defaultTab;
        // Read only after layoutTabBar has placed the tab bar; e.g. design height 1280 with the
        // tab bar top at 300 gives 1280 - 300 - 50 = 930.
        contentHeight = BaseScreen.designHeight - tabBar.getY(Align.top)-50;
        // Places the marker without animation: centred horizontally on the button, and 0.42 of its
        // own height below the button's centre. Button and marker share tabBar as parent, so the
        // coordinates match.
        switch (defaultTab){
            case CHIPS:
                addActor(buildChipsPane());
                selectionMarker.setPosition(chipsButton.getX(Align.center) - selectionMarker.getWidth() / 2,
                chipsButton.getY(Align.center) - selectionMarker.getHeight()*0.42f);
                break;
            case ITEMS:
                addActor(buildItemsPane());
                selectionMarker.setPosition(itemsButton.getX(Align.center) - selectionMarker.getWidth() / 2,
                        itemsButton.getY(Align.center) - selectionMarker.getHeight()*0.42f);
                break;
            case PROMO:
                addActor(buildPromoPanel());
                selectionMarker.setPosition(promoButton.getX(Align.center) - selectionMarker.getWidth() / 2,
                        promoButton.getY(Align.center) - selectionMarker.getHeight()*0.42f);
                break;
        }
    }


    /**
     * Cards loaded by either pane, split by resource type; selectItem keeps at most one card
     * selected per list.
     */
    private Array<ShopItem> cupCards = new Array<>();
    private Array<ShopItem> otherCards = new Array<>();
    /**
     * Cached panes; null until their tab is first opened, and kept after being removed from the
     * panel.
     */
    private WidgetGroup chipsPane;
    private WidgetGroup itemsPane;
    private WidgetGroup promoPanel;

    // Grants the resources of the listed item bought under the given IAP id; true if it was found.
    private boolean consumePurchase(VerticalGroup itemsList, String iapId) {
        // Children that are not ShopItem cards, such as the loading sprite or an error label, fail
        // the cast and are skipped.
        ShopItem item = null;
        boolean res = false;
        for (int i = 0; i < itemsList.getChildren().size; i++) {
            try{
                item = (ShopItem) itemsList.getChildren().get(i);
            } catch(Exception e){
                continue;
            }
            if (item != null && item.iapId.equals(iapId)) {
                if (item.resourceType == ShopItem.ResourceType.CHIPS) {
                    GameUtils.logDebug("chips iab find: " + iapId);
                    Wallet.getInstance().grantChips(item.count, "inapp_buy");
                } else if (item.resourceType == ShopItem.ResourceType.ADDROLLS) {
                    Wallet.getInstance().grantAddRolls(item.count, "inapp_buy");
                    GameUtils.logDebug("addrolls iab find: " + iapId);
                } else if (item.resourceType == ShopItem.ResourceType.OFFER) {
                    GameUtils.logDebug("offer iab find: " + iapId);
                    if (item.offer != null) {
                        for (int j = 0; j < item.offer.entries.size; j++) {
                            switch (item.offer.entries.get(j).kind) {

                                case CHIPS:
                                    GameUtils.logDebug("offer chips iab find: " + iapId);
                                    Wallet.getInstance().grantChips(item.offer.entries.get(j).count, "inapp_buy");
                                    break;
                                case DICES:
                                case CUPS:
                                    GameUtils.logDebug("offer cup/dices iab find: " + iapId);
                                    // Calls grantChips with a count of 0 and the entry's label as
                                    // the second argument, then selects the card in the same list
                                    // whose type equals that label.
                                    Wallet.getInstance().grantChips(0, item.offer.entries.get(j).label);
                                    for (int k = 0; k < itemsList.getChildren().size; k++) {
                                        ShopItem shopItem = (ShopItem) itemsList.getChildren().get(k);
                                        if (shopItem.type.equals(item.offer.entries.get(j).label)) {
                                                selectItem(shopItem);
                                            break;
                                        }
                                    }
                                    break;
                                case ADDROLLS:
                                    GameUtils.logDebug("offer addrolls iab find: " + iapId);
                                    Wallet.getInstance().grantAddRolls(item.offer.entries.get(j).count, "inapp_buy");
                                    break;
                            }
                        }
                    }
                    // Only offer cards are removed from the list once bought; chip and add-roll
                    // packs stay on sale.
                    item.remove();
                }
                    // Runs for every matched purchase, whatever its resource type.
                    ServerApi.syncPoints();
                // Analytics logging happens only when platform services exist, and records the IAP
                // id under "resources".
                if (screen.game.platformServices!=null){
                    HashMap<String, String> params = new HashMap<>(); params.put("resources", item.iapId);
                    screen.game.platformServices.logEvent("inapp", params, false);
                }
                // The first matching card ends the search, so a duplicate IAP id further down the
                // list is never granted.
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Picks the list by resource type, clears the selection on any other selected card, and
     * returns early if this card is already selected, so the selection never toggles off.
     */
    private void selectItem(ShopItem item) {
        if (item == null) return;

        Array<ShopItem> cards = item.resourceType == ShopItem.ResourceType.CUPS ? cupCards : otherCards;
        for (int i = 0; i < cards.size; i++) {
            if (cards.get(i).isSelected()) {
                if (cards.get(i).equals(item)) {
                    return;
                } else {
                    cards.get(i).setSelected(false);
                }
            }
        }
        item.setSelected(true);
    }

    /**
     * The marker always slides to the clicked button over 0.1 s with a sine curve, even when the
     * tab is unchanged. The other panes are only detached, not discarded, so reopening a tab
     * reuses its cached pane and skips a second server request.
     */
    public void switchTab(Actor tabButton) {
        selectionMarker.addAction(Actions.moveTo(tabButton.getX(Align.center) - selectionMarker.getWidth() / 2,
                tabButton.getY(Align.center) - selectionMarker.getHeight()*0.42f, 0.1f,
                Interpolation.sine));
        ShopTab tab = (ShopTab) tabButton.getUserObject();
        if (tab == currentTab) return;
        currentTab = tab;
        switch (tab) {
            case CHIPS:
                if (itemsPane != null) itemsPane.remove();
                if (promoPanel!= null) promoPanel.remove();
                addActor(buildChipsPane());
                break;
            case ITEMS:
                if (chipsPane != null) chipsPane.remove();
                if (promoPanel!= null) promoPanel.remove();
                addActor(buildItemsPane());
                break;
            case PROMO:
                if (itemsPane != null) itemsPane.remove();
                if (chipsPane != null) chipsPane.remove();
                addActor(buildPromoPanel());
                break;
        }
    }

    /**
     * Created in createTabButtons and added to tabBar before the buttons, so it is drawn behind
     * them.
     */
    protected Image selectionMarker;

    /**
     * The first call creates the pane, shows a loading sprite and requests the "chips" products;
     * later calls return the cached pane unchanged.
     */
    public WidgetGroup buildChipsPane() {
        if (chipsPane == null) {
            VerticalGroup itemsList = new VerticalGroup();
            // reverse() makes the group display its children last to first.
            itemsList.reverse();
            (chipsPane = new ScrollPane(itemsList) {
                // Computed once when the anonymous pane is constructed, after the constructor has
                // set contentHeight. E.g. 930 / 100 = 9.3, and the loop runs while i < 9.3, so it
                // draws 10 strips.
                float rows = (getPrefHeight() / screen.game.gameAssets.storeBorderMiddle.getHeight());
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    // Draws the frame behind the list: one border sprite centred on the bottom
                    // edge, middle strips stacked upward from the bottom, and the other border
                    // sprite at the top edge.
                    batch.setColor(Color.WHITE);
                    batch.draw(screen.game.gameAssets.storeBorderUp,getX(Align.center) - screen.game.gameAssets.storeBorderUp.getWidth() / 2, getY() - screen.game.gameAssets.storeBorderUp.getHeight() / 2);
                for (int i = 0; i < rows; i++) {
                        batch.draw(screen.game.gameAssets.storeBorderMiddle, getX(Align.center) - screen.game.gameAssets.storeBorderMiddle.getWidth() / 2, getY() + i * screen.game.gameAssets.storeBorderMiddle.getHeight());
                    }
                    batch.draw(screen.game.gameAssets.storeBorderDown, getX(Align.center) - screen.game.gameAssets.storeBorderUp.getWidth() / 2, getY(Align.top));
                    // The batch colour is saved before the scroll pane draws its children and
                    // restored afterwards, so the frame and any later drawing keep the same tint.
                    float color  = batch.getPackedColor();
                    super.draw(batch, parentAlpha);
                    batch.setPackedColor(color);
                }

                @Override
                public float getPrefHeight() {
                    return contentHeight;
                }

                @Override
                public float getPrefWidth() {
                    // The pane is exactly as wide as the first big bet plate sprite.
                    return screen.game.gameAssets.betPlatesBig[0].getWidth();
                }
            })
            .pack();
            // Centred horizontally; the button's parent is tabBar, so the pane starts 25 units
            // above the tab bar's top.
            chipsPane.setPosition((BaseScreen.designWidth - chipsPane.getWidth()) / 2,
                    chipsButton.getParent().getY(Align.top) + 25);
            // This placeholder animation stays in the list until the server reply clears it.
            itemsList.center().addActor(new AnimatedSpriteActor(screen.game));
              ServerApi.fetchShopResourcesByType("chips", new ServerConnection.ResponseListener() {
                    @Override
                    public void onResponse(ServerConnection.Response response) {
                        // Re-reads the list through the pane's first child, the ScrollPane's
                        // widget, rather than a captured local variable.
                        VerticalGroup itemsList = (VerticalGroup) chipsPane.getChildren().first();
                        itemsList.clearChildren();
                        // On any non-success result, the server's message is shown instead,
                        // wrapped at 90 % of the pane's width.
                        if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {
                            Label headline = new Label(response.message, new Label.LabelStyle(screen.game.gameAssets.bodyFont, Color.WHITE)) {
                                @Override
                                public float getPrefWidth() {
                                    return chipsPane.getWidth() * 0.9f;
                                }
                            };
                            headline.setWrap(true);
                            headline.setAlignment(Align.center);
                            itemsList.center().addActor(headline);
                        } else {
                            try {
                                JSONArray products = response.data.getJSONArray("product");
                                int offset = 0;
                                // While rating has not yet been shown and the game has loaded, a
                                // rate card is put first and every product index and the total
                                // shift by one. E.g. with 4 products the rate card is index 0 of 5
                                // and the products are indexes 1 to 4 of 5.
                                if (!Prefs.isRateShown() && YatzyGame.loaded) {
                                    itemsList.addActor(new ShopItem(screen.game, 0, products.length() + 1) {
                                        @Override
                                        public void onItemClicked(ShopItem item) {
                                            // The rate reward is granted once: the flag is set,
                                            // 1000 chips and 5 add rolls are granted and synced,
                                            // the store page opens, and the card removes itself.
                                            Prefs.setRateShown(true);
                                            Wallet.getInstance().grantChips(1000, "for_rate");
                                            Wallet.getInstance().grantAddRolls(5, "for_rate");
                                            ServerApi.syncPoints();
                                            Gdx.net.openURI(YatzyGame.storeUrl);
                                            item.remove();
                                        }
                                    });
                                    offset = 1;
                                }
                                for (int i = 0; i < products.length(); i++) {
                                    // Each product card gets its position and the total count;
                                    // clicks are handled by the override below.
                                    ShopItem game = new ShopItem(ShopPanel.this.screen.game, products.getJSONObject(i), ShopItem.ItemSource.IAP, i + offset, products.length() + offset) {
                                        @Override
                                        public void onItemClicked(ShopItem item) {
                                            // Offers open their own screen. Other items store
                                            // their JSON under the IAP id before the purchase
                                            // starts, and the purchase is requested only when a
                                            // purchase service is present.
                                            if (resourceType == ResourceType.OFFER) {
                                                ShopPanel.this.screen.changeScreen(new OfferScreen(ShopPanel.this.screen, item.offer));
                                            } else {
                                                Prefs.setString(item.iapId, GameUtils.offerToJson(item, null));
                                                if (ShopPanel.this.screen.game.purchases != null)
                                                    ShopPanel.this.screen.game.purchases.purchase(item.iapId);
                                            }
                                        }
                                    };
                                    // Non-offer cards are always listed; offers only while
                                    // lastSeen is in the future. E.g. lastSeen = now + 60000 gives
                                    // 60000 > 0, so it is shown, and an expired offer is skipped.
                                    if (game.resourceType != ShopItem.ResourceType.OFFER || (game.resourceType == ShopItem.ResourceType.OFFER && ((game.offer.lastSeen - System.currentTimeMillis()) > 0))) {
                                        itemsList.bottom().addActor(game);
                                        (game.resourceType == ShopItem.ResourceType.CUPS ? cupCards : otherCards).add(game);
                                    }
                                }
                                // Lays the list out before scrolling so the scroll pane sees the
                                // final size; scrollTo(0, 0, 0, 0) targets the origin.
                                itemsList.layout();
                                ((ScrollPane) chipsPane).scrollTo(0, 0f, 0f, 0f);
                            } catch (JSONException e) {
                                GameUtils.logDebug("get shop resources parsing error: " + e.getMessage());
                            }
                        }
                    }
                });
        }
        return chipsPane;
    }

    /**
     * Mirrors buildChipsPane, but requests "addrolls" products and adds no rate card.
     */
    public WidgetGroup buildItemsPane() {
        if (itemsPane== null) {
            VerticalGroup itemsList = new VerticalGroup();
            itemsList.reverse();
            (itemsPane= new ScrollPane(itemsList) {
                float rows = (getPrefHeight() / screen.game.gameAssets.storeBorderMiddle.getHeight());
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    // Unlike the chips pane, the batch colour is not reset to white before the
                    // frame is drawn.
                    batch.draw(screen.game.gameAssets.storeBorderUp,getX(Align.center) - screen.game.gameAssets.storeBorderUp.getWidth() / 2, getY() - screen.game.gameAssets.storeBorderUp.getHeight() / 2);
                    for (int i = 0; i < rows; i++) {
                        batch.draw(screen.game.gameAssets.storeBorderMiddle, getX(Align.center) - screen.game.gameAssets.storeBorderMiddle.getWidth() / 2, getY() + i * screen.game.gameAssets.storeBorderMiddle.getHeight());
                    }
                    batch.draw(screen.game.gameAssets.storeBorderDown, getX(Align.center) - screen.game.gameAssets.storeBorderUp.getWidth() / 2, getY(Align.top));
                    float color = batch.getPackedColor();
                    super.draw(batch, parentAlpha);
                    batch.setPackedColor(color);
                }
                @Override
                public float getPrefHeight() {
                    return contentHeight;
                }

                @Override
                public float getPrefWidth() {
                    return screen.game.gameAssets.betPlatesBig[0].getWidth();
                }
            })
                    .pack();
            itemsPane.setPosition((BaseScreen.designWidth - itemsPane.getWidth()) / 2,
                    itemsButton.getParent().getY(Align.top) + 25);
            itemsList.center().addActor(new AnimatedSpriteActor(screen.game));
            // The reply handler replaces the loading sprite with either an error label or the
            // product cards.
            ServerApi.fetchShopResourcesByType("addrolls", new ServerConnection.ResponseListener() {
                       @Override
                       public void onResponse(ServerConnection.Response response) {
                           VerticalGroup itemsList = (VerticalGroup) itemsPane.getChildren().first();
                           itemsList.clearChildren();
                           if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {
                               Label headline = new Label(response.message, new Label.LabelStyle(screen.game.gameAssets.bodyFont, Color.WHITE)) {
                                   @Override
                                   public float getPrefWidth() {
                                       return itemsPane.getWidth() * 0.9f;
                                   }
                               };
                               headline.setWrap(true);
                               headline.setAlignment(Align.center);
                               itemsList.center().addActor(headline);
                           } else {
                               try {
                                   JSONArray products = response.data.getJSONArray("product");
                                   for (int i = 0; i < products.length(); i++) {
                                       ShopItem game = new ShopItem(ShopPanel.this.screen.game, products.getJSONObject(i), ShopItem.ItemSource.IAP, i, products.length()) {
                                           @Override
                                           public void onItemClicked(ShopItem item) {
                                               if (resourceType == ResourceType.OFFER) {
                                                   ShopPanel.this.screen.changeScreen(new OfferScreen(ShopPanel.this.screen, item.offer));
                                               } else {
                                                   Prefs.setString(item.iapId, GameUtils.offerToJson(item, null));
                                                   if (ShopPanel.this.screen.game.purchases != null)
                                                       ShopPanel.this.screen.game.purchases.purchase(item.iapId);
                                               }
                                           }
                                       };
                                       // Same expiry rule as the chips list: an offer appears only
                                       // while its lastSeen time is still ahead of now.
                                       if (game.resourceType != ShopItem.ResourceType.OFFER || (game.resourceType == ShopItem.ResourceType.OFFER && ((game.offer.lastSeen - System.currentTimeMillis()) > 0))) {
                                           itemsList.bottom().addActor(game);
                                           (game.resourceType == ShopItem.ResourceType.CUPS ? cupCards : otherCards).add(game);
                                       }
                                   }
                                   itemsList.layout();

                                   ((ScrollPane) itemsPane).scrollTo(0, 0f, 0f, 0f);
                               } catch (JSONException e) {
                                   GameUtils.logDebug("get shop resources parsig error: " + e.getMessage());
                               }
                           }
                       }
                   });
        }
        return itemsPane;
    }

    /**
     * Built once: a plain centred vertical group, not a scroll pane, with 50 units between rows
     * and children shown last to first.
     */
    public WidgetGroup buildPromoPanel() {
        if (promoPanel == null) {
            VerticalGroup group = new VerticalGroup();
            promoPanel = group;
            group.reverse();
            group.space(50);
            TextField.TextFieldStyle promoTextStyle = new TextField.TextFieldStyle();
            promoTextStyle.background = screen.game.gameAssets.promoText;
            // A separate BitmapFont instance over bodyFont's data and region serves the text
            // field.
            promoTextStyle.font = new BitmapFont(screen.game.gameAssets.bodyFont.getData(),
                    screen.game.gameAssets.bodyFont.getRegion(),
                    screen.game.gameAssets.bodyFont.usesIntegerPositions());
            promoTextStyle.fontColor = Color.WHITE;
            // The cursor sprite is drawn shifted left by half its width and down by a third of its
            // height from where the field places it.
            promoTextStyle.cursor = new SpriteDrawable(screen.game.gameAssets.storeCursor){
                @Override
                public void draw(Batch batch, float x, float y, float width, float height) {
                    super.draw(batch, x - width/2, y-height/3, width, height);
                }
            };
            // These insets are set on the shared promoText drawable itself: 10 on the left and
            // right, 50 at the bottom.
            promoTextStyle.background.setLeftWidth(10);
            promoTextStyle.background.setRightWidth(10);
            promoTextStyle.background.setBottomHeight(50);
            // The field's preferred size is the promoText sprite's size, independent of its
            // content.
            TextField promoCode = new TextField("", promoTextStyle) {
                @Override
                public float getPrefHeight() {
                    return screen.game.gameAssets.promoText.getSprite().getHeight();
                }

                @Override
                public float getPrefWidth() {
                    return screen.game.gameAssets.promoText.getSprite().getWidth();
                }
            };
            TextButton.TextButtonStyle promoButtonStyle = new TextButton.TextButtonStyle();
            promoButtonStyle.up = screen.game.gameAssets.blueButtons[2][0];
            promoButtonStyle.down = screen.game.gameAssets.blueButtons[2][1];
            promoButtonStyle.font = screen.game.gameAssets.bodyFont;
            promoButtonStyle.fontColor = Color.WHITE;
            TextButton promoConfirm = new TextButton(Strings.get(LocalizedStrings.submitLabel), promoButtonStyle);
            promoConfirm.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Submitting passes the typed code to the game, clears the field, and logs an
                    // event named after the current screen type when platform services exist.
                    SoundManager.playClick();
                    screen.game.applyPromoCode(screen, promoCode.getText());
                    promoCode.setText("");
                    if (screen.game.platformServices != null)
                        screen.game.platformServices.logEvent(screen.getScreenType().toString() + "_btn_submit_promo");
                }
            });
            promoCode.setMessageText(Strings.get(LocalizedStrings.promoCodeLabel));
            promoCode.setTextFieldListener(new TextField.TextFieldListener() {
                @Override
                public void keyTyped(TextField textField, char c) {
                    // Enter hides the on-screen keyboard.
                    if (c == '\n') {
                        textField.getOnscreenKeyboard().show(false);
                    }
                }
            });
            // Registered on the whole panel, once, because it sits inside the null check; any
            // touch that ends on something other than the code field hides the keyboard.
            addListener(new ClickListener(){
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    if (!event.getTarget().equals( promoCode)){
                        promoCode.getOnscreenKeyboard().show(false);
                    }
                }
            });
            Label.LabelStyle labelStyle = new Label.LabelStyle(screen.game.gameAssets.bodyFont, Color.WHITE);
            // Wraps at 80 % of the promo group's width, which is known only after the group has
            // been packed.
            Label promotext = new Label(Strings.get(LocalizedStrings.visitFbPromoText), labelStyle) {
                @Override
                public float getPrefWidth() {
                    return promoPanel.getWidth() * 0.8f;
                }
            };
            promotext.setWrap(true);
            promotext.setAlignment(Align.center);
            TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
            buttonStyle.up   =   screen.game.gameAssets.blueButtons[0][0];
            buttonStyle.down = screen.game.gameAssets.blueButtons[0][1];
            buttonStyle.font =   screen.game.gameAssets.bodyFont;
            buttonStyle.fontColor = Color.WHITE;
            TextButton button = new TextButton("F", buttonStyle);
            button.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.playClick();
                    // Opens an external page in the system browser.
                    Gdx.net.openURI("https://promo.example/api_gdpr/v1/fb_y.php");
                }
            });

            group.align(Align.center);
            promoPanel.addActor(new Label(Strings.get(LocalizedStrings.enterPromoCodeLabel), labelStyle));
            promoPanel.addActor(promoCode);
            promoPanel.addActor(promoConfirm);

            promoPanel.addActor(promotext);
            promoPanel.addActor(button);
            // Packing sizes the group before it is centred on both axes of the design area.
            promoPanel.pack();
            promoPanel.setPosition((BaseScreen.designWidth - promoPanel.getWidth()) / 2,
                    BaseScreen.designHeight/2  - promoPanel.getHeight()/2);
        }
        return promoPanel;
    }

    /**
     * All three buttons share one listener and one style; getListenerActor gives the clicked
     * button, whose user object names its tab. Labels come from entries 0 to 2 of
     * rewardTypeLabels.
     */
    public void createTabButtons() {
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                switchTab(event.getListenerActor());
            }
        };
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up = screen.game.gameAssets.smallBlueButtons[0][0];
        style.down =  screen.game.gameAssets.smallBlueButtons[0][1];
        style.font =  screen.game.gameAssets.captionFont;
        style.fontColor = Color.WHITE;

        chipsButton = new TextButton(Strings.getAt(LocalizedStrings.rewardTypeLabels, 0), style);
        chipsButton.setUserObject(ShopTab.CHIPS);
        chipsButton.addListener(listener);
        itemsButton = new TextButton(Strings.getAt(LocalizedStrings.rewardTypeLabels, 1), style);
        itemsButton.setUserObject(ShopTab.ITEMS);
        itemsButton.addListener(listener);
        promoButton = new TextButton(Strings.getAt(LocalizedStrings.rewardTypeLabels, 2), style);
        promoButton.setUserObject(ShopTab.PROMO);
        promoButton.addListener(listener);
        selectionMarker = new Image(new SpriteDrawable( screen.game.gameAssets.buttonSelect));
    }

    /**
     * With promo enabled, the items button is centred, chips sits flush against its left side and
     * promo flush against its right. Otherwise chips is pinned to the left edge, items to the
     * right edge, and the promo button is created but never added.
     */
    public void layoutTabBar() {
        tabBar = new WidgetGroup(){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The category background is drawn at the group's origin before its children.
                batch.draw(screen.game.gameAssets.storeCategoryBg, getX(), getY());
                super.draw(batch, parentAlpha);
            }
        };

        tabBar.setSize( screen.game.gameAssets.storeCategoryBg.getWidth(), screen.game.gameAssets.storeCategoryBg.getHeight());
        if (YatzyGame.promoEnabled) {
            itemsButton.setPosition(tabBar.getWidth() / 2, tabBar.getHeight() / 2, Align.center);
            chipsButton.setPosition(itemsButton.getX(), tabBar.getHeight() / 2, Align.right | Align.center);
            promoButton.setPosition(itemsButton.getX(Align.right), tabBar.getHeight() / 2, Align.left | Align.center);
        } else {
            itemsButton.setPosition(screen.game.gameAssets.storeCategoryBg.getWidth(), tabBar.getHeight() / 2, Align.right);
            chipsButton.setPosition(0, tabBar.getHeight() / 2, Align.left);
        }


        // The marker is added first so the buttons draw over it.
        tabBar.addActor(selectionMarker);
        tabBar.addActor(chipsButton);
        tabBar.addActor(itemsButton);
        if (YatzyGame.promoEnabled) {
            tabBar.addActor(promoButton);
        }
        tabBar.layout();
        // Centred horizontally, 1.2 times the action bar's height up from the bottom.
        tabBar.setPosition((BaseScreen.designWidth - tabBar.getWidth()) / 2, screen.actionBar.getHeight()*1.2f);
        addActor(tabBar);
    }

    /**
     * Tries the chips list first and stops if the id was consumed there, otherwise tries the items
     * list. A pane that was never built is skipped.
     */
    public void handlePurchase(String iapId) {

        if (chipsPane!= null && consumePurchase((VerticalGroup) ((ScrollPane)chipsPane).getWidget(), iapId)) return;
        if (itemsPane!= null ) consumePurchase((VerticalGroup) ((ScrollPane)itemsPane).getWidget(), iapId );
    }
}
