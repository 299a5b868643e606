package unnamed;

import com.zensazo.android.common.ubb.data.RenderableParams;

/** The base of HighlightDecorator: its selection host, and the page of the selection drawn next. */
public abstract class UbbDecorator {
    private final UbbGestureHandler host;

    public UbbDecorator(UbbGestureHandler host) {
        this.host = host;
    }

    public final UbbGestureHandler getHost() {
        return host;
    }

    public abstract void drawHighlight(BaseUbbRenderable baseUbbRenderable, RenderableParams renderableParams);

    public void selectPage(int page) {
    }
}
