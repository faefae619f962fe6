package net.lannetec.yatzy.dice.android;

/**
 * Resource id holder with no style entries.
 */
public final class R$style {
}
