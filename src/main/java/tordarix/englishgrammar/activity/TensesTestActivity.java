/*
 * Menu screen with two entries: one starts ListTensePractice and the other starts TenseQuiz, each
 * on top of this screen. The back image goes through the same path as the system back key.
 */
package tordarix.englishgrammar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tordarix.englishgrammar.R;

public class TensesTestActivity extends AppCompatActivity {
    ImageView back20;
    LinearLayout tensepractice,tenseQuiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenses_test);
        // The image tap calls onBackPressed, so it behaves exactly like the hardware back key.
        back20= findViewById(R.id.back20);
        back20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tensepractice = findViewById(R.id.tensepractice);
        tensepractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither intent carries extras; each only names the screen to open.
                Intent intent = new Intent(TensesTestActivity.this, ListTensePractice.class);
                startActivity(intent);
            }
        });


        tenseQuiz = findViewById(R.id.tenseQuiz);
        tenseQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TensesTestActivity.this, TenseQuiz.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
