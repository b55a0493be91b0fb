/*
 * Shows its layout and places a BasicEssayFragment in the container view.
 */
package tordarix.englishgrammar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.fragment.BasicEssayFragment;

/**
 * Hosts the essay list.
 */
public class EssayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay);
        // The fragment is added only on a fresh start: after recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new BasicEssayFragment()).commit();
        }
    }
}
