/*
 * Shows two tabs over a ViewPager: page 0 is BasicVocabFragment and page 1 is
 * ConfuseVocabFragment. The TabLayout takes its tab titles from getPageTitle once it is linked to
 * the pager. The activity uses the activity_main_new_test layout for its pager, tab bar and back
 * button.
 */
package tordarix.englishgrammar.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.fragment.BasicVocabFragment;
import tordarix.englishgrammar.fragment.ConfuseVocabFragment;

/**
 * Two tabs: the vocabulary lessons and the easily confused words.
 */
public class VocabularyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_test);

        findViewById(R.id.back15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when a page has no fragment yet, so a
                // new instance is built only then; any index other than 0 gives the confused-words
                // page.
                return position == 0 ? new BasicVocabFragment() : new ConfuseVocabFragment();
            }

            @Override
            public int getCount() {
                // This count must match the cases handled in getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Vocabulary" : "Confusing words";
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
