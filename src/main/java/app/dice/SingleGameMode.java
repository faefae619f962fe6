package app.dice;

import app.assets.YatzyGame;

public class SingleGameMode extends GameMode {
    public int startingChips;
    public int targetScore;
    public int bonusRolls;

    /**
     * Default single player game mode
     */
    public SingleGameMode(YatzyGame yahtzeeGame, String modeName, int bonusRolls, int mx, int warningTime, int gameOverTime) {
        // The warningTime argument is stored as startingChips and gameOverTime as targetScore.
        super(yahtzeeGame, modeName, mx);
        this.type = Mode.SINGLE;
        startingChips = warningTime;
        targetScore = gameOverTime;
        this.bonusRolls = bonusRolls;
    }

    public int getTargetScore() {
        return targetScore;
    }

    public int getStartingChips() {
        return startingChips;
    }

    public int getBonusRolls() {
        return bonusRolls;
    }
}
