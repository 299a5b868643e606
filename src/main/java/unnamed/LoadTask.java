/*
 * Defers one FontLoader.load call: name, context, config and mode are fixed at construction, and
 * call returns load's result and lets its exceptions propagate to whoever runs this Callable.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class LoadTask implements Callable {
    public final String name;
    public final Context context;
    public final LoadConfig config;
    public final int mode;

	public LoadTask(String str, Context context, LoadConfig loadconfig, int i) {
        this.name = str;
        this.context = context;
        this.config = loadconfig;
        this.mode = i;
    }

	@Override
    public final Object call() throws Exception {
        return FontLoader.load(this.name, this.context, this.config, this.mode);
    }
}
