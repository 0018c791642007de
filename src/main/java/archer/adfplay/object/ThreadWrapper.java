package archer.adfplay.object;

/**
 * A banner refresh thread with its state: 1 running, 0 asked to stop, 2 finished.
 */
public class ThreadWrapper {
    public Thread thread;
    public volatile int status;

    public ThreadWrapper(Thread thread, int status) {
        this.thread = thread;
        this.status = status;
    }
}
