/*
 * Hosts three grammar test parts as pages of a ViewPager linked to a TabLayout. The adapter is
 * told how many pages to make from the number of tabs added just before it, three.
 */
package tordarix.englishgrammar.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.adapter.GrammerTestAdapter;

public class MainNewTestActivity extends AppCompatActivity {

    /**
     * Labels for the three tabs; the tab count, not this array, decides the page count.
     */
    private String[] tabTitles = new String[]{"Part 1", "Part 2", "Part 3"};
    ImageView back15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_test);

        back15 = findViewById(R.id.back15);
        back15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Tabs are added before the adapter is built, because getTabCount is read to size it.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));

        final ViewPager viewPager = findViewById(R.id.pager);

        // Receives 3 from getTabCount, so the pager has one page per part.
        final GrammerTestAdapter adapter = new GrammerTestAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Links swipes and tab taps. The library rebuilds the tab strip from the adapter's pages
        // at this point.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
