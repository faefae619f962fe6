/*
 * Keeps one dice-game player's state: identity, colours, score parts, slot values and a per-round
 * log of rolls. As a DiceBoard.RoundListener it acts only on events whose player is local:
 * onTurnStart opens a Round, onRoll appends a Roll and sorts the dice into thrown and held, and
 * setRoundInfo stamps the latest roll and round. buildHistory then turns that log into JSON.
 * consumeRoll spends three simple rolls before any additional ones, taking additional rolls from
 * the Wallet for the local player and from a private counter otherwise. onTurnStart must come
 * before onRoll or setRoundInfo in a turn, since both work on the last round.
 */
package app.dice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.core.GameUtils;
import app.table.ScoreSheet;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Player implements DiceBoard.RoundListener {
    public String name;
    public String token;

    /**
     * Set to 3 by resetDinamicRolls; consumeRoll spends these before any additional roll.
     */
    public int simpleRollsLeft;
    public int diceColour;
    public int cupColour;
    // additional rolls used, at most 3
    public int addedRolls;

    public Array<Round> rounds;
    public int scoredRounds;
    /**
     * Sixteen entries, each set to -1 by the constructor; setSlot writes them and ignores indexes
     * outside 0..15.
     */
    public int[] slots;
    public PlayerType type;
    private boolean ready;
    private boolean done;
    public int basePoints;
    public int bonusPoints;
    public int extraPoints;

    /**
     * Additional-roll supply used only for non-local players; the local player's supply is the
     * Wallet.
     */
    private int remoteRollsLeft = 3;

    public Sprite sprite;

    /**
     * One turn's record: its rolls in order and the score given by setRoundInfo.
     */
    public class Round {
        Array<Roll> rolls = new Array();
        int score;

        public void addRoll() {
            rolls.add(new Roll());
        }

        public Roll currentRoll() {
            return rolls.peek();
        }

        public boolean isEmpty() {
            return rolls.size == 0;
        }

        /**
         * Second-to-last roll, so it needs at least two rolls; onRoll calls it only after checking
         * that.
         */
        public Roll previousRoll() {
            return rolls.get(rolls.size - 2);
        }
    }

    /**
     * Dice of one roll: onRoll fills throwDice and holdDice, toHold and fromHold are filled when
     * the next roll arrives, and setRoundInfo sets comboLabel.
     */
    public class Roll {
        Array holdDice = new Array(5);
        Array throwDice = new Array(5);
        Array toHold = new Array(5);
        Array fromHold = new Array(5);
        String comboLabel = "";
    }

    public Player(String name, String token, PlayerType type) {
        this.name = name;
        this.type = type;
        this.token = token;
        resetDinamicRolls();
        rounds = new Array();
        slots = new int[16];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = -1;
        }
        if (type != PlayerType.LOCAL_PLAYER) {
            remoteRollsLeft = 3;
        }
    }

    @Override
    public void onTurnStart(Player player, Player firstPlayer, GameMode gameMode) {
        // Checks the event's player, not this one, so a round is opened on this player whenever
        // the active player is local.
        if (player.type != PlayerType.LOCAL_PLAYER) {
            return;
        }
        rounds.add(new Round());
    }

    @Override
    public void onTick(Player player, float dt) {
    }

    @Override
    public void onRoll(Player player, Array rollResult) {
        if (player.type != PlayerType.LOCAL_PLAYER) {
            return;
        }

        // Needs a round opened by onTurnStart; the new roll becomes currentRoll, so previousRoll
        // is the one before it.
        rounds.peek().addRoll();
        rounds.peek().currentRoll().holdDice.clear();

        // Dice that have a parent count as thrown, the rest as held.
        for (int i = 0; i < rollResult.size; i++) {
            if (((Dice) rollResult.get(i)).hasParent()) {
                rounds.peek().currentRoll().throwDice.add(rollResult.get(i));
            } else {
                rounds.peek().currentRoll().holdDice.add(rollResult.get(i));
            }
        }

        // Compares the held sets of the last two rolls and stores the change on the earlier roll;
        // for example held {A,B} then {B,C} gives the previous roll toHold {C} and fromHold {A}.
        // contains with false compares by equals.
        if (rounds.size > 0 && rounds.peek().rolls.size > 1) {
            rounds.peek().previousRoll().fromHold.clear();
            rounds.peek().previousRoll().toHold.clear();
            //add new held to previous
            for (int i = 0; i < rounds.peek().currentRoll().holdDice.size; i++) {
                if (rounds.peek().previousRoll().holdDice.contains(rounds.peek().currentRoll().holdDice.get(i), false)) {
                    continue;
                }
                rounds.peek().previousRoll().toHold.add(rounds.peek().currentRoll().holdDice.get(i));
            }
            // remove released from previous
            for (int i = 0; i < rounds.peek().previousRoll().holdDice.size; i++) {
                if (rounds.peek().currentRoll().holdDice.contains(rounds.peek().previousRoll().holdDice.get(i), false)) {
                    continue;
                }
                rounds.peek().previousRoll().fromHold.add(rounds.peek().previousRoll().holdDice.get(i));
            }
        }
    }

    @Override
    public Vector2 getHighlightPosition(Player activePlayer) {
        // Counts a scored round when this player is the active one; the returned position is
        // always null.
        if (activePlayer.equals(this)) {
            scoredRounds++;
        }
        return null;
    }

    @Override
    public void onReset(Player player) {
    }

    public int getAvailableRolls() {
        if (type == PlayerType.LOCAL_PLAYER) {
            return Wallet.getInstance().getAddRolls();
        }
        return remoteRollsLeft;
    }

    public String getName() {
        return name;
    }

    @Override
    public ScoreSheet.BonusState getScoreType(Player player) {
        return null;
    }

    public int getTotalPoints() {
        return basePoints + bonusPoints + extraPoints;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isDone() {
        return done;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSlot(int slot, int played) {
        if (slot >= slots.length || slot < 0) return;
        slots[slot] = played;
    }

    /**
     * Restores only the simple rolls; addedRolls is not touched here.
     */
    public void resetDinamicRolls() {
        simpleRollsLeft = 3;
    }

    /**
     * Checks run in order: simple rolls, then supply, then the cap of 3 on addedRolls. For
     * example, a new player gets SIMPLE three times; the fourth call gives NO_ADD_ROLL on an empty
     * supply even if the cap is reached, otherwise ADD_ROLL up to three times, then
     * LIMIT_ADD_ROLL.
     */
    public RollResult consumeRoll() {
        if (simpleRollsLeft > 0) {
            simpleRollsLeft--;
            return RollResult.SIMPLE;
        } else {
            if (getAvailableRolls() > 0) {
                if (3 - addedRolls > 0) {
                    if(type == PlayerType.LOCAL_PLAYER) {
                        // Local rolls are paid from the Wallet with the reason "in game"; other
                        // players' rolls come from remoteRollsLeft.
                        Wallet.getInstance().grantAddRolls(-1, "in game");
                    } else{
                        remoteRollsLeft--;
                    }
                    addedRolls++;
                    return RollResult.ADD_ROLL;
                }else{
                    return RollResult.LIMIT_ADD_ROLL;
                }
            }else{
                return RollResult.NO_ADD_ROLL;
            }
        }
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setRoundInfo(String comboLabel, int score) {
        // Only local players record round info; for them it needs a round that holds at least one
        // roll.
        if (type != PlayerType.LOCAL_PLAYER) return;
        rounds.peek().currentRoll().comboLabel = comboLabel;
        rounds.peek().score = score;
    }

    /**
     * Builds one JSON object per round with its index, score, the last roll's combo and every
     * roll's dice lists.
     */
    public JSONArray buildHistory() {
        JSONArray history = new JSONArray();
        for (int i = 0; i < rounds.size; i++) {
            // Rounds with no rolls are skipped but the rest keep their list index, so "round"
            // values can have gaps, for example 0 then 2.
            if (rounds.get(i).isEmpty()) {
                continue;
            }
            JSONObject round = new JSONObject();
            try {
                round.put("round", i);
                round.put("scores", rounds.get(i).score);
                round.put("combo", rounds.get(i).rolls.peek().comboLabel);
                JSONArray rollsArray = new JSONArray();

                for (int j = 0; j < rounds.get(i).rolls.size; j++) {
                    JSONObject roll = new JSONObject();
                    roll.put("roll", j);

                    JSONArray thrownDice = new JSONArray();
                    for (int t = 0; t < rounds.get(i).rolls.get(j).throwDice.size; t++) {
                        // Faces are written 1-based, so face index 0 becomes 1.
                        thrownDice.put(((Dice)rounds.get(i).rolls.get(j).throwDice.get(t)).getFaceIndex() + 1);
                    }
                    JSONArray heldDice = new JSONArray();
                    for (int t = 0; t < rounds.get(i).rolls.get(j).holdDice.size; t++) {
                        heldDice.put(((Dice)rounds.get(i).rolls.get(j).holdDice.get(t)).getFaceIndex() + 1);
                    }
                    JSONArray fromHold = new JSONArray();
                    for (int t = 0; t < rounds.get(i).rolls.get(j).fromHold.size; t++) {
                        fromHold.put(((Dice)rounds.get(i).rolls.get(j).fromHold.get(t)).getFaceIndex() + 1);
                    }
                    JSONArray toHold = new JSONArray();
                    for (int t = 0; t < rounds.get(i).rolls.get(j).toHold.size; t++) {
                        toHold.put(((Dice)rounds.get(i).rolls.get(j).toHold.get(t)).getFaceIndex() + 1);
                    }

                    roll.put("throw", thrownDice);
                    roll.put("hold", heldDice);
                    roll.put("from_hold", fromHold);
                    roll.put("to_hold", toHold);

                    roll.put("combo", rounds.get(i).rolls.get(j).comboLabel);

                    rollsArray.put(roll);
                }
                round.put("rolls", rollsArray);
            } catch (JSONException e) {
                GameUtils.logDebug("history forming error: " + e.getMessage());
            }
            history.put(round);
        }
        return history;
    }

    public enum PlayerType {
        REMOTE_1, REMOTE_2, LOCAL_PLAYER
    }

    public enum RollResult {
        SIMPLE, ADD_ROLL, NO_ADD_ROLL, LIMIT_ADD_ROLL
    }
}
