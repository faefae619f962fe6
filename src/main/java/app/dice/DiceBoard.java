/*
 * Lays out and runs the dice board of a Yatzy-style game as a scene2d Group. The constructor sizes
 * the board area from screen and asset heights, places the cup, builds the slot grid and starts
 * the first turn. tryAddRoll begins a roll by clearing the unheld dice and setting rolling. The
 * cup's state callback, onStateChanged, then spawns and animates one die for each free cup place
 * and tells the listeners. act waits until every die has settled, which makes the turn active,
 * then ticks listeners, removes the dice that endRoll sent flying and applies each mode's timer.
 * The flags turnActive, rolling, clearingDice and turnOver decide which of these steps may run,
 * and UI changes go through the BoardListener.
 */
package app.dice;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.SoundManager;
import app.net.DiceRollController;
import app.screens.BaseScreen;
import app.screens.PopupActor;
import app.table.CupButton;
import app.table.ScoreSheet;

/**
 * Board for one game, holding the table, the cup and the rolled dice. It runs the turn cycle:
 * roll, settle, hold, bank, then the next player. The dice array holds Dice; turn
 * start, roll, tick and reset events go to the RoundListeners in the order they were added.
 */
public class DiceBoard extends Group implements CupButton.CupStateListener, Disposable {

    /**
     * Height of the drawn board patch, worked out in the constructor; draw uses it as the patch
     * height.
     */
    private float boardHeight = 0f;
    /**
     * getHeight() - topMargin is the lower edge of the board patch; the slot grid and the cup are
     * placed from it.
     */
    private float topMargin = 0f;
    /**
     * Set by endRoll while banked dice fly away; act removes finished dice and, once none are
     * left, clears it and advances the player. While set, new rolls and the endRoll notices are
     * refused.
     */
    private boolean clearingDice;
    /**
     * Static, so every board instance shares the value the last constructor set.
     */
    private static float diceGap;
    public Player player1;
    /**
     * True once every die has settled after a roll; only then can dice move between board and cup,
     * rolls be added and listeners be ticked.
     */
    private boolean turnActive;
    /**
     * Set by tryAddRoll and cleared in onStateChanged after the new dice are spawned; while set,
     * die moves and further rolls are refused.
     */
    private boolean rolling;
    /**
     * Set when the players are done, when a timer runs out, or when a remote roll has too few
     * values.
     */
    private boolean turnOver;
    /**
     * Set when a remote roll has fewer values than dice to roll.
     */
    private boolean addRollsBlocked;
    private Array<RoundListener> listeners;
    private Cup cup;
    private Slots slots;

    public GameMode mode;
    /**
     * Created only in multiplayer mode; onStateChanged reads the opponent's die values from it
     * when the current player is not local.
     */
    private DiceRollController rollController;
    /**
     * Holds mode.elapsed at the start of the current turn; timeRemaining measures the multiplayer
     * turn clock from it.
     */
    private float turnStartTime;
    public BoardListener callback;
    private Player player2;
    public YatzyGame game;
    public Array<Dice> dice;
    /**
     * Point where new dice appear before they fly to their slots.
     */
    public Vector2 cupPosition;
    public Player currentPlayer;

