package userclasses;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ImageCache;
import unnamed.TextCell;
import unnamed.ThemeStyle;

final class ThumbnailLoader extends ImageCache {
    private final TextCell callback;

    ThumbnailLoader(PhotosForm controller, String text, TextCell image, TextCell callback) {
        super(text, image);
        this.callback = callback;
    }

    /**
     * After the base loader finishes, the callback cell's style is scaled to a fixed 40 by 40 and
     * set as its image.
     */
    protected final void onLoad(InputStream source) throws IOException {
        super.onLoad(source);
        ThemeStyle scaled = callback.getStyle().scale(40, 40);
        callback.setImage(scaled);
    }
}
