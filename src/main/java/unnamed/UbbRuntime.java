package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.zensazo.android.common.ubb.view.UbbView;

/**
 * What the UBB views ask of the app: what a tapped element does, and the picture key of a [tex]
 * formula at a font size (the formulas themselves are rendered by RenderHelper).
 */
public final class UbbRuntime {

    public interface Delegate {
        void onElementClicked(UbbView view, int paragraphIndex, DependencyHolder element);

        String getLabelText(String latex, int fontSize);
    }

    private static volatile UbbRuntime instance;

    public Delegate delegate = new Delegate() {
        @Override
        public void onElementClicked(UbbView view, int paragraphIndex, DependencyHolder element) {
            // A [link] opens its target when that is a web address.
            if (element instanceof UbbTextNode) {
                String target = ((UbbTextNode) element).text;
                if (target != null && CommonUtils5.isHttpUrl(target)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.logException(UbbRuntime.this, e);
                    }
                }
            }
        }

        @Override
        public String getLabelText(String latex, int fontSize) {
            return RenderHelper.getCacheKey(latex, fontSize);
        }
    };

    public static UbbRuntime getInstance() {
        if (instance == null) {
            synchronized (UbbRuntime.class) {
                if (instance == null) {
                    instance = new UbbRuntime();
                }
            }
        }
        return instance;
    }
}
