/*
 * Shows a centred dialog with a block of rule text and one confirm button, keeping at most one
 * instance open through the static ruleDialog field. show(activity, content) first dismisses any
 * current instance, then builds a new one whose constructor inflates and binds the layout, shows
 * the window and fills the text. The confirm button and the dismiss listener both clear the static
 * reference.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

public class RuleDialog {
    @BindView(R.id.dialog_rule_tv_content)
    TextView dialogRuleTvContent;
    @BindView(R.id.dialog_rule_tv_sure)
    TextView dialogRuleTvSure;

    private String content;
    private String title;

    /**
     * Holds the currently open instance; cleared by dismissw() and by the dismiss listener.
     */
    private static RuleDialog ruleDialog;

    private BaseActivity context;
    private Dialog dialog;

    public static void show(BaseActivity activity, String content) {
        dismissw();
        ruleDialog = new RuleDialog(activity, content);
        ruleDialog.show();
    }

    public static void dismissw() {
        if (ruleDialog != null) {
            ruleDialog.dismiss();
        }
        ruleDialog = null;
    }


    public RuleDialog(BaseActivity context, String content) {
        this.content = content;
        this.context = context;
        LinearLayout layout = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dialog_rule, null);
        ButterKnife.bind(this, layout);


        dialog = new Dialog(context, R.style.MyDialogStyleBottomWithoutAnim);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears only when the reference still points at this instance, so a late dismiss
                // callback from an old dialog cannot wipe a newer one stored by show().
                if (ruleDialog == RuleDialog.this) {
                    ruleDialog = null;
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Turns literal backslash-n pairs into real line breaks, so text sent as a\nb shows on two
        // lines; content must be non-null here.
        dialogRuleTvContent.setText(content.replace("\\n", "\n"));
    }

    private void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }


    @OnClick(R.id.dialog_rule_tv_sure)
    public void onViewClicked() {
        // Goes through the static path so the shared reference is cleared as well as the window
        // closed.
        dismissw();

    }
}
