// Stand-in for the phone's screen: lists what the top activity's window and the dialogs and popups
// over it show (id name, view type, text), finds a view by id name or text, and taps, types, presses
// back, pulls a list to refresh it or load more and takes a screenshot the way a finger and the
// phone's keys would.
package console;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Screen {

    /** A typo or a view that is not there: printed as is, not as a fault of the app. */
    static class Miss extends RuntimeException {
        Miss(String message) {
            super(message);
        }
    }

    /** One line of the screen: a view (or the row of a list) and what is printed for it. */
    static class Item {
        final View view;
        final int depth;
        final String id, text, line;

        Item(View view, int depth, String id, String text, String line) {
            this.view = view;
            this.depth = depth;
            this.id = id;
            this.text = text;
            this.line = line;
        }
    }

    // ---- what is on the screen ----

    /** The windows on screen, bottom first: the top activity's, then the dialogs and popups over it. */
    List<View> windows(Activity top) {
        List<View> out = new ArrayList<>();
        View decor = top == null ? null : top.getWindow().peekDecorView();
        if (decor != null && decor.isAttachedToWindow()) {
            out.add(decor);
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != decor && root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE
                    && !(root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION)) {
                Activity owner = owner(root.getContext());
                if (owner == null || owner == top) {
                    out.add(root);
                }
            }
        }
        return out;
    }

    /** Lets running scrolls (a pager turning its page) move on, as each drawn frame would. */
    void settle(Activity top) {
        for (View root : windows(top)) {
            settle(root);
        }
    }

    private static void settle(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                settle(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    String render(Activity top) {
        StringBuilder sb = new StringBuilder();
        if (top == null) {
            sb.append("== no activity: the app is closed (start <Activity> opens one) ==\n");
        }
        for (View root : windows(top)) {
            sb.append(title(root, top)).append('\n');
            for (Item item : items(root)) {
                for (int i = 0; i < item.depth; i++) {
                    sb.append("  ");
                }
                sb.append(item.line).append('\n');
            }
        }
        return sb.toString();
    }

    private String title(View root, Activity top) {
        if (top != null && root == top.getWindow().peekDecorView()) {
            return "== " + top.getClass().getName() + " ==";
        }
        Dialog d = dialogOf(root);
        if (d == null) {
            return "-- popup --";
        }
        String s = "-- dialog " + type(d.getClass());
        if (top instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == d) {
                    s += " of " + type(f.getClass());
                }
            }
        }
        CharSequence t = ((ShadowDialog) Shadow.extract(d)).getTitle();
        return s + (t != null && t.length() > 0 ? " \"" + t + "\"" : "") + " --";
    }

    /** The visible views of one window in screen order; views with neither id nor text are left out. */
    List<Item> items(View root) {
        List<Item> out = new ArrayList<>();
        View content = root.findViewById(android.R.id.content);
        if (content instanceof ViewGroup && content.getVisibility() == View.VISIBLE) {
            // what the window's owner put there, without the frames around it
            for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) {
                collect(((ViewGroup) content).getChildAt(i), 0, out);
            }
        } else {
            collect(root, 0, out);
        }
        return out;
    }

    private void collect(View v, int depth, List<Item> out) {
        if (v.getVisibility() != View.VISIBLE || offscreen(v)) {
            return;
        }
        String id = idName(v), text = null, shown = null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().toString();
            shown = t.getTransformationMethod() instanceof PasswordTransformationMethod
                    ? text.replaceAll(".", "•") : text;
            shown = shown.isEmpty() && !(v instanceof EditText) ? null : quote(shown);
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) {
                shown = "hint " + quote(t.getHint().toString());
                text = t.getHint().toString();
            }
            if (v instanceof CompoundButton) {
                shown = (((CompoundButton) v).isChecked() ? "[x]" : "[ ]") + (shown == null ? "" : " " + shown);
            }
        } else if (v instanceof WebView) {
            shown = "url " + ((WebView) v).getUrl();
        } else if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            text = v.getContentDescription().toString();
            shown = "desc " + quote(text);
        }
        if (text != null && text.isEmpty()) {
            text = null;
        }
        if (id != null || shown != null) {
            String line = (id != null ? id + " " : "") + type(v.getClass()) + (shown != null ? " " + shown : "")
                    + (v.isEnabled() ? "" : " (disabled)") + (v.isSelected() ? " (selected)" : "");
            out.add(new Item(v, depth++, id, text, line));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                int row = g instanceof AdapterView ? ((AdapterView<?>) g).getPositionForView(c)
                        : g instanceof RecyclerView ? ((RecyclerView) g).getChildAdapterPosition(c) : -1;
                if (row >= 0 && c.getVisibility() == View.VISIBLE && !offscreen(c)) {
                    out.add(new Item(c, depth, null, "row " + row, "row " + row));
                    collect(c, depth + 1, out);
                } else {
                    collect(c, depth, out);
                }
            }
        }
    }

    /** A page of a ViewPager other than the one showing (a banner's other slides too). */
    private static boolean offscreen(View v) {
        if (!(v.getParent() instanceof ViewPager)) {
            return false;
        }
        ViewPager pager = (ViewPager) v.getParent();
        int x = v.getLeft() - pager.getScrollX();
        return pager.getWidth() > 0 && (x >= pager.getWidth() || x + v.getWidth() <= 0);
    }

    // ---- finding and acting ----

    /** By id name, else by text (equal, then containing), top window first; "what#n" takes the n-th. */
    View find(Activity top, String what) {
        int nth = 1;
        Matcher m = Pattern.compile("(.+)#(\\d+)").matcher(what);
        if (m.matches()) {
            what = m.group(1);
            nth = Integer.parseInt(m.group(2));
        }
        if (what.isEmpty()) {
            throw new Miss("which view? give an id name or a text");
        }
        List<View> wins = windows(top);
        for (int w = wins.size() - 1; w >= 0; w--) {
            List<Item> items = items(wins.get(w));
            for (int pass = 0; pass < 3; pass++) {
                int seen = 0;
                for (Item it : items) {
                    boolean hit = pass == 0 ? what.equals(it.id)
                            : pass == 1 ? what.equals(it.text)
                            : it.text != null && !it.text.startsWith("row ") && it.text.contains(what);
                    if (hit && ++seen == nth) {
                        return it.view;
                    }
                }
            }
            if (dialogOf(wins.get(w)) != null) {
                throw new Miss("no \"" + what + "\" in the dialog, and the dialog covers the screen");
            }
        }
        throw new Miss("no \"" + what + "\" on the screen");
    }

    /** A finger's tap: the nearest clickable view up from the one found, or the list row it sits in. */
    String tap(Activity top, String what) {
        View v = find(top, what);
        for (View t = v; t != null; ) {
            ViewParent p = t.getParent();
            if (t.isClickable() || t.hasOnClickListeners()) {
                if (!t.isEnabled()) {
                    return "(" + what + " is disabled: nothing happens)";
                }
                t.performClick();
                return null;
            }
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(t);
                if (list.getAdapter() instanceof ListAdapter && !((ListAdapter) list.getAdapter()).isEnabled(pos)) {
                    return "(" + what + " is a row that takes no taps: nothing happens)";
                }
                list.performItemClick(t, pos, list.getItemIdAtPosition(pos));
                return null;
            }
            t = p instanceof View ? (View) p : null;
        }
        touch(v);
        return null;
    }

    /** Presses and lifts a finger on the middle of the view, for views that only listen to touches. */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger's pull on a view that refreshes: its list is first flung to that end (the top for a
     * pull down, the last row for a pull up), then a finger put on the view where nothing covers it
     * (low on it for a pull up, high for a pull down) drags 150 dp and lifts.
     */
    String pull(Activity top, String what, boolean up) {
        View v = find(top, what);
        View list = scroller(v);
        if (list instanceof AdapterView) {
            AdapterView<?> l = (AdapterView<?>) list;
            l.setSelection(up ? l.getCount() - 1 : 0);
        } else if (list instanceof RecyclerView) {
            RecyclerView l = (RecyclerView) list;
            l.scrollToPosition(up && l.getAdapter() != null ? Math.max(0, l.getAdapter().getItemCount() - 1) : 0);
        } else if (list != null) {
            list.scrollTo(list.getScrollX(), up ? Integer.MAX_VALUE / 2 : 0);
        }
        // the frame after the fling: the list lays out its new rows
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = -1;
        for (int i = 1; i < 10 && y < 0; i++) {
            float f = at[1] + v.getHeight() * (up ? 10 - i : i) / 10f;
            y = under(root, x, f, v) ? f : -1;
        }
        if (y < 0) {
            throw new Miss(what + " is covered: no place to put a finger on it");
        }
        float d = 150 * v.getResources().getDisplayMetrics().density * (up ? -1 : 1);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + d * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + d, 0));
        return null;
    }

    /** True when the topmost view at that point of the window is the view or lies inside it. */
    private static boolean under(View g, float x, float y, View v) {
        if (g == v) {
            return true;
        }
        if (g instanceof ViewGroup) {
            int[] at = new int[2];
            for (int i = ((ViewGroup) g).getChildCount() - 1; i >= 0; i--) {
                View c = ((ViewGroup) g).getChildAt(i);
                c.getLocationInWindow(at);
                if (c.getVisibility() == View.VISIBLE && x >= at[0] && x < at[0] + c.getWidth()
                        && y >= at[1] && y < at[1] + c.getHeight()) {
                    return under(c, x, y, v);
                }
            }
        }
        return false;
    }

    /** The view itself if it scrolls (a list, a scroll view), else the first such view inside it. */
    private static View scroller(View v) {
        if (v instanceof AdapterView || v instanceof RecyclerView || v instanceof ScrollView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View s = scroller(((ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    String type(Activity top, String what, String text) {
        View v = find(top, what);
        if (!(v instanceof TextView)) {
            throw new Miss(what + " is a " + type(v.getClass()) + ", nothing to type into");
        }
        if (!v.isEnabled()) {
            return "(" + what + " is disabled: nothing happens)";
        }
        TextView t = (TextView) v;
        t.requestFocus();
        t.setText(text);
        if (t instanceof EditText) {
            ((EditText) t).setSelection(t.length());
        }
        return null;
    }

    /** The back key, to the top window: a dialog or popup closes, or the activity goes back. */
    String back(Activity top) {
        List<View> wins = windows(top);
        if (wins.isEmpty()) {
            return "(nothing on the screen)";
        }
        View root = wins.get(wins.size() - 1);
        long t = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        return null;
    }

    /** Draws the top activity's window and the windows over it into a PNG of the screen's size. */
    String shot(Activity top, String file) throws Exception {
        List<View> wins = windows(top);
        if (wins.isEmpty()) {
            throw new Miss("nothing on the screen");
        }
        View base = wins.get(0);
        int w = base.getWidth(), h = base.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        for (View root : wins) {
            Rect at = new Rect(0, 0, root.getWidth(), root.getHeight());
            if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        File out = new File(file).getAbsoluteFile();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return "(saved " + out + ", " + w + "x" + h + ")";
    }

    // ---- helpers ----

    private static Dialog dialogOf(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) {
                return d;
            }
        }
        return null;
    }

    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The simple class name; AppCompat's copies of the platform widgets print as the platform's. */
    static String type(Class<?> c) {
        while (c.getSimpleName().isEmpty()) {
            c = c.getSuperclass();
        }
        String n = c.getSimpleName();
        return n.startsWith("AppCompat") && n.length() > 9 ? n.substring(9) : n;
    }

    private static String quote(String s) {
        s = s.replace("\n", "\\n");
        return "\"" + (s.length() > 200 ? s.substring(0, 200) + "…" : s) + "\"";
    }

    static String toastText(Toast toast) {
        Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
        if (text != null) {
            return text.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (toast.getView() != null) {
            for (Item it : new Screen().items(toast.getView())) {
                sb.append(it.text == null ? "" : it.text + " ");
            }
        }
        return sb.toString().trim();
    }
}
