package unnamed;

public final class ReferenceCleanerRunnable implements Runnable {
    public final com.bumptech.glide.load.engine.a resources;

    public ReferenceCleanerRunnable(com.bumptech.glide.load.engine.a resources) {
        this.resources = resources;
    }

    @Override
    public final void run() {
        com.bumptech.glide.load.engine.a resources = this.resources;
        // Each element removed from d goes to b. An interrupt sets the flag again and ends the
        // loop.
        while (true) {
            try {
                resources.b((com.bumptech.glide.load.engine.a.a_2) resources.d.remove());
            } catch (InterruptedException unused) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
