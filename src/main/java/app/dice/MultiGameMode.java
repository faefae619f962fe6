package app.dice;

import app.assets.YatzyGame;

/**
 * type is set after super(), so it is null during the GameMode constructor. Target score, starting
 * chips and bonus rolls are all 0.
 */
public class MultiGameMode extends GameMode {
    public String tag;
    public Player opponent;

    /**
     * Default multiplayer game mode
     */
    public MultiGameMode(YatzyGame yahtzeeGame, String modeName, int rounds, Player opponent) {
        super(yahtzeeGame, modeName, rounds);
        this.opponent = opponent;
        this.type = Mode.MULTI;
    }

    @Override
    public int getTargetScore() {
        return 0;
    }

    @Override
    public int getStartingChips() {
        return 0;
    }

    @Override
    public int getBonusRolls() {
        return 0;
    }
}
