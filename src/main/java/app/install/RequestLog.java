/*
 * Logs the tag followed by " request" through log.Logger's format call.
 */
package app.install;

/**
 * 请求日志
 */
public final class RequestLog {
    public static void log(String tag) {
        log.Logger.log("%s request", tag);
    }
}
