/*
 * Loads data for an Integer Android resource id by rewriting it as an android.resource URI and
 * passing that to a wrapped Uri loader, so each data type reuses URI loading. The four nested
 * factories differ only in the loader they wrap: three ask the registry for Uri loaders producing
 * AssetFileDescriptor, ParcelFileDescriptor or InputStream, and the Uri factory wraps
 * ObjectLoader.INSTANCE.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

public final class ResourceUriLoader<Data> implements ModelLoader {

    public final ModelLoader<Uri, Data> uriLoader;
    public final Resources resources;

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int i, int i2, Options options) {
        Integer resourceId = (Integer) model;
        ModelLoader.LoadData loadData = null;
        Uri uri = null;
        try {
            uri = Uri.parse("android.resource://" + this.resources.getResourcePackageName(resourceId) + "/"
                    + this.resources.getResourceTypeName(resourceId) + "/" + this.resources.getResourceEntryName(resourceId));
        } catch (Resources.NotFoundException e) {
            Log.isLoggable("ResourceLoader", 5);
        }
        // An id that Resources cannot find leaves uri null, so null is returned and the wrapped
        // loader is never called.
        if (uri != null) {
            // Size and options pass through unchanged to the wrapped loader.
            loadData = this.uriLoader.buildLoadData(uri, i, i2, options);
        }
        return loadData;
    }

    @Override
    public final boolean handles(Object model) {
        // Claims every Integer model; the cast throws ClassCastException for any other type.
        Integer resourceId = (Integer) model;
        return true;
    }

    public ResourceUriLoader(Resources resources, ModelLoader<Uri, Data> modelLoader) {
        this.resources = resources;
        this.uriLoader = modelLoader;
    }

    /**
     * Each factory keeps only Resources and builds a fresh loader on every build call.
     */
    public static final class ResourceAssetFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public ResourceAssetFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, AssetFileDescriptor> build(ModelLoaderRegistry2 modelLoaderFactory) {
            return new ResourceUriLoader<>(this.resources, modelLoaderFactory.buildLoaders(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class ResourceParcelFileDescriptorFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ResourceParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, ParcelFileDescriptor> build(ModelLoaderRegistry2 modelLoaderFactory) {
            return new ResourceUriLoader<>(this.resources, modelLoaderFactory.buildLoaders(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class ResourceStreamFactory implements ModelLoaderFactory<Integer, InputStream> {
        public final Resources resources;

        public ResourceStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, InputStream> build(ModelLoaderRegistry2 modelLoaderFactory) {
            return new ResourceUriLoader<>(this.resources, modelLoaderFactory.buildLoaders(Uri.class, InputStream.class));
        }
    }

    public static final class ResourceUriFactory implements ModelLoaderFactory<Integer, Uri> {
        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, Uri> build(ModelLoaderRegistry2 modelLoaderFactory) {
            // Unlike the other factories, this one does not consult the registry and wraps
            // ObjectLoader.INSTANCE directly.
            return new ResourceUriLoader<>(this.resources, ObjectLoader.INSTANCE);
        }
    }
}
