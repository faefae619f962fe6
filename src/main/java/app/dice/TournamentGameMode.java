package app.dice;

import app.assets.YatzyGame;

public class TournamentGameMode extends GameMode {
    public String description;
    public String label;
    public long endTime;
    public int[] startingChipsOptions;
    public int[] targetScores;
    public String tournamentName;

    public TournamentGameMode(YatzyGame yahtzeeGame, String modeName, long endTime, int mx, int[] startingChips, int[] targetScores, String tournamentName) {
        super(yahtzeeGame, modeName, mx);
        this.endTime = endTime;
        this.startingChipsOptions = startingChips;
        this.targetScores = targetScores;
        this.tournamentName = tournamentName;
        this.type = Mode.TOURNAMENT;
    }

    /**
     * Only the first element of each array is used, so both arrays need at least one element or
     * the getters throw.
     */
    @Override
    public int getTargetScore() {
        return targetScores[0];
    }

    @Override
    public int getStartingChips() {
        return startingChipsOptions[0];
    }

    @Override
    public int getBonusRolls() {
        return 0;
    }
}
