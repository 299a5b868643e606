package unnamed;

/**
 * Marker type with no members: requests that run without a login (LoginApi) carry it.
 */
public interface ImageUrlLoaderModel {

}
