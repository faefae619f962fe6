/*
 * Base for the game modes. It holds the stake, a local owner player built from the wallet's user
 * name and stored preferences, and an elapsed-seconds clock that the board reads and resets.
 * Subclasses set type and supply the prize and target values.
 */
package app.dice;

import app.assets.YatzyGame;
import app.core.Prefs;

public abstract class GameMode {
    public Mode type;
    public String name;
    public int bet;
    public Player owner;
    /**
     * The board zeroes this at construction and times turns and games against it.
     */
    public float elapsed; // seconds elapsed

    /**
     * Setup selected/default new game mode
     *
     * @param bet chips staked on the game
     */
    public GameMode(YatzyGame yahtzeeGame, String modeName, int bet) {
        this.name = modeName;
        this.bet = bet;
        owner = new Player(Wallet.getInstance().getUserName(),
                Prefs.getRawString("internalID"), Player.PlayerType.LOCAL_PLAYER);
        // refresh runs before any subclass constructor sets type, so type is still null at this
        // point.
        refresh(yahtzeeGame);
    }

    /**
     * @return chips staked on the game
     */
    public int getBet() {
        return bet;
    }

    public abstract int getPrizeRolls();
    public abstract int getPrizeChips();
    public abstract int getTargetScore();

    /**
     * Refresh current mode
     */
    public void refresh(YatzyGame yahtzeeGame) {
        owner.sprite = yahtzeeGame.userAvatar;
        owner.cupColour = (int) Prefs.getLong("cup");
        owner.diceColour = (int) Prefs.getLong("dices");
        owner.name = Wallet.getInstance().getUserName();
    }

    public enum Mode {
        SINGLE,
        MULTI,
        TOURNAMENT
    }
}
