/*
 * Drives the app's screens under Robolectric, from the menu to each topic screen, into a
 * 20-question zTest run, through the result dialog and back. Scores written by a run or by
 * zScoreModel are read again when a screen is paused and resumed, so each test checks them on the
 * topic screen, in the menu row and in zCTest's per-category table. It also covers back-press
 * during a run and the clear button.
 */
package me.alrino.smarteach.fr;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Test runs from the topic screens and zCTest, their result dialog and the scores they leave. */
@RunWith(RobolectricTestRunner.class)
public class TestRunsAndScoresTest {

    /** Each topic screen's menu row, class and score group. */
    static final Object[][] TOPICS = {
            {R.id.Button_pronouns, zPronouns.class, 1}, {R.id.Button_articles, zArticles.class, 2},
            {R.id.Button_time, zTime.class, 3}, {R.id.Button_place, zPlace.class, 4},
            {R.id.Button_comparative, zComparative.class, 5}, {R.id.Button_questions, zQuestions.class, 6},
            {R.id.Button_conj, zConjugations.class, 7}, {R.id.Button_tenses, zTenses.class, 9},
    };

    /**
     * Order is total, errors, percent, so assertions compare Arrays.toString forms such as "[20,
     * 1, 95%]".
     */
    static String[] score(Activity screen) {
        return new String[]{App.text(screen, R.id.all), App.text(screen, R.id.err), App.text(screen, R.id.result)};
    }

    /**
     * The row's third child holds the percent text and then a "total/errors" text, e.g. "95%" and
     * "20/1"; the casts throw if that layout changes.
     */
    static String[] menuRow(zMenuGroup menu, int row) {
        LinearLayout score = (LinearLayout) ((LinearLayout) menu.findViewById(row)).getChildAt(2);
        return new String[]{((TextView) score.getChildAt(0)).getText().toString(), ((TextView) score.getChildAt(1)).getText().toString()};
    }

