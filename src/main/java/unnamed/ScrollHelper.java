package unnamed;

import com.zensazo.android.common.ubb.view.BaseUbbView;

import java.util.List;

/**
 * Loads the SVG figures of UBB views: for each view attached, the figures whose SVG text is not
 * cached yet are fetched, and the view is rendered again once all of its figures have arrived.
 * reset drops what is still on its way, so results for views attached before it are ignored.
 */
public final class ScrollHelper {

    private final SvgLoader svgLoader = new SvgLoader();
    private int generation;

    public void attach(List<? extends BaseUbbView> ubbViews) {
        if (ubbViews == null) {
            return;
        }
        final int attachedGeneration = generation;
        for (final BaseUbbView ubbView : ubbViews) {
            List<FigureDependency> svgList = ubbView.getSvgList();
            if (svgList == null) {
                continue;
            }
            final int[] remaining = {0};
            for (FigureDependency figure : svgList) {
                String cached = SvgBitmapLoader.getInstance()
                        .getStringValue(ApiConfig.getImageUrl(figure.fileName));
                if (CommonUtils4.isEmpty(cached)) {
                    remaining[0]++;
                }
            }
            for (FigureDependency figure : svgList) {
                String cached = SvgBitmapLoader.getInstance()
                        .getStringValue(ApiConfig.getImageUrl(figure.fileName));
                if (!CommonUtils4.isEmpty(cached)) {
                    continue;
                }
                svgLoader.loadSvgs(figure.fileName, new SvgLoader.ResultCallback<String>() {
                    @Override
                    public void onResult(String svg) {
                        remaining[0]--;
                        if (remaining[0] == 0 && attachedGeneration == generation) {
                            ubbView.render();
                        }
                    }
                });
            }
        }
    }

    public void reset() {
        generation++;
    }
}
