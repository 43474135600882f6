// Stand-in for io.microshow.rxffmpeg.RxFFmpegProgress: one event of a command run by Debian's ffmpeg.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    public static final int STATE_PROGRESS = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    public final int state;
    /** Percent of the input's duration done (0 when ffmpeg names no duration). */
    public final int progress;
    /** Position reached, in microseconds. */
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
