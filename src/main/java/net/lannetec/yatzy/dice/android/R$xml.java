package net.lannetec.yatzy.dice.android;

/**
 * Resource id holder with no xml entries.
 */
public final class R$xml {
}
