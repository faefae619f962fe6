package net.lannetec.yatzy.dice.android;

/**
 * String resource id holder; the value must match packaged resources.
 */
public final class R$string {
  
  public static int stringResourceId=0x7f11007d;
}