    static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void topicTestFromEachScreenScoresItsGroup() {
        ActivityController<zMenuGroup> menu = App.menu();
        for (Object[] topic : TOPICS) {
            // All topics share one menu controller; topic[0] is the row tapped and topic[1] the
            // screen class it must open.
            ActivityController<? extends Activity> screen = App.follow(App.tap(menu.get(), (Integer) topic[0]), (Class<? extends Activity>) topic[1]);
            ActivityController<zTest> run = App.follow(App.tap(screen.get(), R.id.start), zTest.class);
            zTest test = run.get();
            // The run is told its group through the "groups" extra, which must match the topic's
            // score group.
            assertEquals(topic[2], test.getIntent().getIntExtra("groups", 0));
            TextView sentence = test.findViewById(R.id.question_text);
            for (int q = 1; q <= 20; q++) {
                // Column 0 of a question row holds its group number, so every one of the 20
                // questions must come from the topic's group.
                assertEquals(topic[2], Integer.parseInt(test.questionBank[test.cat][test.choiceIndex][0]));
                // rightChoice is 1-based: choice 1 has its answer text in column 3 and its button
                // at array index 0.
                String answer = test.questionBank[test.cat][test.choiceIndex][App.rightChoice(test) + 2];
                TextView rightButton = test.findViewById(new int[]{R.id.Number1, R.id.Number2, R.id.Number3}[App.rightChoice(test) - 1]);
                // Only the first answer is wrong. It leaves the sentence uncolored with one bold
                // span, while right answers color it; either way the right button turns to
                // yescolor.
                App.choose(test, q != 1);
                assertEquals(test.getColor(q == 1 ? R.color.nocolor : R.color.yescolor), sentence.getCurrentTextColor());
                assertFalse(sentence.getText().toString().contains("___"));
                assertTrue(sentence.getText().toString().toLowerCase().contains(answer.toLowerCase()));
                assertEquals(q == 1, sentence.getText() instanceof Spanned && ((Spanned) sentence.getText()).getSpans(0, sentence.length(), StyleSpan.class).length == 1);
                assertEquals(test.getColor(R.color.yescolor), rightButton.getCurrentTextColor());
                // 2000 ms of clock time pass before the counters are read and the next question is
                // answered.
                App.wait(2000);
                // After the 20th answer the run ends in the result dialog, so the counters are
                // checked only for questions 1 to 19: Scr equals q and Err stays 1.
                if (q < 20) {
                    assertEquals(String.valueOf(q), App.text(test, R.id.Scr));
                    assertEquals("1", App.text(test, R.id.Err));
                    // The progress bar weight grows by 5 per answer, e.g. 35 after 7, and reaches
                    // 100 at 20.
                    assertEquals(q * 5f, ((LinearLayout.LayoutParams) test.findViewById(R.id.sr1).getLayoutParams()).weight, 0);
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Dialogs accumulate across topics in one test, so the n-th topic in TOPICS has
            // produced exactly n dialogs.
            assertEquals(Arrays.asList(TOPICS).indexOf(topic) + 1, ShadowDialog.getShownDialogs().size());
            assertEquals("Test finished", dialogText(dialog, R.id.resTitle));
            assertEquals("20", dialogText(dialog, R.id.resAll));
            assertEquals("1", dialogText(dialog, R.id.resErr));
            // 19 right out of 20 gives 95%; the group had no earlier score, so "before" is 0%.
            assertEquals("95%", dialogText(dialog, R.id.resNow));
            assertEquals("0%", dialogText(dialog, R.id.resBefore));
            assertEquals(View.GONE, dialog.findViewById(R.id.resContinue).getVisibility());
            dialog.findViewById(R.id.resClose).performClick();
            assertTrue(test.isFinishing());

            // Pausing and resuming makes the screen show the score the finished run stored.
            screen.pause().resume();
            assertEquals("[20, 1, 95%]", Arrays.toString(score(screen.get())));
        }
        menu.pause().resume();
        for (Object[] topic : TOPICS) {
            assertEquals("[95%, 20/1]", Arrays.toString(menuRow(menu.get(), (Integer) topic[0])));
        }
    }

    @Test
    public void clearRemovesOnlyItsOwnGroup() {
        // add1 stores 10 answers with 3 errors for each group, shown as 70%. The model is closed
        // before the screens read it.
        zScoreModel model = new zScoreModel(App.launch().get(), "grammar");
        for (Object[] topic : TOPICS) model.add1((Integer) topic[2], "", 10, 3);
        model.close();
        zMenuGroup menu = App.menu().get();
        for (Object[] topic : TOPICS) {
            Activity screen = App.follow(App.tap(menu, (Integer) topic[0]), (Class<? extends Activity>) topic[1]).get();
            // Earlier screens in the loop have already cleared their own groups, so still seeing
            // 70% here shows a clear leaves other groups alone.
            assertEquals("[10, 3, 70%]", Arrays.toString(score(screen)));
            App.tap(screen, R.id.clear);
            assertEquals("0%", App.text(screen, R.id.result));
            assertEquals("", App.text(screen, R.id.all));
        }
    }

    @Test
    public void backClosesAnUnansweredTestAndOtherwiseAsksFirst() {
        zMenuGroup menu = App.menu().get();
        zQuestions questions = App.follow(App.tap(menu, R.id.Button_questions), zQuestions.class).get();
        zTest fresh = App.follow(App.tap(questions, R.id.start), zTest.class).get();
        // With nothing answered, back finishes the run and shows no dialog.
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        zTest test = App.follow(App.tap(questions, R.id.start), zTest.class).get();
        App.answer(test, true);
        // After an answer, back shows a "Test stopped" dialog instead; Continue dismisses it and
        // the run goes on counting, so Scr reaches 2.
        test.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Test stopped", dialogText(dialog, R.id.resTitle));
        assertEquals("1", dialogText(dialog, R.id.resAll));
        dialog.findViewById(R.id.resContinue).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(test.isFinishing());
        App.answer(test, true);
        assertEquals("2", App.text(test, R.id.Scr));
        test.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.resClose).performClick();
        assertTrue(test.isFinishing());
    }

    @Test
    public void complexTestScoresEachCategoryAndClears() {
        ActivityController<zMenuGroup> menu = App.menu();
        ActivityController<zCTest> complex = App.follow(App.tap(menu.get(), R.id.Button_complextest), zCTest.class);
        TableLayout table = complex.get().findViewById(R.id.tableVerbs);
        assertTrue(((TextView) table.getChildAt(0)).getText().toString().contains("No data"));

        zTest test = App.follow(App.tap(complex.get(), R.id.start), zTest.class).get();
        // The mixed run hides the progress view.
        assertEquals(View.GONE, test.findViewById(R.id.progress).getVisibility());
        for (int q = 0; q < 20; q++) {
            // questionOrder gives the group of each of the 20 questions in turn; the first answer
            // is wrong.
            assertEquals(test.questionOrder[q].intValue(), Integer.parseInt(test.questionBank[test.cat][test.choiceIndex][0]));
            App.answer(test, q != 0);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Test finished", dialogText(dialog, R.id.resTitle));
        assertEquals("95%", dialogText(dialog, R.id.resNow));
        dialog.findViewById(R.id.resClose).performClick();

        complex.pause().resume();
        // one row a category, in group order: conjugation (7) had 3 questions, the first one wrong
        int[] counts = {3, 2, 3, 2, 2, 2, 3, 3};
        // One row per category, and the counts add up to the 20 questions.
        assertEquals(counts.length, table.getChildCount());
        for (int i = 0; i < counts.length; i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            assertEquals(String.valueOf(counts[i]), ((TextView) row.getChildAt(2)).getText().toString());
        }
        TableRow conjugation = (TableRow) table.getChildAt(6);
        assertEquals("Conjugation", ((TextView) conjugation.getChildAt(1)).getText().toString());
        assertEquals("1", ((TextView) conjugation.getChildAt(3)).getText().toString());
        // Three conjugation questions with one error: 2 right of 3 rounds to 67%, and the text is
        // trimmed of padding.
        assertEquals("67%", ((TextView) conjugation.getChildAt(4)).getText().toString().trim());
        assertEquals("[20, 1, 95%]", Arrays.toString(score(complex.get())));
        menu.pause().resume();
        assertEquals("[95%, 20/1]", Arrays.toString(menuRow(menu.get(), R.id.Button_complextest)));

        App.tap(complex.get(), R.id.clear);
        assertTrue(((TextView) table.getChildAt(0)).getText().toString().contains("No data"));
        // Clearing the mixed test shows zeros for all three fields, whereas a cleared topic screen
        // leaves the total empty.
        assertEquals("[0, 0, 0%]", Arrays.toString(score(complex.get())));
    }
}
