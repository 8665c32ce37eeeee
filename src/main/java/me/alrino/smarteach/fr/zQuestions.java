/*
 * Shows a zoomable French question-word chart, a translated hint glossary, and the stored score
 * for test group 6. There is a single fixed image, so Update only reloads that image and redraws
 * the total, error and percentage texts from the "grammar" score model. onCreate wires the test
 * launch, the score reset and the hint toggle, and draws once. onResume redraws so the figures
 * refresh after returning from zTest. No state is saved for recreation, so hint starts at 0 again.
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

public class zQuestions extends MyActivity {

    /**
     * Assigned in onCreate. setFactory must run before Update's setImageResource, which is why
     * Update is called last.
     */
    ImageSwitcher switcher=null;
    /**
     * 0 pairs with the info icon and GONE text, 1 with the close icon and VISIBLE text.
     */
    int hint=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_questions);

        LinearLayout btn = (LinearLayout) findViewById(R.id.start);
        LinearLayout clearBtn = findViewById(R.id.clear);

        switcher = findViewById(R.id.switchere);
        Animation aniIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation aniOut= AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(aniIn);
        switcher.setOutAnimation(aniOut);

        // Each view the switcher creates is a PhotoView, so the chart can be zoomed. It is fitted
        // centered and fills the switcher.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                PhotoView myView = new PhotoView(zQuestions.this);
                myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                myView.setLayoutParams(new
                        ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT));
                return myView;
            }
        });

        // Start Test
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group 6 is the same number used by remove1 and getAllFormated1 here, tying the
                // test, the reset and the shown score to one group.
                Intent n=new Intent(zQuestions.this, zTest.class);
                n.putExtra("groups", 6);
                startActivity(n);
            }
        });

        // Clear score
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens and closes its own model, then Update reopens one to display the figures
                // after removal.
                zScoreModel smodel = new zScoreModel(clearBtn.getContext(),"grammar");
                smodel.remove1(6);
                smodel.close();
                Update();
            }
        });

        // Hint
        ImageView hintBtn=findViewById(R.id.imageHint);
        TextView hintTxt=(TextView)findViewById(R.id.textHint);
        hintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state on each tap, swapping the text visibility and the icon together.
                if (hint==0) {
                    hint=1;
                    hintTxt.setVisibility(View.VISIBLE);
                    hintBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                } else {
                    hint=0;
                    hintTxt.setVisibility(View.GONE);
                    hintBtn.setImageResource(android.R.drawable.ic_menu_info_details);
                }
            }
        });
        // Read once per onCreate. The hint follows the locale at that moment.
        String lang = Locale.getDefault().getLanguage();
        // English is the fallback. "en" and any language without a case keep it, and seven
        // languages replace it below.
        hintTxt.setText("QUI? = Who?\n" +
                "QUE? = What?\n" +
                "QUAND? = When?\n" +
                "À QUI? = Whom?\n" +
                "POURQUOI? = Why?\n" +
                "OÙ? = Where?\n" +
                "À QUI? = Whose?\n" +
                "COMMENT? = How?\n" +
                "COMBIEN? = How many?");

        switch (lang) {
            case "en":
                break;
            case "de":
                hintTxt.setText("QUI? = Wer?\n" +
                        "QUE? = Was?\n" +
                        "QUAND? = Wann?\n" +
                        "À QUI? = Wer?\n" +
                        "POURQUOI? = Warum?\n" +
                        "OÙ? = Wo? Wohin?\n" +
                        "À QUI? = Wessen?\n" +
                        "COMMENT? = Wie?\n" +
                        "COMBIEN? = Wie viel?");
                break;
            case "ru":
                hintTxt.setText("QUI? = Кто?\n" +
                        "QUE? = Что?\n" +
                        "QUAND? = Когда?\n" +
                        "À QUI? = Кому?\n" +
                        "POURQUOI? = Почему?\n" +
                        "OÙ? = Где?\n" +
                        "À QUI? = Чей?\n" +
                        "COMMENT? = Как?\n" +
                        "COMBIEN? = Сколько?");
                break;
            case "uk":
                hintTxt.setText("QUI? = Хто?\n" +
                        "QUE? = Що?\n" +
                        "QUAND? = Коли?\n" +
                        "À QUI? = Кому?\n" +
                        "POURQUOI? = Чому?\n" +
                        "OÙ? = Де?\n" +
                        "À QUI? = Чий?\n" +
                        "COMMENT? = Як?\n" +
                        "COMBIEN? = Скільки?");
                break;
            case "it":
                hintTxt.setText("QUI? = Chi?\n" +
                        "QUE? = Che cosa?\n" +
                        "QUAND? = Quando?\n" +
                        "À QUI? = A chi?\n" +
                        "POURQUOI? = Perché?\n" +
                        "OÙ? = Dove?\n" +
                        "À QUI? = Di chi??\n" +
                        "COMMENT? = Come?\n" +
                        "COMBIEN? = Quanto(a)?/Quanti(e)?");
                break;
            case "es":
                hintTxt.setText("QUI? = ¿Quién?\n" +
                        "QUE? = ¿Qué?\n" +
                        "QUAND? = ¿Cuándo?\n" +
                        "À QUI? = ¿A quién?\n" +
                        "POURQUOI? = ¿Por qué?\n" +
                        "OÙ? = ¿Dónde?\n" +
                        "À QUI? = ¿De quién?\n" +
                        "COMMENT? = ¿Cómo?\n" +
                        "COMBIEN? = ¿Cuánto(s)?/¿Cuánta(s)?");
                break;
            case "pl":
                hintTxt.setText("QUI? = Kto?\n" +
                        "QUE? = Co?\n" +
                        "QUAND? = Kiedy?\n" +
                        "À QUI? = Komu?\n" +
                        "POURQUOI? = Dlaczego?\n" +
                        "OÙ? = Gdzie?\n" +
                        "À QUI? = Czyj?\n" +
                        "COMMENT? = Jak?\n" +
                        "COMBIEN? = Ile?");
                break;
            // French users get a single sentence on word placement instead of the word list.
            case "fr":
                hintTxt.setText("Le mot interrogatif se place en début de phrase, sauf dans le cas de juste l'intonation");
                break;
            default:
                break;
        }

        // First draw. onResume calls Update again straight after, which only repeats the same
        // reads and view updates.
        Update();
    }

    /**
     * Each call looks up the views and reads the scores again, so it can follow a reset or a
     * finished test.
     */
    private void Update () {
        switcher.setImageResource(R.drawable.z_questions);

        TextView allTxt=(TextView)findViewById(R.id.all);
        TextView errTxt=(TextView)findViewById(R.id.err);
        TextView resultTxt=(TextView)findViewById(R.id.result);

        // Index 2 is shown as the total, 3 as the errors and 4 as the percentage. A null
        // percentage shows "0%", and "50" shows "50%".
        zScoreModel smodel = new zScoreModel(this,"grammar");
        String s[]=smodel.getAllFormated1(6);
        smodel.close();

        allTxt.setText(s[2]);
        errTxt.setText(s[3]);
        String procent=s[4];
        resultTxt.setText(procent!=null?procent+"%":"0%");
    }

    @Override
    public void onResume() {
        // Keeps the figures current when coming back from zTest.
        super.onResume();
        Update();
    }

}
