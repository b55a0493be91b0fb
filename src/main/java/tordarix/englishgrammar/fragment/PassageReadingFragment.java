/*
 * Shows one reading passage chosen by the "value_content" argument. Passages 0–14 come from paired
 * string resources. Passages 15–26 take their text from rows of the "read" table, which Database
 * loads into the static Utills.practiceReadings on every onCreateView. showPassage fills the title
 * and content views, treating its content argument either as a resource id or as HTML depending on
 * contentIndex.
 */
package tordarix.englishgrammar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.Utills;
import tordarix.englishgrammar.database.Database;

public class  PassageReadingFragment extends Fragment {
	Context context;
	TextView tvTitle;
	TextView tvContent;
	private int contentIndex = 0;
	Database database;
	public PassageReadingFragment() {

	}

	/**
	 * title is a string resource id. The branch follows the contentIndex field, not pos: below 15,
	 * content is a resource id written as decimal text and parsed back; from 15 on, it is HTML
	 * from the database. A null view, such as before onCreateView has run, is skipped.
	 */
	public void showPassage(int title, String content, int pos){
		if(tvTitle != null){
			tvTitle.setText(getActivity().getResources().getString(title));
		}
		if(tvContent != null){
			if(contentIndex < 15){
				tvContent.setText(getActivity().getResources().getString(Integer.parseInt(content)));
			}else{
				tvContent.setText(Html.fromHtml(String.valueOf(content)));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_passage_reading, container, false);
		context = container.getContext();
		// Without arguments the index stays 0, which shows the first passage.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			contentIndex = bundle.getInt("value_content", 0);
		}

		// The database is copied if missing, opened, read and closed in that order each time the
		// view is built, even for passages that only use resources.
		database = new Database(context);
		database.createIfMissing();
		database.open();
		Utills.practiceReadings = database.getReading01List();
		database.close();

		tvTitle = rootview.findViewById(R.id.read_title);
		tvContent = rootview.findViewById(R.id.tvContent);


		switch (contentIndex){
			case 0:
				// Wrapping the content id in String.valueOf lets resource ids and database text
				// share showPassage's String parameter.
				showPassage(R.string.read01, String.valueOf(R.string.content01), 0);
				break;
			case 1:
				showPassage(R.string.read02, String.valueOf(R.string.content02), 1);
				break;
			case 2:
				showPassage(R.string.read03, String.valueOf(R.string.content03), 2);
				break;
			case 3:
				showPassage(R.string.read04, String.valueOf(R.string.content04), 3);
				break;
			case 4:
				showPassage(R.string.read05, String.valueOf(R.string.content05), 4);
				break;
			case 5:
				showPassage(R.string.read06, String.valueOf(R.string.content06), 5);
				break;
			case 6:
				showPassage(R.string.read07, String.valueOf(R.string.content07), 6);
				break;
			case 7:
				showPassage(R.string.read08, String.valueOf(R.string.content08), 7);
				break;
			case 8:
				showPassage(R.string.read09, String.valueOf(R.string.content09), 8);
				break;
			case 9:
				showPassage(R.string.read10, String.valueOf(R.string.content10), 9);
				break;
			case 10:
				showPassage(R.string.read11, String.valueOf(R.string.content11), 10);
				break;
			case 11:
				showPassage(R.string.read12, String.valueOf(R.string.content12), 11);
				break;
			case 12:
				showPassage(R.string.read13, String.valueOf(R.string.content13), 12);
				break;
			case 13:
				showPassage(R.string.read14, String.valueOf(R.string.content14), 13);
				break;
			case 14:
				showPassage(R.string.read15, String.valueOf(R.string.content15), 14);
				break;
			case 15:
				// Cases 15–26 read row 3*(contentIndex-15); for example, case 20 reads index 15.
				// Case 26 reads index 33, so the list must hold at least 34 rows, or get throws
				// IndexOutOfBoundsException.
				showPassage(R.string.read16, Utills.practiceReadings.get(0).content, 15);
				break;
			case 16:
				showPassage(R.string.read17, Utills.practiceReadings.get(3).content, 16);
				break;
			case 17:
				showPassage(R.string.read18, Utills.practiceReadings.get(6).content, 17);
				break;
			case 18:
				showPassage(R.string.read19, Utills.practiceReadings.get(9).content, 18);
				break;
			case 19:
				showPassage(R.string.read20, Utills.practiceReadings.get(12).content, 19);
				break;
			case 20:
				showPassage(R.string.read21, Utills.practiceReadings.get(15).content, 20);
				break;
			case 21:
				showPassage(R.string.read22, Utills.practiceReadings.get(18).content, 21);
				break;
			case 22:
				showPassage(R.string.read23, Utills.practiceReadings.get(21).content, 22);
				break;
			case 23:
				showPassage(R.string.read24, Utills.practiceReadings.get(24).content, 23);
				break;
			case 24:
				showPassage(R.string.read25, Utills.practiceReadings.get(27).content, 24);
				break;
			case 25:
				showPassage(R.string.read26, Utills.practiceReadings.get(30).content, 25);
				break;
			case 26:
				showPassage(R.string.read27, Utills.practiceReadings.get(33).content, 26);
				break;
				// Any other index leaves both views as the layout defines them.
				default:break;
		}

		return rootview;
	}

}
