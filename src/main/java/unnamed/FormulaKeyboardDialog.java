/*
 * Keyboard dialog anchored to the bottom of the screen and tied to one formula script view. It
 * offers a list of four fixed text items plus help, clear, new-line and backspace buttons. When
 * shown, it scrolls the nearest scrolling ancestor so the script sits above the dialog, then turns
 * on the script's right alignment and cursor blink. hide reverses that same scroll and stops the
 * cursor. The hidden flag records a hide without a dismiss, so show re-runs the scroll only after
 * a hide, while onShow handles the first show.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.ubb.renderer.FFormulaScript;

import java.util.ArrayList;

public final class FormulaKeyboardDialog extends Dialog implements SmsCallback, ViewHolder, DialogInterface.OnShowListener {
    /**
     * The script being edited. It must be set before the dialog shows, since scrollIntoView, hide
     * and onTouchEvent read it without a null check.
     */
    public FFormulaScript script;
    /**
     * Pixels scrolled by scrollIntoView; hide scrolls back by exactly this amount on the same
     * scrolledView.
     */
    public int scrollOffset;
    @ViewId(resName = "backspace")
    private ImageView backspaceButton;
    @ViewId(resName = "button_group")
    private LinearLayout buttonGroup;
    /**
     * Non-null only while a scroll is outstanding; hide clears it so a second hide does not scroll
     * back twice.
     */
    public View scrolledView;
    @ViewId(resName = "clear")
    private ImageView clearButton;
    @ViewId(resName = "container")
    private RelativeLayout container;
    public KeyboardItemAdapter adapter;
    public String title;
    /**
     * True from hide until the next show; Dialog.hide keeps the window, unlike dismiss.
     */
    public boolean hidden;
    @ViewId(resName = "help")
    private ImageView helpButton;
    @ViewId(resName = "text_list")
    private ListView listView;
    @ViewId(resName = "new_line")
    private ImageView newLineButton;

    /**
     * List adapter for the fixed text items; every row reports type 0, so all rows share one view
     * type.
     */
    public final class KeyboardItemAdapter extends ListDividerAdapter<String> {
        @Override
        public final int getItemType() {
            return 0;
        }

        public KeyboardItemAdapter(Context context) {
            super(context);
        }
    }

    protected FormulaKeyboardDialog(Context context) {
        super(context);
    }

    // Scrolls the enclosing view so the script stays above the keyboard, then starts the cursor
    public final void scrollIntoView() {
        // Walks up from the script's parent until it reaches a ScrollView or the root view; the
        // root ends the walk when no ScrollView encloses the script.
        ViewParent parent = this.script.getParent();
        View rootView = this.script.getRootView();
        boolean inScrollView;
        while (true) {
            inScrollView = parent instanceof ScrollView;
            if (inScrollView || rootView == parent) {
                break;
            }
            parent = parent.getParent();
        }
        // Only a View ancestor can be measured and scrolled; otherwise scrolling is skipped, but
        // the cursor still starts below.
        if (parent instanceof View) {
            // Screen y of the dialog's top edge, taken as the screen height minus the dialog
            // window's height; e.g. 1920 - 600 = 1320.
            int i = AppConstants.screenHeight - getWindow().getDecorView().getHeight();
            int[] iArr = new int[2];
            this.script.getLocationOnScreen(iArr);
            int height = iArr[1] + this.script.getHeight();
            View view = (View) parent;
            view.getLocationOnScreen(iArr);
            // Scrolls only when the script's bottom falls below the dialog's top while the
            // container's top is still above it. For example, a script bottom at 1500 with the
            // dialog top at 1320 scrolls by 180.
            if (height > i && iArr[1] < i) {
                this.scrollOffset = height - i;
                // For a ScrollView, its first child is scrolled rather than the ScrollView itself;
                // otherwise the root view found by the walk is scrolled.
                if (inScrollView) {
                    this.scrolledView = ((ScrollView) parent).getChildAt(0);
                } else {
                    this.scrolledView = view;
                }
                this.scrolledView.scrollBy(0, this.scrollOffset);
            }
        }
        FFormulaScript fFormulaScript = this.script;
        // Solution scripts never get the cursor, and an already right-aligned script is skipped,
        // so the blink runnable is not posted twice.
        if (!fFormulaScript.solution && !fFormulaScript.rightAligned) {
            fFormulaScript.rightAligned = true;
            fFormulaScript.updateBackground();
            fFormulaScript.post(fFormulaScript.blinkRunnable);
        }
    }

    @Override
    public final void show() {
        super.show();
        // Only a show that follows hide re-runs the scroll here; the initial show relies on
        // onShow.
        if (this.hidden) {
            scrollIntoView();
        }
        this.hidden = false;
    }

    @Override
    public final boolean isShowing() {
        // A hidden dialog reports not showing, whatever the base Dialog says.
        return super.isShowing() && !this.hidden;
    }

    @Override
    public final void hide() {
        super.hide();
        this.hidden = true;
        // Undoes the scroll once and clears the view, so hiding again without a new scroll changes
        // nothing.
        View view = this.scrolledView;
        if (view != null) {
            view.scrollBy(0, -this.scrollOffset);
            this.scrolledView = null;
        }
        FFormulaScript fFormulaScript = this.script;
        // Mirrors scrollIntoView for non-solution scripts: it turns off right alignment, cancels
        // the pending blink, and redraws with the cursor off.
        if (!fFormulaScript.solution) {
            fFormulaScript.rightAligned = false;
            fFormulaScript.updateBackground();
            fFormulaScript.removeCallbacks(fFormulaScript.blinkRunnable);
            fFormulaScript.cursorOn = false;
            fFormulaScript.invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Touch outside the dialog: keep it open if the touch hit the script itself
        if (motionEvent.getAction() == 4) {
            int[] location = new int[2];
            this.script.getLocationOnScreen(location);
            float f = (float) location[0];
            float f2 = (float) location[1];
            float width = f + ((float) this.script.getWidth());
            float height = f2 + ((float) this.script.getHeight());
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            boolean z = true;
            // Hit test in raw screen coordinates; the left and top edges are inclusive, the right
            // and bottom edges exclusive.
            if (!(rawX >= f && rawY >= f2 && rawX < width && rawY < height)) {
                z = false;
            }
            // A touch on the script itself is consumed, so the dialog stays up.
            if (z) {
                return true;
            }
            // Any other outside touch hides the dialog rather than dismissing it, so it can be
            // shown again and its scroll undone.
            hide();
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        scrollIntoView();
    }

    @Override
    public final void onSent() {
        ThemePlugin instance = ThemePlugin.getInstance();
        Activity ownerActivity = getOwnerActivity();
        RelativeLayout relativeLayout = this.container;
        instance.setBackground(ownerActivity, relativeLayout, R.color.ytkubb_bg_script_keyboard);
        ThemePlugin instance2 = ThemePlugin.getInstance();
        Activity ownerActivity2 = getOwnerActivity();
        ImageView imageView = this.helpButton;
        instance2.setImageResource(ownerActivity2, imageView, DrawableIds2.ytkubb_selector_icon_help);
        ThemePlugin instance3 = ThemePlugin.getInstance();
        Activity ownerActivity3 = getOwnerActivity();
        ImageView imageView2 = this.clearButton;
        instance3.setImageResource(ownerActivity3, imageView2, DrawableIds2.ytkubb_selector_icon_clear);
        ThemePlugin instance4 = ThemePlugin.getInstance();
        Activity ownerActivity4 = getOwnerActivity();
        ImageView imageView3 = this.newLineButton;
        instance4.setImageResource(ownerActivity4, imageView3, DrawableIds2.ytkubb_selector_icon_new_line);
        ThemePlugin instance5 = ThemePlugin.getInstance();
        Activity ownerActivity5 = getOwnerActivity();
        ImageView imageView4 = this.backspaceButton;
        instance5.setImageResource(ownerActivity5, imageView4, DrawableIds2.ytkubb_selector_icon_backspace);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ytkubb_view_script_keyboard);
        // Binds the @ViewId fields; it must run after setContentView and before any of those
        // fields are used below.
        AppHelper.injectDialog(this, this);
        // Transparent, full-width window sized to its content, with no dimming and the
        // input-method animation; gravity and flags are set as raw values.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        attributes.gravity = 80;
        attributes.dimAmount = 0.0f;
        attributes.flags = 262176;
        attributes.windowAnimations = android.R.style.Animation_InputMethod;
        // The adapter uses the owner activity as its context.
        this.adapter = new KeyboardItemAdapter(getOwnerActivity());
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add("且");
        arrayList.add("或");
        arrayList.add("和");
        arrayList.add("，");
        // Four fixed text items fill the list; row clicks go to FormulaSuggestionClickListener.
        this.adapter.setItems(arrayList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new FormulaSuggestionClickListener(this));
        // One shared listener serves all four buttons.
        FormulaButtonClickListener buttonClickListener = new FormulaButtonClickListener(this);
        this.helpButton.setOnClickListener(buttonClickListener);
        this.clearButton.setOnClickListener(buttonClickListener);
        this.newLineButton.setOnClickListener(buttonClickListener);
        this.backspaceButton.setOnClickListener(buttonClickListener);
        // Registers the dialog as its own show listener, so onShow does the scroll on the first
        // show.
        setOnShowListener(this);
        onSent();
    }

    @Override
    public final boolean canRetry() {
        // Retry is allowed unconditionally.
        return true;
    }
}
