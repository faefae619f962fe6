/*
 * Single-player mode: sets type to SINGLE and stores the target score and the chip and roll prizes
 * passed to the constructor, which the getters return unchanged.
 */
package app.dice;

import app.assets.YatzyGame;

public class SingleGameMode extends GameMode {
    public int prizeChips;
    public int prizeRolls;
    public int targetScore;

    /**
     * Default single player game mode
     */
    public SingleGameMode(YatzyGame yahtzeeGame, String modeName, int targetScore, int bet, int prizeChips, int prizeRolls) {
        super(yahtzeeGame, modeName, bet);
        this.type = Mode.SINGLE;
        this.prizeChips = prizeChips;
        this.prizeRolls = prizeRolls;
        this.targetScore = targetScore;
    }

    public int getPrizeRolls() {
        return prizeRolls;
    }

    public int getPrizeChips() {
        return prizeChips;
    }

    public int getTargetScore() {
        return targetScore;
    }
}