    public DiceBoard(YatzyGame yahtzeeGame, BoardListener boardListener, GameMode gameMode, Player player1, Player player2) {
        // The group covers the whole design area, so getHeight() below equals designHeight.
        setBounds(0, 0, BaseScreen.designWidth, BaseScreen.designHeight);

        callback = boardListener;
        dice = new Array<>(5);

        // topMargin keeps this first value. boardHeight then grows by diceGap and, outside the
        // full version, shrinks by header and bottomInset. Cup and frame placement use topMargin -
        // boardHeight, e.g. -5 for the full version with a gap of 5.
        boardHeight = BaseScreen.designHeight - yahtzeeGame.gameAssets.glassPrimary.getHeight() * yahtzeeGame.getContentScale()
                - yahtzeeGame.gameAssets.glassSecondary.getHeight() - BaseScreen.topInset;
        topMargin = boardHeight;

        if (yahtzeeGame.fullVersion)
            diceGap = 0;
        // The gap is 10 on an iPhone tablet and 5 on any other device.
        if (YatzyGame.platform == YatzyGame.Platform.IPHONE) {
            if (YatzyGame.tablet)
                diceGap = 10;
            else diceGap = 5;
        } else {
            diceGap = 5;
        }
        boardHeight += diceGap;

        if (!yahtzeeGame.fullVersion) {
            boardHeight = boardHeight - (BaseScreen.adBannerHeight + BaseScreen.bottomInset);
        }

        cupPosition = new Vector2();
        // x is the board's right edge.
        cupPosition.set(getX(Align.right), getY() + (getHeight() - (topMargin - boardHeight)));
        listeners = new Array<>();
        mode = gameMode;
        game = yahtzeeGame;
        cup = new Cup(yahtzeeGame);

        setPlayer1(player1);
        setSecondPlayer(player2);
        // player1 is always the first listener; in multiplayer the roll controller and then
        // player2 follow, so they receive each event after player1.
        addRoundListener(player1);
        // Multiplayer picks whichever player is already ready, defaulting to player1, and starts
        // that turn inline. advancePlayer would pick player1 here, because currentPlayer is still
        // null.
        if (gameMode.type == GameMode.Mode.MULTI) {
            rollController = new DiceRollController(yahtzeeGame, this, dice, (MultiGameMode) gameMode);
            addRoundListener(rollController);
            addRoundListener(player2);

            currentPlayer = player1;
            if (player1.isReady())
                currentPlayer = player1;
            else if (player2.isReady()) {
                currentPlayer = player2;
            }

            // Same start-of-turn steps as advancePlayer: mark the player ready, reset the per-turn
            // rolls, show the cup, record the start time and notify listeners.
            currentPlayer.setReady(true);
            currentPlayer.resetDinamicRolls();
            boardListener.setPhase(CupButton.CupState.CUP);

            turnStartTime = gameMode.elapsed;
            for (int i = 0; i < listeners.size; i++) {
                listeners.get(i).onTurnStart(currentPlayer, player1, gameMode);
            }
        } else {
            // With currentPlayer still null, advancePlayer makes player1 current and starts its
            // turn.
            advancePlayer();
        }
        // The clock and turn start are zeroed after the first onTurnStart, so the timers count
        // from 0 whichever branch ran.
        this.mode.elapsed = 0;
        turnStartTime = 0;

        // position the dice cup
        cup.setPosition((getWidth() - getWidth() * 0.98f) / 2 + getWidth() * 0.07f, getHeight() - (topMargin - boardHeight) - cup.getHeight() * 1.5f);

        // set slots for dice rolls
        float slotsSize = yahtzeeGame.gameAssets.diceSprites[0][0].getWidth() * 0.89f;
        // Slots gets a size of 0.89 of a die sprite's width, a start x one slot right of the cup,
        // a y one slot above the patch's lower edge, and 98% of the board width.
        slots = new Slots(slotsSize, cup.getX() + slotsSize, getHeight() - topMargin + slotsSize, getWidth() * 0.98f);

        // Only the cup is added here; dice become children when they are rolled.
        addActor(cup);
    }

    @Override
    public void act(float delta) {
        // Child actions run first, so dice animations move on before the settle check.
        super.act(delta);

        if (!isTurnActive()) {
            // The turn becomes active once every die has settled
            boolean stopped = true;
            for (int i = 0; i < dice.size; i++) {
                if (!dice.get(i).isSettled()) {
                    stopped = false;
                    break;
                }
            }
            // With no dice the loop finds nothing unsettled, so an empty board turns active at
            // once. setTurnActive acts only on a change, so calling it every frame fires its bonus
            // checks once per settle.
            setTurnActive(stopped);
        } else {
            // onTick runs only while the turn is active, never while dice are still moving.
            for (int i = 0; i < listeners.size; i++) {
                listeners.get(i).onTick(currentPlayer, delta);
            }

            // While clearing, drop the dice whose animations have finished
            if (clearingDice) {
                // A die is dropped only when both it and its holder have no actions left. The
                // index-- after removeIndex keeps the loop on the element that shifted into this
                // position.
                int index = 0;
                while (index < dice.size) {
                    if (dice.get(index).getActions().size == 0 && dice.get(index).holder.getActions().size == 0) {
                        dice.removeIndex(index);
                        index--;
                    }
                    index++;
                }
                // The player advances only after the last banked die is gone.
                if (dice.size == 0) {
                    // all the dice have been removed
                    clearingDice = false;
                    advancePlayer();
                }
            }

            switch (mode.type) {
                case MULTI:
                    double remainingTime = timeRemaining();
                    // On a multiplayer timeout every die and its holder leave the stage, listeners
                    // reset, the player's three point fields are zeroed and the turn is marked
                    // over.
                    if (remainingTime <= 0) {
                        while (dice.size > 0) {
                            dice.get(0).remove();
                            dice.get(0).holder.remove();
                            dice.removeIndex(0);
                        }
                        for (int i = 0; i < listeners.size; i++) {
                            listeners.get(i).onReset(currentPlayer);
                        }

                        currentPlayer.bonusPoints = 0;
                        currentPlayer.basePoints = 0;
                        currentPlayer.extraPoints = 0;
                        setTurnOver(true);
                    }
                    break;
                case TOURNAMENT:
                    remainingTime = timeRemaining();
                    // Tournament uses the whole-game clock; at 0 it is marked over and the dice
                    // stay in place.
                    if (remainingTime <= 0) {
                        setTurnOver(true);
                    }
                    break;
                // Single games have no time limit here.
                case SINGLE:
                    break;
            }
        }
    }

