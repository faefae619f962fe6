/*
 * Empty class with no state; the product of TournamentScreenFactory keeps the instance
 * FactoriesTest provides as repository.
 */
package app.tournament;

public class TournamentRepository {
}
