/*
 * Starts the five module screens by 1-based index from the MODULES table. It also offers two
 * shared helpers: a blank-text check and a factory for a non-cancellable loading dialog.
 * getInstance builds a new helper bound to the given activity on every call, so no activity is
 * kept between calls.
 */
package com.normevan.kelu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevan.kelu.R;
import com.normevan.kelu.ui.AboutUsActivity;
import com.normevan.kelu.ui.ServiceCenterActivity;
import com.normevan.kelu.ui.SuccessfulCasesActivity;
import com.normevan.kelu.ui.TheSolutionActivity;
import com.normevan.kelu.ui.product.ProductServerActivity;

/**
 * Opens the five modules of the main menu, and the helpers every screen shares.
 */
public class MainJumpUtils {
    /** Module i (1-based) is titled kelu_module_titles[i - 1]. */
    private static final Class<?>[] MODULES = { AboutUsActivity.class, ProductServerActivity.class,
            TheSolutionActivity.class, SuccessfulCasesActivity.class, ServiceCenterActivity.class };

    private final Activity mActivity;

    private MainJumpUtils(Activity activity) {
        mActivity = activity;
    }

    public static MainJumpUtils getInstance(Activity activity) {
        return new MainJumpUtils(activity);
    }

    /** Opens module index, 1 to 5; any other index is ignored. */
    public void execJump(int index) {
        // For example, 0 and 6 return without starting anything.
        if (index < 1 || index > MODULES.length) {
            return;
        }
        // Index 1 opens AboutUsActivity and index 5 opens ServiceCenterActivity, following the
        // order of MODULES.
        mActivity.startActivity(new Intent(mActivity, MODULES[index - 1]));
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, so "  " gives true, as does null.
        return text == null || text.trim().length() == 0;
    }

    /** A modal loading dialog: the turning loading image above the message. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        // The dialog shows the dialog_view layout found in the inflated tree, made to fill the
        // dialog by the params passed below.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView image = (ImageView) view.findViewById(R.id.img);
        TextView tip = (TextView) view.findViewById(R.id.tipTextView);
        image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        tip.setText(msg);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // Not cancellable, so Back does not dismiss it; the caller must dismiss it when loading
        // ends.
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
