package userclasses;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ImageCache;
import unnamed.TextCell;
import unnamed.ThemeStyle;

final class ThumbnailLoader extends ImageCache {
    private final TextCell target;

    ThumbnailLoader(PhotosForm controller, String url, TextCell image, TextCell target) {
        super(url, image);
        this.target = target;
    }

    /**
     * After the base loader finishes, the target cell's style is scaled to a fixed 40 by 40 and
     * set as its image.
     */
    protected final void onLoad(InputStream source) throws IOException {
        super.onLoad(source);
        ThemeStyle scaled = target.getStyle().scale(40, 40);
        target.setImage(scaled);
    }
}
