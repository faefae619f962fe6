package net.lannetec.yatzy.dice.android;

/**
 * Resource id holder with no color entries.
 */
public final class R$color {
}
