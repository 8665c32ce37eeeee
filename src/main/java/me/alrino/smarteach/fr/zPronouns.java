/*
 * Shows a zoomable French pronoun reference with two selectable table images, a translated hint
 * glossary, and the stored score for test group 1. onCreate wires the two tabs, the test launch,
 * the score reset and the hint toggle, then calls Update. Update redraws the table image, the tab
 * colors and tab backgrounds, and the score texts from selectedTable and the "grammar" score
 * model. Update also runs in onResume, so the figures refresh after returning from zTest.
 * selectedTable survives recreation through the saved-state bundle.
 */
package me.alrino.smarteach.fr;

import android.content.Intent;
import android.content.res.Resources;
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

public class zPronouns extends MyActivity {

    /**
     * Assigned from the layout in onCreate. Its factory must be set before Update calls
     * setImageResource, so Update is only called after setFactory.
     */
    ImageSwitcher switcher=null;
    /**
     * Hint panel state: 0 pairs with the info icon and GONE text, 1 with the close icon and
     * VISIBLE text. Only the hint button flips it.
     */
    int hint=0;
    int selectedTable=0; // selected table: 0 - first, 2 - second
    /**
     * Both colors use 0 as "not read yet". Update fills each one on its first call and reuses it
     * afterwards.
     */
    int activeColor=0;
    int inactiveColor=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_pronouns);

        // The bundle is non-null only when the activity is being recreated. getInt returns 0 when
        // the key is absent, which selects the first table.
        if (savedInstanceState != null) {
            selectedTable = savedInstanceState.getInt("KEY_TEXT_VALUE_vres");
        }

        LinearLayout btn = (LinearLayout) findViewById(R.id.start);
        LinearLayout imenu1 = findViewById(R.id.imenu1);
        LinearLayout imenu2 = findViewById(R.id.imenu2);
        LinearLayout clearBtn = findViewById(R.id.clear);

        switcher = findViewById(R.id.switchere);
        // The fades play whenever the switcher changes image, for example when a tab click makes
        // Update load the other table.
        Animation aniIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation aniOut= AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(aniIn);
        switcher.setOutAnimation(aniOut);

        // The switcher builds its child views through this factory. Each page is therefore a
        // pinch-zoomable PhotoView, centered with FIT_CENTER and filling the switcher.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                PhotoView myView = new PhotoView(zPronouns.this);
                myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                myView.setLayoutParams(new
                        ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT));
                return myView;
            }
        });

        // Tab clicks only store 0 or 2 and leave all redrawing to Update. Those are the only two
        // values Update acts on.
        imenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTable=0;
                Update();
            }
        });

        imenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTable=2;
                Update();
            }
        });

        // Start Test
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same group number 1 is passed to remove1 and getAllFormated1, so the test,
                // the reset and the displayed score all name the same group.
                Intent n=new Intent(zPronouns.this, zTest.class);
                n.putExtra("groups", 1);
                startActivity(n);
            }
        });

        // Clear score
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A model is opened and closed within this click. Update then opens its own model
                // to show the figures after removal.
                zScoreModel smodel = new zScoreModel(clearBtn.getContext(),"grammar");
                smodel.remove1(1);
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
                // Toggles between the two states, so each tap reverses the previous one.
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
        // The language is read only here. The hint text follows the locale that was current when
        // onCreate ran.
        String lang = Locale.getDefault().getLanguage();
        // English is set first as the fallback. The switch below replaces it for seven other
        // languages, while "en" and any unlisted language keep it.
        hintTxt.setText(
                "PRONOMS PERSONNELS = personal pronouns (associated primarily with a particular grammatical person)\n" +
                        "PRONOMS POSSESSIFS = possessive pronouns (show that something belongs to someone)\n" +
                        "SUJET = subject\n" +
                        "PRONOM RÉFLÉCHI = reflexive\n" +
                        "OBJET DIRECT (COD) = direct object\n" +
                        "OBJET INDIRECT (COI) = indirect object\n" +
                        "PRONOM TONIQUE = stressed\n" +
                        "OBJET OBLIQUE = adverbial pronouns\n" +
                        "MASCULIN/FÉMININ = masculine/feminine\n" +
                        "SINGULIER/PLURIEL = singular/plural"
        );

        switch (lang) {
            case "en":
                break;
            case "es":
                hintTxt.setText(
                        "PRONOMI PERSONALI = pronombres personales (asociados primariamente a una persona gramatical)\n" +
                                "PRONOMI POSSESSIVI = pronombres posesivos (informan al lector que algo pertenece a alguien o a algo)\n" +
                                "SUJET = sujeto\n" +
                                "PRONOM RÉFLÉCHI = pronombre reflexivo\n" +
                                "OBJET DIRECT (COD) = objeto directo\n" +
                                "OBJET INDIRECT (COI) = objeto indirecto\n" +
                                "PRONOM TONIQUE = pronombres tónicos\n" +
                                "OBJET OBLIQUE = pronombres adverbiales\n" +
                                "MASCULIN/FÉMININ = masculino/femenino\n" +
                                "SINGULIER/PLURIEL = singular/plural"
                );
                break;
            // French users get only the two heading explanations, not the full term glossary.
            case "fr":
                hintTxt.setText("PRONOMS PERSONNELS (principalement associés à une personne grammaticale particulière)\n" +
                        "PRONOMS POSSESSIFS (déclarer que quelque chose appartient à quelqu'un)");
                break;
            case "it":
                hintTxt.setText(
                        "PRONOMS PERSONNELS = pronomi personali (associati principalmente a una particolare persona grammaticale)\n" +
                                "PRONOMS POSSESSIFS = pronomi possessivi (indicano un possesso o una relazione di appartenenza)\n" +
                                "SUJET = soggetto\n" +
                                "PRONOM RÉFLÉCHI = pronome riflessivo\n" +
                                "OBJET DIRECT (COD) = complemento diretto\n" +
                                "OBJET INDIRECT (COI) = complemento indiretto\n" +
                                "PRONOM TONIQUE = pronomi tonici\n" +
                                "OBJET OBLIQUE = pronomi avverbiali\n" +
                                "MASCULIN/FÉMININ = maschile/femminile\n" +
                                "SINGULIER/PLURIEL = singolare/plurale"
                );
                break;
            case "de":
                hintTxt.setText(
                        "PRONOMI PERSONALI = Personalpronomen (das Beteiligte der Sprechsituation bezeichnet)\n" +
                                "PRONOMI POSSESSIVI = Possessivpronomen (dass jemandem etwas gehört)\n" +
                                "SUJET = Subjekt\n" +
                                "PRONOM RÉFLÉCHI = Reflexivpronomen\n" +
                                "OBJET DIRECT (COD) = direktes Objektpronomen\n" +
                                "OBJET INDIRECT (COI) = indirektes Objektpronomen\n" +
                                "PRONOM TONIQUE = gestresstes Pronomen\n" +
                                "OBJET OBLIQUE = Adverbialpronomen\n" +
                                "MASCULIN/FÉMININ = Maskulinum/Femininum\n" +
                                "SINGULIER/PLURIEL = Singular/Plural"
                );
                break;
            case "pl":
                hintTxt.setText(
                        "PRONOMI PERSONALI = zaimki osobowe (kojarzone są przede wszystkim z konkretną osobą gramatyczną)\n" +
                                "PRONOMI POSSESSIVI = zaimki dzierżawcze (rodzaj zaimków, które określają przynależności)\n" +
                                "SUJET = podmiot\n" +
                                "PRONOM RÉFLÉCHI = zaimek zwrotny\n" +
                                "OBJET DIRECT (COD) = dopełnienie bliższe\n" +
                                "OBJET INDIRECT (COI) = dopełnienie dalsze\n" +
                                "PRONOM TONIQUE = zaimek akcentowany\n" +
                                "OBJET OBLIQUE = zaimki przysłowne\n" +
                                "MASCULIN/FÉMININ = męski/żeński\n" +
                                "SINGULIER/PLURIEL = liczba pojedyncza/mnoga"
                );
                break;
            case "ru":
                hintTxt.setText(
                        "PRONOMS PERSONNELS = личные местоимения (связанные, прежде всего, с определенным грамматическим лицом)\n" +
                                "PRONOMS POSSESSIFS = притяжательные местоимения (показать, что что-то кому-то принадлежит)\n" +
                                "SUJET = подлежащее\n" +
                                "PRONOM RÉFLÉCHI = возвратное местоимение\n" +
                                "OBJET DIRECT (COD) = прямое дополнение\n" +
                                "OBJET INDIRECT (COI) = косвенное дополнение\n" +
                                "PRONOM TONIQUE = ударная форма\n" +
                                "OBJET OBLIQUE = обстоятельственные местоимения\n" +
                                "MASCULIN/FÉMININ = мужской/женский род\n" +
                                "SINGULIER/PLURIEL = единственное/множественное число"
                );
                break;
            case "uk":
                hintTxt.setText(
                        "PRONOMS PERSONNELS = особисті займенники (пов'язані, перш за все, з певною граматичною особою)\n" +
                                "PRONOMS POSSESSIFS = присвійні займенники (показати, що щось комусь належить)\n" +
                                "SUJET = підмет\n" +
                                "PRONOM RÉFLÉCHI = зворотний займенник\n" +
                                "OBJET DIRECT (COD) = пряме доповнення\n" +
                                "OBJET INDIRECT (COI) = непряме доповнення\n" +
                                "PRONOM TONIQUE = ударна форма\n" +
                                "OBJET OBLIQUE = адвербіальні займенники\n" +
                                "MASCULIN/FÉMININ = чоловічий/жіночий рід\n" +
                                "SINGULIER/PLURIEL = однина/множина"
                );
                break;
            default:
                break;
        }

        // First draw. Because onResume also calls Update, the views are filled twice on launch,
        // which is harmless since Update only reads scores and sets views.
        Update();
    }

    /**
     * Only selectedTable is saved; hint resets to 0 and the colors are read again after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_TEXT_VALUE_vres", selectedTable);
    }

    /**
     * Rebuilds every state-dependent view from fields and the score model, so any handler can call
     * it after changing state. The views are looked up again on each call.
     */
    private void Update () {
        LinearLayout imenu1 = findViewById(R.id.imenu1);
        LinearLayout imenu2 = findViewById(R.id.imenu2);
        TextView type1=(TextView)findViewById(R.id.type1);
        TextView type2=(TextView)findViewById(R.id.type2);
        // This must run before any setTextColor on type1, so that activeColor holds the layout's
        // own color and not inactiveColor.
        if (activeColor==0) activeColor=type1.getCurrentTextColor();
        // Read once from the textactivecolor color resource and applied to whichever tab is not
        // selected.
        if (inactiveColor==0) {
            Resources res = getResources();
            inactiveColor = res.getColor(R.color.textactivecolor);
        }

        // The selected tab's label gets activeColor and the btnscore2 background, and the other tab
        // gets inactiveColor and btnscore1.
        if (selectedTable==2) {
            switcher.setImageResource(R.drawable.z_pronouns2);
            type1.setTextColor(inactiveColor);
            type2.setTextColor(activeColor);
            imenu1.setBackgroundResource(R.drawable.btnscore1);
            imenu2.setBackgroundResource(R.drawable.btnscore2);
        }
        // A selectedTable other than 0 or 2 matches neither branch and leaves the image, colors
        // and backgrounds unchanged.
        if (selectedTable==0) {
            switcher.setImageResource(R.drawable.z_pronouns);
            type1.setTextColor(activeColor);
            type2.setTextColor(inactiveColor);
            imenu1.setBackgroundResource(R.drawable.btnscore2);
            imenu2.setBackgroundResource(R.drawable.btnscore1);
        }

        TextView allTxt=(TextView)findViewById(R.id.all);
        TextView errTxt=(TextView)findViewById(R.id.err);
        TextView resultTxt=(TextView)findViewById(R.id.result);

        // Reads group 1. Index 2 feeds the total, 3 the errors and 4 the percentage. A null
        // percentage displays "0%", while "75" would display "75%".
        zScoreModel smodel = new zScoreModel(this,"grammar");
        String s[]=smodel.getAllFormated1(1);
        smodel.close();

        allTxt.setText(s[2]);
        errTxt.setText(s[3]);
        String procent=s[4];
        resultTxt.setText(procent!=null?procent+"%":"0%");
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, for example after zTest finishes, so the score
        // reflects the latest test.
        super.onResume();
        Update();
    }

}
