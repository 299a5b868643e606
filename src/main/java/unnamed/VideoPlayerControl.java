package unnamed;

import android.widget.MediaController;

/**
 * Declares no members of its own; it only exposes MediaController.MediaPlayerControl under this
 * type.
 */
public interface VideoPlayerControl extends MediaController.MediaPlayerControl {
}
