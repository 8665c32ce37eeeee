/*
 * Shows the French grammar menu: one button per grammar topic, an optional phrasebook button and a
 * combined test button. Update finds each button, attaches a listener that opens that topic's
 * screen, sets French titles through getLocaleStringResource, and fills each button's score row
 * from a single zScoreModel opened on "grammar" and closed at the end. Update runs from both
 * onCreate and onResume, so scores are re-read whenever the user returns from a topic or test
 * screen.
 */
package me.alrino.smarteach.fr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class zMenuGroup extends MyActivity {

    /**
     * Value of the "phr" intent extra, 0 when the extra is absent; it is only used to decide
     * whether the phrasebook button is shown.
     */
    int phr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_menu);
        final Intent intent = getIntent();

        phr = intent.getIntExtra("phr", 0);

        // onResume also follows onCreate, so on first launch Update runs twice; the onResume call
        // is the one that refreshes scores after returning from a topic screen.
        Update();
    }

    /**
     * Calling this again just replaces every listener and text, so it can be rerun at any time
     * while the layout is set. The order matters only at the end: the model must stay open until
     * the last read and is closed afterwards.
     */
    public void Update() {

        //menu buttons
        LinearLayout btn_phrases = (LinearLayout) findViewById(R.id.Button_phrases);
        LinearLayout btn_all = (LinearLayout) findViewById(R.id.Button_allverbs);
        LinearLayout btn_conj = (LinearLayout) findViewById(R.id.Button_conj);
        LinearLayout btn_pro = (LinearLayout) findViewById(R.id.Button_pronouns);
        LinearLayout btn_art = (LinearLayout) findViewById(R.id.Button_articles);
        LinearLayout btn_time = (LinearLayout) findViewById(R.id.Button_time);
        LinearLayout btn_place = (LinearLayout) findViewById(R.id.Button_place);
        LinearLayout btn_question = (LinearLayout) findViewById(R.id.Button_questions);
        LinearLayout btn_comparative = (LinearLayout) findViewById(R.id.Button_comparative);
        LinearLayout btn_tenses = (LinearLayout) findViewById(R.id.Button_tenses);
        LinearLayout btn_complex = (LinearLayout) findViewById(R.id.Button_complextest);
        // GONE removes the button from the layout, not just hides it; with the extra missing (phr
        // 0) the phrasebook entry disappears.
        if (phr < 1) btn_phrases.setVisibility(View.GONE);

        //btn listeners
        btn_phrases.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, LearnPhrases.class);
                intent.putExtra("groups", 1);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zAllVerbs.class);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_conj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zConjugations.class);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_pro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zPronouns.class);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_art.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zArticles.class);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zTime.class);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_place.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zPlace.class);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_question.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zQuestions.class);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_comparative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zComparative.class);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_tenses.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zTenses.class);
                zMenuGroup.this.startActivity(intent);
            }
        });
        btn_complex.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zMenuGroup.this, zCTest.class);
                zMenuGroup.this.startActivity(intent);
            }
        });

        ((TextView) findViewById(R.id.group_trans)).setText(getLocaleStringResource(new Locale("fr"), R.string.grammar, this));


        // One model serves every topic read below; it is closed only after the combined-test
        // totals are read.
        zScoreModel model = new zScoreModel(this, "grammar");



        ((TextView) ((LinearLayout) btn_phrases.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.phrasebook, this));
        ((TextView) ((LinearLayout) btn_all.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.allverbs, this));

        ((TextView) ((LinearLayout) btn_conj.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.conjugation, this));
        // The argument picks a topic and is not in button order: 7 conjugations, 1 pronouns, 2
        // articles, 3 time, 4 place (the number zPlace also uses), 6 questions, 5 comparative, 9
        // tenses. Match these numbers, not positions, when adding or moving a topic.
        String res[] = model.getAllFormated1(7);
        // Each button's layout is read by index: child 1 holds the title TextView at its index 1,
        // and child 2 holds the percentage TextView at index 0 and the count TextView at index 1.
        // Reordering those views in the layout breaks these casts.
        LinearLayout ll = (LinearLayout) btn_conj.getChildAt(2);
        TextView txt = (TextView) ll.getChildAt(0);
        TextView txt1 = (TextView) ll.getChildAt(1);
        // A null res[2] means no stored score, shown as "0%" and "0/0"; otherwise res[2]="12",
        // res[3]="3", res[4]="75" gives "75%" and "12/3".
        if (res[2] != null) {
            txt.setText(res[4] + "%");
            txt1.setText(res[2] + "/" + res[3]);
        } else {
            txt.setText("0%");
            txt1.setText("0/0");
        }

        ((TextView) ((LinearLayout) btn_pro.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.pronouns1, this));
        String res1[] = model.getAllFormated1(1);
        LinearLayout ll1 = (LinearLayout) btn_pro.getChildAt(2);
        TextView txt2 = (TextView) ll1.getChildAt(0);
        TextView txt3 = (TextView) ll1.getChildAt(1);
        if (res1[2] != null) {
            txt2.setText(res1[4] + "%");
            txt3.setText(res1[2] + "/" + res1[3]);
        } else {
            txt2.setText("0%");
            txt3.setText("0/0");
        }

        ((TextView) ((LinearLayout) btn_art.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.articles1, this));
        String res2[] = model.getAllFormated1(2);
        LinearLayout ll2 = (LinearLayout) btn_art.getChildAt(2);
        TextView txt4 = (TextView) ll2.getChildAt(0);
        TextView txt5 = (TextView) ll2.getChildAt(1);
        if (res2[2] != null) {
            txt4.setText(res2[4] + "%");
            txt5.setText(res2[2] + "/" + res2[3]);
        } else {
            txt4.setText("0%");
            txt5.setText("0/0");
        }

        ((TextView) ((LinearLayout) btn_time.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.time1, this));
        String res3[] = model.getAllFormated1(3);
        LinearLayout ll3 = (LinearLayout) btn_time.getChildAt(2);
        TextView txt6 = (TextView) ll3.getChildAt(0);
        TextView txt7 = (TextView) ll3.getChildAt(1);
        if (res3[2] != null) {
            txt6.setText(res3[4] + "%");
            txt7.setText(res3[2] + "/" + res3[3]);
        } else {
            txt6.setText("0%");
            txt7.setText("0/0");
        }

        ((TextView) ((LinearLayout) btn_place.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.place1, this));
        String res4[] = model.getAllFormated1(4);
        LinearLayout ll4 = (LinearLayout) btn_place.getChildAt(2);
        TextView txt8 = (TextView) ll4.getChildAt(0);
        TextView txt9 = (TextView) ll4.getChildAt(1);
        if (res4[2] != null) {
            txt8.setText(res4[4] + "%");
            txt9.setText(res4[2] + "/" + res4[3]);
        } else {
            txt8.setText("0%");
            txt9.setText("0/0");
        }

        ((TextView) ((LinearLayout) btn_question.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.questions1, this));
        String res5[] = model.getAllFormated1(6);
        LinearLayout ll5 = (LinearLayout) btn_question.getChildAt(2);
        TextView txt10 = (TextView) ll5.getChildAt(0);
        TextView txt11 = (TextView) ll5.getChildAt(1);
        if (res5[2] != null) {
            txt10.setText(res5[4] + "%");
            txt11.setText(res5[2] + "/" + res5[3]);
        } else {
            txt10.setText("0%");
            txt11.setText("0/0");
        }

        ((TextView) ((LinearLayout) btn_comparative.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.comparative, this));
        String res6[] = model.getAllFormated1(5);
        LinearLayout ll6 = (LinearLayout) btn_comparative.getChildAt(2);
        TextView txt12 = (TextView) ll6.getChildAt(0);
        TextView txt13 = (TextView) ll6.getChildAt(1);
        if (res6[2] != null) {
            txt12.setText(res6[4] + "%");
            txt13.setText(res6[2] + "/" + res6[3]);
        } else {
            txt12.setText("0%");
            txt13.setText("0/0");
        }

        ((TextView) ((LinearLayout) btn_tenses.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.tenses, this));
        String res7[] = model.getAllFormated1(9);
        LinearLayout ll7 = (LinearLayout) btn_tenses.getChildAt(2);
        TextView txt14 = (TextView) ll7.getChildAt(0);
        TextView txt15 = (TextView) ll7.getChildAt(1);
        if (res7[2] != null) {
            txt14.setText(res7[4] + "%");
            txt15.setText(res7[2] + "/" + res7[3]);
        } else {
            txt14.setText("0%");
            txt15.setText("0/0");
        }

        ((TextView) ((LinearLayout) btn_complex.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale("fr"), R.string.complextest, this));
        // Combined result over every row returned: columns 2 and 3 of each row are summed into all
        // and err, so each must parse as an integer or parseInt throws NumberFormatException.
        String res99[][] = model.getAllFormated2();
        int all = 0, err = 0;
        for (int i = 0; i < res99.length; i++) {
            all += Integer.parseInt(res99[i][2]);
            err += Integer.parseInt(res99[i][3]);
        }

        LinearLayout llc = (LinearLayout) btn_complex.getChildAt(2);
        TextView txtc = (TextView) llc.getChildAt(0);
        TextView txtc1 = (TextView) llc.getChildAt(1);

        // Stays 0 when there are no rows or all sums to 0, which avoids dividing by zero.
        int perc = 0;
        // Integer division truncates the error share before subtracting: all=20, err=5 gives
        // 100-25=75; all=3, err=1 gives 100-33=67.
        if (all > 0)
            perc = 100 - err * 100 / all;

        txtc.setText(perc + "%");
        // Unlike the topic rows, this count is built from the summed values, showing all followed
        // by err.
        txtc1.setText(all + "/" + err);

        model.close();
    }

    /**
     * Reads a string resource in the requested locale regardless of the device language, which is
     * why the menu titles here are always French.
     */
    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context)
    {
        String result;
        // The configuration is copied first, so setting the locale leaves the activity's own
        // resources unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(requestedLocale);
        // A new context is built from the modified configuration on every call; getText returns a
        // CharSequence, converted to String.
        result = context.createConfigurationContext(config).getText(resourceId).toString();
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        Update();
    }

}
