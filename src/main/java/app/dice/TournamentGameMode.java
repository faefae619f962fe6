/*
 * Tournament mode: stores the end time, the prize arrays and the class names, sets type to
 * TOURNAMENT and has no target score.
 */
package app.dice;

import app.assets.YatzyGame;

public class TournamentGameMode extends GameMode {
    public String nextClass;
    public String prevClass;
    public long endTime;
    public int[] prizeChips;
    public int[] prizeRolls;
    public String tournamentClass;

    public TournamentGameMode(YatzyGame yahtzeeGame, String modeName, long endTime, int bet, int[] prizeChips, int[] prizeRolls, String tournamentClass) {
        super(yahtzeeGame, modeName, bet);
        this.endTime = endTime;
        this.prizeChips = prizeChips;
        this.prizeRolls = prizeRolls;
        this.tournamentClass = tournamentClass;
        this.type = Mode.TOURNAMENT;
    }

    @Override
    public int getPrizeRolls() {
        // Only the first entry is read, so each prize array needs at least one element or an
        // ArrayIndexOutOfBoundsException is thrown.
        return prizeRolls[0];
    }

    @Override
    public int getPrizeChips() {
        return prizeChips[0];
    }

    @Override
    public int getTargetScore() {
        return 0;
    }
}
