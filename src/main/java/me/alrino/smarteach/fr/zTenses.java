/*
 * Shows the tenses table as a zoomable image together with the summed score of test group 9 from
 * the "grammar" score store. Opening the test, clearing the score and coming back to the screen
 * all redraw this through Update, which onResume runs.
 */
package me.alrino.smarteach.fr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Screen that shows the tenses table as a zoomable image and the stored score for test group 9.
 */
public class zTenses extends MyActivity {

    ImageSwitcher switcher = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_tenses);

        LinearLayout btn = findViewById(R.id.start);
        LinearLayout clearBtn = findViewById(R.id.clear);

        switcher = findViewById(R.id.switchere);
        // Each child of the switcher is a PhotoView, which is what makes the table pinch-zoomable,
        // filling the switcher and scaled to fit.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                PhotoView myView = new PhotoView(zTenses.this);
                myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                myView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return myView;
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(zTenses.this, zTest.class);
                // Group 9 is the same number that Update reads and the clear button removes, so
                // the test's results land in the score shown here.
                n.putExtra("groups", 9);
                startActivity(n);
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes all of group 9's stored topic results and redraws at once, so the score
                // drops back to the empty state.
                zScoreModel smodel = new zScoreModel(clearBtn.getContext(), "grammar");
                smodel.remove1(9);
                smodel.close();
                Update();
            }
        });
    }

    private void Update() {
        switcher.setImageResource(R.drawable.z_tenses);

        zScoreModel smodel = new zScoreModel(this, "grammar");
        // With no stored results, s[2] to s[4] are null: the counts show as empty text and the
        // result falls back to "0%". For example, 10 answers with 2 errors show 10, 2 and 80%.
        String s[] = smodel.getAllFormated1(9);
        smodel.close();

        ((TextView) findViewById(R.id.all)).setText(s[2]);
        ((TextView) findViewById(R.id.err)).setText(s[3]);
        ((TextView) findViewById(R.id.result)).setText(s[4] != null ? s[4] + "%" : "0%");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume refreshes the score after a finished test returns to this
        // screen.
        Update();
    }
}
