/*
 * Shows the place-prepositions lesson: a zoomable picture, a hint text in the device language, and
 * the stored score for grammar group 4. Start opens zTest with groups=4; Clear deletes the group 4
 * scores and redraws. Update re-reads the score each time the screen resumes, so results from a
 * finished test appear on return. The hint icon toggles the hint text through the hint field.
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

public class zPlace extends MyActivity {

    /**
     * Set in onCreate and given its view factory there; Update relies on both, so Update must not
     * run before onCreate has finished.
     */
    ImageSwitcher switcher = null;
    /**
     * 0 while the hint text is hidden, 1 while it is shown; only the hint icon's listener reads
     * and changes it.
     */
    int hint = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_place);

        //start button
        LinearLayout btnStart = (LinearLayout) findViewById(R.id.start);
        LinearLayout btnClear = (LinearLayout) findViewById(R.id.clear);

        switcher = (ImageSwitcher)findViewById(R.id.switchere);
        // Platform fade animations are used for image changes; with a single fixed image they only
        // show when the image is set again.
        Animation in = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out);
        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);

        // The factory creates the switcher's child views; each is a PhotoView, so the lesson
        // picture can be pinch-zoomed and panned.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                PhotoView photoView = new PhotoView(zPlace.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams params = new
                        FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                photoView.setLayoutParams(params);
                return photoView;
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(zPlace.this, zTest.class);
                // Group 4 is the same number used here for reading and clearing scores and in the
                // grammar menu for the place button.
                intent.putExtra("groups", 4);
                zPlace.this.startActivity(intent);
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removes only group 4 scores from the "grammar" model, then closes it before
                // Update opens its own model to redraw the zeroed counts.
                zScoreModel model = new zScoreModel(btnClear.getContext(), "grammar");
                model.remove1(4);
                model.close();
                Update();
            }
        });

        final ImageView imgHint = (ImageView) findViewById(R.id.imageHint);
        final TextView txtHint = (TextView) findViewById(R.id.textHint);
        imgHint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap flips hint and swaps the icon between a close icon (hint shown) and an
                // info icon (hint hidden).
                if (hint == 0) {
                    hint = 1;
                    txtHint.setVisibility(View.VISIBLE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                } else {
                    hint = 0;
                    txtHint.setVisibility(View.GONE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_info_details);
                }
            }
        });

        String lang = Locale.getDefault().getLanguage();
        // The English list is set first as the default; the switch below replaces it for French
        // and the other listed languages, and any unlisted language keeps English.
        txtHint.setText("DANS = IN/INSIDE, SUR = ON, SOUS = UNDER, EN HAUT DE = ABOVE, AU-DESSUS DE = OVER, À = AT, PRÈS DE = NEAR, EN BAS DE = BELOW, DEVANT = IN FRONT OF, DERRIÈRE = BEHIND, À CÔTÉ DE = BESIDE, EN FACE DE = OPPOSITE, ENTRE = BETWEEN, AUTOUR DE = AROUND, PARMI = AMONG");
        switch (lang) {
            // For French only a heading is shown instead of a translation list.
            case "fr": txtHint.setText("Prépositions de lieu"); break;
            case "en": break;
            case "uk": txtHint.setText("DANS = В/ВСЕРЕДИНІ, SUR = НА, SOUS = ПІД, EN HAUT DE = ВИЩЕ, AU-DESSUS DE = НАД, À = В, PRÈS DE = БІЛЯ, EN BAS DE = НИЖЧЕ, DEVANT = ПЕРЕД, DERRIÈRE = ПОЗАДУ, À CÔTÉ DE = ПОРУЧ, EN FACE DE = НАВПРОТИ, ENTRE = МІЖ, AUTOUR DE = НАВКОЛО, PARMI = СЕРЕД"); break;
            case "ru": txtHint.setText("DANS = В/ВНУТРИ, SUR = НА, SOUS = ПОД, EN HAUT DE = ВЫШЕ, AU-DESSUS DE = НАД, À = В, PRÈS DE = ВОЗЛЕ, EN BAS DE = НИЖЕ, DEVANT = ПЕРЕД, DERRIÈRE = ПОЗАДИ, À CÔTÉ DE = РЯДОМ, EN FACE DE = НАПРОТИВ, ENTRE = МЕЖДУ, AUTOUR DE = ВОКРУГ, PARMI = СРЕДИ"); break;
            case "pl": txtHint.setText("DANS = W/WEWNĄTRZ, SUR = NA, SOUS = POD, EN HAUT DE = POWYŻEJ, AU-DESSUS DE = NAD, À = W/DO, PRÈS DE = OBOK, EN BAS DE = PONIŻEJ, DEVANT = PRZED, DERRIÈRE = POZA, À CÔTÉ DE = PRZY, EN FACE DE = PRZECIWNIE, ENTRE = MIĘDZY, AUTOUR DE = WOKOŁO, PARMI = WŚRÓD"); break;
            case "it": txtHint.setText("DANS = DENTRO, SUR = SU, SOUS = SOTTO, EN HAUT DE = SOPRA, AU-DESSUS DE = SOPRA, À = A, PRÈS DE = VICINO, EN BAS DE = SOTTO, DEVANT = DAVANTI, DERRIÈRE = DIETRO, À CÔTÉ DE = ACCANTO, EN FACE DE = DI FRONTE, ENTRE = TRA/FRA, AUTOUR DE = INTORNO, PARMI = IN MEZZO A"); break;
            case "de": txtHint.setText("DANS = IN, SUR = AUF, SOUS = UNTER, EN HAUT DE = ÜBER, AU-DESSUS DE = ÜBER, À = ZU, PRÈS DE = AN, EN BAS DE = UNTER, DEVANT = VOR, DERRIÈRE = HINTER, À CÔTÉ DE = NEBEN, EN FACE DE = GEGENÜBER, ENTRE = ZWISCHEN, AUTOUR DE = UM, PARMI = BEI"); break;
            case "es": txtHint.setText("DANS = DENTRO DE, SUR = ENCIMA DE, SOUS = DEBAJO DE, EN HAUT DE = ARRIBA, AU-DESSUS DE = SOBRE, À = EN, PRÈS DE = CERCA, EN BAS DE = ABAJO, DEVANT = DELANTE DE, DERRIÈRE = DETRÁS DE, À CÔTÉ DE = AL LADO DE, EN FACE DE = ENFRENTE DE, ENTRE = ENTRE, AUTOUR DE = ALREDEDOR DE, PARMI = ENTRE"); break;
        }

    }

    /**
     * Redraws the picture and the counts for group 4; the model is closed right after reading,
     * before any view is updated.
     */
    private void Update() {
        switcher.setImageResource(R.drawable.z_place);

        TextView all = (TextView) findViewById(R.id.all);
        TextView err = (TextView) findViewById(R.id.err);
        TextView result = (TextView) findViewById(R.id.result);

        final zScoreModel model = new zScoreModel(this, "grammar");
        String res[] = model.getAllFormated1(4);
        model.close();

        all.setText(res[2]);
        err.setText(res[3]);
        // A null res[4] means no stored result and is shown as "0%"; otherwise the stored value
        // gets a percent sign appended.
        result.setText((res[4] != null) ? res[4] + "%" : "0%");
    }

    @Override
    public void onResume() {
        super.onResume();
        Update();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
