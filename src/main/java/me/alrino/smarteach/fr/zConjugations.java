/*
 * Shows French verb conjugation charts. Five menu buttons pick one of five chart images, which are
 * shown in an ImageSwitcher whose views are zoomable PhotoViews. A start button opens zTest for
 * group 7, and a clear button deletes the stored "grammar" scores for that group. The shared field
 * verbSet records the chosen chart, and Update() redraws the button highlights and reloads the
 * score totals from it. Update() runs at the end of onCreate, in onResume and after each menu or
 * clear click. verbSet is saved and restored across activity recreation under one bundle key. An
 * info icon shows or hides a hint whose text follows the device language.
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

public class zConjugations extends MyActivity {
    /**
     * Assigned in onCreate before the first Update() call, which needs it to swap chart images.
     */
    ImageSwitcher switcher = null;
    /**
     * Hint toggle state: 0 means the hint is hidden and 1 means it is shown; only the hint icon's
     * click handler flips it.
     */
    int hintShown = 0;
    /**
     * Chart selector, expected in the range 1..5; Update() has a branch only for those values, so
     * any other value leaves the image and highlights as they were.
     */
    int verbSet = 1;
    /**
     * 0 means "not captured yet"; Update() fills it once from type1's text color as set in the
     * layout.
     */
    int activeColor = 0;
    /**
     * 0 means "not loaded yet"; Update() fills it once from the textactivecolor resource and uses
     * it for the unselected labels.
     */
    int inactiveColor = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.z_conjugations);

        // Restores the chart chosen before recreation; Bundle.getInt returns 0 when the key is
        // absent, which would match no branch in Update().
        if (savedInstanceState != null) {
            verbSet = savedInstanceState.getInt("KEY_TEXT_VALUE_vres");
        }

        LinearLayout btnStart = (LinearLayout) findViewById(R.id.start);
        LinearLayout btnM1 = (LinearLayout) findViewById(R.id.imenu1);
        LinearLayout btnM2 = (LinearLayout) findViewById(R.id.imenu2);
        LinearLayout btnM3 = (LinearLayout) findViewById(R.id.imenu3);
        LinearLayout btnM4 = (LinearLayout) findViewById(R.id.imenu4);
        LinearLayout btnM5 = (LinearLayout) findViewById(R.id.imenu5);
        LinearLayout btnClear = (LinearLayout) findViewById(R.id.clear);

        switcher = (ImageSwitcher) findViewById(R.id.switchere);

        // Platform fade animations, so switching charts cross-fades the old image out and the new
        // one in.
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);

        // The factory must be set before the first setImageResource in Update(); ImageSwitcher
        // builds its two child views from it, and each is a PhotoView that fills the frame with
        // FIT_CENTER, so users can pinch-zoom a chart.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                PhotoView photoView = new PhotoView(zConjugations.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setLayoutParams(new
                        FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return photoView;
            }
        });


        // Each of the five menu buttons stores its own number in verbSet and then calls Update()
        // to show that chart and move the highlight.
        btnM1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                verbSet = 1;
                Update();
            }
        });

        btnM2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                verbSet = 2;
                Update();
            }
        });

        btnM3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                verbSet = 3;
                Update();
            }
        });

        btnM4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                verbSet = 4;
                Update();
            }
        });

        btnM5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                verbSet = 5;
                Update();
            }
        });


        // Starts the test screen with "groups" set to 7, the same group number that the clear
        // button removes and Update() reads scores for.
        btnStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(zConjugations.this, zTest.class);
                intent.putExtra("groups", 7);
                startActivity(intent);
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the "grammar" score store, deletes group 7's results and closes it, then
                // Update() reloads the totals, which should now show the empty state.
                zScoreModel model = new zScoreModel(btnClear.getContext(), "grammar");
                model.remove1(7);
                model.close();
                Update();
            }
        });

        final ImageView imgHint = (ImageView) findViewById(R.id.imageHint);
        final TextView txtHint = (TextView) findViewById(R.id.textHint);

        // Flips hintShown; when it is shown, the text becomes visible and the icon changes to a
        // close icon, and when it is hidden, the text is removed from layout (GONE) and the info
        // icon returns.
        imgHint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (hintShown == 0) {
                    hintShown = 1;
                    txtHint.setVisibility(View.VISIBLE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                } else {
                    hintShown = 0;
                    txtHint.setVisibility(View.GONE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_info_details);
                }
            }
        });

        // English hint by default, replaced by a translation for supported locales
        String appLanguage = Locale.getDefault().getLanguage();
        // Set before the switch so any language without a case keeps this English text.
        txtHint.setText("INDICATIF/SUBJONCTIF/CONDITIONNEL = indicative/subjunctive/conditional mood\n" +
                   "LE PASSÉ COMPOSÉ = present perfect\n" +
                   "L'IMPARFAIT = imperfect\n" +
                   "LE PLUS-QUE-PARFAIT = pluperfect (actions before a certain point in the past)\n" +
                   "LE PRÉSENT = present\n" +
                   "LE FUTUR SIMPLE = future\n" +
                   "LE FUTUR ANTÉRIEUR = future perfect");
        // Matches the two-letter ISO code of the device's default locale; the "fr" text explains
        // each tense in French and has no mood line, while the other cases translate the tense
        // names.
        switch(appLanguage) {
            case "fr":
                txtHint.setText("LE PASSÉ COMPOSÉ (exprime une action ponctuelle qui s'est déroulée et terminée dans le passé)\n" +
                        "L'IMPARFAIT = (présente une action réelle et la situe dans le temps)\n" +
                        "LE PLUS-QUE-PARFAIT = (décrit une action qui s'est produite avant une action qui serait décrite au passé parfait)\n" +
                        "LE PRÉSENT (dénomme dans un sens général une valeur temporelle de base)\n" +
                        "LE FUTUR SIMPLE = (celle par laquelle le locuteur situe le procès exprimé par le verbe après le moment où il parle)\n" +
                        "LE FUTUR ANTÉRIEUR = (un fait considéré comme accompli dans le futur de manière certaine; antérieur à un autre présenté au futur simple)");
                break;
            case "de":
                txtHint.setText("INDICATIF/SUBJONCTIF/CONDITIONNEL = indicative/subjunctive/conditional mood\n" +
                   "LE PASSÉ COMPOSÉ = Zusammengesetztes Perfekt\n" +
                   "L'IMPARFAIT = Imperfekt\n" +
                   "LE PLUS-QUE-PARFAIT = Plusquamperfekt\n" +
                   "LE PRÉSENT = Präsens\n" +
                   "LE FUTUR SIMPLE = Futur I\n" +
                   "LE FUTUR ANTÉRIEUR = Futur II");
                break;
            case "it":
                txtHint.setText("INDICATIF/SUBJONCTIF/CONDITIONNEL = indicativo/congiuntivo/condizionale\n" +
                   "LE PASSÉ COMPOSÉ = passato prossimo\n" +
                   "L'IMPARFAIT = imperfetto\n" +
                   "LE PLUS-QUE-PARFAIT = trapassato prossimo\n" +
                   "LE PRÉSENT = presente\n" +
                   "LE FUTUR SIMPLE = futuro semplice\n" +
                   "LE FUTUR ANTÉRIEUR = futuro anteriore");
                break;
            case "es":
                txtHint.setText("INDICATIF/SUBJONCTIF/CONDITIONNEL = indicativo/subjuntivo/condicional modo\n" +
                   "LE PASSÉ COMPOSÉ = pretérito perfecto compuesto\n" +
                   "L'IMPARFAIT = pretérito imperfecto\n" +
                   "LE PLUS-QUE-PARFAIT = retérito pluscuamperfecto\n" +
                   "LE PRÉSENT = presente\n" +
                   "LE FUTUR SIMPLE = futuro simple\n" +
                   "LE FUTUR ANTÉRIEUR = futuro anterior");
                break;
            case "pl":
                txtHint.setText("INDICATIF/SUBJONCTIF/CONDITIONNEL = tryb oznajmujący/łączący/warunkowy\n" +
                   "LE PASSÉ COMPOSÉ = czas przeszły dokonany bliski\n" +
                   "L'IMPARFAIT = czas przeszły niedokonany\n" +
                   "LE PLUS-QUE-PARFAIT = wyraża czynność przeszłą, która zaszła przed inną czynnością przeszłą\n" +
                   "LE PRÉSENT = czas teraźniejszy\n" +
                   "LE FUTUR SIMPLE = czas przyszły prosty\n" +
                   "LE FUTUR ANTÉRIEUR = czas przyszły uprzednit");
                break;
            case "ru":
                txtHint.setText("INDICATIF/SUBJONCTIF/CONDITIONNEL = изъявительное/сослагательное/условное наклонение\n" +
                   "LE PASSÉ COMPOSÉ = настоящее совершенное время\n" +
                   "L'IMPARFAIT = прошедшее несовершенное время\n" +
                   "LE PLUS-QUE-PARFAIT = давнопрошедшее время (действия до определенного момента в прошлом)\n" +
                   "LE PRÉSENT = простое настоящее время\n" +
                   "LE FUTUR SIMPLE = простое несовершенное будущее время\n" +
                   "LE FUTUR ANTÉRIEUR = совершенное будущее время");
                break;
            case "uk":
                txtHint.setText("INDICATIF/SUBJONCTIF/CONDITIONNEL = дійсний/умовний/кондиціональний спосіб\n" +
                        "LE PASSÉ COMPOSÉ = теперішній доконаний час\n" +
                        "L'IMPARFAIT = минулий недоконаний час\n" +
                        "LE PLUS-QUE-PARFAIT = давноминулий час (дії до певного моменту в минулому)\n" +
                        "LE PRÉSENT = простий теперішній час\n" +
                        "LE FUTUR SIMPLE = простий недоконаний майбутній час\n" +
                        "LE FUTUR ANTÉRIEUR = доконаний майбутній час");
                break;
        }

        // Draws the initial chart and scores; onResume runs right after onCreate and calls
        // Update() again, so the first display runs it twice.
        Update();

    }

    /**
     * Re-fetches the views on every call, applies the highlight for verbSet, then loads group 7's
     * totals from the "grammar" store into the all, err and result fields.
     */
    private void Update ()
    {
        LinearLayout btnM1 = (LinearLayout) findViewById(R.id.imenu1);
        LinearLayout btnM2 = (LinearLayout) findViewById(R.id.imenu2);
        LinearLayout btnM3 = (LinearLayout) findViewById(R.id.imenu3);
        LinearLayout btnM4 = (LinearLayout) findViewById(R.id.imenu4);
        LinearLayout btnM5 = (LinearLayout) findViewById(R.id.imenu5);

        TextView typeM1 = (TextView) findViewById(R.id.type1);
        TextView typeM2 = (TextView) findViewById(R.id.type2);
        TextView typeM3 = (TextView) findViewById(R.id.type3);
        TextView typeM4 = (TextView) findViewById(R.id.type4);
        TextView typeM5 = (TextView) findViewById(R.id.type5);

        // On the first call type1 has not been recolored yet, so this captures the layout's own
        // color. Later calls skip the read, because by then type1 may already be painted inactive.
        if(activeColor == 0) {
            activeColor = typeM1.getCurrentTextColor();
        }

        if(inactiveColor == 0) {
            inactiveColor = getResources().getColor(R.color.textactivecolor);
        }

        // Five separate ifs, of which at most one matches. For example, verbSet 3 loads z_verbs3,
        // gives type3 activeColor and btnscore2, and gives the other four labels and buttons
        // inactiveColor and btnscore1.
        if (verbSet == 5) {

            switcher.setImageResource(R.drawable.z_verbs5);

            typeM1.setTextColor(inactiveColor);
            typeM2.setTextColor(inactiveColor);
            typeM3.setTextColor(inactiveColor);
            typeM4.setTextColor(inactiveColor);
            typeM5.setTextColor(activeColor);

            btnM1.setBackgroundResource(R.drawable.btnscore1);
            btnM2.setBackgroundResource(R.drawable.btnscore1);
            btnM3.setBackgroundResource(R.drawable.btnscore1);
            btnM4.setBackgroundResource(R.drawable.btnscore1);
            btnM5.setBackgroundResource(R.drawable.btnscore2);

        }

        // Same pattern as above for the fourth chart, with button 4 and label 4 highlighted.
        if (verbSet == 4) {
            switcher.setImageResource(R.drawable.z_verbs4);

            typeM1.setTextColor(inactiveColor);
            typeM2.setTextColor(inactiveColor);
            typeM3.setTextColor(inactiveColor);
            typeM4.setTextColor(activeColor);
            typeM5.setTextColor(inactiveColor);

            btnM1.setBackgroundResource(R.drawable.btnscore1);
            btnM2.setBackgroundResource(R.drawable.btnscore1);
            btnM3.setBackgroundResource(R.drawable.btnscore1);
            btnM4.setBackgroundResource(R.drawable.btnscore2);
            btnM5.setBackgroundResource(R.drawable.btnscore1);

        }

        // Same pattern for the third chart, with button 3 and label 3 highlighted.
        if (verbSet == 3) {

            switcher.setImageResource(R.drawable.z_verbs3);

            typeM1.setTextColor(inactiveColor);
            typeM2.setTextColor(inactiveColor);
            typeM3.setTextColor(activeColor);
            typeM4.setTextColor(inactiveColor);
            typeM5.setTextColor(inactiveColor);

            btnM1.setBackgroundResource(R.drawable.btnscore1);
            btnM2.setBackgroundResource(R.drawable.btnscore1);
            btnM3.setBackgroundResource(R.drawable.btnscore2);
            btnM4.setBackgroundResource(R.drawable.btnscore1);
            btnM5.setBackgroundResource(R.drawable.btnscore1);

        }

        // Same pattern for the second chart, with button 2 and label 2 highlighted.
        if (verbSet == 2) {

            switcher.setImageResource(R.drawable.z_verbs2);

            typeM1.setTextColor(inactiveColor);
            typeM2.setTextColor(activeColor);
            typeM3.setTextColor(inactiveColor);
            typeM4.setTextColor(inactiveColor);
            typeM5.setTextColor(inactiveColor);

            btnM1.setBackgroundResource(R.drawable.btnscore1);
            btnM2.setBackgroundResource(R.drawable.btnscore2);
            btnM3.setBackgroundResource(R.drawable.btnscore1);
            btnM4.setBackgroundResource(R.drawable.btnscore1);
            btnM5.setBackgroundResource(R.drawable.btnscore1);

        }

        // Default chart on a fresh start, since verbSet begins at 1.
        if (verbSet == 1) {

            switcher.setImageResource(R.drawable.z_verbs1);

            typeM1.setTextColor(activeColor);
            typeM2.setTextColor(inactiveColor);
            typeM3.setTextColor(inactiveColor);
            typeM4.setTextColor(inactiveColor);
            typeM5.setTextColor(inactiveColor);

            btnM1.setBackgroundResource(R.drawable.btnscore2);
            btnM2.setBackgroundResource(R.drawable.btnscore1);
            btnM3.setBackgroundResource(R.drawable.btnscore1);
            btnM4.setBackgroundResource(R.drawable.btnscore1);
            btnM5.setBackgroundResource(R.drawable.btnscore1);

        }

        TextView txtAll = (TextView) findViewById(R.id.all);
        TextView txtErr = (TextView) findViewById(R.id.err);
        TextView txtResult = (TextView) findViewById(R.id.result);

        zScoreModel model = new zScoreModel(this, "grammar");
        // Only elements 2, 3 and 4 of the returned array are shown: the total, the error count and
        // the result percentage.
        String[] result = model.getAllFormated1(7);
        model.close();

        txtAll.setText(result[2]);
        txtErr.setText(result[3]);
        // A null percentage is shown as "0%", and any other value gets a percent sign added, so
        // "85" becomes "85%".
        txtResult.setText(result[4] != null ? result[4]+"%" : "0%");

    }

    /**
     * Refreshes the totals when the user comes back from zTest, so new test results appear without
     * recreating the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        Update();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the chart choice under the same key that onCreate reads back, so rotating the
        // device keeps the selected chart.
        outState.putInt("KEY_TEXT_VALUE_vres", verbSet);
    }


}
