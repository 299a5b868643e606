package unnamed;

/**
 * Something waiting on an outside answer; the tutor WeChat entry keeps one in
 * FontRequestHolder.encoder while a WeChat request is out.
 */
public interface Encoder {
}
