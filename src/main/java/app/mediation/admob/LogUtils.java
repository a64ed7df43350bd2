/*
 * Logs a tag and text joined with no separator. For example, tag "Ad:" with text "x" logs "Ad:x".
 */
package app.mediation.admob;

import util.Logger;

public abstract class LogUtils {
    public static void log(String tag, String text) {
        Logger.log(new StringBuilder(tag).append(text).toString());
    }
}
