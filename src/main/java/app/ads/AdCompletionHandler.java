package app.ads;

/**
 * Declares no methods. Ad listeners cast it to ActivityRouter, so other implementations fail at
 * that cast.
 */
public interface AdCompletionHandler {
}
