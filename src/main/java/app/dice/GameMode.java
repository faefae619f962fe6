package app.dice;

import app.assets.YatzyGame;
import app.core.Prefs;

/**
 * Base for game modes. The constructor builds the local owner from the Wallet name and the stored
 * internalID.
 */
public abstract class GameMode {
    public Mode type;
    public String name;
    public int rounds;   // max rounds
    public Player owner;
    public float elapsed; // seconds elapsed

    /**
     * Setup selected/default new game mode
     *
     * @param mx rounds to be played
     */
    public GameMode(YatzyGame yahtzeeGame, String modeName, int mx) {
        this.name = modeName;
        this.rounds = mx;
        owner = new Player(Wallet.getInstance().getUserName(),
                Prefs.getRawString("internalID"), Player.PlayerType.LOCAL_PLAYER);
        // Runs before the subclass sets type, so type is still null here.
        refresh(yahtzeeGame);
    }

    /**
     * @return max number of rounds available in game mode
     */
    public int getRounds() {
        return rounds;
    }

    public abstract int getTargetScore();
    public abstract int getStartingChips();
    public abstract int getBonusRolls();

    /**
     * Refresh current mode
     */
    public void refresh(YatzyGame yahtzeeGame) {
        // Can be called again to pull fresh preference values and the current username into owner.
        owner.sprite = yahtzeeGame.userAvatar;
        owner.lastRoll = (int) Prefs.getLong("cup");
        owner.turnCount = (int) Prefs.getLong("dices");
        owner.name = Wallet.getInstance().getUserName();
    }

    public enum Mode {
        SINGLE,
        MULTI,
        TOURNAMENT
    }
}
