/*
 * Shows a screen with three time-themed pictures, a score summary and a translated hint. onCreate
 * builds the image switcher and wires the menu, start, clear and hint views. Each menu tap sets
 * selectedMode and calls Update, which swaps the picture, recolours the labels and buttons, and
 * reloads the score counters for group 3 from zScoreModel. onResume also calls Update, so the
 * screen is drawn on first display and refreshed after returning from zTest. selectedMode is kept
 * across recreation through the saved-state bundle.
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

public class zTime extends MyActivity
{
    /**
     * Set in onCreate and used by Update; Update runs from onResume, which comes after onCreate,
     * so it is never null there.
     */
    ImageSwitcher switcher = null;
    /**
     * Hint toggle state: 0 means the hint text is hidden, 1 means it is shown; it is not saved, so
     * a recreated activity starts at 0.
     */
    int hint = 0;
    /**
     * Only 0, 2 and 3 are ever assigned; Update acts on exactly those three values and leaves the
     * picture and colours unchanged for any other.
     */
    int selectedMode = 0;
    /**
     * Zero doubles as "not read yet"; Update fills both colours lazily on its first call.
     */
    int activeColor = 0;
    int inactiveColor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.z_time);

        // Restores the mode before onResume's Update, so a rotation shows the same picture and
        // highlight; the key must match the one written in onSaveInstanceState.
        if(savedInstanceState != null)
        {
            selectedMode = savedInstanceState.getInt("KEY_TEXT_VALUE_vres");
        }

        LinearLayout start   = findViewById(R.id.start);
        LinearLayout menu1   = findViewById(R.id.imenu1);
        LinearLayout menu2   = findViewById(R.id.imenu2);
        LinearLayout menu3   = findViewById(R.id.imenu3);
        LinearLayout clear   = findViewById(R.id.clear);

        switcher = findViewById(R.id.switchere);
        Animation fadeIn  = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(fadeIn);
        switcher.setOutAnimation(fadeOut);
        // ImageSwitcher needs this factory before setImageResource is called; it builds its two
        // child views from it, and the fade animations play as Update swaps between them.
        switcher.setFactory(new ViewSwitcher.ViewFactory()
        {
            public View makeView()
            {
                PhotoView myView = new PhotoView(zTime.this);
                // FIT_CENTER with MATCH_PARENT shows the whole picture scaled inside the switcher,
                // while PhotoView lets the user zoom into it.
                myView.setScaleType(PhotoView.ScaleType.FIT_CENTER);
                myView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return myView;
            }
        });

        // Menu items map to modes 0, 2 and 3 in order, matching the z_time1, z_time2 and z_time3
        // branches in Update.
        menu1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedMode = 0;
                Update();
            }
        });
        menu2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedMode = 2;
                Update();
            }
        });
        menu3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedMode = 3;
                Update();
            }
        });

        start.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the test screen for group 3, the same group whose scores Update shows and
                // clear removes.
                Intent intent = new Intent(zTime.this, zTest.class);
                intent.putExtra("groups",3);
                startActivity(intent);
            }
        });

        clear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clears the group 3 scores in the "grammar" table, closes the model, then calls
                // Update so the counters show the emptied result at once.
                zScoreModel scoreTable = new zScoreModel(clear.getContext(), "grammar");
                scoreTable.remove1(3);
                scoreTable.close();
                Update();
            }
        });

        final ImageView imageHint  = findViewById(R.id.imageHint);
        final TextView  textHint   = findViewById(R.id.textHint);
        imageHint.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap flips between the two states, swapping both the text visibility and the
                // icon between close and info.
                if(hint == 0)
                {
                    hint = 1;
                    textHint.setVisibility(View.VISIBLE);
                    imageHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                }
                else
                {
                    hint = 0;
                    textHint.setVisibility(View.GONE);
                    imageHint.setImageResource(android.R.drawable.ic_menu_info_details);
                }
            }
        });
        String language = Locale.getDefault().getLanguage();
        // The English hint is set first as the default; it stays in place for any language the
        // switch below does not list.
        textHint.setText( "ANNÉES = years, MOIS = months, SEMAINES = weeks, JOURS = days, HEURES = hours\n" +
                          "12 HEURES = 12 o'clock, ... ET QUART = quarter past ..., ... ET DEMIE = half past ..., ... MOINS LE QUART = quarter to ...\n" +
                          "MAINTENANT = now, AVANT = before, APRÈS = after, LA DERNIÈRE FOIS = last time, LA PROCHAINE FOIS = next time\n");
        // Keys are ISO language codes from the device locale, for example "de" for a German
        // device, which replaces the default text.
        switch (language)
        {
            case "fr":
                // French speakers get a list of the three units rather than word translations,
                // since the vocabulary is already in French.
                textHint.setText("UNITÉ 1 - Prépositions de temps\n" +
                                 "UNITÉ 2 - Horloge et heure\n" +
                                 "UNITÉ 3 - Calendrier\n");
                break;
            case "de":
                textHint.setText("ANNÉES = Jahre, MOIS = Monate, SEMAINES = Wochen, JOURS = Tage, HEURES = Std\n" +
                                 "12 HEURES = 12 Uhr, ... ET QUART = Viertel nach ..., ... ET DEMIE. = halb ..., ... MOINS LE QUART = Viertel vor ...\n" +
                                 "MAINTENANT = jetzt, AVANT = vor, APRÈS = nach, LA DERNIÈRE FOIS = letztes Mal, LA PROCHAINE FOIS = nächstes Mal\n");
                break;
            case "es":
                textHint.setText("ANNÉES = años, MOIS = meses, SEMAINES = semanas, JOURS = días, HEURES = horas\n" +
                                 "12 HEURES = 12 horas, ... ET QUART = ... y cuarto, ... ET DEMIE = ... y media, ... MOINS LE QUART = ... menos cuarto\n" +
                                 "MAINTENANT = ahora, AVANT = antes de, APRÈS = después de, LA DERNIÈRE FOIS = la última vez, LA PROCHAINE FOIS = la próxima vez\n");
                break;
            case "it":
                textHint.setText("ANNÉES = anni, MOIS = mesi, SEMAINES = settimane, JOURS = giorni, HEURES = ore\n" +
                                 "12 HEURES = 12 ore, ... ET QUART = ... e un quarto, ... ET DEMIE = ... e mezza, ... MOINS LE QUART = ... meno un quarto\n" +
                                 "MAINTENANT = ora, AVANT = prima, APRÈS = dopo, LA DERNIÈRE FOIS = l'ultima volta, LA PROCHAINE FOIS = la prossima volta\n");
                break;
            case "pl":
                textHint.setText("ANNÉES = lata, MOIS = miesiące, SEMAINES = tygodnie, JOURS = dni, HEURES = godziny\n" +
                                 "12 HEURES = 12 godzin, ... ET QUART = piętnaście po ..., ... ET DEMIE = wpół do ..., ... MOINS LE QUART = za piętnaście ...\n" +
                                 "MAINTENANT = teraz, AVANT = przed, APRÈS = potem, LA DERNIÈRE FOIS = ostatnim razem, LA PROCHAINE FOIS = następnym razem\n");
                break;
            case "ru":
                textHint.setText("ANNÉES = годы, MOIS = месяцы, SEMAINES = недели, JOURS = дни, HEURES = часы\n" +
                                 "12 HEURES = 12 часов, ... ET QUART = пятнадцать минут ..., ... ET DEMIE = половина ..., ... MOINS LE QUART = без пятнадцати ...\n" +
                                 "MAINTENANT = сейчас, AVANT = до, APRÈS = после, LA DERNIÈRE FOIS = в прошлый раз, LA PROCHAINE FOIS = в следующий раз\n");
                break;
            case "uk":
                textHint.setText("ANNÉES = роки, MOIS = місяці, SEMAINES = тижні, JOURS = дні, HEURES = години\n" +
                                 "12 HEURES = 12 годин, ... ET QUART = п'ятнадцять хвилин ..., ... ET DEMIE = половина ..., ... MOINS LE QUART = без п'ятнадцяти ...\n" +
                                 "MAINTENANT = зараз, AVANT = до, APRÈS = після, LA DERNIÈRE FOIS = минулого разу, LA PROCHAINE FOIS = наступного разу\n");
                break;
        }
    }

    /**
     * Recomputes everything visible from selectedMode and the stored scores, so any change to
     * either must be followed by a call to this method.
     */
    private void Update()
    {
        LinearLayout menu1   = findViewById(R.id.imenu1);
        LinearLayout menu2   = findViewById(R.id.imenu2);
        LinearLayout menu3   = findViewById(R.id.imenu3);
        TextView     type1   = findViewById(R.id.type1);
        TextView     type2   = findViewById(R.id.type2);
        TextView     type3   = findViewById(R.id.type3);
        // type1's colour is read before any branch below recolours it, so the first call captures
        // the layout's own text colour; a colour whose int value is 0 would be read again on each
        // call.
        if(activeColor == 0)
            activeColor = type1.getCurrentTextColor();

        if(inactiveColor == 0)
            inactiveColor = getResources().getColor(R.color.textactivecolor);

        // The three checks are exclusive, since selectedMode holds one value; each sets the
        // picture, then gives the selected label and button the active look.
        if(selectedMode == 3)
        {
            switcher.setImageResource(R.drawable.z_time3);
            type1.setTextColor(inactiveColor);
            type2.setTextColor(inactiveColor);
            type3.setTextColor(activeColor);
            menu1.setBackgroundResource(R.drawable.btnscore1);
            menu2.setBackgroundResource(R.drawable.btnscore1);
            menu3.setBackgroundResource(R.drawable.btnscore2);
        }
        if(selectedMode == 2)
        {
            switcher.setImageResource(R.drawable.z_time2);
            type1.setTextColor(inactiveColor);
            type2.setTextColor(activeColor);
            type3.setTextColor(inactiveColor);
            menu1.setBackgroundResource(R.drawable.btnscore1);
            menu2.setBackgroundResource(R.drawable.btnscore2);
            menu3.setBackgroundResource(R.drawable.btnscore1);
        }
        // Whichever mode is selected, its label gets activeColor, which is the layout's original
        // text color, and the btnscore2 background. The other two labels get inactiveColor.
        if(selectedMode == 0)
        {
            switcher.setImageResource(R.drawable.z_time1);
            type1.setTextColor(activeColor);
            type2.setTextColor(inactiveColor);
            type3.setTextColor(inactiveColor);
            menu1.setBackgroundResource(R.drawable.btnscore2);
            menu2.setBackgroundResource(R.drawable.btnscore1);
            menu3.setBackgroundResource(R.drawable.btnscore1);
        }

        TextView all         = findViewById(R.id.all);
        TextView err         = findViewById(R.id.err);
        TextView result      = findViewById(R.id.result);

        zScoreModel scoreTable = new zScoreModel(this,"grammar");
        // The group number 3 must match the one passed by the start and clear handlers.
        String[] s = scoreTable.getAllFormated1(3);
        scoreTable.close();

        // The array must hold at least five entries: index 2 is shown as the total, 3 as the
        // errors and 4 as the percentage.
        all.setText(s[2]);
        err.setText(s[3]);
        // A stored value of "75" is shown as "75%"; a null entry is shown as "0%".
        result.setText(s[4] != null ? s[4] + "%" : "0%");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers both the first display and the return from zTest, so new scores appear without
        // any extra refresh.
        Update();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState( outState );
        // Writes the key that onCreate reads back; the hint state and colours are not saved and
        // are rebuilt on recreation.
        outState.putInt( "KEY_TEXT_VALUE_vres", selectedMode );
    }
}
