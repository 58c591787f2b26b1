package app.ads;

/**
 * Opens the screen chosen before an ad. Ad listeners cast it to ActivityRouter, so other
 * implementations fail at that cast.
 */
public interface AdCompletionHandler {
    void openSelectedScreen();
}
