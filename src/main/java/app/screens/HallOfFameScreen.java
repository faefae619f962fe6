/*
 * Shows a scrollable list of hall-of-fame categories fetched from the server. The constructor
 * builds the title, action bar, button style, an empty list and a loading animation, then requests
 * the categories with this screen as the response listener. onResponse removes the loader and
 * either fills the list with one CategoryButton per JSON entry, each opening a FameScreen for its
 * category, or shows the response message centred on screen. Back returns to the parent screen and
 * disposes this one.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.core.GameUtils;
import app.core.SoundManager;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.table.ActionBar;
import app.table.AnimatedSpriteActor;
import app.table.CategoryButton;

import java.util.HashMap;

public class HallOfFameScreen extends BaseScreen implements ServerConnection.ResponseListener {
  private ScrollPane scrollPane;
  private VerticalGroup categoryList;
  private AnimatedSpriteActor loader;
  private TextButton.TextButtonStyle categoryStyle;
  private Label titleLabel;

  public HallOfFameScreen (BaseScreen parent) {
    super(parent.game);
    parentScreen=parent;

    // Styles must come first because layout uses the title label and the action bar.
    initStyles();
    initLayout();

    ServerApi.fetchHallOfFameCategories(this);
  }

  @Override
  public void dispose() {
    super.dispose();
    // The category list is cleared after the parent's disposal.
    categoryList.clear();
  }

  @Override
  public void onResponse (ServerConnection.Response response) {

    // The loader is removed on every response, whether it succeeds or fails.
    if(loader!=null) loader.remove();

    switch (response.type) {
      case VALID_SUCCESS:
        try {
          // Clearing first means a repeated response replaces the list instead of appending to it.
          categoryList.clear();

          final JSONArray categories=response.data.getJSONArray("categories");

          for (int i=0; i<categories.length(); i++){
            final JSONObject category=categories.getJSONObject(i);
            // A JSON null "cat_description" becomes an empty string. Any other missing field
            // throws JSONException, which stops the loop and keeps the buttons already added. Each
            // button also gets its index and the total count.
            CategoryButton button=new CategoryButton(game, categoryStyle,
                    category.getString("cat_id"),
                    category.getString("cat_name"),
                    category.getString("cat_title"),
                    category.isNull("cat_description")?"":category.getString("cat_description"),
                    category.getString("cat_icon"),
                    i, categories.length());


            button.addListener(new ClickListener()
            {
              @Override
              public void clicked (InputEvent event, float x, float y)
              {
                SoundManager.playClick();
                // The listener's actor is the clicked CategoryButton, which supplies the code and
                // titles for the next screen.
                CategoryButton button=(CategoryButton) event.getListenerActor();
                // send event
                if(game.platformServices!=null){
                  HashMap<String, String> params=new HashMap<>();
                  params.put("category",button.code);
                  game.platformServices.logEvent("hall_fame_category",params,false);
                }
                changeScreen(new FameScreen(self(), button.code, button.pageTitle, button.subtitle));
              }
            });
            categoryList.bottom().addActor(button);
          }

          // Layout runs first so the content size is known; scrolling to a zero rectangle at y 0
          // brings the bottom of the content into view.
          scrollPane.layout();
          scrollPane.scrollTo(0,0,0,0);
        }
        catch (JSONException e) {
          // Parse errors are only logged, and no message is shown to the user.
          GameUtils.logDebug("hall fame category parsing error: "+e.getMessage());
        }
        break;
      default:
        // The preferred width is fixed at 80 percent of the design width so the wrapped message
        // has a line width.
        Label errorLabel=new Label(response.message, new Label.LabelStyle(game.gameAssets.bodyFont, Color.WHITE))
        {
          @Override
          public float getPrefWidth ()
          {
            return designWidth*0.8f;
          }
        };
        errorLabel.setWrap(true);
        errorLabel.setAlignment(Align.center);
        errorLabel.setPosition(designWidth/2, designHeight/2, Align.center);
        stage.addActor(errorLabel);
    }
  }

  @Override
  public ScreenType getScreenType () {
    return ScreenType.FAME_SCREEN;
  }

  @Override
  public boolean onBackPressed() {
    SoundManager.playClick();
    changeScreen(parentScreen);
    dispose();

    return false;
  }

  @Override
  public void drawContent (Batch batch)
  {
    // The background is drawn without blending across the full design area, and blending is
    // re-enabled for everything drawn after it.
    batch.disableBlending();
    batch.draw(
        game.gameAssets.resultBackground, 0, 0, designWidth, designHeight);
    batch.enableBlending();
  }

  @Override
  public void render (float delta) {
    super.render(delta);

  }

  public void initStyles ()
  {
    titleLabel=new Label(
        Strings.get(LocalizedStrings.hallOfFameLabel), new Label.LabelStyle(
        game.gameAssets.bodyFont, Color.WHITE));
    titleLabel.setAlignment(Align.center);

    // Built here because initLayout positions the title from the action bar's height.
    actionBar=new ActionBar(self());

    categoryStyle=new TextButton.TextButtonStyle();
    categoryStyle.down=new SpriteDrawable(game.gameAssets.betPlatesBig[1]);
    categoryStyle.up=new SpriteDrawable(game.gameAssets.betPlatesBig[0]);
    categoryStyle.font=game.gameAssets.bodyFont;
    categoryStyle.fontColor=Color.WHITE;

  }

  public void initLayout ()
  {
    stage.addActor(actionBar);

    titleLabel.setPosition(designWidth/2, actionBar.getHeight()+40, Align.bottom);
    stage.addActor(titleLabel);

    categoryList=new VerticalGroup();
    categoryList.reverse();
    categoryList.padTop(30);
    categoryList.padBottom(30);
    scrollPane=new ScrollPane(categoryList){
      @Override
      public void draw (Batch batch, float parentAlpha)
      {
        // The batch colour is restored after the pane draws, so colour changes made by its
        // children do not carry over.
        float color=batch.getPackedColor();
        super.draw(batch, parentAlpha);
        batch.setPackedColor(color);
      }
    };

    scrollPane.setWidth(designWidth);
    // The pane spans from the title's top edge up to designHeight; for example, with the title's
    // top at 200 and designHeight 1280, the pane is 1080 high at y 200.
    scrollPane.setHeight(designHeight-(titleLabel.getY()+titleLabel.getHeight()));
    scrollPane.setPosition(0, designHeight-scrollPane.getHeight());

    stage.addActor(scrollPane);

    loader=new AnimatedSpriteActor(game);
    loader.setScale(2f);
    loader.setPosition(designWidth/2, designHeight/2, Align.center);
    stage.addActor(loader);
  }
}
