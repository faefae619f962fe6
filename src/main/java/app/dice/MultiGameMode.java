package app.dice;

import app.assets.YatzyGame;

/**
 * type is set after super(), so it is null during the GameMode constructor. Target score, prize
 * chips and prize rolls are all 0.
 */
public class MultiGameMode extends GameMode {
    public String serverUrl;
    public Player opponent;

    /**
     * Default multiplayer game mode
     */
    public MultiGameMode(YatzyGame yahtzeeGame, String modeName, int bet, Player opponent) {
        super(yahtzeeGame, modeName, bet);
        this.opponent = opponent;
        this.type = Mode.MULTI;
    }

    @Override
    public int getPrizeRolls() {
        return 0;
    }

    @Override
    public int getPrizeChips() {
        return 0;
    }

    @Override
    public int getTargetScore() {
        return 0;
    }
}
