/*
 * Stand-in for the video-info library's lib.DefaultInfoSource (not served by any registry): the
 * source used when no video is given, so it describes nothing (no size, no frames, no titles).
 */
package lib;

import lib.info.InfoSource;

public class DefaultInfoSource implements InfoSource {
    @Override
    public boolean hasFlag() {
        return false;
    }

    @Override
    public void init() {
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public void prepare() {
    }

    @Override
    public int rotation() {
        return 0;
    }

    @Override
    public String title() {
        return null;
    }

    @Override
    public String subtitle() {
        return null;
    }

    @Override
    public int frameCount() {
        return 0;
    }
}
