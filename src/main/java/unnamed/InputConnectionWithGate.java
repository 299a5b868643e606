/*
 * Wraps an InputConnection so committed rich content is first offered to the handler, and reaches
 * the wrapped connection only when the handler returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class InputConnectionWithGate extends InputConnectionWrapper {

  public final InputHandler handler;

  public InputConnectionWithGate(InputConnection target, InputHandler inputHandler) {
    super(target, false);
    this.handler = inputHandler;
  }

  @Override
  public final boolean commitContent(InputContentInfo inputContentInfo, int flags,
      Bundle opts) {
    // handler must be an InputListener or the cast fails; below API 25, or for null info, the
    // listener gets null content.
    if (((InputListener)this.handler).onCommitContent(
        (inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null
            : new InputContent(new InputContent.Api25InputContent(inputContentInfo)), flags,
        opts)) {
      return true;
    }
    return super.commitContent(inputContentInfo, flags, opts);
  }
}
