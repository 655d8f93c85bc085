/*
 * Image loader that lets the base ImageCache handle a download, then scales the target cell's
 * style to the renderer's width and height and sets it as the cell's image. The scaled result is
 * stored in the shared hashtable under the given key.
 */
package userclasses;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import unnamed.ImageCache;
import unnamed.Renderer;
import unnamed.TextCell;
import unnamed.ThemeStyle;

final class ImageCacheLoader extends ImageCache {
    private final TextCell target;

    private final Renderer size;

    private final Hashtable cache;

    private final String key;

    ImageCacheLoader(PhotosForm controller, String url, TextCell image, TextCell target,
                            Renderer size, Hashtable cache, String key) {
        super(url, image);
        this.target = target;
        this.size = size;
        this.cache = cache;
        this.key = key;
    }

    protected final void onLoad(InputStream source) throws IOException {
        super.onLoad(source);
        ThemeStyle scaled = target.getStyle().scale(size.getWidth(), size.getHeight());
        target.setImage(scaled);
        // Hashtable rejects null keys and values, so a null key makes this put throw.
        cache.put(key, scaled);
    }
}
