package com.ixrovik.smartchat.logging;

import timber.log.Timber;

/**
 * Thin static wrappers over Timber. Nothing is output unless a Timber tree has been planted.
 */
public class ApplicationLogManager {
    /**
     * VERBOSE LOG
     * @param logMsg - log
     */
    public static void appLog(String logMsg) { Timber.v(logMsg); }

    /**
     * DEBUG LOG
     * @param logMsg - log
     */
    public static void debug(String logMsg) {
        Timber.d(logMsg);
    }

    /**
     * ERROR LOG
     * @param logMsg - log
     */
    public static void error(String logMsg) {
        Timber.e(logMsg);
    }

    /**
     * INFORM LOG
     * @param logMsg - log
     */
    public static void info(String logMsg) {
        Timber.i(logMsg);
    }

    /**
     * WARNING LOG
     * @param logMsg - log
     */
    public static void warn(String logMsg) {
        Timber.w(logMsg);
    }

    /**
     *VERBOSE LOG
     * @param tag - source class
     * @param logMsg - log
     */
    public static void appLog(String tag, String logMsg) { Timber.tag(tag).v(logMsg); }

    /**
     *DEBUG LOG
     * @param tag - source class
     * @param logMsg - log
     */
    public static void debug(String tag, String logMsg) {
        // Timber.tag applies only to the next log call on the same thread, so the tag and the log
        // call are chained in one expression.
        Timber.tag(tag).d(logMsg);
    }

    /**
     *ERROR LOG
     * @param tag - source class
     * @param logMsg - log
     */
    public static void error(String tag, String logMsg) {
        Timber.tag(tag).e(logMsg);
    }

    /**
     *INFORM LOG
     * @param tag - source class
     * @param logMsg - log
     */
    public static void info(String tag, String logMsg) {
        Timber.tag(tag).i(logMsg);
    }

    /**
     *WARNING LOG
     * @param tag - source class
     * @param logMsg - log
     */
    public static void warn(String tag, String logMsg) {
        Timber.tag(tag).w(logMsg);
    }

}
