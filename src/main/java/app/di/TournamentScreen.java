/*
 * Holds a tournament repository that the constructor sets once; it has nothing else.
 */
package app.di;

import app.tournament.TournamentRepository;

public class TournamentScreen {
  final TournamentRepository repository;

  public TournamentScreen(TournamentRepository repository) {
    this.repository = repository;
  }
}
