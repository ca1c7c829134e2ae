package com.rallarel.common.logger;

/**
 * Where the library writes its log. The library's caller hands in an implementation.
 */
public interface LoggerInterface {
    /**
     * Whether log lines are wanted, so that a caller who wants none saves building them.
     */
    boolean doLog();

    void log(String message);
}
