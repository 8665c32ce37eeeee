/*
 * Runs one grammar topic's screen: a zoomable picture in a fading image switcher, stored score
 * totals, a start button, a clear button and a hint translated by device language. The start
 * button, the clear handler and Update all pass the same group number 5, so the test they launch,
 * the scores they delete and the totals they show line up. onResume calls Update, which reloads
 * the picture and re-reads the "grammar" score model, so the totals refresh whenever the screen
 * comes back, such as after returning from the test.
 */
package me.alrino.smarteach.fr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.Locale;

public class zComparative extends MyActivity {

    /**
     * Assigned in onCreate and read in Update; onResume always follows onCreate, so Update never
     * sees it null.
     */
    ImageSwitcher switcher = null;
    /**
     * Hint toggle state: 0 means the text is hidden and the info icon shows, 1 means the text is
     * visible and the close icon shows.
     */
    int hint = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_comparative);

        final LinearLayout start = findViewById(R.id.start);
        final LinearLayout imenu1 = findViewById(R.id.imenu1);
        final LinearLayout imenu2 = findViewById(R.id.imenu2);
        final LinearLayout clear = findViewById(R.id.clear);
        switcher = findViewById(R.id.switchere);

        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);


        // The factory must be set before Update calls setImageResource, because the switcher
        // builds its child views from it. Each child is a PhotoView filling the switcher and
        // fitted to center, so the picture can be zoomed.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                PhotoView myView = new PhotoView(zComparative.this);
                myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                myView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return myView;
            }
        });

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(zComparative.this, zTest.class);
                // The value 5 must match the group passed to remove1 and getAllFormated1 below, or
                // the test would record scores under a group this screen neither shows nor clears.
                i.putExtra("groups", 5);
                startActivity(i);
            }
        });


        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh model, deletes group 5's scores and closes it before calling
                // Update, which opens its own model and re-reads the now-empty totals.
                zScoreModel model = new zScoreModel(clear.getContext(), "grammar");
                model.remove1(5);
                model.close();
                Update();
            }
        });

        ImageView imageView = findViewById(R.id.imageHint);
        TextView textView = findViewById(R.id.textHint);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips hint between 0 and 1, swapping the text's visibility and the icon
                // together so they stay in step.
                if (hint == 0) {
                    hint = 1;
                    textView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                } else {
                    hint = 0;
                    textView.setVisibility(View.GONE);
                    imageView.setImageResource(android.R.drawable.ic_menu_info_details);

                }
            }
        });
        // English text is the default; the switch below replaces it only for the listed language
        // codes, so any other device language keeps this English text. The French text carries
        // only three of the lines.
        textView.setText("SUPÉRIORITÉ = superior comparison\nINFÉRIORITÉ = inferior comparison\nÉGALITÉ = equal comparison\nCOMPARATIF = comparative degree\nSUPERLATIF = superlative degree\nADJECTIFS/ADVERBES/NOMS/VERBES = adjectives/adverbs/nouns/verbs\nIRRÉGULIERS = irregularities");

        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "es":
                textView.setText("SUPÉRIORITÉ = superioridad\nINFÉRIORITÉ = inferioridad\nÉGALITÉ = igualdad\nCOMPARATIF = grado comparativo\nSUPERLATIF = grado superlativo\nADJECTIFS/ADVERBES/NOMS/VERBES = adjetivos/adverbios/sustantivos/verbos\nIRRÉGULIERS = irregularidades");
                break;
            case "fr":
                textView.setText("SUPÉRIORITÉ (le comparatif de supériorité se forme)\nINFÉRIORITÉ = (le comparatif d'infériorité)\nÉGALITÉ = (le comparatif d'égalité)");
                break;
            case "de":
                textView.setText("SUPÉRIORITÉ = Mehrheit\nINFÉRIORITÉ = Minderheit\nÉGALITÉ = Gleichheit\nCOMPARATIF = Komparativ\nSUPERLATIF = Superlativ\nADJECTIFS/ADVERBES/NOMS/VERBES = Adjektive/Adverbien/Substantive/Verben\nIRRÉGULIERS = Unregelmäßigkeiten");
                break;
            case "ru":
                textView.setText("SUPÉRIORITÉ = превосходное сравнение\nINFÉRIORITÉ = низшее сравнение\nÉGALITÉ = равное сравнение\nCOMPARATIF = сравнительная степень\nSUPERLATIF = превосходная степень\nADJECTIFS/ADVERBES/NOMS/VERBES = прилагательные/наречия/существительные/глаголы\nIRRÉGULIERS = исключения");
                break;
            case "uk":
                textView.setText("SUPÉRIORITÉ = вище порівняння\nINFÉRIORITÉ = нижче порівняння\nÉGALITÉ = рівне порівняння\nCOMPARATIF = вищий (порівняльний) ступінь\nSUPERLATIF = найвищий ступінь\nADJECTIFS/ADVERBES/NOMS/VERBES = прикметники/прислівники/іменники/дієслова\nIRRÉGULIERS = виключення");
                break;
            case "pl":
                textView.setText("SUPÉRIORITÉ = stopień wyższy\nINFÉRIORITÉ = stopień niższy\nÉGALITÉ = stopień równy\nCOMPARATIF = stopień porównawczy\nSUPERLATIF = stopień najwyższy\nADJECTIFS/ADVERBES/NOMS/VERBES = przymiotniki/przysłówki/rzeczowniki/czasowniki\nIRRÉGULIERS = wyjątki");
                break;
            case "it":
                textView.setText("SUPÉRIORITÉ = maggioranza\nINFÉRIORITÉ = minoranza\nÉGALITÉ = uguaglianza\nCOMPARATIF = grado comparativo\nSUPERLATIF = grado superlativo\nADJECTIFS/ADVERBES/NOMS/VERBES = aggettivi/avverbi/nomi/verbi\nIRRÉGULIERS = irregolarità");
                break;

        }

    }

    /**
     * Reads a string array from the model and uses only indexes 2, 3 and 4 for the total, error
     * and result fields. The model is closed before the views are filled, since the values are
     * already copied into the array. When s[4] is null the result shows "0%"; a value of "80"
     * shows "80%".
     */
    private void Update() {
        switcher.setImageResource(R.drawable.z_comparative);
        TextView all = findViewById(R.id.all);
        TextView err = findViewById(R.id.err);
        TextView result = findViewById(R.id.result);
        zScoreModel model = new zScoreModel(zComparative.this, "grammar");
        String[] s = model.getAllFormated1(5);
        model.close();
        all.setText(s[2]);
        err.setText(s[3]);
        result.setText(s[4] != null ? s[4] + "%" : "0%");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first launch right after onCreate and again on every return to this screen,
        // keeping the totals current.
        Update();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
