// Stand-in for io.microshow.rxffmpeg.RxFFmpegInvoke: hands each command to Debian's ffmpeg
// (/usr/bin/ffmpeg) on a background thread and reports its progress and end on the main thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    /** Processes still running; exit() takes them out, so a run that finds itself gone was cancelled. */
    private final Set<Process> running = ConcurrentHashMap.newKeySet();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        Handler main = new Handler(Looper.getMainLooper());
        return Flowable.<RxFFmpegProgress>create(emitter -> run(command, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post));
    }

    /** Stops the running commands; their subscribers get onCancel. */
    public void exit() {
        for (Process process : running) {
            running.remove(process);
            process.destroy();
        }
    }

    private void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
        String[] args = command.clone();
        args[0] = FFMPEG;
        Process process = new ProcessBuilder(args)
                .redirectInput(new File("/dev/null"))
                .redirectErrorStream(true)
                .start();
        running.add(process);
        emitter.setCancellable(process::destroy);

        // ffmpeg ends its status lines with '\r', the others with '\n'.
        Reader in = new InputStreamReader(process.getInputStream());
        ArrayDeque<String> tail = new ArrayDeque<>();
        StringBuilder line = new StringBuilder();
        long duration = 0;
        int c;
        do {
            c = read(in);
            if (c != -1 && c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            if (line.length() == 0) continue;
            String text = line.toString();
            line.setLength(0);
            Matcher m = DURATION.matcher(text);
            if (duration == 0 && m.find()) {
                duration = micros(m);
            } else if ((m = TIME.matcher(text)).find()) {
                long time = micros(m);
                int percent = duration > 0 ? (int) Math.min(100, time * 100 / duration) : 0;
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, percent, time));
            }
            tail.addLast(text);
            if (tail.size() > 3) tail.removeFirst();
        } while (c != -1);

        int code = process.waitFor();
        if (!running.remove(process)) {
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
            emitter.onComplete();
        } else if (code == 0) {
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
            emitter.onComplete();
        } else {
            emitter.tryOnError(new Exception(TextUtils.join("\n", tail)));
        }
    }

    /** The next char, or -1 at the end or once exit() has closed the stream. */
    private static int read(Reader in) {
        try {
            return in.read();
        } catch (IOException e) {
            return -1;
        }
    }

    private static long micros(Matcher m) {
        double seconds = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
        return (long) (seconds * 1_000_000);
    }
}
