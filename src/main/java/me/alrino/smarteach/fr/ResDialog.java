/*
 * Fills a title-less dialog with the counts and the two percents it was built with. Its buttons
 * either end the test screen that opened it or, after a stopped test, only close the dialog so the
 * run can go on.
 */
package me.alrino.smarteach.fr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * The result of a test run: answered, errors, the result now and before this run. "end" is a
 * finished test, "stop" one left with back, which may go on. Closing finishes the test screen.
 */
public class ResDialog extends Dialog {

    final Activity screen;
    final String window;
    /**
     * Set once in the constructor and only shown. The percents arrive ready-made and are printed
     * with a "%" sign.
     */
    final int quan, er, percentNow, percentBefore;

    public ResDialog(Context context, String window, int quan, int er,
                     int percentNow, int percentBefore, int grn) {
        super(context);
        // The dialog must be built with an Activity as its context, since closing it finishes that
        // screen; any other Context fails this cast.
        this.screen = (Activity) context;
        this.window = window;
        this.quan = quan;
        this.er = er;
        this.percentNow = percentNow;
        this.percentBefore = percentBefore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.res_dialog);
        ((TextView) findViewById(R.id.resTitle)).setText("stop".equals(window) ? R.string.test_stop : R.string.test_end);
        ((TextView) findViewById(R.id.resAll)).setText(String.valueOf(quan));
        ((TextView) findViewById(R.id.resErr)).setText(String.valueOf(er));
        ((TextView) findViewById(R.id.resNow)).setText(percentNow + "%");
        ((TextView) findViewById(R.id.resBefore)).setText(percentBefore + "%");

        findViewById(R.id.resClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses first and then finishes the owning screen, so both leave together.
                dismiss();
                screen.finish();
            }
        });
        View resume = findViewById(R.id.resContinue);
        // Only a stopped run keeps the continue button. Dismissing alone leaves the test screen
        // open where the user left it.
        if ("stop".equals(window)) {
            resume.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            // GONE, rather than INVISIBLE, also takes back the button's space in the layout.
            resume.setVisibility(View.GONE);
        }
    }
}