    @Override
    public void onStateChanged(CupButton.CupState cupState) {
        slots.reset();

        // Roll every die that is not held in the cup
        for (int index = 0; index < (5 - cup.getChildren().size); index++) {
            int startValue;
            // Local players get a random value from 0 to 5; remote players replay the opponent's
            // values in order from the roll controller.
            if (currentPlayer.type == Player.PlayerType.LOCAL_PLAYER)
                startValue = GameUtils.getRandom().nextInt(6);
            else {
                // If the remote roll has fewer values than needed, the die starts at 0, add rolls
                // are blocked, the turn ends, and an event is logged when platformServices exists.
                if (index < rollController.currentRoll().thrown.size)
                    startValue = (int) rollController.currentRoll().thrown.get(index);
                else {
                    startValue = 0;
                    setAddRollsBlocked(true);
                    setTurnOver(true);
                    if (game.platformServices != null) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("error", "array index out of bounds");
                        params.put("dice count current", index + "");
                        params.put("dices count all", (5 - cup.getChildren().size) + "");
                        params.put("opponent count dices all", rollController.currentRoll().thrown.size + "");
                        game.platformServices.logEvent("some_error", params, false);
                    }
                }
            }

            // Each die's listener moves it between board and cup, but only while the turn is
            // active and no roll is pending; otherwise it plays an error sound.
            final Dice die = new Dice(game, currentPlayer.diceColour, startValue, new Dice.RollListener() {
                @Override
                public void onDieMoved(DieHolder dieHolder, boolean toCup) {
                    if (isTurnActive() && !rolling) {
                        if (toCup) {
                            // the die goes into the cup and frees its board slot
                            dieHolder.die.remove();
                            // Freeing the slot lets a later die or roll take it.
                            dieHolder.die.slot.occupied = false;
                            cup.addActor(dieHolder);
                            SoundManager.playSound(SoundManager.selectDice);
                        } else {
                            dieHolder.remove();
                            SoundManager.playSound(SoundManager.unselectDice);
                            // A die that is already on the board needs nothing more; otherwise it
                            // must return to a slot.
                            if (!dieHolder.die.hasParent()) {
                                // A die with no slot, such as one that was held through a roll in
                                // tryAddRoll, or whose slot has since been taken, retries random
                                // picks until it finds a free slot.
                                if (dieHolder.die.slot == null || dieHolder.die.slot.occupied) {
                                    int newSlotValue = GameUtils.getRandom().nextInt(slots.getSlots().size());
                                    while (slots.getSlots().get(newSlotValue).occupied)
                                        newSlotValue = GameUtils.getRandom().nextInt(slots.getSlots().size());
                                    dieHolder.die.slot = slots.getSlots().get(newSlotValue);
                                }

                                // Put the die back on the board at its slot
                                dieHolder.die.slot.occupied = true;
                                // The slot centre minus half the die size centres the die on the
                                // slot.
                                dieHolder.die.setPosition(dieHolder.die.slot.slotX - dieHolder.die.getWidth() / 2, dieHolder.die.slot.slotY - dieHolder.die.getHeight() / 2);
                                addActor(dieHolder.die);
                            }
                        }
                    } else {
                        SoundManager.playMusic(SoundManager.error);
                    }
                }
            });

            // New dice start at 10% scale at the cup. Over about a quarter second each one spins
            // once, grows to full size and moves to the centre of a random free slot.
            die.setScale(0.1f);
            //add new dice
            int slotValue = GameUtils.getRandom().nextInt(slots.getSlots().size());
            while (slots.getSlots().get(slotValue).occupied) {
                slotValue = GameUtils.getRandom().nextInt(slots.getSlots().size());
            }
            // The slot is claimed before the next die chooses, so two new dice never share a slot.
            slots.getSlots().get(slotValue).occupied = true;
            die.slot = slots.getSlots().get(slotValue);
            die.setPosition(cupPosition.x, cupPosition.y);
            die.addAction(Actions.moveTo(slots.getSlots().get(slotValue).slotX - die.getWidth() / 2, slots.getSlots().get(slotValue).slotY - die.getHeight() / 2, 0.28f));
            die.addAction(Actions.rotateBy(360, 0.25f));
            die.addAction(Actions.scaleTo(1f, 1f, 0.25f));
            // The dice array tracks the die for the settle checks, for clearing and for the
            // listeners.
            dice.add(die);
            addActor(die);
        }

