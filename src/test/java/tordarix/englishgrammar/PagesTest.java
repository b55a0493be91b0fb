/*
 * Opens pages from the speaking, writing, vocabulary and essays sections and checks them against
 * the app's resource arrays and assets. Each detail page must show the title at the tapped row and
 * load the URL at the same row of the detail array, an asset that must exist. Essays are checked
 * against a parse of the Writing/essays.txt asset.
 */
package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import tordarix.englishgrammar.activity.DetailSpeaking;
import tordarix.englishgrammar.activity.DetailVocaConfuse;
import tordarix.englishgrammar.activity.DetailVocab;
import tordarix.englishgrammar.activity.DetailWriting;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private void checkPage(Activity page, Class<?> screen, int titles, int details, int row) {
        assertEquals(screen, page.getClass());
        assertEquals(page.getResources().getStringArray(titles)[row], Screens.text(page, R.id.header));
        String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals(page.getResources().getStringArray(details)[row], url);
        // The URL is also the failure message, so a missing asset is named in the report.
        assertTrue(url, Screens.assetExists(url));
    }

    @Test
    public void speakingAndWritingTopicsOpenTheirPages() throws Exception {
        Activity speaking = Screens.tap(Screens.home(), R.id.speaking);
        checkPage(Screens.tapRow(speaking, Screens.list(speaking, R.id.lvTenses), 1), DetailSpeaking.class,
                R.array.str_list_speaking_title, R.array.str_list_speaking_detail, 1);
        Activity writing = Screens.tap(Screens.home(), R.id.writing);
        checkPage(Screens.tapRow(writing, Screens.list(writing, R.id.lvGrammar), 2), DetailWriting.class,
                R.array.writing_title, R.array.writing_detail, 2);
    }

    @Test
    public void bothVocabularyTabsOpenTheirPages() throws Exception {
        FragmentActivity vocabulary = (FragmentActivity) Screens.tap(Screens.home(), R.id.vocabulary);
        // Both vocabulary tabs use the id lvGrammar, so each list is looked up inside its own
        // page's fragment, while the started intent is still read from the host activity.
        AdapterView<?> basic = (AdapterView<?>) Screens.page(vocabulary, 0).findViewById(R.id.lvGrammar);
        checkPage(Screens.tapRow(vocabulary, basic, 1), DetailVocab.class, R.array.voca_title, R.array.voca_detail, 1);
        AdapterView<?> confusing = (AdapterView<?>) Screens.page(vocabulary, 1).findViewById(R.id.lvGrammar);
        checkPage(Screens.tapRow(vocabulary, confusing, 2), DetailVocaConfuse.class,
                R.array.voca_confuse_title, R.array.voca_confuse_detail, 2);
    }

    @Test
    public void essaysShowEachTitleWithItsOwnBody() throws Exception {
        Activity essays = Screens.tap(Screens.home(), R.id.essays);
        List<String> titles = new ArrayList<>();
        List<String> bodies = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(essays.getAssets().open("Writing/essays.txt")));
        for (String line; (line = reader.readLine()) != null; ) {
            // A line starting with ## opens a new essay: two characters are cut from each end, so
            // ##Title## gives Title, and an empty body is begun.
            if (line.startsWith("##")) {
                titles.add(line.substring(2, line.length() - 2));
                bodies.add("");
            } else {
                // Other lines are appended to the latest body with no separator, since readLine
                // drops line breaks; a body line before any title would index -1 and throw.
                bodies.set(bodies.size() - 1, bodies.get(bodies.size() - 1) + line);
            }
        }
        AdapterView<?> list = Screens.list(essays, R.id.lvGrammar);
        assertEquals(185, list.getCount());
        // Only the first and last of the 185 rows are checked; titles are numbered from 1, so row
        // 184 shows 185. before its title.
        for (int i : new int[]{0, 184}) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals((i + 1) + ". " + titles.get(i), Screens.text(row, android.R.id.text1));
            assertEquals(bodies.get(i), Screens.text(row, android.R.id.text2));
        }
    }
}
