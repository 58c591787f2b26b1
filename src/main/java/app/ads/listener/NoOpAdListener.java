/*
 * Implements ContentListener with empty bodies, so loaded and failed events are received and have
 * no effect.
 */
package app.ads.listener;

import app.ads.ContentListener;

import com.valnovik.application.App;

public class NoOpAdListener implements ContentListener {

    public NoOpAdListener(App context) {
        
    }

    @Override
    public void onContentLoaded(String contentKey) {
    }

    @Override
    public void onContentFailed(String contentKey) {
    }
}