        // Listeners get the full dice array, held dice included, right after spawning and before
        // the dice settle.
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).onRoll(currentPlayer, dice);
        }

        // The sound index is half the number of dice rolled, capped at the last sound: 5 dice give
        // 2 and 1 die gives 0.
        SoundManager.playMusic(SoundManager.diceRollSounds[Math.min((5 - cup.getChildren().size) / 2, SoundManager.diceRollSounds.length - 1)]);
        // Clearing both flags makes act wait for the new dice to settle before moves or rolls are
        // allowed again.
        rolling = false;
        setTurnActive(false);

        // Once the normal rolls are used up, the cup shows the extra rolls left, capped by a limit
        // of three per turn: 10 available with 1 added shows 2. Three added rolls disable the cup.
        // With none available the cup shows the no-add-roll state and, for a local player, the
        // roll button is enabled; otherwise it shows the super cup state.
        if (currentPlayer.simpleRollsLeft <= 0) {
            callback.setAddRollsLeft(Math.min(currentPlayer.getAvailableRolls(), 3 - currentPlayer.addedRolls));
            if (currentPlayer.addedRolls >= 3) {
                callback.setPhase(CupButton.CupState.DISABLE);
            } else {
                if (currentPlayer.getAvailableRolls() <= 0) {
                    callback.setPhase(CupButton.CupState.NO_ADD_ROLL);
                    if (currentPlayer.type == Player.PlayerType.LOCAL_PLAYER)
                        callback.setRollButtonEnabled(true);
                } else
                    callback.setPhase(CupButton.CupState.SUPERCUP);

            }
        }
    }

    /**
     * Disposes only the cup and nulls dice, slots and cup, so the board must not act or draw after
     * this call.
     */
    @Override
    public void dispose() {
        dice.clear();
        slots.getSlots().clear();
        cup.dispose();
        dice = null;
        slots = null;
        cup = null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Unless the cup is translucent, the full-screen background is drawn without blending;
        // blending is turned back on before the board patch.
        if (!cup.translucent)
            batch.disableBlending();

        // The packed colour is saved and restored, so the alpha tint set for the background does
        // not carry over to the children.
        float savedColor = batch.getPackedColor();

        batch.setColor(1f, 1f, 1f, parentAlpha);
        batch.draw(game.gameAssets.gameBackground, 0, 0, BaseScreen.designWidth, BaseScreen.designHeight);

        if (!cup.translucent) {
            batch.enableBlending();
        }
        // The patch is centred across 98% of the width and drawn from getHeight() - topMargin
        // upward for boardHeight.
        game.gameAssets.boardPatch.draw(batch, getX() + (getWidth() - getWidth() * 0.98f) / 2, getY() + (getHeight() - topMargin), (getWidth() * 0.98f), boardHeight);

        batch.setPackedColor(savedColor);
        super.draw(batch, parentAlpha);
    }

    /**
     * Listen game events
     */
    public void addRoundListener(RoundListener roundListener) {
        // Listeners are called in the order they were added; duplicates are not filtered, so a
        // listener added twice gets every event twice.
        listeners.add(roundListener);
    }

    /**
     * @return next player
     */
    public Player advancePlayer() {
        // The end check runs before the switch: both players must be done in multiplayer, and
        // player1 alone otherwise. setTurnOver never clears an earlier true.
        if (currentPlayer != null) {
            switch (mode.type) {
                case MULTI:
                    setTurnOver(player1.isDone() && player2.isDone());
                    break;
                case SINGLE:
                    setTurnOver(player1.isDone());
                    break;
                case TOURNAMENT:
                    setTurnOver(player1.isDone());
                    break;
            }
        }

        // The first call picks player1. Later calls alternate when a second player exists; without
        // one, player1 simply starts another turn.
        if (currentPlayer == null)
            currentPlayer = player1;
        else if (player2 != null) {
            // The outgoing player is marked not ready before the switch.
            currentPlayer.setReady(false);

            if (currentPlayer.equals(player1))
                currentPlayer = player2;
            else
                currentPlayer = player1;
        }

        currentPlayer.setReady(true);
        currentPlayer.resetDinamicRolls();
        // Every turn starts with the cup in its CUP phase and the turn clock at the current
        // elapsed time.
        callback.setPhase(CupButton.CupState.CUP);

        turnStartTime = mode.elapsed;
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).onTurnStart(currentPlayer, player1, mode);
        }
        return currentPlayer;
    }

    /**
     * End current roll
     */
    public void endRoll(boolean isFinished) {
        // false banks the roll: the dice fly to a listener's highlight point, and act later clears
        // them and advances. true only shows a notice.
        if (!isFinished) {
            //remove dice from cup and board
            SoundManager.playSound(SoundManager.bankSound);

            Vector2 highlightHintsPosition = null;
            // The last listener that returns a non-null point wins; if every listener returns
            // null, flyTo gets null.
            for (int i = 0; i < listeners.size; i++) {
                Vector2 hint = (listeners.get(i)).getHighlightPosition(currentPlayer);
                if (hint != null)
                    highlightHintsPosition = hint;
            }

            // clearingDice tells act to drop each die as its flight finishes.
            clearingDice = true;
            for (int i = 0; i < dice.size; i++)
                dice.get(i).flyTo(highlightHintsPosition);
            callback.setScoringEnabled(true);
            callback.setRollButtonEnabled(false);
        } else {
            // No notice shows while a roll is pending or dice are being cleared. With dice on the
            // board the player is asked to pick a category; with none, the no-dice notice shows.
            if (!rolling && !clearingDice) {
                if (dice.size > 0)
                    callback.showNotice(new PopupActor.PopupInfo(PopupActor.PopupType.SELECT_CATEGORY));
                else {
                    callback.showNotice(new PopupActor.PopupInfo(PopupActor.PopupType.NO_DICE));
                }
            }
        }
    }

    public double timeRemaining() {
        // Single and tournament games get 300.5 s for the whole game, and multiplayer gets 120.5 s
        // per turn counted from turnStartTime. For example, multiplayer with elapsed 200 and a
        // turn start of 150 gives 70.5; negative results clamp to 0.
        double remainingTime = 300.5f - mode.elapsed;
        if (mode.type == GameMode.Mode.MULTI)
            remainingTime = 120.5f - (mode.elapsed - turnStartTime);
        return Math.max(remainingTime, 0);
    }

    public boolean tryAddRoll() {
        // A roll is taken only when the dice have settled, no roll is pending and no bank is being
        // cleared; otherwise the method returns false with no notice.
        if (isTurnActive() && !rolling && !clearingDice) {

            // Take new roll only if there is still free place in cup
            if (cup.getChildren().size < 5) {
                // consumeRoll decides whether a roll is spent; the two limit results only show a
                // notice and fall through to return false.
                Player.RollResult rollResult = currentPlayer.consumeRoll();

                if (rollResult == Player.RollResult.LIMIT_ADD_ROLL)
                    callback.showNotice(new PopupActor.PopupInfo(PopupActor.PopupType.LIMIT_ADD_ROLLS));
                else if (rollResult == Player.RollResult.NO_ADD_ROLL) {
                    callback.showNotice(new PopupActor.PopupInfo(PopupActor.PopupType.NO_ADDROLLS));
                } else if (rollResult == Player.RollResult.ADD_ROLL
                        || rollResult == Player.RollResult.SIMPLE) {
                    // Unheld dice leave the stage and the array, and i-- re-checks the element
                    // that shifted into their place. Held dice stay in the array but lose their
                    // slot, so a die taken out of the cup later picks a fresh one.
                    for (int i = 0; i < dice.size; i++) {
                        // dice held in the cup stay, the others leave the board
                        if (!dice.get(i).holder.hasParent()) {
                            dice.get(i).remove();
                            dice.removeIndex(i);
                            i--;
                        } else
                            dice.get(i).slot = null;
                    }

                    for (int i = 0; i < listeners.size; i++) {
                        listeners.get(i).onReset(currentPlayer);
                    }
                    // rolling now blocks die moves and further rolls until onStateChanged spawns
                    // the dice.
                    rolling = true;
                    // the shaking sound depends on how many dice are rolled
                    SoundManager.playMusic(SoundManager.shakeSounds[Math.min((5 - cup.getChildren().size) / 2, SoundManager.shakeSounds.length - 1)]);

                    callback.setScoringEnabled(true);
                    callback.setRollButtonEnabled(false);
                    return true;
                }
            } else {
                // All five dice are held in the cup, so nothing would be rolled.
                callback.showNotice(new PopupActor.PopupInfo(PopupActor.PopupType.DICE_HOLD));
            }
        }
        return false;
    }

    public boolean isTurnOver() {
        return turnOver;
    }

    public boolean isTurnActive() {
        return turnActive;
    }

    public boolean isAddRollsBlocked() {
        return addRollsBlocked;
    }

    public void setTurnOver(boolean turnStop) {
        // OR-ing latches the flag: once it is true, passing false never clears it.
        turnOver = (turnOver || turnStop);
    }

    public void setPlayer1(Player player1) {
        this.player1 = player1;
    }

    public void setSecondPlayer(Player player2) {
        this.player2 = player2;
    }

    /**
     * if dice roll has stopped and called by act() then check if bonus joker or yahzee should be displayed
     */
    public void setTurnActive(boolean isStopped) {
        // Acts only on a change. When the turn becomes active with dice present, each listener's
        // bonus state for the current player can show a joker or Yatzy notice, and scoring is then
        // disabled.
        if (isTurnActive() != isStopped) {
            turnActive = isStopped;
            if (isTurnActive() && dice.size > 0) {
                for (int i = 0; i < listeners.size; i++) {
                    if (listeners.get(i).getScoreType(currentPlayer) == ScoreSheet.BonusState.JOKER)
                        callback.showNotice(new PopupActor.PopupInfo(PopupActor.PopupType.JOKER));
                    else if (listeners.get(i).getScoreType(currentPlayer) == ScoreSheet.BonusState.YAHTZEE)
                        callback.showNotice(new PopupActor.PopupInfo(PopupActor.PopupType.YAHTZEE));
                }

                callback.setScoringEnabled(false);
            }
        }
    }

    public void setAddRollsBlocked(boolean blocked) {
        this.addRollsBlocked = blocked;
    }

    /**
     * Dice game listener interface
     */
    public interface RoundListener {

        /**
         * Trigger on turn start, when it's player turn
         */
        void onTurnStart(Player currentPlayer, Player firstPlayer, GameMode gameMode);

        /**
         * Trigger every tick in the game
         *
         * @param delta time
         */
        void onTick(Player currentPlayer, float delta);

        /**
         * Trigger when players obtain a roll of dice/s, player might be yourself or your opponent
         */
        void onRoll(Player currentPlayer, Array<Dice> dice);

        /**
         * Trigger when the roll is banked
         *
         * @return position the dice move to, or null
         */
        Vector2 getHighlightPosition(Player currentPlayer);

        /**
         * Trigger when the dice on the board are cleared
         */
        void onReset(Player currentPlayer);

        /**
         * @return bonus state of the current roll for the player
         */
        ScoreSheet.BonusState getScoreType(Player currentPlayer);
    }

    /**
     * Dice board main listener, connecting to game state
     */
    public interface BoardListener {
        /**
         * Show message/notice
         */
        void showMessage(String noticeType);

        /**
         * Clear all messages/notices
         */
        void clearMessages();

        /**
         * Enables or disables scoring on the score sheet
         */
        void setScoringEnabled(boolean enabled);

        /**
         * Shows popup on the game screen
         */
        void showNotice(PopupActor.PopupInfo popupInfo);

        /**
         * Sets phase/state of the cup
         */
        void setPhase(CupButton.CupState cupState);

        /**
         * Sets number of additional rolls left.
         */
        void setAddRollsLeft(int available);

        /**
         * Enable (or disable) the roll button
         */
        void setRollButtonEnabled(boolean enable);

        void setHintVisible(boolean visible);
    }
}
