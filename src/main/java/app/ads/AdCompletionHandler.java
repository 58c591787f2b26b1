package app.ads;

/**
 * Opens the screen chosen before an ad.
 */
public interface AdCompletionHandler {
    void openSelectedScreen();
}
