/*
 * Wraps content committed by an input method behind one interface across platform versions. The
 * three-argument constructor picks a wrapper around the platform InputContentInfo on API 25 and
 * above, and a plain value holder below it. The other constructor wraps an existing handle.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContent
{
    public final InputContentHandle impl;

    public InputContent(Uri uri, ClipDescription description, Uri linkUri)
    {
        // InputContentInfo exists only from API 25, so older devices cannot construct it.
        if (Build.VERSION.SDK_INT >= 25)
            impl = new Api25InputContent(uri, description, linkUri);
        else
            impl = new LegacyInputContent(uri, description, linkUri);
    }

    public InputContent(InputContentHandle handle)
    {
        impl = handle;
    }

    public interface InputContentHandle
    {
        /**
         * Returns the platform InputContentInfo object on API 25 and above, and null for the
         * legacy holder.
         */
        Object getRawInfo();

        Uri getContentUri();

        /**
         * Grants temporary read access to the content URI on API 25 and above; the legacy holder
         * does nothing.
         */
        void requestPermission();

        Uri getLinkUri();

        ClipDescription getDescription();
    }

    public static final class Api25InputContent implements InputContentHandle
    {

        public final InputContentInfo info;

        /**
         * The argument must be an InputContentInfo, otherwise the cast throws ClassCastException.
         */
        public Api25InputContent(Object rawInputContent)
        {
            info = (InputContentInfo) rawInputContent;
        }

        public Api25InputContent(Uri uri, ClipDescription description, Uri linkUri)
        {
            info = new InputContentInfo(uri, description, linkUri);
        }

        @Override
        public final Uri getContentUri()
        {
            return info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription()
        {
            return info.getDescription();
        }

        @Override
        public final Uri getLinkUri()
        {
            return info.getLinkUri();
        }

        @Override
        public final void requestPermission()
        {
            info.requestPermission();
        }

        @Override
        public final Object getRawInfo()
        {
            return info;
        }
    }

    /**
     * Fallback below API 25 that only stores the three values: it has no platform object to return
     * and no permission to request.
     */
    public static final class LegacyInputContent
        implements InputContentHandle
    {

        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        @Override
        public final Uri getContentUri()
        {
            return contentUri;
        }

        @Override
        public final ClipDescription getDescription()
        {
            return description;
        }

        @Override
        public final Uri getLinkUri()
        {
            return linkUri;
        }

        @Override
        public final void requestPermission()
        {
        }

        @Override
        public final Object getRawInfo()
        {
            return null;
        }

        public LegacyInputContent(Uri uri, ClipDescription description, Uri linkUri)
        {
            contentUri = uri;
            this.description = description;
            this.linkUri = linkUri;
        }
    }
}
