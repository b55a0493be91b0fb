/*
 * A menu screen with four tappable sections, each opening its own activity: grammar, tenses,
 * common mistakes and others. The back image runs the same path as the system back button.
 */
package tordarix.englishgrammar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tordarix.englishgrammar.R;

public class MainGrammar extends AppCompatActivity {

    LinearLayout tenses, c_mistakes, other, grammer;
    ImageView back9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_grammar);

        back9 = findViewById(R.id.back9);
        back9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // bind looks views up with findViewById, so it must run after setContentView has inflated
        // the layout.
        bind();
    }


    /**
     * Each section view is looked up by id and given a listener that starts exactly one activity;
     * a missing id in the layout would fail here with a null view.
     */
    private void bind() {
        grammer = findViewById(R.id.grammer);
        grammer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainGrammar.this, Grammer_activity.class));
            }
        });

        tenses = findViewById(R.id.tenses);
        tenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainGrammar.this, Tenses_activity.class));
            }
        });

        c_mistakes = findViewById(R.id.c_mistakes);
        c_mistakes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainGrammar.this, Common_mistake.class));
            }
        });
        other = findViewById(R.id.other);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainGrammar.this, Others_activity.class));
            }
        });
    }

    /**
     * Only defers to the default behaviour, so the back image simply closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
