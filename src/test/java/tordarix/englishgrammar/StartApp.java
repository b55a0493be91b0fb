/*
 * Starts the home activity from the launcher intent and prints its title followed by the numbered
 * text of each home entry.
 */
package tordarix.englishgrammar;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tordarix.englishgrammar.activity.MainActivity;

/**
 * Starts the app as its host would: resolves the launcher intent, starts that activity and prints
 * the home screen's entries. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("tordarix.englishgrammar");
        Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println(home.getTitle());
        // The entries are found as the siblings of the grammar entry, so every child of that
        // parent must be a TextView for the cast below.
        ViewGroup entries = (ViewGroup) home.findViewById(R.id.grammar).getParent();
        for (int i = 0; i < entries.getChildCount(); i++) {
            System.out.println("  " + (i + 1) + ". " + ((TextView) entries.getChildAt(i)).getText());
        }
    }
}
