/*
 * Runs a French grammar multiple-choice quiz in an activity: each question is a sentence with a
 * blank and three choices, taken from a table indexed by category. The launching intent's "groups"
 * value either pins one category or, at -2, runs a mixed session whose categories follow a fixed
 * 20-entry order. onCreate builds random row orders and shows the first question. A tap on one of
 * three buttons scores the answer, recolours the sentence and the correct choice, and writes
 * results through zScoreModel; after a two-second delay it resets the colours and advances through
 * Update. After the twentieth answer, or on back press, finishing shows a result dialog comparing
 * stored percentages from before and after the session.
 */
package me.alrino.smarteach.fr;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class zTest extends MyActivity {
    int d;
    int md;
    String[] sett_list = null;
    /**
     * Statistics read from the score store before the session starts; finishing parses element 4
     * as the earlier percentage. onCreate replaces the five nulls in both of its branches.
     */
    String[] oldRes ={null,null,null,null,null};
    /**
     * Read from the intent extra "groups". A value above 0 pins the quiz to that category, and any
     * other value takes categories from questionOrder. Every value except -2 shows the progress
     * bar and loads old results by group.
     */
    int grn = -2; //категория
    /**
     * Wrong answers in this session, shown in the Err view and handed to the store and the result
     * dialog; restored from saved state.
     */
    int er=0;
    /**
     * Set to 1 when the current answer is wrong and passed to add2 as the per-answer error flag.
     */
    int err1=0;
    /**
     * Slot in the random row order; each answer advances it, and the session ends at the last of
     * questionBank[1].length (20) slots.
     */
    int questionIndex=0;
    /**
     * Row of questionBank[cat] shown now, taken from gen20 or gen30 at questionIndex.
     */
    int choiceIndex=0;
    /**
     * Outer index into questionBank for the current question.
     */
    int cat=0;
    /**
     * Questions remaining in mixed mode; questionOrder.length - left is the current position in
     * questionOrder, so 20 gives index 0 and 2 gives index 18.
     */
    int left=20;
    /**
     * Answers given so far, right or wrong; it drives the score view, the progress weights and the
     * final dialog, and is restored from saved state.
     */
    int quan = 0;

    /**
     * Category for each of the 20 questions of a non-pinned session, in order. Update reads the
     * category id from row 0 of the listed entry, so each value must name a category with at least
     * one full row.
     */
    Integer[] questionOrder = new Integer[]{7,7,7,1,1,1,2,2,3,3,3,4,4,5,5,6,6,9,9,9};

    /**
     * Indexed as [category][row][field]. Field 0 is the category id, equal to the outer index for
     * the filled categories. Field 1 is a subgroup number this class never reads, and field 2 is
     * the sentence with ___ as the blank. Fields 3 to 5 are the three choices, and field 6 is the
     * correct choice number from 1 to 3, so the answer text sits at field answer+2. Categories 1
     * to 6 hold 20 rows each, 7 and 9 hold 30, and the other entries hold no questions.
     */
    String[][][] questionBank = new String[][][]
            {
            new String[0][],
            {
                    {"1","1","___ regarde un film français.","elle","tu","elles","1"},
                    {"1","1","___ avons été en Espagne cet été.","ils","nous","elles","2"},
                    {"1","1","___ faites du vélo dimanche.","nous","vous","ils","2"},
                    {"1","1","___ avons une belle voiture.","vous","elle","nous","3"},
                    {"1","1","___ voyages souvent.","nous","tu","je","2"},
                    {"1","1","___ as dessiné un joli arbre.","tu","je","il","1"},
                    {"1","1","___ ne partez pas souvent en vacances.","je","ils","vous","3"},
                    {"1","1","___ est très jolie.","elle","il","tu","1"},
                    {"1","1","Je suis parti sans ___.","me","lui","nous","2"},
                    {"1","1","___, je ne comprends rien.","nous","vous","moi","3"},
                    {"1","1","___ allaient parfois à la plage.","tu","ils","nous","2"},
                    {"1","1","___ veux devenir journaliste.","je","elle","il","1"},
                    {"1","1","Je n'ai pas de stylos, tu pourras me prêter ___?","le tien","les tiens","les siens","1"},
                    {"1","1","Mon train est parti à l'heure, ___ est en retard.","le mien","la mienne","le sien","3"},
                    {"1","1","Cette maison est aussi chouette que ___.","la vôtre","le vôtre","le nôtre","1"},
                    {"1","1","Il sont verts comme ___.","la mienne","les miens","la sienne","2"},
                    {"1","1","C’est ton idée. Oui, c’est ___.","le tien","les tiens","les tiennes","1"},
                    {"1","1","C’est son passeport. — C’est ___.","les siens","la sienne","le sien","3"},
                    {"1","1","Je vois ton frère, mais ___ n'est pas encore arrivé.","les miens","le mien","la mienne","2"},
                    {"1","1","Mes parents sont en France. Où habitent ___?","les nôtres","les miennes","les vôtres","3"}

            },
            {
                    {"2","1","C’est ___ fenêtre de sa chambre.","la","le","les","1"},
                    {"2","1","___ thé est une plante.","les","le","la","2"},
                    {"2","1","___ neige est blanche.","la","un","du","1"},
                    {"2","1","Passe-moi ___ livre qui est devant toi.","les","des","le","3"},
                    {"2","1","___ chien est l’ami de l’homme.","le","la","les","1"},
                    {"2","1","___ soleil brille.","du","le","les","2"},
                    {"2","1","___ plus belle fille du monde.","la","le","des","1"},
                    {"2","1","J’aime ___ chocolat.","la","un","le","3"},
                    {"2","1","Elle a ___ yeux verts.","les","des","un","1"},
                    {"2","1","Je vais à ___ piscine.","le","la","au","2"},
                    {"2","1","Ce ne sont pas ___ fraises, ce sont des framboises.","des","le","du","1"},
                    {"2","1","___ homme est entré au magasin.","une","la","un","3"},
                    {"2","1","L’enfant joue avec ___ ballon.","une","un","des","2"},
                    {"2","1","Le merle est ___ oiseau.","un","une","la","1"},
                    {"2","1","Elle a acheté ___ robe rouge.","un","des","une","3"},
                    {"2","1","Il a dit ___ choses que je trouve inacceptables.","des","le","la","1"},
                    {"2","1","La colline était parsemée ___ grands arbres.","du","de","de la","2"},
                    {"2","1","Il a acheté ___ beurre, du pain, de la farine.","le","un","du","3"},
                    {"2","1","Il fait ___ vent.","du","de la","des","1"},
                    {"2","1","Je vais ___ jardin.","au","aux","des","1"},
            },
            {
                    {"3","1","Je serai chez toi ___ 10 heures.","à","en","le","1"},
                    {"3","1","J’arrive ___ 3 heures de l’après-midi.","à","le","en","1"},
                    {"3","1","___ le petit déjeuner, il part au travail.","en","hier","après","3"},
                    {"3","1","Je dois lui téléphoner ___ 6 heures du soir.","hier","avant","à","2"},
                    {"3","1","Il va revenir ___ 3 jours.","dans","il y a","avant","1"},
                    {"3","1","Elle est née ___ 1990.","à","le","en","3"},
                    {"3","1","Il est arrivé ___ trois jours.","demain","il y a","hier","2"},
                    {"3","1","Je suis né ___ avril.","en","à","le","1"},
                    {"3","1","J’ai mon cours de français ___ lundi.","à","il y a","le","3"},
                    {"3","1","___ le dîner, je dois appeler ma sœur.","avant","demain","hier","1"},
                    {"3","1","___ 5 ans, je suis arrivée à Paris.","dans","aujourd’hui","il y a","3"},
                    {"3","1","___ 2 mois, je partirai en Amérique du Sud.","il y a","à","dans","3"},
                    {"3","1","___ d'aller au lit, prends un verre de lait chaud.","demain","avant","il y a","2"},
                    {"3","1","Tu auras un cours de musique ___ l'école.","dans","hier","après","3"},
                    {"3","1","Je pars pour Paris ce soir mais je reviens ___ 4 jours.","hier","il y a","dans","3"},
                    {"3","1","J'ai lu ce roman ___ deux jours.","en","le","à","1"},
                    {"3","1","___ deux ans il terminera l'université.","le","dans","en","2"},
                    {"3","1","Venez chez nous! On a une fête ___!","aujourd'hui","en","hier","1"},
                    {"3","1","Alex et Anne arrivent à Paris ce matin ___ 10 heures.","en","à","le","2"},
                    {"3","1","___ de partir, fermez les fenêtres.","demain","hier","avant","3"},
            },
            {
                    {"4","1","Il y a des pommes ___ la table.","sur","autour de","entre","1"},
                    {"4","1","Les chaussettes sont ___ le lit.","sous","en haut de","entre","1"},
                    {"4","1","Il s'arrête ___ l'école.","sur","devant","sous","2"},
                    {"4","1","J'ai laissé mon vélo ___ la maison.","en haut de","au-dessus de","derrière","3"},
                    {"4","1","Mon père se gare toujours ___ du marché.","près","dans","sur","1"},
                    {"4","1","Mes robes sont ___ le placard.","dans","entre","autour de","1"},
                    {"4","1","Nous habitons ___ votre appartement.","sur","autour de","au-dessus de","3"},
                    {"4","1","La pharmacie est ___ chez moi.","près de","entre","sur","1"},
                    {"4","1","S'asseoir ___ sa femme.","en haut de","à côté de","en das de","2"},
                    {"4","1","Les revues sont ___ des chaises.","près","sous","en haut de","1"},
                    {"4","1","Il y a un tapis ___ le lit.","en haut de","sur","sous","3"},
                    {"4","1","Ma lettre est ___ la table.","sur","entre","devant","1"},
                    {"4","1","Où est la gar\u0435? Elle est ___ vous.","sous","parmi","derrière","3"},
                    {"4","1","Les boutiques sont ___ vos yeux.","à","devant","sur","2"},
                    {"4","1","Les programmes de la télévision sont annoncés ___ le journal.","dans","sur","sous","1"},
                    {"4","1","Il a découpé deux articles ___ le journal d'hier.","devant","dans","derrière","2"},
                    {"4","1","Elle était assise ___ moi.","en face de","autour de","parmi","1"},
                    {"4","1","___ la bibliothèque et la boutique.","en bas de","en haut de","entre","3"},
                    {"4","1","Y a-t-il un médecin ___ vous?","sur","parmi","sous","2"},
                    {"4","1","Il va ___ l’école.","à","entre","en bas de","1"},
            },
            {
                    {"5","1","Pierre est ___ grand que moi.","mieux","pire","plus","3"},
                    {"5","1","Ma voiture est ___ rapide que la tienne.","moindre","aussi","meilleur","2"},
                    {"5","1","Louis est ___ sportif que moi.","moins","mieux","pire","1"},
                    {"5","1","Ce film est ___ intéressant et plus long que celui-là.","moindre","meilleur","plus","3"},
                    {"5","1","Ce travail est ___ que celui de Léo.","meilleur","plus","moins","1"},
                    {"5","1","Cette pomme est ___ bonne que celle-là.","moindre","meilleur","moins","3"},
                    {"5","1","Ma maison est ___ petite que la tienne.","pire","plus","moindre","2"},
                    {"5","1","Ce film a eu un succès ___ que prévu.","moindre","mieux","le mieux","1"},
                    {"5","1","C’est ___ large avenue de la ville.","le plus","la plus","les plus","2"},
                    {"5","1","Ce sont ___ petites pièces.","les plus","le plus","la plus","1"},
                    {"5","1","C’est la pièce ___ grande et la plus claire.","moindre","la plus","meilleur","2"},
                    {"5","1","C'est ___ jolie maison dans ce quartier.","le moins","les moins","la moins","3"},
                    {"5","1","Mon exemple est ___ que le sien.","meilleur","la plus","la moins","1"},
                    {"5","1","Tu es ___ que ton cousin.","plus","pire","moins","2"},
                    {"5","1","Il est le ___ des élèves.","pire","plus","moins","1"},
                    {"5","1","Cet image est bon, mais celui-là est ___.","bon","meilleur","plus","2"},
                    {"5","1","Pour moi c'est ___ cadeau!","moins","le meilleur","bon","2"},
                    {"5","1","Son frère est plus intelligent et ___ attentif que toi.","plus","pire","moindre","1"},
                    {"5","1","Quelle robe tu trouves ___ élégante?","pire","plus","mieux","2"},
                    {"5","1","Je pense que ton ordinateur est ___ puissant que le mien.","bien","petit","moins","3"},
            },
            {
                    {"6","1","___ tu travailles?","qui","où","que","2"},
                    {"6","1","___ tu fais ça?","pourquoi","combien","où","1"},
                    {"6","1","___ est cet homme?","que","qui","quand","2"},
                    {"6","1","___ est-elle?","que","combien","qui","3"},
                    {"6","1","___ sommes-nous?","où","quand","que","1"},
                    {"6","1","___ cela coûte-t-il?","combien","à qui","où","1"},
                    {"6","1","___ partez-vous?","que","quand","qui","2"},
                    {"6","1","___ se passe-t-il?","combien","à qui","que","3"},
                    {"6","1","___ deviendra-t-elle?","comment","que","pourquoi","2"},
                    {"6","1","___ appartient ce vélo?","à qui","où","quand","1"},
                    {"6","1","___ posez-vous cette question?","combien","que","à qui","3"},
                    {"6","1","___ de freres Claire a-t-elle?","comment","pourquoi","combien","3"},
                    {"6","1","___ de femmes travaillent dans notre usine?","combien","à qui","que","1"},
                    {"6","1","___ est-ce qu’elle part? ","quand","que","qui","1"},
                    {"6","1","___ votre mère va-t-elle?","quand","comment","à qui","2"},
                    {"6","1","___ est-ce que vous viendrez?","combien","quand","où","2"},
                    {"6","1","___ ça va?","à qui","comment","pourquoi","2"},
                    {"6","1","___ tu me regardes comme ça?","pourquoi","qui","que","1"},
                    {"6","1","___ faites-vous cela?","quand","combien","pourquoi","3"},
                    {"6","1","___ voudriez-vous?","qui","que","à qui","2"},
            },
            {
                    {"7","1","Excusez-moi, mais je ___ partir.","doit","devons","dois","3"},
                    {"7","1","Ils ___ mes parents.","connaissent","connais","connaissons","1"},
                    {"7","1","Il ___ sans soucis.","vis","vit","vivent","2"},
                    {"7","1","Nous ___ qu’il soit toujours disponible.","apprécierons","appréciont","appréciions","3"},
                    {"7","1","Je ___ ce risque car cela en valait la peine.","courais","courrai","courrais","1"},
                    {"7","1","Quand il l’a entrepris, il ___ terminer rapidement cette enquête.","croyais","croyiait","croyait","3"},
                    {"7","2","Ses amis lui ___ des fruits.","ont apporté","ont apportés","sont apporté","1"},
                    {"7","2","J’ ___ beaucoup de livres.","a lu","ai lut","ai lu","3"},
                    {"7","2","Nous ___ notre travail.","avons finit","avons fini","avions finit","2"},
                    {"7","3","Je lui ai fait un cadeau que ___ au Japon.","j’avais acheté","j’avait acheté","j’avais achetée","1"},
                    {"7","3","J’ai reçu le livre que vous ___.","m’aviez envoyés","m’avez envoyé","m’aviez envoyé","3"},
                    {"7","3","J’ai récité le texte que ___ dans mon enfance.","j’avais appris","j’avai appris","j’avais apprise","1"},
                    {"7","3","Elle passera le permis, quand elle ___ une voiture.","achète","aura achète","achètera","2"},
                    {"7","3","Quand il ___, nous lui parlerons.","s’est réveillé","se réveillé","se sera réveillé","3"},
                    {"7","3","Il déménagera quand il ___ ses études.","a terminé","termine","aura terminé","3"},
                    {"7","3","Vous ___ bien vos examens de français.","passerez","passeriez","passerer","1"},
                    {"7","3","Tu ___ en retard si tu marche si lentement.","seras","sera","serai","1"},
                    {"7","3","Les cours ___ à dix heures.","finiriont","finiraient","finiront","3"},
                    {"7","4","Sans l’aide de mes amis, je ___ ce travail.","ne terminerais jamais","n’aurais jamais terminé","ne termine jamais","2"},
                    {"7","4","Hier, je ___ sa proposition. Aujourd’hui, je ne peux pas.","aurais accepté","acceptais","accepterais","1"},
                    {"7","4","Selon le journal, l’accident ___ la mort de deux personnes.","causerait","aurait causé","a causé","2"},
                    {"7","4","Ce ___ bien si nous faisions une pause.","sera","fut ","serait","3"},
                    {"7","4","Le ciel est sombre. On ___ l’hiver.","croirait","aurait cru","croit","1"},
                    {"7","4","Il ___ à verse qu’il ferait sa promenade quotidienne.","aurait plu","pleuvait","pleuvrait","3"},
                    {"7","5","Il faut que vous ___ l’hôtel avant 10 heures.","quitterez","ayez quitté","avez quitté","2"},
                    {"7","5","Nous ne croyons pas que nous ___ le concours.","ayons réussi","eûmes réussi","avions réussi","1"},
                    {"7","5","Je regrettais qu’il ___ notre rendez-vous.","a oublié","eut oublié","ait oublié","3"},
                    {"7","5","Il est préférable que nous ___ un autre film.","voyons","voyions","voyiez","2"},
                    {"7","5","Crois-tu qu’il ___ compétent.","soit","est","sois","1"},
                    {"7","5","Il est possible qu’ils ___ tort.","ayez","ont","aient","3"}
            },
            {
               new String[0] },
            {
                    {"9","1","Tous les trimestres nous ___ les programmes de fabrication.","planifiions","planifiont","planifions","1"},
                    {"9","1","J’___ beaucoup la radio à cette époque.","écoutai","écoutais","écoutait","2"},
                    {"9","1","Je ___ régulièrement mon travail à cinq heures.","quitais","quittait","quittais","3"},
                    {"9","2","J’ai lu le livre que tu ___.","m’avais offerte","m’avais offert","m’avait offert","2"},
                    {"9","2","Nous avons visité la France, parce qu’on ___.","l’avais consellé","l’avait consellées","l’avait consellé","3"},
                    {"9","2","Je n’ai pas oublié ce que ___ dans ma jeunesse.","j’avais appris","j’avait appris","j’avais apprit","1"},
                    {"9","3","En un moment elle ___ tout.","eurent compris","eut compris","eus compris","2"},
                    {"9","3","Lorsque nous ___, ils se mirent à nous embrasser.","fut venue","fûmes venus","fûtes venus","2"},
                    {"9","3","Dès que Henri ___, j’arriva à Paris chez lui.","m’eut écrit","m’eus écrit","m’eûmes écrit","1"},
                    {"9","4","Nous ___ les cours très tard.","finit","finîmes","finîtes","2"},
                    {"9","4","Je sais que vous ___ longtemps ici.","habitâmes","habitèrent","habitâtes","3"},
                    {"9","4","Ils ___ leur parole.","tinrent","tint","tins","1"},
                    {"9","5","Elle ___ seule.","est resté","est restée","a resté","2"},
                    {"9","5","Vous ___ cette ville.","êtes habité","avez habités","avez habité","3"},
                    {"9","5","Paul ___ un cadeau pour sa femme.","a acheté","est acheté","a achetée","1"},
                    {"9","6","Je ___ de parler à la radio.","venez","viens","vient","2"},
                    {"9","6","Ils ___ d’apprendre une bonne nouvelle.","vient","venons","viennent","3"},
                    {"9","6","Nous ___ de leur offrir notre aide.","venons","venez","viennent","1"},
                    {"9","7","Nous ___ dimanche.","pars","partons","partent","2"},
                    {"9","7","Je ___ les fleurs dans un vase.","met","mettons","mets","3"},
                    {"9","7","Elle ___ jouer.","veut","veux","voulons","1"},
                    {"9","8","Elle ___ apprendre le français.","vas","va","vient","2"},
                    {"9","8","Ils ___ se marier.","allez","allons","vont","3"},
                    {"9","8","Mes parents ___ aller au cinéma.","vont","va","viennent","1"},
                    {"9","9","Il ___ le nouveau texte.","copierons","copiera","copieras","2"},
                    {"9","9","Je ___ mon devoir de traduction sans dictionnaire.","ferais","ferait","ferai","3"},
                    {"9","9","Les enfants ___ ce médecin.","aimeront","aimeraient","aimeriont","1"},
                    {"9","10","Quand mes parents ___, nous pourrons enfin nous amuser.","partiront","seront partis","sont partis","2"},
                    {"9","10","Quand il ___, nous lui parlerons.","s’est réveillé","se réveillé","se sera réveillé","3"},
                    {"9","10","Quand j’___ mon travail, je sortirai.","aurai fini","ai fini","finira","1"}
            },
            {
               new String[0] },
            {
               new String[0] }
            };




    /**
     * Random order of 0 to 19, used to pick rows in categories with fewer than 25 rows.
     */
    Integer[]gen20;
    /**
     * Random order of 0 to 29 for the 30-row categories. A session never passes 20 questions, so
     * only the first 20 entries are used and 20 distinct rows out of 30 are shown.
     */
    Integer[]gen30;

    /**
     * Sets up the screen, loads the earlier statistics for later comparison, builds the row orders
     * and shows the first question, then wires the three answer buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_test);
        try {
            // Ad loading sits in a try block, so a failure there only prints a stack trace and the
            // quiz still starts.
            if(!Choice.isAdsDisabled){
                Choice.adsLoad(Choice.adId, this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Called directly with null to apply the orientation layout on first creation. The
            // method reads the orientation from resources rather than from its argument, and any
            // exception here is swallowed.
            onConfigurationChanged(null);
        }catch (Exception e){}
        // Only the answered and error counts carry over across recreation; the question position
        // and the row orders start afresh below.
        if (savedInstanceState != null) {
            quan = savedInstanceState.getInt("KEY_INT_VALUE_sc");
            er = savedInstanceState.getInt("KEY_INT_VALUE_er");
        }
        Intent intent = getIntent();
        // A missing extra defaults to -2, the mixed mode.
        grn = intent.getIntExtra("groups", -2);
        zScoreModel scoreDB = new zScoreModel(this, "grammar");
        // Statistics are read before any answer is stored, so finishing can compare them with the
        // values it reads at the end.
        if(grn>-2){
            oldRes = scoreDB.getAllFormated1(grn);
        }else{
            oldRes = scoreDB.getAllFormated21();
            Log.e("JONAS",oldRes[0]+"/"+oldRes[1]+"/"+oldRes[2]+"/"+oldRes[3]+"/"+oldRes[4]);
        }
        // Closed right after the read; SaveNext and finishing each open their own instance.
        scoreDB.close();

        final LinearLayout btnNumber1 = (LinearLayout) findViewById(R.id.N1);
        final LinearLayout btnNumber2= (LinearLayout)findViewById(R.id.N2);
        final LinearLayout btnNumber3 = (LinearLayout)findViewById(R.id.N3);
        // ReGen must run before Update, which indexes gen20 or gen30 by questionIndex.
        ReGen(0);
        Update();
                // Each button compares its own number with field 6 of the current row. The three
                // listeners are identical apart from that number, so a change to one has to be
                // repeated in the others.
                btnNumber1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Integer.parseInt(questionBank[cat][choiceIndex][6])==1){
                            RightSelect();
                        }else{
                            ErrorSelect();
                        }
                        // The correct choice is highlighted whichever button was tapped.
                        RightSelectBtn();
                        // The buttons stay disabled during the two-second reveal, so a second tap
                        // cannot score the same question again.
                        btnNumber1.setEnabled(false);
                        btnNumber2.setEnabled(false);
                        btnNumber3.setEnabled(false);
                        // The Handler is created on the UI thread, so the delayed step runs there
                        // after 2000 ms and may update views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                             public void run() {
                                // Colours go back to their defaults before Update shows the next
                                // question.
                                StandartSelect();
                                    // Because && binds tighter than ||, mixed mode always
                                    // re-enables the buttons. Other modes re-enable them only
                                    // while quan, not yet incremented here, is below the category
                                    // size: in a 20-row category, SaveNext raises quan to 20 on
                                    // the last answer, so the buttons stay disabled.
                                    if(quan<questionBank[cat].length&&grn>-2||grn==-2) {btnNumber1.setEnabled(true); }
                                    if (quan<questionBank[cat].length&&grn>-2||grn==-2) {btnNumber2.setEnabled(true); }
                                    if (quan<questionBank[cat].length&&grn>-2||grn==-2) {btnNumber3.setEnabled(true); }
                                // These three counters move together: questionIndex picks the next
                                // slot, quan counts the answer, and left moves mixed mode to the
                                // next questionOrder entry.
                                questionIndex++;
                                    quan++;
                                    left--;
                                // After the 20th slot there is no next question; SaveNext has
                                // already called finishing for this answer.
                                if(questionIndex < questionBank[1].length) {
                                    Update();
                                }
                            }
                        }, 2000);

                    }
                });

                // Same flow as the first button, with choice 2 as the match.
                btnNumber2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Integer.parseInt(questionBank[cat][choiceIndex][6])==2){
                            RightSelect();
                        }else{
                            ErrorSelect();
                        }
                        RightSelectBtn();
                        btnNumber1.setEnabled(false);
                        btnNumber2.setEnabled(false);
                        btnNumber3.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StandartSelect();
                                if(quan<questionBank[cat].length&&grn>-2||grn==-2) {btnNumber1.setEnabled(true); }
                                if (quan<questionBank[cat].length&&grn>-2||grn==-2) {btnNumber2.setEnabled(true); }
                                if (quan<questionBank[cat].length&&grn>-2||grn==-2) {btnNumber3.setEnabled(true); }
                                    questionIndex++;
                                    quan++;
                                    left--;
                                if(questionIndex < questionBank[1].length) {
                                    Update();
                                }
                            }
                        }, 2000);
                    }
                });

                // Same flow as the first button, with choice 3 as the match.
                btnNumber3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Integer.parseInt(questionBank[cat][choiceIndex][6])==3){
                            RightSelect();
                        }else{
                            ErrorSelect();
                        }
                        RightSelectBtn();
                        btnNumber1.setEnabled(false);
                        btnNumber2.setEnabled(false);
                        btnNumber3.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StandartSelect();
                                if(quan<questionBank[cat].length&&grn>-2||grn==-2) {btnNumber1.setEnabled(true); }
                                if (quan<questionBank[cat].length&&grn>-2||grn==-2) {btnNumber2.setEnabled(true); }
                                if (quan<questionBank[cat].length&&grn>-2||grn==-2) {btnNumber3.setEnabled(true); }
                                    questionIndex++;
                                    quan++;
                                    left--;
                                if(questionIndex < questionBank[1].length) {
                                    Update();
                                }
                            }
                        }, 2000);
                    }
                });
    }

    /**
     * Marks a correct answer: colours the sentence with yescolor, fills the blank with the correct
     * choice, then stores the result through SaveNext.
     */
    public void RightSelect(){
        TextView btnTextView = (TextView) findViewById(R.id.question_text);
        btnTextView.setTextColor(getResources().getColor(R.color.yescolor));
        String ss = btnTextView.getText().toString();
        // Field 6 plus 2 locates the correct choice text; answer 3 reads field 5.
        String oq = questionBank[cat][choiceIndex][Integer.parseInt(questionBank[cat][choiceIndex][6])+2];
        // A sentence that starts with the blank gets the choice capitalised, so "___ est très
        // jolie." with "elle" becomes "Elle est très jolie."; anywhere else the choice is inserted
        // unchanged.
        ss=ss.replace("___",ss.substring(0,1).startsWith("_")?oq.substring(0,1).toUpperCase()+oq.substring(1):oq);
        btnTextView.setText(ss);
        SaveNext();
    }
    /**
     * Marks a wrong answer: shows the correct choice in bold in the blank, colours the sentence
     * with nocolor, counts the error and sets err1 before SaveNext.
     */
    public void ErrorSelect(){
        TextView btnTextView = (TextView) findViewById(R.id.question_text);
        btnTextView.setTextColor(getResources().getColor(R.color.nocolor));
        String ss = btnTextView.getText().toString();
        String oq = questionBank[cat][choiceIndex][Integer.parseInt(questionBank[cat][choiceIndex][6])+2];
        ss=ss.replace("___",ss.substring(0,1).startsWith("_")?"<b>"+oq.substring(0,1).toUpperCase()+oq.substring(1)+"</b>":"<b>"+oq+"</b>");
        // Html.fromHtml turns the b tags into bold styling; the plain replacement in RightSelect
        // needs no parsing.
        btnTextView.setText(Html.fromHtml(ss));
        // er is raised before SaveNext, which may end the session and pass er to the store and the
        // dialog.
        er=er+1;
        err1=1;
        SaveNext();
    }

    /**
     * Stores the current answer and ends the session after the last slot. Per-answer records go to
     * add2 when grn is below 1, with the category id, its label, a count of 1 and err1. A session
     * total goes to add1 only when grn is above 0.
     */
    public void SaveNext(){
        if(grn<1){
                try {
                    zScoreModel scoreDB = new zScoreModel(this, "grammar");
                    scoreDB.add2(Integer.parseInt(questionBank[cat][choiceIndex][0]), decat(Integer.parseInt(questionBank[cat][choiceIndex][0]))
                            , 1, err1);
                    scoreDB.close();
                    // Clearing err1 after the write readies it for the next question.
                    err1=0;
                } catch (Exception e) {
                    Log.d("SQL!", "Error: " + e.getMessage());
                }
            }
            // Session length is fixed at questionBank[1].length, 20, for every category, including
            // the 30-row ones.
            if (questionIndex == questionBank[1].length-1) {
                // The delayed step that normally counts this answer has not run yet, so quan is
                // raised here to include it: 19 becomes 20 before the totals are stored and shown.
                quan++;
                if(grn>0) {
                    try {
                        zScoreModel scoreDB = new zScoreModel(this, "grammar");
                        scoreDB.add1(Integer.parseInt(questionBank[cat][choiceIndex][0]), decat(Integer.parseInt(questionBank[cat][choiceIndex][0])), quan, er);
                        scoreDB.close();
                    } catch (Exception e) {
                        Log.d("SQL!", "Error: " + e.getMessage());
                    }
                }
                // Opens the result dialog with window "end".
                finishing("end");
            }

    }
    /**
     * Colours the label of the correct choice with yescolor, based on field 6; a value outside 1
     * to 3 colours nothing.
     */
    public void RightSelectBtn(){
        TextView btnTextView1 = (TextView) findViewById(R.id.Number1);
        TextView btnTextView2 = (TextView) findViewById(R.id.Number2);
        TextView btnTextView3 = (TextView) findViewById(R.id.Number3);
        if(Integer.parseInt(questionBank[cat][choiceIndex][6])==1){
            btnTextView1.setTextColor(ContextCompat.getColor(this, R.color.yescolor));
        }
        if(Integer.parseInt(questionBank[cat][choiceIndex][6])==2){
            btnTextView2.setTextColor(ContextCompat.getColor(this, R.color.yescolor));
        }
        if(Integer.parseInt(questionBank[cat][choiceIndex][6])==3){
            btnTextView3.setTextColor(ContextCompat.getColor(this, R.color.yescolor));
        }
    }

    /**
     * Restores the default colours of the sentence (textcolor) and of the three labels
     * (myb_states), undoing RightSelect, ErrorSelect and RightSelectBtn.
     */
    public void StandartSelect(){
        TextView btnTextView = (TextView) findViewById(R.id.question_text);
        btnTextView.setTextColor(getResources().getColor(R.color.textcolor));
        TextView btnTextView1 = (TextView) findViewById(R.id.Number1);
        TextView btnTextView2 = (TextView) findViewById(R.id.Number2);
        TextView btnTextView3 = (TextView) findViewById(R.id.Number3);
        btnTextView1.setTextColor(ContextCompat.getColor(this, R.color.myb_states));
        btnTextView2.setTextColor(ContextCompat.getColor(this, R.color.myb_states));
        btnTextView3.setTextColor(ContextCompat.getColor(this, R.color.myb_states));
    }


    /**
     * Picks the current category and row, then fills every view for them: progress, category
     * label, sentence, choices, score and errors. It reads cat, questionIndex, left, quan and er,
     * and needs gen20 and gen30 from ReGen.
     */
    public void Update(){

        // A positive grn pins the category; any other value follows questionOrder.
        if(grn>0){
            cat=grn;
        }else{
            // When left is 1, cat keeps the value from the previous question; the last two entries
            // of questionOrder are both 9, so the 20th question is still in category 9.
            if(left>1){
                // The id comes from field 0 of row 0 of the listed entry; with left at 20 this
                // reads questionOrder[0], which is 7.
                cat=Integer.parseInt(questionBank[questionOrder[questionOrder.length-left]][0][0]);
            }}
            // Categories with fewer than 25 rows use the 20-slot order and larger ones use the
            // 30-slot order, so the row index stays within both the 20-row and the 30-row
            // categories.
            if(questionBank[cat].length<25) {
                choiceIndex = gen20[questionIndex];
            }else {
                choiceIndex = gen30[questionIndex];
            }

        LinearLayout mProgress = (LinearLayout) findViewById(R.id.progress);
        // The progress bar appears in every mode except mixed (-2).
        if(grn>-2) {
            LinearLayout mProgress1 = (LinearLayout) findViewById(R.id.sr1);
            LinearLayout mProgress2 = (LinearLayout) findViewById(R.id.sr2);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, 100);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,100);
            // The weights split 100 by answers given out of 20, using integer division. With quan
            // at 5, the remaining share is 75 and the done share is 25; sr1 gets the done share
            // and sr2 the remaining share.
            params1.weight = 100 - quan * 100 / questionBank[1].length;
            params2.weight = 100 - params1.weight;
            mProgress1.setLayoutParams(params2);
            mProgress2.setLayoutParams(params1);
        }else{
            mProgress.setVisibility(View.GONE);
        }
        TextView btnTextView = (TextView) findViewById(R.id.question_unit);
        btnTextView.setText(decat(cat));

        TextView btnTextView1 = (TextView) findViewById(R.id.question_text);
        // The sentence is shown with its ___ blank, which RightSelect and ErrorSelect later
        // replace in place.
        btnTextView1.setText(questionBank[cat][choiceIndex][2]);

        TextView btnNumber1 = (TextView) findViewById(R.id.Number1);
        btnNumber1.setText(questionBank[cat][choiceIndex][3]);
        TextView  btnNumber2 = (TextView) findViewById(R.id.Number2);
        btnNumber2.setText(questionBank[cat][choiceIndex][4]);
        TextView btnNumber3 = (TextView) findViewById(R.id.Number3);
        btnNumber3.setText(questionBank[cat][choiceIndex][5]);

        TextView btnScr = (TextView) findViewById(R.id.Scr);
        // The score view shows every answer given, not only correct ones.
        btnScr.setText(quan+"");

        TextView btnErr = (TextView) findViewById(R.id.Err);
        btnErr.setText(er+"");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Back goes through finishing with window "stop" instead of closing at once, so a session with
     * answers ends in the result dialog.
     */
    public void onBackPressed() {
        finishing("stop");
    }

    /**
     * When at least one answer was given, shows a ResDialog comparing the percentage stored before
     * the session with the one stored now. With no answers, the activity simply finishes.
     */
    public void finishing(String window){
        if(quan>0) {
            zScoreModel scoreDB = new zScoreModel(this, "grammar");
            String[] newRes = {"", "", "", "", ""};
            // Same query as in onCreate, so the before and after values can be compared.
            if (grn > -2) {
                newRes = scoreDB.getAllFormated1(grn);
            } else {
                newRes = scoreDB.getAllFormated21();
            }
            int percentBefore=0;
            // Element 4 holds the percentage; a value that does not parse as an integer counts as
            // 0.
            try{percentBefore=Integer.parseInt(oldRes[4]);}catch(NumberFormatException e){percentBefore=0;}
            int percentNow=0;
            try{percentNow=Integer.parseInt(newRes[4]);}catch(NumberFormatException e){percentNow=0;}
            ResDialog dialog= new ResDialog(this, window, quan, er, percentNow, percentBefore, grn);
            // With cancelling off, the back key and outside taps do not dismiss the dialog.
            dialog.setCancelable(false);
            // The store is closed only after both reads are done, just before the dialog opens.
            scoreDB.close();
            dialog.show();
        }else{
            finish();
        }
    }

    /**
     * Switches the container between side-by-side and stacked panels. The orientation comes from
     * the current resources, which is why the body still works when onCreate passes null.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LinearLayout mL = (LinearLayout) findViewById(R.id.main);
        TableLayout mL1 = (TableLayout) findViewById(R.id.main_l1);
        LinearLayout mL2 = (LinearLayout) findViewById(R.id.main_l2);
        int orientation = getResources().getConfiguration().orientation;
        TableLayout.LayoutParams params1 = new TableLayout.LayoutParams(0, TableLayout.LayoutParams.FILL_PARENT, 0.5f);
        TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(0, TableLayout.LayoutParams.FILL_PARENT,0.7f);
        TableLayout.LayoutParams params3 = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 0,0.7f);
        TableLayout.LayoutParams params4 = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 0,0.5f);

        // In landscape the two panels sit side by side with widths weighted 0.5 and 0.7; otherwise
        // they are stacked with heights weighted 0.7 and 0.5.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mL.setOrientation(LinearLayout.HORIZONTAL);
            mL1.setLayoutParams(params1);
            mL2.setLayoutParams(params2);
        } else {
            mL.setOrientation(LinearLayout.VERTICAL);
            mL1.setLayoutParams(params3);
            mL2.setLayoutParams(params4);
        }
    }


    /**
     * Maps a category id to its localized label from string resources; an id without a case, such
     * as 0 or 8, gives an empty string.
     */
    public String decat(int i){
        String ss="";
        switch (i){
            case 1:
                ss=getText(R.string.pronouns1).toString();
                break;
            case 2:
                ss=getText(R.string.articles1).toString();
                break;
            case 3:
                ss=getText(R.string.time1).toString();
                break;
            case 4:
                ss=getText(R.string.place1).toString();
                break;
            case 5:
                ss=getText(R.string.comparative).toString();
                break;
            case 6:
                ss=getText(R.string.questions1).toString();
                break;
            case 7:
                ss=getText(R.string.conjugation).toString();
                break;
            case 9:
                ss=getText(R.string.tenses).toString();
                break;
        }
        return ss;
    }

    /**
     * Returns the numbers 0 to cnt-1 in random order by drawing until all are present. The
     * LinkedHashSet drops repeated draws and keeps the order of first draws. The number of draws
     * follows the coupon-collector count, about 72 on average for 20, and a cnt of 0 or below
     * returns an empty set without drawing.
     */
    public Set<Integer> mygen(int cnt){
        Random rand = new Random();
        Set<Integer> generated = new LinkedHashSet<Integer>();
        while (generated.size() < cnt) {
            int next = rand.nextInt(cnt);
            generated.add(next);
        }
        return generated;
    }

    /**
     * Fills gen20 and gen30 when they are absent, and mode 1 forces fresh orders for both.
     * onCreate passes 0, so each activity instance builds its orders once.
     */
    public void ReGen(int mode) {
        if (gen20 == null ||mode==1 ) {
            // toArray keeps the set's iteration order, which is the random draw order.
            gen20=(mygen(20)).toArray(new Integer[0]);
        }
        if (gen30 == null ||mode==1) {
            gen30=(mygen(30)).toArray(new Integer[0]);
        }
    }


    /**
     * Saves only quan and er, under the keys onCreate reads back.
     */
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_INT_VALUE_sc", quan);
        outState.putInt("KEY_INT_VALUE_er", er);
    }
}
