package unnamed;

/**
 * Marker type that adds no members to LoaderModel.
 */
public interface ImageUrlLoaderModel extends LoaderModel {

}
