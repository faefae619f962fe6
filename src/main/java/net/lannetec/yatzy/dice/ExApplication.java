/*
 * Application class that enables multidex by extending MultiDexApplication.
 */
package net.lannetec.yatzy.dice;

public class ExApplication extends androidx.multidex.MultiDexApplication {}
