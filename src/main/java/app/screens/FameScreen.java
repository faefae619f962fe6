/*
 * Shows one hall-of-fame category as a scrollable list of rows under a title and subtitle, with a
 * loading animation until the server answers. The constructor builds the widgets, lays them out,
 * then asks ServerApi for the category with this screen as the listener. onResponse removes the
 * loader and then either fills the list and scrolls to the row whose internal_id matches the
 * stored "internalID", or shows the server message in the middle of the screen. Back returns to
 * the parent screen and disposes this one.
 */
package app.screens;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.ActionBar;
import app.table.AnimatedSpriteActor;
import app.table.CategoryItem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

// Hall of fame screen for one category
public class FameScreen extends BaseScreen implements ServerConnection.ResponseListener {
    private String title;
    private String subtitle;
    private Label titleLabel;
    private Label subtitleLabel;

    private ScrollPane scrollPane;
    private VerticalGroup entryList;
    private AnimatedSpriteActor loader;
    private TextButton.TextButtonStyle buttonStyle;



    /**
     * initWidgets must run before layoutWidgets, because layout reads the action bar and labels it
     * creates. Both run before the request, so entryList, scrollPane and loader already exist
     * whenever onResponse is called.
     */
    public FameScreen(BaseScreen parent, String category, String title, String subtitle) {
        super(parent.game);
        this.title = title;
        this.subtitle = subtitle;
        this.parentScreen = parent;
        initWidgets();
        layoutWidgets();

        ServerApi.fetchHallOfFameCategory(category, this);
    }

    @Override
    public void dispose() {
        entryList.clear();
        super.dispose();
    }

    @Override
    public void onResponse(ServerConnection.Response response) {

        // The loader is removed for every response type, so a failed fetch leaves only the error
        // label.
        if (loader != null) loader.remove();
        switch (response.type) {
            case VALID_SUCCESS:
                try {
                    // Rows from any earlier response are dropped first. Each entry must carry the
                    // string fields internal_id, name, data_block and icon; a missing one throws
                    // JSONException, rows already added stay in the list, and no scrolling
                    // happens.
                    entryList.clear();
                    JSONArray entries = response.data.getJSONArray("hall_list");

                    int selectedIndex = -1;
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);

                        // A row is marked as selected when its internal_id equals the stored
                        // "internalID". If several rows match, the last one decides selectedIndex.
                        boolean selected = entry.getString("internal_id").equals(Prefs.getRawString("internalID"));

                        if (selected) selectedIndex = i;

                        CategoryItem item = new CategoryItem(game, entry.getString("internal_id"), entry.getString("name"), entry.getString("data_block"), entry.getString("icon"), selected);
                        entryList.bottom().addActor(item);

                    }

                    // Layout must run before scrollTo so the new rows have their final y and
                    // height; before it they still hold stale values.
                    scrollPane.layout();

                    // With the selected row at y 400 and 120 high, the pane is asked to show a
                    // 120-high area starting at y 340, half a row before the row's y. An empty
                    // list or a list with no match scrolls to the origin instead.
                    if (selectedIndex >= 0) {
                        scrollPane.scrollTo(0, entryList.getChildren().get(selectedIndex).getY() - entryList.getChildren().get(selectedIndex).getHeight() / 2f, 0, entryList.getChildren().get(selectedIndex).getHeight());
                    } else {
                        scrollPane.scrollTo(0, 0, 0, 0);
                    }

                } catch (JSONException e) {
                    GameUtils.logDebug("hall fame category users parsing error: " + e.getMessage());
                }
                break;
            default:
                // The overridden preferred width, 80% of the design width, gives the wrapping
                // label a fixed line length; the label is then centred on the screen.
                Label errorLabel = new Label(response.message, new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
                    @Override
                    public float getPrefWidth() {
                        return designWidth * 0.8f;
                    }
                };

                errorLabel.setWrap(true);
                errorLabel.setAlignment(Align.center);
                errorLabel.setPosition(designWidth / 2f, designHeight / 2f, Align.center);
                stage.addActor(errorLabel);
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.FAME_SCREEN;
    }

    @Override
    public boolean onBackPressed() {
        SoundManager.playClick();
        // The parent screen is made current before this one is disposed; dispose clears the list
        // before the base class disposes the rest.
        changeScreen(parentScreen);
        dispose();
        return false;
    }

    @Override
    public void drawContent(Batch batch) {
        // The background is drawn with blending off, so it fully overwrites the area; blending is
        // switched back on for everything drawn after it.
        batch.disableBlending();
        batch.draw(game.gameAssets.resultBackground, 0f, 0, designWidth, designHeight);
        batch.enableBlending();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    public void initWidgets() {
        titleLabel = new Label(title, new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return designWidth * 0.9f;
            }
        };
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.top);
        subtitleLabel = new Label(subtitle, new Label.LabelStyle(game.gameAssets.captionFont, Color.WHITE)) {
            @Override
            public float getPrefWidth() {
                return designWidth * 0.9f;
            }
        };
        subtitleLabel.setAlignment(Align.top);
        subtitleLabel.setWrap(true);


        // The action bar is built here so that layoutWidgets can read its height when placing the
        // title.
        actionBar = new ActionBar(self());

        buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.down = new SpriteDrawable(game.gameAssets.betPlatesBig[1]);
        buttonStyle.up = new SpriteDrawable(game.gameAssets.betPlatesBig[0]);
        buttonStyle.font = game.gameAssets.bodyFont;
        buttonStyle.fontColor = Color.WHITE;

    }


    public void layoutWidgets() {

        stage.addActor(actionBar);

        // Widgets are placed along increasing y: the title's bottom edge sits 40 units past the
        // action bar, and the subtitle starts where the title's preferred height ends.
        titleLabel.setPosition(designWidth / 2f, actionBar.getHeight() + 40, Align.bottom);
        stage.addActor(titleLabel);

        subtitleLabel.setPosition(designWidth / 2f, titleLabel.getY() + titleLabel.getPrefHeight(), Align.bottom);
        stage.addActor(subtitleLabel);


        // reverse lays the rows out last to first, 80 units apart, with 30 units of padding at the
        // top and 50 at the bottom.
        entryList = new VerticalGroup();
        entryList.reverse();
        entryList.padTop(30f);
        entryList.padBottom(50f);
        entryList.space(80f);

        scrollPane = new ScrollPane(entryList) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                float packedColor = batch.getPackedColor(); // remember the batch color before drawing the pane
                super.draw(batch, parentAlpha);
                batch.setPackedColor(packedColor); // restore the batch color afterwards
            }
        };
        scrollPane.setWidth(BaseScreen.designWidth);
        // The pane spans from the subtitle's far edge to designHeight. With the subtitle at y 300
        // and 60 high, its height is designHeight - 360 and its y is 360.
        scrollPane.setHeight(BaseScreen.designHeight - (subtitleLabel.getY() + subtitleLabel.getPrefHeight()));
        scrollPane.setPosition(0, designHeight - scrollPane.getHeight());


        stage.addActor(scrollPane);

        // The loader is scaled 2x and centred on the screen; it stays until onResponse removes it.
        loader = new AnimatedSpriteActor(game);
        loader.setScale(2f);
        loader.setPosition(designWidth / 2f, designHeight / 2f, Align.center);
        stage.addActor(loader);

    }


}
