package unnamed;

/**
 * A view or fragment that plays question audio through its screen's MediaPanelDelegate.
 */
public interface MediaPanelAware {
    void setMediaPanelDelegate(MediaPanelDelegate mediaPanelDelegate);
}
