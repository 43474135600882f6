// Stand-in for io.microshow.rxffmpeg.RxFFmpegSubscriber: receives the events of a command run by Debian's ffmpeg.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress event) {
        if (event.state == RxFFmpegProgress.STATE_PROGRESS) {
            onProgress(event.progress, event.progressTime);
        } else if (event.state == RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else {
            onCancel();
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
