/*
 * Walks the grammar menu the way a user would. The tests check each row's French title and fresh
 * score, that each row opens the right screen, that tables switch by tab, that the hint toggles
 * and the selected tab is marked, that the test screen's layout changes with orientation, and that
 * the phrasebook and verb search show their data.
 */
package me.alrino.smarteach.fr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grammar menu, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndScreensTest {

    /** Each topic screen's menu row, class, tables in tab order, and whether it has a hint. */
    static final Object[][] SCREENS = {
            {R.id.Button_conj, zConjugations.class, new int[]{R.drawable.z_verbs1, R.drawable.z_verbs2, R.drawable.z_verbs3, R.drawable.z_verbs4, R.drawable.z_verbs5}, true},
            {R.id.Button_pronouns, zPronouns.class, new int[]{R.drawable.z_pronouns, R.drawable.z_pronouns2}, true},
            {R.id.Button_time, zTime.class, new int[]{R.drawable.z_time1, R.drawable.z_time2, R.drawable.z_time3}, true},
            {R.id.Button_articles, zArticles.class, new int[]{R.drawable.z_articles}, true},
            {R.id.Button_place, zPlace.class, new int[]{R.drawable.z_place}, true},
            {R.id.Button_questions, zQuestions.class, new int[]{R.drawable.z_questions}, true},
            {R.id.Button_comparative, zComparative.class, new int[]{R.drawable.z_comparative}, true},
            {R.id.Button_tenses, zTenses.class, new int[]{R.drawable.z_tenses}, false},
    };

    /**
     * The table the switcher was last given. Robolectric's ViewAnimator shadow counts the shown
     * child apart from the switcher, which so puts every image into the same child.
     */
    static int shownTable(Activity screen) {
        // The next view is read because, under Robolectric, every image goes into that same child.
        ImageView image = (ImageView) ((ImageSwitcher) screen.findViewById(R.id.switchere)).getNextView();
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuShowsFrenchTitlesAndFreshScoresAndOpensEachScreen() {
        zMenuGroup menu = App.menu().get();
        assertEquals("Grammaire", App.text(menu, R.id.group_trans));
        Object[][] rows = {
                {R.id.Button_phrases, "Guide de conversation", LearnPhrases.class},
                {R.id.Button_allverbs, "Tous les verbes", zAllVerbs.class},
                {R.id.Button_conj, "Conjugaison", zConjugations.class},
                {R.id.Button_pronouns, "Pronoms", zPronouns.class},
                {R.id.Button_articles, "Articles", zArticles.class},
                {R.id.Button_time, "Temps", zTime.class},
                {R.id.Button_place, "Lieu", zPlace.class},
                {R.id.Button_questions, "Questions", zQuestions.class},
                {R.id.Button_comparative, "Comparatif", zComparative.class},
                {R.id.Button_tenses, "Temps verbaux", zTenses.class},
                {R.id.Button_complextest, "Test complexe", zCTest.class},
        };
        for (int i = 0; i < rows.length; i++) {
            LinearLayout row = menu.findViewById((Integer) rows[i][0]);
            assertEquals(rows[i][1], ((TextView) ((LinearLayout) row.getChildAt(1)).getChildAt(1)).getText().toString());
            // The first two rows, the phrasebook and all verbs, carry no score. Every other row
            // must start at "0%" and "0/0" in a fresh store.
            if (i > 1) {
                LinearLayout score = (LinearLayout) row.getChildAt(2);
                assertEquals("0%", ((TextView) score.getChildAt(0)).getText().toString());
                assertEquals("0/0", ((TextView) score.getChildAt(1)).getText().toString());
            }
            row.performClick();
            // Each tap's started intent is taken in turn, so the check always sees the screen
            // opened by this row.
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) rows[i][2]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void topicScreensShowSwitchTablesAndToggleTheirHint() {
        zMenuGroup menu = App.menu().get();
        for (Object[] s : SCREENS) {
            Activity screen = App.follow(App.tap(menu, (Integer) s[0]), (Class<? extends Activity>) s[1]).get();
            int[] tables = (int[]) s[2];
            assertEquals(tables[0], shownTable(screen));
            // Tabs are tapped from the last one down to the second, since the first table was
            // checked on opening, and each tap changes the image. The leading 0 lets tab n pick
            // R.id.imenu n: tab 3 taps imenu3 and expects tables[2].
            for (int tab = tables.length; tab > 1; tab--) {
                App.tap(screen, new int[]{0, R.id.imenu1, R.id.imenu2, R.id.imenu3, R.id.imenu4, R.id.imenu5}[tab]);
                assertEquals(tables[tab - 1], shownTable(screen));
            }
            if ((Boolean) s[3]) {
                View hint = screen.findViewById(R.id.textHint);
                assertEquals(View.GONE, hint.getVisibility());
                // One tap shows the hint and a second hides it again.
                assertEquals(View.VISIBLE, App.tap(screen, R.id.imageHint).findViewById(R.id.textHint).getVisibility());
                assertEquals(View.GONE, App.tap(screen, R.id.imageHint).findViewById(R.id.textHint).getVisibility());
            }
        }
    }

    @Test
    public void selectedTabIsMarked() {
        zConjugations screen = App.follow(App.tap(App.menu().get(), R.id.Button_conj), zConjugations.class).get();
        App.tap(screen, R.id.imenu4);
        int[] tabs = {R.id.imenu1, R.id.imenu2, R.id.imenu3, R.id.imenu4, R.id.imenu5};
        for (int tab : tabs) {
            int background = shadowOf(screen.findViewById(tab).getBackground()).getCreatedFromResId();
            // Only the tapped fourth tab gets the active background, and all other tabs keep the
            // plain one.
            assertEquals(tab == R.id.imenu4 ? R.drawable.btnscore2 : R.drawable.btnscore1, background);
        }
        assertEquals(screen.getColor(R.color.textactivecolor), ((TextView) screen.findViewById(R.id.type1)).getCurrentTextColor());
    }

    @Test
    public void testScreenPanelsSideBySideInLandscapeStackedInPortrait() {
        zArticles articles = App.follow(App.tap(App.menu().get(), R.id.Button_articles), zArticles.class).get();
        ActivityController<zTest> test = App.follow(App.tap(articles, R.id.start), zTest.class);
        // Both panels are looked up once, so the checks after each change read the positions of
        // these same view objects.
        View question = test.get().findViewById(R.id.main_l1), choices = test.get().findViewById(R.id.main_l2);
        RuntimeEnvironment.setQualifiers("+land");
        test.configurationChange();
        // Lets the main looper run so that layout happens before positions are read.
        App.wait(100);
        // In landscape the panels share a top edge, with the choices at or right of the question.
        // In portrait they share a left edge, with the choices at or below it.
        assertEquals(question.getTop(), choices.getTop());
        assertTrue(choices.getLeft() >= question.getRight());
        RuntimeEnvironment.setQualifiers("+port");
        test.configurationChange();
        App.wait(100);
        assertEquals(question.getLeft(), choices.getLeft());
        assertTrue(choices.getTop() >= question.getBottom());
    }

    @Test
    public void phrasebookListsGroupOnePhrases() {
        LearnPhrases phrases = App.follow(App.tap(App.menu().get(), R.id.Button_phrases), LearnPhrases.class).get();
        ListView list = phrases.findViewById(R.id.phrases);
        // Group 1 of the phrase file holds eight phrases, and each item is the French text, a
        // newline, then the English.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Bonjour !\nHello!", list.getAdapter().getItem(0));
    }

    @Test
    public void allVerbsOffersVerbsAndFillsTheTableWithThePickedOne() {
        zAllVerbs verbs = App.follow(App.tap(App.menu().get(), R.id.Button_allverbs), zAllVerbs.class).get();
        AutoCompleteTextView search = verbs.findViewById(R.id.verbsSearch);
        pick(search, "f", "faire");
        assertEquals("to do", App.text(verbs, R.id.textConj1));
        assertEquals("fais", App.text(verbs, R.id.textConj4));
        assertEquals("avaient fait", App.text(verbs, R.id.textConj51));
        // Typing an accented first letter must still offer the verb first.
        pick(search, "ê", "être");
        assertEquals("to be", App.text(verbs, R.id.textConj1));
        assertEquals("suis", App.text(verbs, R.id.textConj4));
        assertEquals("soyons", App.text(verbs, R.id.textConj37));
    }

    /**
     * Types a prefix, lets filtering run, opens the list, and requires the verb to be the first
     * suggestion. It then completes from that entry, which must put the verb in the field.
     */
    static void pick(AutoCompleteTextView search, String typed, String verb) {
        search.setText(typed);
        App.wait(100);
        search.showDropDown();
        App.wait(100);
        assertEquals(verb, search.getAdapter().getItem(0));
        search.setListSelection(0);
        search.performCompletion();
        assertEquals(verb, search.getText().toString());
    }
}
