/*
 * Captures an AlertController and two views so that the static AlertController.b call, with the
 * controller's g field and both views, happens whenever this runnable is executed.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;

public final class DialogButtonAction implements Runnable {
    //final类不可被继承

    public final AlertController controller;
    public final View titleView;
    public final View buttonView;

    public DialogButtonAction(AlertController controller, View titleView, View buttonView) {
        this.controller = controller;
        this.titleView = titleView;
        this.buttonView = buttonView;
    }

    @Override
    public final void run() {
        AlertController.b(this.controller.g, this.titleView, this.buttonView);
    }
}
