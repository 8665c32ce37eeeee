/*
 * Checks the score store's sums and integer percent per group of topic results, and for the mixed
 * test per group and over all answers. It also checks that each removal only clears its own table.
 */
package me.alrino.smarteach.fr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The score store's sums and percent, per group and over the mixed test. */
@RunWith(RobolectricTestRunner.class)
public class ScoreModelTest {

    @Test
    public void topicResultsSumPerGroupWithIntegerPercent() {
        zScoreModel model = new zScoreModel(RuntimeEnvironment.getApplication(), "grammar");
        // An empty group still returns its own number in slot 0, but null for every sum.
        assertEquals("[2, null, null, null, null]", Arrays.toString(model.getAllFormated1(2)));
        model.add1(2, "Articles", 7, 2);
        // 7 answers with 2 errors give 100 - 200/7 = 100 - 28 = 72.
        assertEquals("[2, Articles, 7, 2, 72]", Arrays.toString(model.getAllFormated1(2)));
        model.add1(2, "Articles", 3, 0);
        model.add1(4, "Place", 20, 20);
        // Group 2 now sums to 10 answers and 2 errors, so 100 - 20 = 80, and group 4's row does
        // not leak in.
        assertEquals("[2, Articles, 10, 2, 80]", Arrays.toString(model.getAllFormated1(2)));
        model.remove1(2);
        assertEquals("[2, null, null, null, null]", Arrays.toString(model.getAllFormated1(2)));
        assertEquals("[4, Place, 20, 20, 0]", Arrays.toString(model.getAllFormated1(4)));
        model.close();
    }

    @Test
    public void mixedAnswersSumPerCategoryAndOverAll() {
        zScoreModel model = new zScoreModel(RuntimeEnvironment.getApplication(), "grammar");
        assertEquals(0, model.getAllFormated2().length);
        model.add2(7, "Conjugation", 1, 1);
        model.add2(1, "Pronouns", 1, 0);
        model.add2(7, "Conjugation", 1, 0);
        model.add1(7, "Conjugation", 20, 0);
        // Rows come out in group order: Pronouns 1/0 gives 100, and Conjugation with 2 answers and
        // 1 error gives 50. The add1 row sits in res1 and is not counted here.
        assertEquals("[[1, Pronouns, 1, 0, 100], [7, Conjugation, 2, 1, 50]]", Arrays.deepToString(model.getAllFormated2()));
        // Over all three mixed answers with 1 error: 100 - 100/3 = 100 - 33 = 67.
        assertEquals("67", model.getAllFormated21()[4]);
        model.remove2();
        assertEquals(0, model.getAllFormated2().length);
        assertEquals(null, model.getAllFormated21()[2]);
        // Clearing the mixed answers leaves group 7's topic result of 20 in res1.
        assertEquals("20", model.getAllFormated1(7)[2]);
        model.close();
    }
}
