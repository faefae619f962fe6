package net.lannetec.yatzy.dice.android;

/**
 * MessageNotification builds an android.resource sound URI from this id.
 */
public final class R$raw {
  
  public static int notificationSound=0x7f10000b;
}
