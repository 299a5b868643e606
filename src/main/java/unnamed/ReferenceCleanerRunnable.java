package unnamed;

public final class ReferenceCleanerRunnable implements Runnable {
    public final com.bumptech.glide.load.engine.a resources;

    public ReferenceCleanerRunnable(com.bumptech.glide.load.engine.a resources) {
        this.resources = resources;
    }

    @Override
    public final void run() {
        com.bumptech.glide.load.engine.a resources = this.resources;
        // Never returns. Each element removed from d goes to b, and an interrupt only sets the
        // flag again before looping.
        while (true) {
            try {
                resources.b((com.bumptech.glide.load.engine.a.a_2) resources.d.remove());
            } catch (InterruptedException unused) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
