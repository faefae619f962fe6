// Stand-in for Appodeal's Log (its log level only).
package com.appodeal.ads.utils;

public class Log {
    public enum LogLevel {
        none, debug, verbose
    }
}
