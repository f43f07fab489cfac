/*
 * One class serving several unrelated roles, chosen by constructor: builder holds dialog
 * parameters, a registrar, parallel animation jobs or a long array, and size holds the matching
 * theme, count or element count. Each method casts builder to the type it expects, so a method
 * only works on an instance built for its role; otherwise it throws ClassCastException. The
 * long-array methods keep a duplicate-free set in the first size slots, and need a long[] assigned
 * to builder before use.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import java.io.File;
import java.util.Arrays;

public final class AlertDialogBuilder implements TypedStore {
    public int size;
    public Object builder;

    /**
     * The theme resolved from 0 is kept in size and handed to the AlertDialog in create; it is
     * resolved once more for the themed context the params hold.
     */
    public AlertDialogBuilder(Context context) {
        int theme = AlertDialog.resolveDialogTheme(context, 0);
        this.builder = new AlertParams(new ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, theme)));
        this.size = theme;
    }
    
    public AlertDialogBuilder(Registrar registrar, final int size) {
        this.builder = registrar;
        this.size = size;
    }
    
    /**
     * The same size goes to the CurveSpec and is kept, so getSize reports the value the jobs were
     * built with.
     */
    public AlertDialogBuilder(final int size, final Curve curve) {
        this.size = size;
        this.builder = new ParallelJobs(new CurveSpec(size, curve));
    }
    
    public static void deleteDatabaseFile(String path) {
        // An in-memory database, matched case-insensitively, has no file to delete.
        if (path.equalsIgnoreCase(":memory:")) {
            return;
        }
        // trim the path to skip blank names
        int end = path.length() - 1;
        int start = 0;
        boolean startFound = false;
        // First advances start past leading characters at or below space (code 32), then moves end
        // back past trailing ones; for "  " start reaches 2, past end 1, so the range is empty.
        while (start <= end) {
            boolean blank = Intrinsics.compare(path.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                } else {
                    ++start;
                }
                continue;
            }
            if (!blank) {
                break;
            }
            --end;
        }
        // Only a blank path stops here; a non-blank one is deleted using the original, untrimmed
        // string.
        if (path.subSequence(start, end + 1).toString().length() == 0) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: " + path);
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
            return;
        }
        catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }

    /**
     * Needs the Context constructor, since builder must hold AlertParams. A custom title view
     * takes precedence over both title and icon; the icon view is shown (visibility 0) only when
     * it exists.
     */
    public AlertDialog create() {
        final AlertParams params = (AlertParams) this.builder;
        final ContextThemeWrapper context = params.context;
        final AlertDialog alertDialog = new AlertDialog(context, this.size);
        final View customTitleView = params.customTitleView;
        final AlertController controller = alertDialog.controller;
        if (customTitleView != null) {
            controller.customTitleView = customTitleView;
        }
        else {
            final CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                final TextView titleView = controller.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
                controller.window.setTitle(title);
            }
            final Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                final ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        // The list is built only when params carry an adapter; single-choice params select the
        // single-choice row layout and set choice mode 1, single choice, on the list.
        if (params.adapter != null) {
            final AlertController$RecycleListView listView = (AlertController$RecycleListView) params.inflater.inflate(controller.listLayout, null);
            int layout;
            if (params.singleChoice) {
                layout = controller.singleChoiceItemLayout;
            }
            else {
                layout = controller.listItemLayout;
            }
            final ListAdapter adapter = params.adapter;
            controller.adapter = adapter == null ? new ItemAdapter(context, layout, android.R.id.text1, null) : adapter;
            controller.checkedItem = params.checkedItem;
            if (params.itemClickListener != null) {
                listView.setOnItemClickListener(new ItemClickHandler(params, controller));
            }
            if (params.singleChoice) {
                listView.setChoiceMode(1);
            }
            controller.listView = listView;
        }
        // The dialog is always cancelable, also by touching outside, and its cancel and dismiss
        // listeners are cleared; only a key listener is copied from params.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnCancelListener(null);
        alertDialog.setOnDismissListener(null);
        final KeyHandler keyListener = params.keyListener;
        if (keyListener != null) {
            alertDialog.setOnKeyListener(keyListener);
        }
        return alertDialog;
    }

    /**
     * Needs the Registrar constructor; the target is wrapped and registered at position with
     * count.
     */
    public final void dispatch(CallbackTarget target, final int position, final int count) {
        Registrar registrar = (Registrar) this.builder;
        registrar.register(new CallbackEntry(target), position, count);
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public final ValueVector select(final long playTime, final ValueVector start, final ValueVector end, final ValueVector velocity) {
        return ((ParallelJobs) this.builder).select(playTime, start, end, velocity);
    }

    @Override
    public int getType() {
        return 0;
    }

    public AlertDialogBuilder() {
    }
    
    /**
     * Linear scan of the first size slots only; slots past size may still hold old values and are
     * ignored.
     */
    public boolean contains(long value) {
        final int size = this.size;
        for (int i = 0; i < size; ++i) {
            if (((long[]) this.builder)[i] == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first match is overwritten by shifting later entries left and size shrinks by one; an
     * absent value changes nothing. Example: [4, 7, 9], size 3, remove 7 gives [4, 9, 9] with size
     * 2.
     */
    public void remove(long value) {
        for (int i = 0; i < this.size; ++i) {
            if (value == ((long[]) this.builder)[i]) {
                for (int size = this.size, j = i; j < size - 1; ++j) {
                    final long[] builder = (long[]) this.builder;
                    builder[j] = builder[j + 1];
                }
                --this.size;
                return;
            }
        }
    }

    /**
     * Duplicates are ignored. When full, capacity grows to the larger of size + 1 and double the
     * length, so a length-0 array grows to 1; a full length-2 array grows to 4, the value lands at
     * index 2 and size becomes 3.
     */
    public void add(long value) {
        if (this.contains(value)) {
            return;
        }
        final int size = this.size;
        long[] builder = (long[]) this.builder;
        if (size >= builder.length) {
            builder = Arrays.copyOf(builder, Math.max(size + 1, builder.length * 2));
            this.builder = builder;
        }
        builder[size] = value;
        if (size >= this.size) {
            this.size = size + 1;
        }
    }

    @Override
    public final ValueVector choose(final long playTime, final ValueVector start, final ValueVector end, final ValueVector velocity) {
        // Delegates to the same ParallelJobs as select.
        return ((ParallelJobs) this.builder).choose(playTime, start, end, velocity);
    }
    
}
