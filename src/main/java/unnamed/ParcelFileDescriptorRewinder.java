/*
 * Hands out a file descriptor rewound to its start, through a factory keyed on
 * ParcelFileDescriptor. The factory wraps each model in a new rewinder that keeps it in a Holder.
 * Every load seeks to offset 0 and returns the same descriptor, and release leaves it open.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;
import java.util.Objects;

/**
 * @see Fetcher
 */
public final class ParcelFileDescriptorRewinder implements Fetcher<ParcelFileDescriptor> {

    public final Holder factory;

    public ParcelFileDescriptorRewinder(ParcelFileDescriptor parcelDescriptor) {
        factory = new Holder(parcelDescriptor);
    }

    @Override
    public final ParcelFileDescriptor load() throws IOException {
        Holder holder = factory;
        Objects.requireNonNull(holder);
        // rewind to the start before handing the descriptor out
        try {
            // Seeking on each load lets repeated reads of one descriptor start from byte 0 rather
            // than where the last reader stopped; an OS error surfaces as IOException.
            Os.lseek(holder.descriptor.getFileDescriptor(), 0L, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new IOException(e);
        }
        return holder.descriptor;
    }

    @Override
    public final void release() {
    }

    public static final class Factory implements Fetcher.Factory {
        @Override
        public final Fetcher build(Object model) {
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor) model;
            return new ParcelFileDescriptorRewinder(descriptor);
        }

        @Override
        public final Class<ParcelFileDescriptor> getType() {
            return ParcelFileDescriptor.class;
        }
    }

    public static final class Holder {

        public final ParcelFileDescriptor descriptor;

        public Holder(ParcelFileDescriptor descriptor) {
            this.descriptor = descriptor;
        }
    }

}
