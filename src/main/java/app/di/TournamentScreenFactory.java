package app.di;

import app.tournament.TournamentRepository;

/**
 * Every get() creates a new TournamentScreen around the repository returned by the supplier.
 */
public final class TournamentScreenFactory implements qa.c_2 {
  private final ua.a_2 provider;

  public TournamentScreenFactory(ua.a_2 provider) {
    this.provider = provider;
  }

  public static TournamentScreenFactory of(ua.a_2 provider) {
    return new TournamentScreenFactory(provider);
  }

  public static TournamentScreen create(TournamentRepository repository) {
    return new TournamentScreen(repository);
  }

  @Override
  public TournamentScreen get() {
    return create((TournamentRepository) provider.get());
  }
}
