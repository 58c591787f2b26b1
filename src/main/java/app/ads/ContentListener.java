/*
 * Two message callbacks for native-ad events; MainViewUpdater implements both.
 */
package app.ads;

public interface ContentListener {
    void onContentLoaded(String message);

    void onContentFailed(String message);
}
