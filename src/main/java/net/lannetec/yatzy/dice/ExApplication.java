package net.lannetec.yatzy.dice;

/**
 * Application subclass; all behaviour comes from its superclass.
 */
public class ExApplication extends j0.b_2 {}
