/*
 * Shows a zoomable reference image, a score summary and a hint panel, all tied to score group 2 of
 * the "grammar" score store. onCreate wires the views and buttons, then calls Update. Update
 * reloads the image and three score figures; it runs again on every resume and after the scores
 * are cleared, so the figures stay current when returning from a test. The start button opens
 * zTest with group 2, and the clear button deletes that group's stored scores. The hint text is
 * chosen once from the device language, and tapping the info icon toggles whether it is shown.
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

public class zArticles extends MyActivity {

    /**
     * Set up in onCreate and reused by Update, which puts the image into it each time it runs.
     */
    ImageSwitcher switcher = null;
    /**
     * Hint panel state: 0 means the text is hidden and the icon shows info, 1 means the text is
     * shown and the icon shows close.
     */
    int hint=0;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_articles);
        final LinearLayout btnStart=  (LinearLayout)findViewById(R.id.start);
        final LinearLayout btnClear=  (LinearLayout)findViewById(R.id.clear);
        switcher = (ImageSwitcher) findViewById(R.id.switchere);
        Animation fadeIn = AnimationUtils.loadAnimation(zArticles.this, android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(zArticles.this, android.R.anim.fade_out);
        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(fadeIn);
        switcher.setOutAnimation(fadeOut);
        // Each view the switcher creates is a PhotoView filling its frame, so the image fits the
        // screen and can be zoomed and panned.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                PhotoView photoView = new PhotoView(zArticles.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                return photoView;
            }
        });

        btnStart.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(zArticles.this, zTest.class);
                // Group 2 is the same group that Update reads and the clear button removes, so a
                // finished test shows up in this screen's figures.
                i.putExtra("groups", 2);
                startActivity(i);
            }
        });

        btnClear.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The model is closed right after removing group 2, and Update then opens its own
                // instance to show the emptied figures.
                zScoreModel sm = new zScoreModel(btnClear.getContext() , "grammar");
                sm.remove1(2);
                sm.close();
                Update();
            }
        });

        final ImageView imgHint =(ImageView)findViewById(R.id.imageHint);
        final TextView txtHint =(TextView)findViewById(R.id.textHint);
        imgHint.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap flips hint between 0 and 1 and keeps the text visibility and the icon
                // image in step with it.
                if (hint==0){ hint=1; txtHint.setVisibility(View.VISIBLE); imgHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);}
                else {hint=0;txtHint.setVisibility(View.GONE);imgHint.setImageResource(android.R.drawable.ic_menu_info_details);}
            }
        });
        // Only the language code is compared, so any region of a listed language gets that
        // language's text.
        String lang = Locale.getDefault().getLanguage();
        // English text is the default; it is replaced below only for the listed language codes and
        // stays for every other language.
        txtHint.setText("MASCULIN = masculine\nFÉMININ = feminine\nPLURIEL = plural\nDÉFINIS = definite articles\nINDÉFINIS = indefinite articles\nPARTITIFS = partitive articles (are used with uncountable nouns and generally mean \"some\")\nCONTRACTÉS = contracted articles");
        switch (lang){
            case "fr":
                // For a French device the gender and number lines are left out and only the
                // article-type lines are shown.
                txtHint.setText("DÉFINIS = definite articles\nINDÉFINIS = indefinite articles\nPARTITIFS = partitive articles (are used with uncountable nouns and generally mean \"some\")\nCONTRACTÉS = contracted articles");
                break;
            case "de":
                txtHint.setText("MASCULIN = Maskulinum\nFÉMININ = Femininum\nPLURIEL = Plural\nDÉFINIS = bestimmte Artikel\nINDÉFINIS = unbestimmte Artikel\nPARTITIFS = Teilungsartikel (zur Bezeichnung einer unbestimmten Menge unzählbarer Dinge wie Stoffe und Substanzen)\nCONTRACTÉS = Zusammengezogener Artikel");
                break;
            case "it":
                txtHint.setText("MASCULIN = maschile\nFÉMININ = femminile\nPLURIEL = plurale\nDÉFINIS = articoli determinativi\nINDÉFINIS = articoli indefiniti\nPARTITIFS = articoli partitivi (utilizzato per introdurre una quantità imprecisata)\nCONTRACTÉS = articoli contrattati");
                break;
            case "es":
                txtHint.setText("MASCULIN = masculino\nFÉMININ = femenino\nPLURIEL = plural\nDÉFINIS = artículos definidos\nINDÉFINIS = artículos indefinidos\nPARTITIFS = artículos partitivos (se usan únicamente con sustantivos incontables)\nCONTRACTÉS = artículos contractos");
                break;
            case "ru":
                txtHint.setText("MASCULIN = мужской род\nFÉMININ = женский род\nPLURIEL = множественное число\nDÉFINIS = определенные артикли\nINDÉFINIS = неопределенные артикли\nPARTITIFS = частичные артикли (используются с бесчисленными существительными и обычно означают \"некоторые\")\nCONTRACTÉS = слитные артикли");
                break;
            case "uk":
                txtHint.setText("MASCULIN = чоловічий рід\nFÉMININ = жіночий рід\nPLURIEL = множина\nDÉFINIS = визначені артиклі\nINDÉFINIS = невизначені артиклі\nPARTITIFS = часткові артиклі (використовується з незліченними іменниками і зазвичай означає \"деякі\")\nCONTRACTÉS = злитні артиклі");
                break;
            case "pl":
                txtHint.setText("MASCULIN = rodzaj męski\nFÉMININ = rodzaj żeński\nPLURIEL = liczba mnoga\nDÉFINIS = rodzajniki określone\nINDÉFINIS = rodzajniki nieokreślone\nPARTITIFS = rodzajniki cząstkowy (przed rzeczownikami niepoliczalnymi i abstrakcyjnymi)\nCONTRACTÉS = rodzajniki ściągniętes");
                break;
        }

        // The first fill of the image and figures; onResume repeats the same work after this.
        Update();
    }
    /**
     * Re-reads the group 2 figures from a new model instance, closing it before touching the
     * views. Entries 2, 3 and 4 of the returned array fill the all, err and result fields, so the
     * array must hold at least five elements.
     */
    private void Update()
    {
        switcher.setImageResource(R.drawable.z_articles);
        TextView all = (TextView)findViewById(R.id.all);
        TextView err = (TextView)findViewById(R.id.err);
        TextView result = (TextView)findViewById(R.id.result);
        zScoreModel sm = new zScoreModel(this, "grammar");
        String[] data = sm.getAllFormated1(2);
        sm.close();
        all.setText(data[2]);
        err.setText(data[3]);
        // A null in entry 4 is shown as "0%", while a non-null value gets a percent sign added,
        // for example "85" becomes "85%".
        result.setText(data[4] != null?data[4]+"%":"0%");
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshes the figures on every return to this screen, for example after zTest finishes.
        Update();
    }
}
