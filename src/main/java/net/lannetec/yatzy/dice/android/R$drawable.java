package net.lannetec.yatzy.dice.android;

/**
 * Icon ids read by MessageNotification; values must match packaged resources.
 */
public final class R$drawable {
  
  public static int largeIcon=0x7f0801c9;
  
  public static int smallIcon=0x7f0801cc;
}
