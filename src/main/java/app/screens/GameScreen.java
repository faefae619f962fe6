/*
 * Runs one dice match on screen: the constructor debits the match bet from the wallet for the
 * match type, builds a DiceBoard engine with this screen as its listener, then creates and places
 * the confirm, pause and cup buttons, the timer panel and the score sheet. The engine drives the
 * interface through the listener callbacks below, such as phase, add-roll count, notices and score
 * selection. Each render frame draws the stage and advances elapsed time and the countdown text.
 * Once the engine reports the turn over or the user quits, the screen fades out, switches to a
 * result, ranking or lobby screen chosen by mode and quit cause, and disposes itself.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.DiceBoard;
import app.dice.GameMode;
import app.dice.MultiGameMode;
import app.dice.SingleGameMode;
import app.dice.TournamentGameMode;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.net.ServerApi;
import app.table.CupButton;
import app.table.ScoreSheet;
import app.table.SeatPanel;

import java.util.HashMap;

public class GameScreen extends BaseScreen implements DiceBoard.BoardListener {
  /**
   * Static, so it is shared by every instance: only the first trackScreenView call in the process
   * skips the parent's screen-view tracking.
   */
  private static boolean firstLaunch=true;
  public CupButton cupButton;
  protected TextButton confirmButton;
  protected ImageButton pauseButton;
  private boolean userQuit;
  /**
   * Set while the shop opened from addRolls is showing; render stops adding time to match.elapsed
   * while it holds.
   */
  private boolean rollPending;
  /**
   * Seconds accumulated since the timer panel text was last refreshed; it is reset to 0 once it
   * passes the mode's threshold.
   */
  private float interval;
  /**
   * Set once the exit fade is scheduled, so the fade is queued only once and back presses are
   * ignored afterwards.
   */
  private boolean exiting;
  public SeatPanel timerDisplay;
  public ScoreSheet scoreSheet;
  private PopupActor popup;
  public GameMode match;
  public DiceBoard engine;
  /**
   * Wall-clock milliseconds of the previous render, used to spot long gaps between frames.
   */
  private long lastFrameTime;

  public GameScreen (YatzyGame gameInstance, GameMode currMatch) {
    super(gameInstance);

    match=currMatch;

    switch (match.type) {
      case MULTI: // multiplayer
        // The bet is taken from the wallet before the game starts. It is
        // returned only on a multiplayer network error at exit.
        Wallet.getInstance().grantChips(-match.getBet(), "multiplayer_bet");
        // Only multiplayer passes a second player to the engine; the other modes pass null.
        engine =new DiceBoard(game, this, match, match.owner, ((MultiGameMode) match).opponent);
        break;
      case SINGLE: // singleplayer
        Wallet.getInstance().grantChips(-match.getBet(), "singleplayer_bet");
        engine =new DiceBoard(game, this, match, match.owner, null);
        break;
      case TOURNAMENT: // tournament
        Wallet.getInstance().grantChips(-match.getBet(), "tournament_bet");
        engine =new DiceBoard(game, this, match, match.owner, null);
        break;
    }

    // Controls are built after the engine because they register with it and read its players and
    // cup position; layout needs the built controls.
    initControls();

    layoutControls();
    if(Prefs.isMusicOn()){
      SoundManager.stopMusic(SoundManager.musicMain);
    }
    // Starts gap measurement here, so the first render measures from construction.
    lastFrameTime=System.currentTimeMillis();
    //send event to analytics
    if (game.platformServices != null){
      HashMap<String, String> params = new HashMap<>();
      switch (match.type) {
        case MULTI: // multiplayer
          params.put("mode","multiplayer");
          params.put("bet",""+match.bet);
          game.platformServices.logEvent("game_screen", params,true);
          break;
        case SINGLE: // singleplayer
          params.put("bet",""+match.bet);
          params.put("mode","singleplayer");
          params.put("target",""+((SingleGameMode)match).prizeRolls);
          game.platformServices.logEvent("game_screen", params,true);
          break;
        case TOURNAMENT: // tournament
          params.put("mode","tournament");
          params.put("class",((TournamentGameMode)match).tournamentClass);
          game.platformServices.logEvent("game_screen", params,true);
          break;
      }
    }

  }

  /**
   * Opens the shop with rollPending set so the clock pauses. The back handler clears the flag and
   * sets the cup's count to the smaller of the owner's available rolls and 3 minus rolls already
   * added; for example, 5 available and 2 added gives 1.
   */
  private void addRolls()
  {
    if(game.platformServices !=null){
      game.platformServices.logEvent("BtnAddRolls");
    }
    rollPending=true;
    changeScreen(new ShopScreen(self()){
      @Override
      public boolean onBackPressed() {
        rollPending=false;
        setAddRollsLeft(Math.min(match.owner.getAvailableRolls(), 3 - match.owner.addedRolls));
        return super.onBackPressed();
      }
    });
  }

  @Override
  public void showMessage(String categoryKey)
  {
    // Stays -1 when no category key matches, and then the score sheet is left unchanged.
    int index=-1;

    for (int i=0; i<ScoreSheet.categoryKeys.length; i++) {
      if (ScoreSheet.categoryKeys[i].equals(categoryKey)) {
        index=i;
        break;
      }
    }
    if (index==-1) return;

    scoreSheet.selectCell(index);
  }

  @Override
  public void clearMessages() {
    if (cupButton!=null) {
      // The cup button is the subclass from initControls, so this may call engine.tryAddRoll and
      // start the cup animation; the returned boolean is discarded.
      cupButton.canClick();
    }
  }

  @Override
  public void setScoringEnabled (boolean enabled) {
    if (confirmButton==null) return;

    if (enabled) {
      confirmButton.setDisabled(true);
    }
    else {
      scoreSheet.updateRollButton();
    }
  }

  @Override
  public void showNotice (PopupActor.PopupInfo info) {

    switch (info.type) {
      case YAHTZEE:
        popup=new PopupActor(info, game)
        {
        @Override
        public boolean remove() {
          confirmButton.setVisible(true);
          popup=null;
          return super.remove();
        }
      };
        // The confirm button stays hidden until this popup removes itself. The cup button is raised
        // above the popup.
        confirmButton.setVisible(false);
        stage.addActor(popup);
        cupButton.toFront();
        break;
      // This notice shows no popup; it sends the player to the shop instead.
      case NO_ADDROLLS:
        addRolls();
        break;
      default:
        // Clearing the field on removal keeps isInputBlocked and setHintVisible from acting on a
        // popup that has already been removed.
        popup=new PopupActor(info, game)
        {
          @Override
          public boolean remove() {
            popup=null;
            return super.remove();
          }
        };
        stage.addActor(popup);
        break;
    }
  }

  @Override
  public void dispose()
  {
    timerDisplay=null;
    popup=null;
    super.dispose();
    engine.dispose();

  }

  @Override
  public void setPhase (CupButton.CupState phase) {
    if(cupButton!=null)
      cupButton.setState(phase);
  }

  @Override
  public void setAddRollsLeft (int value) {
    if(cupButton!=null)
      cupButton.setValue(value);
  }

  @Override
  public void setRollButtonEnabled (boolean allowed) {
    cupButton.hasBonus=allowed;

    if (cupButton!=null) {
      // Re-applies the current value so the cup button runs setValue again with the changed
      // hasBonus flag.
      cupButton.setValue(cupButton.getValue());
    }
  }

  @Override
  public void setHintVisible (boolean visible) {
    // Showing a hint blocks input; hiding it also removes any open popup.
    setInputBlocked(visible);

    if (!visible && popup!=null) {
      popup.remove();
    }
  }

  @Override
  public void handleLogin (HashMap userData) {
    super.handleLogin(userData);
    // Login data whose "need_remove_add" entry equals "1" turns off the cup's bonus flag for this
    // game.
    if (userData!=null && userData.containsKey("need_remove_add") &&
        userData.get("need_remove_add").equals("1")
    ) {
      setRollButtonEnabled(false);
    }
  }

  @Override
  public ScreenType getScreenType () {

    switch (match.type) {
      case MULTI:
        return ScreenType.GAME_SCREEN_MULTI;
      case SINGLE:
        return ScreenType.GAME_SCREEN_SINGLE;
      case TOURNAMENT:
        return ScreenType.GAME_SCREEN_TOURNAMENT;
    }

    // Reached only if the type matches none of the three cases.
    return ScreenType.GAME_SCREEN_SINGLE;
  }

  @Override
  public boolean isInputBlocked ()
  {
    boolean blocked = super.isInputBlocked();
    // When input is blocked, any popup except the opponent-move one is removed, and multiplayer
    // shows the opponent-move notice. Because that popup then passes this check, later calls made
    // while still blocked leave it in place rather than recreating it.
    if (blocked && (popup==null || popup.info.type !=PopupActor.PopupType.OPPONENT_MOVE)) {

      if (popup!=null) {
        popup.remove();
      }

      if (match.type== GameMode.Mode.MULTI) {
        showNotice(new PopupActor.PopupInfo(PopupActor.PopupType.OPPONENT_MOVE));
      }
    }

    return blocked;
  }

  @Override
  public boolean onBackPressed() {
    // Once exiting, back does nothing; otherwise it opens the pause screen with this screen as its
    // parent. Both paths return false.
    if (exiting) return false;

    SoundManager.playClick();

    changeScreen(new PauseScreen(this));

    return false;
  }

  @Override
  public void trackScreenView() {

    if(firstLaunch){
      firstLaunch=false;
    }
    else{
      super.trackScreenView();
    }
    if (game.platformServices!=null)
      game.platformServices.logEvent("start_game_test", null, false);
  }

  @Override
  public void render (float delta)
  {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    stage.act(delta);
    stage.draw();
    // Milliseconds since the previous render; lastFrameTime is then read again for the next frame.
    long frameTime=System.currentTimeMillis()-lastFrameTime;
    lastFrameTime=System.currentTimeMillis();


    if (engine.isTurnOver() || hasUserQuit()) {
      if (!exiting) {
        // The cup is locked and input blocked before the one-second fade so no move can start
        // during it.
        cupButton.locked=true;
        setInputBlocked(true);
        exiting=true;

        // The runnable runs only after the one-second fade completes.
        stage.addAction(Actions.sequence(
            Actions.fadeOut(1.0f),
            Actions.run(
                new Runnable() {
      public void run() {
        // Stays null for normal finishes, so game_terminated is logged only for user quits and
        // multiplayer error exits.
        HashMap<String, String> params= null;
        switch (match.type) {
          case MULTI: // multiplayer
            // A blocked add-roll state without a user quit is treated as a network error, and
            // only that case refunds the bet debited in the constructor.
            if (engine.isAddRollsBlocked()  || hasUserQuit()) {
              ServerApi.reportGameEnd(match, hasUserQuit()?"by_user": "by_error");
              changeScreen(new PreMultiScreen(null, game));
              dispose();
              params = new HashMap<>();
              params.put("mode","multiplayer");
              params.put("id",match.name);
              params.put("cause",!hasUserQuit()?"by_error":"by_user");
              if (!hasUserQuit()) {
                Wallet.getInstance().grantChips(match.getBet(), "return_chips_error_network");
              }
            }
            else {
              changeScreen(new MultiResultScreen(game, match));
              dispose();
            }
            break;
          case SINGLE:
            if (hasUserQuit()) {
              changeScreen(new GoalScreen(null, game));
              dispose();
              params= new HashMap<>();
              params.put("mode","singleplayer");
              params.put("id",match.name);
              params.put("cause","by_user");
              ServerApi.reportGameEnd(match, "by_user");
            }
            else {
              changeScreen(new SingleResultScreen(game, match));
              dispose();
            }
            break;
          case TOURNAMENT:
            if (hasUserQuit()) {
              params= new HashMap<>();
              params.put("mode","tournament");
              params.put("id",match.name);
              params.put("cause","by_user");
              ServerApi.reportGameEnd(match, "by_user");
              changeScreen(new TournamentScreen(null, game, ((TournamentGameMode) match).tournamentClass));
              dispose();
            }
            else {
              changeScreen(new TournamentRankingScreen(game, match));
              dispose();
            }
            break;
        }
        if(game.platformServices!=null && params!=null){
          game.platformServices.logEvent("game_terminated", params, false);
        }
      }
    })));

        // Main music restarts when the fade begins, not after it ends.
        if(Prefs.isMusicOn()){
          SoundManager.playMusic(SoundManager.musicMain);
        }
      }
    }
    else {
      switch (match.type) {
        case MULTI:
          // A gap of over a second between frames adds its whole seconds to match.elapsed; for
          // example, 4700 ms adds 4 through integer division. A gap over 30 seconds ends the turn.
          // No time is added while the shop is open.
          if (frameTime>1000 && !rollPending) {
            match.elapsed+=(frameTime/1000);
            GameUtils.logDebug("added s: " + frameTime/1000);
            if(frameTime > 30000){
              engine.setTurnOver(true);
            }
          }
          // Multiplayer refreshes the timer every 0.3 seconds and highlights it below 6 seconds
          // left; substring(3) drops the first three characters of the formatted text.
          if ((interval+=delta)>0.3f) {
            interval=0;
            timerDisplay.setSelected((engine.timeRemaining()<6));
            timerDisplay.setTimerText(GameUtils.formatDuration((long)(engine.timeRemaining()*1000)).substring(3));
          }
          break;
        case TOURNAMENT:
          if (frameTime>1000 && !rollPending) {
            match.elapsed+=(frameTime/1000);
            GameUtils.logDebug("added s: " + frameTime/1000);
            if(frameTime > 30000){
              engine.setTurnOver(true);
            }
          }
          // Tournament refreshes every 0.5 seconds and highlights the timer below 31 seconds.
          if ((interval+=delta)>0.5f) {
            interval=0;
            timerDisplay.setSelected((engine.timeRemaining()<31));
            timerDisplay.setTimerText(GameUtils.formatDuration((long)(engine.timeRemaining()*1000)).substring(3));
          }
          break;
      }
      // Frame time is added in every mode, on top of the whole-second gap added above for
      // multiplayer and tournament.
      if(!rollPending)
        match.elapsed+=delta;
    }
  }

  /** Initialize various controls and their listeners. */
  public void initControls ()
  {
    // Starting at 1 exceeds both refresh thresholds, so the timer text is set on the first frame.
    interval=1;
    match.elapsed=0;

    TextButton.TextButtonStyle btnStyle=new TextButton.TextButtonStyle();
    SpriteDrawable[] drawables=game.gameAssets.blueButtons[1];
    btnStyle.up=drawables[0];
    btnStyle.down=drawables[1];
    // Disabled text is drawn in a muted green at half opacity.
    btnStyle.disabledFontColor=new Color(114/255f, 138/255f, 117/255f, 0.5f);
    btnStyle.font=game.gameAssets.bodyFont;
    btnStyle.fontColor=Color.WHITE;

    confirmButton=new TextButton(Strings.get(LocalizedStrings.confirmLabel), btnStyle)
    {
      @Override
      protected void drawBackground (Batch batch, float parentAlpha, float x, float y) {

        // A disabled button inside a fully opaque parent draws its background at half alpha. The
        // packed colour is saved and restored because drawing changes it. Other alpha values draw
        // normally, so fades still apply.
        if (isDisabled() && parentAlpha==1.0f) {
          float color=batch.getPackedColor();
          super.drawBackground(batch, 0.5f, x, y);
          batch.setPackedColor(color);
        }
        else {
          super.drawBackground(batch, parentAlpha, x, y);
        }
      }
    };
    confirmButton.setDisabled(true);

    confirmButton.addListener(new ClickListener()
    {
      @Override
      public void clicked (InputEvent event, float x, float y) {
        // The click passes the button's disabled state to engine.endRoll, so a disabled button
        // still reaches the engine here.
        engine.endRoll(confirmButton.isDisabled());
      }
    });

    // Pause button
    ImageButton.ImageButtonStyle imStyle=new ImageButton.ImageButtonStyle();
    imStyle.up=game.gameAssets.blueButtons[0][0];
    imStyle.down=game.gameAssets.blueButtons[0][1];
    imStyle.imageUp=game.gameAssets.pauseButton;
    pauseButton=new ImageButton(imStyle);

    pauseButton.addListener(new ClickListener()
    {
      @Override
      public void clicked (InputEvent event, float x, float y) {
        onBackPressed();
      }
    });

    // canClick always returns false; when the base check passes, it asks the engine to add a roll
    // and animates the cup only if the engine accepts.
    cupButton=new CupButton(game, match.owner.cupColour, engine) {
      @Override
      public boolean canClick () {

        if (super.canClick()) {
          if (engine.tryAddRoll()) {
            cupButton.startAnimation();
          }
        }

        return false;
      }
    };

    // Timer display
    timerDisplay=new SeatPanel(game, match, match.owner);

    // Score sheet
    scoreSheet=new ScoreSheet(game, confirmButton, match);
    // Layout below multiplies the sheet's height by this vertical scale.
    scoreSheet.setScaleY(game.getContentScale());

    // Both receive round events from the engine from now on.
    engine.addRoundListener(scoreSheet);
    engine.addRoundListener(timerDisplay);

    // Syncs the score sheet with the engine's starting player before the first round event.
    scoreSheet.onTurnStart(engine.currentPlayer, engine.player1, engine.mode);
  }

  /** Positions the controls and adds them to the stage. */
  public void layoutControls ()
  {
    // Added first so the dice board draws beneath every other control.
    stage.addActor(engine);

    timerDisplay.setPosition((designWidth-timerDisplay.getWidth())/2, topInset);

    // The score sheet sits directly on top of the timer panel.
    scoreSheet.setPosition((designWidth-scoreSheet.getWidth())/2, timerDisplay.getY(Align.top));

    stage.addActor(timerDisplay);
    stage.addActor(scoreSheet);

    // Confirm and pause buttons
    confirmButton.setPosition(
        designWidth/2, scoreSheet.getY()
                       +scoreSheet.getHeight()*scoreSheet.getScaleY()
                       +cupButton.getHeight()/8, Align.center);

    pauseButton.setPosition(scoreSheet.getX()+pauseButton.getWidth()*0.75f,
        scoreSheet.getY()+scoreSheet.getHeight()*scoreSheet.getScaleY()+cupButton.getHeight()/8, Align.center);

    // The cup button is placed left of and below the engine's cup point, by 0.9 of its width and
    // 1.4 of its height.
    cupButton.setPosition(
        engine.cupPosition.x-cupButton.getWidth()*0.9f, engine.cupPosition.y-cupButton.getHeight()*1.4f);
    // The engine's cup position is moved to the cup button's corner so the dice cup follows the
    // button.
    engine.cupPosition.set(cupButton.getX(), cupButton.getY());

    stage.addActor(pauseButton);
    stage.addActor(confirmButton);
    // Added last so the cup button draws above the other controls.
    stage.addActor(cupButton);

  }

  public boolean hasUserQuit()
  {
    return userQuit;
  }

  /**
   * Setting this to true makes the next render start the exit with the "by_user" cause.
   */
  public void setUserQuit (boolean userQuit)
  {
    this.userQuit=userQuit;
  }
}
