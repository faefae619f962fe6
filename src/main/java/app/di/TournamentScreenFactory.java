/*
 * Builds a TournamentScreen around a TournamentRepository taken from a provider. The provider is
 * resolved anew on every get() call, and each call constructs a new screen.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.tournament.TournamentRepository;

public final class TournamentScreenFactory implements Factory {
  private final Provider repositoryProvider;

  public TournamentScreenFactory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static TournamentScreenFactory of(Provider repositoryProvider) {
    return new TournamentScreenFactory(repositoryProvider);
  }

  public static TournamentScreen create(TournamentRepository repository) {
    return new TournamentScreen(repository);
  }

  @Override
  public TournamentScreen get() {
    // A provider that yields anything other than a TournamentRepository fails here with
    // ClassCastException.
    return create((TournamentRepository) repositoryProvider.get());
  }
}
