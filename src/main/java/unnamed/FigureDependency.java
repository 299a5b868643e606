package unnamed;

/**
 * An [img=WxH]name[/img] element: the image's file name and the size given in the tag (0 when the
 * tag gives none).
 */
public final class FigureDependency extends DependencyHolder {
    public String fileName;
    public int width;
    public int height;

    public FigureDependency(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
