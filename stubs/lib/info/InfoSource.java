/*
 * Stand-in for the video-info library's lib.info.InfoSource (not served by any registry): what a
 * thumbnail strip reads about its video.
 */
package lib.info;

public interface InfoSource {
    boolean hasFlag();

    void init();

    int width();

    int height();

    void prepare();

    int rotation();

    String title();

    String subtitle();

    int frameCount();
}
