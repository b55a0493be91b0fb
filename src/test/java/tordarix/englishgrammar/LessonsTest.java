/*
 * Walks the grammar menu into its four lesson lists and opens lessons from them. Each page's
 * header and loaded web page must come from the same position of a title array and a detail array,
 * and that page must exist in the assets. Expandable lists are reached through flat positions,
 * plain lists by row number.
 */
package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tordarix.englishgrammar.activity.Common_mistake;
import tordarix.englishgrammar.activity.Grammer_activity;
import tordarix.englishgrammar.activity.OtherDetail;
import tordarix.englishgrammar.activity.Others_activity;
import tordarix.englishgrammar.activity.Tenses_activity;
import tordarix.englishgrammar.activity.TensesDetails;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    private Activity grammarMenu() throws Exception {
        return Screens.tap(Screens.home(), R.id.grammar);
    }

    /** Opens a child of an expandable lesson list and checks its page against the arrays. */
    private void openLesson(Activity list, int group, int child, int titles, int details) throws Exception {
        ExpandableListView lessons = (ExpandableListView) list.findViewById(R.id.expandableListView);
        // A child only has a flat position while its group is expanded; with only group 6 open,
        // group 6 sits at flat position 6, its child 0 at 7 and its child 1 at 8.
        lessons.expandGroup(group);
        int flat = lessons.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        Activity page = Screens.tapRow(list, lessons, flat);
        assertEquals(TensesDetails.class, page.getClass());
        checkPage(page, titles, details, child);
    }

    private void checkPage(Activity page, int titles, int details, int row) {
        Resources res = page.getResources();
        assertEquals(res.getStringArray(titles)[row], Screens.text(page, R.id.header));
        // The URL comes from Robolectric's WebView shadow, which records the last URL passed to a
        // load call without rendering anything.
        String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals(res.getStringArray(details)[row], url);
        // The URL doubles as the failure message, so a missing asset names itself in the report.
        assertTrue(url, Screens.assetExists(url));
    }

    @Test
    public void eachMenuEntryOpensItsList() throws Exception {
        Activity menu = grammarMenu();
        assertEquals(Grammer_activity.class, Screens.tap(menu, R.id.grammer).getClass());
        assertEquals(Tenses_activity.class, Screens.tap(menu, R.id.tenses).getClass());
        assertEquals(Common_mistake.class, Screens.tap(menu, R.id.c_mistakes).getClass());
        assertEquals(Others_activity.class, Screens.tap(menu, R.id.other).getClass());
    }

    @Test
    public void grammarAndTenseLessonsOpenTheirPages() throws Exception {
        Activity grammar = Screens.tap(grammarMenu(), R.id.grammer);
        ExpandableListView groups = (ExpandableListView) grammar.findViewById(R.id.expandableListView);
        // With 17 groups, group 16 opened below is the last one.
        assertEquals(17, groups.getExpandableListAdapter().getGroupCount());
        openLesson(grammar, 6, 1, R.array.conditional, R.array.conditional_detail);
        // This reuses the same activity as the line before, so group 6 is still expanded and its
        // children shift the flat position of group 16's child 0.
        openLesson(grammar, 16, 0, R.array.other_gram, R.array.other_gram_detail);
        openLesson(Screens.tap(grammarMenu(), R.id.tenses), 1, 2, R.array.present_tense, R.array.present_tense_detail);
    }

    @Test
    public void commonMistakesAndOtherGrammarOpenTheirPages() throws Exception {
        Activity mistakes = Screens.tap(grammarMenu(), R.id.c_mistakes);
        // Common mistakes is a plain list, so the row position is used as is, and its page is
        // OtherDetail instead of TensesDetails.
        Activity page = Screens.tapRow(mistakes, Screens.list(mistakes, R.id.lvGrammar), 1);
        assertEquals(OtherDetail.class, page.getClass());
        checkPage(page, R.array.common_mistakes, R.array.common_mistakes_detail, 1);

        Activity others = Screens.tap(grammarMenu(), R.id.other);
        page = Screens.tapRow(others, Screens.list(others, R.id.lvGrammar), 2);
        checkPage(page, R.array.other_gram, R.array.other_gram_detail, 2);
    }
}
