/*
 * Runs one multiple-choice reading test, chosen by the "value_test" argument, and scores it on
 * demand. Indexes 0 to 14 show the first scroll view: four passages from Utills.arrayReadings,
 * each with two options. Indexes 15 to 26 show the second scroll view: three passages from
 * Utills.practiceReadings, each with four options. onCreateView fills the texts and options, and
 * the check button scores the checked buttons against each row's answer code. A result dialog then
 * either resets the option colours or paints the correct options blue.
 */
package tordarix.englishgrammar.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.Utills;
import tordarix.englishgrammar.database.Database;

/**
 * Acts as its own click listener, and btCheck is the only view it registers for.
 */
public class TestReadingFragment extends Fragment implements OnClickListener{

	/**
	 * Taken from the container in onCreateView and used only to open the Database.
	 */
	Context context;
	/**
	 * The four groups hold the four questions of a long test, in passage order, and tv01 to tv04
	 * show their texts.
	 */
	RadioGroup radioGroup01,radioGroup02,radioGroup03,radioGroup04;
	TextView tv01,tv02,tv03,tv04;
	ScrollView scrollView1,scrollView2;

	/**
	 * Groups and texts for the three questions of a short test.
	 */
	RadioGroup radioGroup1,radioGroup2,radioGroup3;
	TextView tv1,tv2,tv3;

	Button btCheck;
	/**
	 * Consecutive pairs belong to one question (radio00/radio01 for the first, up to
	 * radio06/radio07 for the fourth). The first of each pair stands for answer code "1" and the
	 * second for "2".
	 */
	RadioButton radio00,radio01,radio02,radio03,radio04,radio05,radio06,radio07;
	/**
	 * Each run of four covers one short question, in the order of answer codes "1" to "4": radio0,
	 * radio1, radio1c, radio1d for the first; radio2, radio3, radio2c, radio2d for the second;
	 * radio4, radio5, radio3c, radio3d for the third.
	 */
	RadioButton radio0,radio1,radio1c,radio1d,radio2,radio3,radio2c,radio2d,radio4,radio5,radio3c,radio3d;
	/**
	 * totalFirst and totalSecond are the denominators shown in the result dialog, and match the
	 * question counts of the two test kinds. score is overwritten by each count call, so it holds
	 * only the latest result.
	 */
	private int totalFirst=4, testIndex=0, totalSecond=3, score=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container itself.
		View rootview = inflater.inflate(R.layout.fragment_test_reading,
				container, false);
		context = container.getContext();

		//reading
		scrollView1 = rootview.findViewById(R.id.scrollView1);
		radio00 = rootview.findViewById(R.id.radio00);
		radio01 = rootview.findViewById(R.id.radio01);
		radio02 = rootview.findViewById(R.id.radio02);
		radio03 = rootview.findViewById(R.id.radio03);
		radio04 = rootview.findViewById(R.id.radio04);
		radio05 = rootview.findViewById(R.id.radio05);
		radio06 = rootview.findViewById(R.id.radio06);
		radio07 = rootview.findViewById(R.id.radio07);

		radioGroup01 = rootview.findViewById(R.id.radioGroup01);
		radioGroup02 = rootview.findViewById(R.id.radioGroup02);
		radioGroup03 = rootview.findViewById(R.id.radioGroup03);
		radioGroup04 = rootview.findViewById(R.id.radioGroup04);

		tv01 = rootview.findViewById(R.id.tv01);
		tv02 = rootview.findViewById(R.id.tv02);
		tv03 = rootview.findViewById(R.id.tv03);
		tv04 = rootview.findViewById(R.id.tv04);

		//Short Reading
		scrollView2 = rootview.findViewById(R.id.scrollView2);
		tv1 = rootview.findViewById(R.id.tv1);
		tv2 = rootview.findViewById(R.id.tv2);
		tv3 = rootview.findViewById(R.id.tv3);

		radioGroup1 = rootview.findViewById(R.id.radioGroup1);
		radioGroup2 = rootview.findViewById(R.id.radioGroup2);
		radioGroup3 = rootview.findViewById(R.id.radioGroup3);

		radio0 = rootview.findViewById(R.id.radio0);
		radio1 = rootview.findViewById(R.id.radio1);
		radio1c = rootview.findViewById(R.id.radio1c);
		radio1d = rootview.findViewById(R.id.radio1d);

		radio2 = rootview.findViewById(R.id.radio2);
		radio3 = rootview.findViewById(R.id.radio3);
		radio2c = rootview.findViewById(R.id.radio2c);
		radio2d = rootview.findViewById(R.id.radio2d);

		radio4 = rootview.findViewById(R.id.radio4);
		radio5 = rootview.findViewById(R.id.radio5);
		radio3c = rootview.findViewById(R.id.radio3c);
		radio3d = rootview.findViewById(R.id.radio3d);
		//Short Reading

		btCheck = rootview.findViewById(R.id.btCheck);

		// Reloads every reading row into the static Utills.arrayReadings each time the view is
		// created. The open call comes before the query and close after it, so the connection is
		// released before any UI work.
		Database database = new Database(context);
		database.createIfMissing();
		database.open();
		Utills.arrayReadings = database.getReadings();
		database.close();

		// Without arguments testIndex keeps its default 0, so the first long test is shown.
		Bundle args = getArguments();
		if (args != null) {
			testIndex = args.getInt("value_test");
		}

		// Only one of the two scroll views is visible. Any index of 15 or more, including values
		// past 26, selects the short layout.
		if(testIndex<15){
			scrollView1.setVisibility(View.VISIBLE);
			scrollView2.setVisibility(View.GONE);
		}else{
			scrollView1.setVisibility(View.GONE);
			scrollView2.setVisibility(View.VISIBLE);
		}

		// Long test n uses rows 4n to 4n+3, e.g. testIndex 3 gives 12, 13, 14, 15. Each case must
		// match the row indexes used in onClick and highlightCorrect.
		switch (testIndex) {

		case 0:

			showPassageTexts(0, 1, 2, 3);
			loadAnswers(0, 1, 2, 3);
			break;

		case 1:

			showPassageTexts(4, 5, 6, 7);
			loadAnswers(4, 5, 6, 7);
			break;

		case 2:

			showPassageTexts(8, 9, 10, 11);
			loadAnswers(8, 9, 10, 11);
			break;

		case 3:

			showPassageTexts(12, 13, 14, 15);
			loadAnswers(12, 13, 14, 15);
			break;
			
		case 4:

			showPassageTexts(16, 17, 18, 19);
			loadAnswers(16, 17, 18, 19);
			break;
			
		case 5:

			showPassageTexts(20, 21, 22, 23);
			loadAnswers(20, 21, 22, 23);
			break;
			
		case 6:

			showPassageTexts(24, 25, 26, 27);
			loadAnswers(24, 25, 26, 27);
			break;
			
		case 7:

			showPassageTexts(28, 29, 30, 31);
			loadAnswers(28, 29, 30, 31);
			break;
			
		case 8:

			showPassageTexts(32, 33, 34, 35);
			loadAnswers(32, 33, 34, 35);
			break;
			
		case 9:

			showPassageTexts(36, 37, 38, 39);
			loadAnswers(36, 37, 38, 39);
			break;
			
		case 10:

			showPassageTexts(40, 41, 42, 43);
			loadAnswers(40, 41, 42, 43);
			break;
			
		case 11:

			showPassageTexts(44, 45, 46, 47);
			loadAnswers(44, 45, 46, 47);
			break;
			
		case 12:

			showPassageTexts(48, 49, 50, 51);
			loadAnswers(48, 49, 50, 51);
			break;
			
		case 13:

			showPassageTexts(52, 53, 54, 55);
			loadAnswers(52, 53, 54, 55);
			break;
			
		case 14:

			showPassageTexts(56, 57, 58, 59);
			loadAnswers(56, 57, 58, 59);
			break;
			
			//Short Reading
		case 15:
			showShortPassageTexts(0, 1, 2);
			loadShortAnswers(0, 1, 2);
			break;
			
		case 16:
			showShortPassageTexts(3, 4, 5);
			loadShortAnswers(3, 4, 5);
			break;
			
		case 17:
			showShortPassageTexts(6, 7, 8);
			loadShortAnswers(6, 7, 8);
			break;
			
		case 18:
			showShortPassageTexts(9, 10, 11);
			loadShortAnswers(9, 10, 11);
			break;
			
		case 19:
			showShortPassageTexts(12, 13, 14);
			loadShortAnswers(12, 13, 14);
			break;
			
		case 20:
			showShortPassageTexts(15, 16, 17);
			loadShortAnswers(15, 16, 17);
			break;
			
		case 21:
			showShortPassageTexts(18, 19, 20);
			loadShortAnswers(18, 19, 20);
			break;
			
		case 22:
			showShortPassageTexts(21, 22, 23);
			loadShortAnswers(21, 22, 23);
			break;
			
		case 23:
			showShortPassageTexts(24, 25, 26);
			loadShortAnswers(24, 25, 26);
			break;
			
		case 24:
			showShortPassageTexts(27, 28, 29);
			loadShortAnswers(27, 28, 29);
			break;
			
		case 25:
			showShortPassageTexts(30, 31, 32);
			loadShortAnswers(30, 31, 32);
			break;
			
		case 26:
			showShortPassageTexts(33, 34, 35);
			loadShortAnswers(33, 34, 35);
			break;
			//Short Reading

		default:
			break;

		}

		btCheck.setOnClickListener(this);

		return rootview;

	}

	// ----------START Reading----------------

	public void showPassageTexts(int index1, int index2, int index3, int index4) {
		// Sets the four long-test text views from arrayReadings. Every index must be below the
		// list size, or get throws IndexOutOfBoundsException.
		tv01.setText(Utills.arrayReadings.get(index1).text);
		tv02.setText(Utills.arrayReadings.get(index2).text);
		tv03.setText(Utills.arrayReadings.get(index3).text);
		tv04.setText(Utills.arrayReadings.get(index4).text);
	}

	/**
	 * Puts option1 on the first and option2 on the second button of each question's pair, which
	 * fixes the "1"/"2" codes countCorrect and highlightCorrect rely on.
	 */
	public void loadAnswers(int index1, int index2, int index3, int index4) {
		setRadioText(radio00, Utills.arrayReadings.get(index1).option1);
		setRadioText(radio01, Utills.arrayReadings.get(index1).option2);

		setRadioText(radio02, Utills.arrayReadings.get(index2).option1);
		setRadioText(radio03, Utills.arrayReadings.get(index2).option2);

		setRadioText(radio04, Utills.arrayReadings.get(index3).option1);
		setRadioText(radio05, Utills.arrayReadings.get(index3).option2);

		setRadioText(radio06, Utills.arrayReadings.get(index4).option1);
		setRadioText(radio07, Utills.arrayReadings.get(index4).option2);
	}
	
	/**
	 * Leaves the button untouched when findViewById returned null for it.
	 */
	public void setRadioText(RadioButton radioButton, String text){
		if(radioButton!=null){
			radioButton.setText(text);
		}
	}

	@Override
	public void onClick(View v) {

		// Only btCheck is registered, so the default branch is never reached through this
		// fragment's own wiring.
		switch (v.getId()) {
		case R.id.btCheck:

			// The row ranges here repeat those in onCreateView, so each test is scored against the
			// same rows it displayed.
			switch (testIndex) {

			case 0:
				score = countCorrect(0, 1, 2, 3);
				// The four-question total goes with the long layout.
				showResultDialog(score, totalFirst);
				break;

			case 1:
				score = countCorrect(4, 5, 6, 7);
				showResultDialog(score, totalFirst);
				break;

			case 2:
				score = countCorrect(8, 9, 10, 11);
				showResultDialog(score, totalFirst);
				break;
			
			case 3:
				score = countCorrect(12, 13, 14, 15);
				showResultDialog(score, totalFirst);
				break;
				
			case 4:
				score = countCorrect(16, 17, 18, 19);
				showResultDialog(score, totalFirst);
				break;
				
			case 5:
				score = countCorrect(20, 21, 22, 23);
				showResultDialog(score, totalFirst);
				break;
				
			case 6:
				score = countCorrect(24, 25, 26, 27);
				showResultDialog(score, totalFirst);
				break;
				
			case 7:
				score = countCorrect(28, 29, 30, 31);
				showResultDialog(score, totalFirst);
				break;
				
			case 8:
				score = countCorrect(32, 33, 34, 35);
				showResultDialog(score, totalFirst);
				break;
				
			case 9:
				score = countCorrect(36, 37, 38, 39);
				showResultDialog(score, totalFirst);
				break;
				
			case 10:
				score = countCorrect(40, 41, 42, 43);
				showResultDialog(score, totalFirst);
				break;
				
			case 11:
				score = countCorrect(44, 45, 46, 47);
				showResultDialog(score, totalFirst);
				break;
				
			case 12:
				score = countCorrect(48, 49, 50, 51);
				showResultDialog(score, totalFirst);
				break;
				
			case 13:
				score = countCorrect(52, 53, 54, 55);
				showResultDialog(score, totalFirst);
				break;
				
			case 14:
				score = countCorrect(56, 57, 58, 59);
				showResultDialog(score, totalFirst);
				break;
				
				//Short Reading
			case 15:
				// Short tests score out of totalSecond, 3.
				score = countShortCorrect(0, 1, 2);
				showResultDialog(score, totalSecond);
				break;
				
			case 16:
				score = countShortCorrect(3, 4, 5);
				showResultDialog(score, totalSecond);
				break;
				
			case 17:
				score = countShortCorrect(6, 7, 8);
				showResultDialog(score, totalSecond);
				break;
				
			case 18:
				score = countShortCorrect(9, 10, 11);
				showResultDialog(score, totalSecond);
				break;
				
			case 19:
				score = countShortCorrect(12, 13, 14);
				showResultDialog(score, totalSecond);
				break;
				
			case 20:
				score = countShortCorrect(15, 16, 17);
				showResultDialog(score, totalSecond);
				break;
				
			case 21:
				score = countShortCorrect(18, 19, 20);
				showResultDialog(score, totalSecond);
				break;
				
			case 22:
				score = countShortCorrect(21, 22, 23);
				showResultDialog(score, totalSecond);
				break;
				
			case 23:
				score = countShortCorrect(24, 25, 26);
				showResultDialog(score, totalSecond);
				break;
				
			case 24:
				score = countShortCorrect(27, 28, 29);
				showResultDialog(score, totalSecond);
				break;
				
			case 25:
				score = countShortCorrect(30, 31, 32);
				showResultDialog(score, totalSecond);
				break;
				
			case 26:
				score = countShortCorrect(33, 34, 35);
				showResultDialog(score, totalSecond);
				break;
				//Short Reading

			default:
				break;
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Converts each long-test group's checked button into its answer code, then adds one for every
	 * code equal to that row's answer. For example, if the first button of the first three groups
	 * is checked, the fourth group is empty and the rows' answers are "1","2","1","2", the result
	 * is 2. The result is also stored in the score field.
	 */
	public int countCorrect(int index1, int index2, int index3, int index4) {
		// getCheckedRadioButtonId returns -1 when nothing is checked in the group, which matches
		// no button id.
		int rbid00 = radioGroup01.getCheckedRadioButtonId();
		int rbid01 = radioGroup02.getCheckedRadioButtonId();
		int rbid02 = radioGroup03.getCheckedRadioButtonId();
		int rbid03 = radioGroup04.getCheckedRadioButtonId();

		// Reset so that repeated checks do not accumulate.
		score = 0;

		// A question with no checked button keeps this initial value instead of getting a "1" or
		// "2" code.
		String ch01="", ch02= "", ch03= "", ch04="";

		// Compares against the ids of the loaded buttons, so the button order in the layout does
		// not matter, only the pairing set in loadAnswers.
		if(rbid00==radio00.getId()){
			ch01 = "1";
		}else if(rbid00==radio01.getId()){
			ch01 = "2";
		}
		
		if(rbid01==radio02.getId()){
			ch02 = "1";
		}else if(rbid01==radio03.getId()){
			ch02 = "2";
		}

		if(rbid02==radio04.getId()){
			ch03 = "1";
		}else if(rbid02==radio05.getId()){
			ch03 = "2";
		}

		if(rbid03==radio06.getId()){
			ch04 = "1";
		}else if(rbid03==radio07.getId()){
			ch04 = "2";
		}

		// Calling equals on the chosen code means a null answer in the row counts as wrong instead
		// of throwing.
		if (ch01.equals(Utills.arrayReadings.get(index1).answer)) {
			score = score + 1;
		}

		if (ch02.equals(Utills.arrayReadings.get(index2).answer)) {
			score = score + 1;
		}

		if (ch03.equals(Utills.arrayReadings.get(index3).answer)) {
			score = score + 1;
		}
		
		if (ch04.equals(Utills.arrayReadings.get(index4).answer)) {
			score = score + 1;
		}

		// Ranges from 0 to 4.
		return score;
	}
	
	/**
	 * Shows the result in a custom untitled dialog with a "try again" button and a "show answers"
	 * button. The score parameter shadows the field of the same name.
	 */
	public void showResultDialog(int score, int totalScore){
	
		// For example a score of 3 on a long test yields "You got 3 out of 4".
		String theMessage = "You got " + score + " out of "	+ (totalScore);
		
		 final Dialog dialog = new Dialog(getActivity());
		 
         // Must be requested before setContentView, or Android throws an AndroidRuntimeException.
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setContentView(R.layout.reading_test_result_dialog);
         
     	TextView tvDescription = dialog.findViewById(R.id.tvDescription);
     	final TextView btShowAnswers = dialog.findViewById(R.id.btShowAns);
     	View btTry = dialog.findViewById(R.id.btTry);
     	tvDescription.setText(theMessage);
 		
 		// Closes the dialog and turns every option back to black, but keeps the checked buttons,
 		// so the user can change answers and press check again.
 		btTry.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// The final local is always assigned by this point, so this test always passes.
 				if(dialog!=null){
 					dialog.cancel();
 					dialog.dismiss();
 				}
 				resetRadioColors();
 			}
 		});
 		
 		// Closes the dialog and colours the correct option of each question blue, using the same
 		// testIndex-to-row mapping as onCreateView and onClick.
 		btShowAnswers.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				if(dialog!=null){
 					dialog.cancel();
 				}
 				// The highlight stays until the user presses "try again" in a later result dialog.
 				switch (testIndex) {

				case 0:
					highlightCorrect(0, 1, 2, 3);
					break;

				case 1:
					highlightCorrect(4, 5, 6, 7);
					break;

				case 2:
					highlightCorrect(8, 9, 10, 11);
					break;
				
				case 3:
					highlightCorrect(12, 13, 14, 15);
					break;
					
				case 4:
					highlightCorrect(16, 17, 18, 19);
					break;
					
				case 5:
					highlightCorrect(20, 21, 22, 23);
					break;
					
				case 6:
					highlightCorrect(24, 25, 26, 27);
					break;
					
				case 7:
					highlightCorrect(28, 29, 30, 31);
					break;
					
				case 8:
					highlightCorrect(32, 33, 34, 35);
					break;
					
				case 9:
					highlightCorrect(36, 37, 38, 39);
					break;
					
				case 10:
					highlightCorrect(40, 41, 42, 43);
					break;
					
				case 11:
					highlightCorrect(44, 45, 46, 47);
					break;
					
				case 12:
					highlightCorrect(48, 49, 50, 51);
					break;
					
				case 13:
					highlightCorrect(52, 53, 54, 55);
					break;
					
				case 14:
					highlightCorrect(56, 57, 58, 59);
					break;
				
				//Short Passage Text
				case 15:
					highlightShortCorrect(0, 1, 2);
					break;
					
				case 16:
					highlightShortCorrect(3, 4, 5);
					break;
					
				case 17:
					highlightShortCorrect(6, 7, 8);
					break;
					
				case 18:
					highlightShortCorrect(9, 10, 11);
					break;
					
				case 19:
					highlightShortCorrect(12, 13, 14);
					break;
					
				case 20:
					highlightShortCorrect(15, 16, 17);
					break;
					
				case 21:
					highlightShortCorrect(18, 19, 20);
					break;
					
				case 22:
					highlightShortCorrect(21, 22, 23);
					break;
					
				case 23:
					highlightShortCorrect(24, 25, 26);
					break;
					
				case 24:
					highlightShortCorrect(27, 28, 29);
					break;
					
				case 25:
					highlightShortCorrect(30, 31, 32);
					break;
					
				case 26:
					highlightShortCorrect(33, 34, 35);
					break;
				//Short Passage Text

				default:
					break;
				}
 			}
 		});

         // The dialog is built anew on each check.
         dialog.show();
		
	}
	
	/**
	 * For each long question, colours the button matching the row's answer code: "1" selects the
	 * first button of the pair, "2" the second. Any other code highlights nothing for that
	 * question.
	 */
	public void highlightCorrect(int index1, int index2, int index3, int index4){
		if(Utills.arrayReadings.get(index1).answer.equals("1")){
			if(radio00!=null){
				radio00.setTextColor(Color.BLUE);
			}
		}else if(Utills.arrayReadings.get(index1).answer.equals("2")){
			if(radio01!=null){
				radio01.setTextColor(Color.BLUE);
			}
		}
		
		if(Utills.arrayReadings.get(index2).answer.equals("1")){
			if(radio02!=null){
				radio02.setTextColor(Color.BLUE);
			}
		}else if(Utills.arrayReadings.get(index2).answer.equals("2")){
			if(radio03!=null){
				radio03.setTextColor(Color.BLUE);
			}
		}
		
		if(Utills.arrayReadings.get(index3).answer.equals("1")){
			if(radio04!=null){
				radio04.setTextColor(Color.BLUE);
			}
		}else if(Utills.arrayReadings.get(index3).answer.equals("2")){
			if(radio05!=null){
				radio05.setTextColor(Color.BLUE);
			}
		}
		
		if(Utills.arrayReadings.get(index4).answer.equals("1")){
			if(radio06!=null){
				radio06.setTextColor(Color.BLUE);
			}
		}else if(Utills.arrayReadings.get(index4).answer.equals("2")){
			if(radio07!=null){
				radio07.setTextColor(Color.BLUE);
			}
		}
	}
	
	/**
	 * Covers both the long and the short layouts, so it works whichever test is showing. Views
	 * that were not found are skipped.
	 */
	public void resetRadioColors(){
		if(radio00!=null){
			radio00.setTextColor(Color.BLACK);
		}
		if(radio01!=null){
			radio01.setTextColor(Color.BLACK);
		}
		if(radio02!=null){
			radio02.setTextColor(Color.BLACK);
		}
		if(radio03!=null){
			radio03.setTextColor(Color.BLACK);
		}
		if(radio04!=null){
			radio04.setTextColor(Color.BLACK);
		}
		if(radio05!=null){
			radio05.setTextColor(Color.BLACK);
		}
		if(radio06!=null){
			radio06.setTextColor(Color.BLACK);
		}
		if(radio07!=null){
			radio07.setTextColor(Color.BLACK);
		}
		// The short-test buttons follow, in the same order as their fields.
		if(radio0!=null){
			radio0.setTextColor(Color.BLACK);
		}
		if(radio1!=null){
			radio1.setTextColor(Color.BLACK);
		}
		if(radio1c!=null){
			radio1c.setTextColor(Color.BLACK);
		}
		if(radio1d!=null){
			radio1d.setTextColor(Color.BLACK);
		}
		if(radio2!=null){
			radio2.setTextColor(Color.BLACK);
		}
		if(radio3!=null){
			radio3.setTextColor(Color.BLACK);
		}
		if(radio2c!=null){
			radio2c.setTextColor(Color.BLACK);
		}
		if(radio2d!=null){
			radio2d.setTextColor(Color.BLACK);
		}
		if(radio4!=null){
			radio4.setTextColor(Color.BLACK);
		}
		if(radio5!=null){
			radio5.setTextColor(Color.BLACK);
		}
		if(radio3c!=null){
			radio3c.setTextColor(Color.BLACK);
		}
		if(radio3d!=null){
			radio3d.setTextColor(Color.BLACK);
		}
	}
	
	// ----------END Reading----------------
	
	//---------- Short Passage Text---------
	
	public void showShortPassageTexts(int index1, int index2, int index3) {
		// Reads from Utills.practiceReadings, which this fragment never loads itself, so it must
		// already hold rows up to index 35 before a short test opens.
		tv1.setText(Utills.practiceReadings.get(index1).text);
		tv2.setText(Utills.practiceReadings.get(index2).text);
		tv3.setText(Utills.practiceReadings.get(index3).text);
	}

	public void loadShortAnswers(int index1, int index2, int index3) {
		// Assigns options 1 to 4 of each row to that question's four buttons, which fixes answer
		// codes "1" to "4".
		setRadioText(radio0, Utills.practiceReadings.get(index1).option1);
		setRadioText(radio1, Utills.practiceReadings.get(index1).option2);
		setRadioText(radio1c, Utills.practiceReadings.get(index1).option3);
		setRadioText(radio1d, Utills.practiceReadings.get(index1).option4);

		setRadioText(radio2, Utills.practiceReadings.get(index2).option1);
		setRadioText(radio3, Utills.practiceReadings.get(index2).option2);
		setRadioText(radio2c, Utills.practiceReadings.get(index2).option3);
		setRadioText(radio2d, Utills.practiceReadings.get(index2).option4);

		setRadioText(radio4, Utills.practiceReadings.get(index3).option1);
		setRadioText(radio5, Utills.practiceReadings.get(index3).option2);
		setRadioText(radio3c, Utills.practiceReadings.get(index3).option3);
		setRadioText(radio3d, Utills.practiceReadings.get(index3).option4);
	}
	
	public void highlightShortCorrect(int index1, int index2, int index3){
		// Same as highlightCorrect, but with four codes per question. Codes outside "1" to "4"
		// leave the question without a highlight.
		if(Utills.practiceReadings.get(index1).answer.equals("1")){
			if(radio0!=null){
				radio0.setTextColor(Color.BLUE);
			}
		}else if(Utills.practiceReadings.get(index1).answer.equals("2")){
			if(radio1!=null){
				radio1.setTextColor(Color.BLUE);
			}
		}else if(Utills.practiceReadings.get(index1).answer.equals("3")){
			if(radio1c!=null){
				radio1c.setTextColor(Color.BLUE);
			}
		}else if(Utills.practiceReadings.get(index1).answer.equals("4")){
			if(radio1d!=null){
				radio1d.setTextColor(Color.BLUE);
			}
		}
	
		if(Utills.practiceReadings.get(index2).answer.equals("1")){
			if(radio2!=null){
				radio2.setTextColor(Color.BLUE);
			}
		}else if(Utills.practiceReadings.get(index2).answer.equals("2")){
			if(radio3!=null){
				radio3.setTextColor(Color.BLUE);
			}
		}else if(Utills.practiceReadings.get(index2).answer.equals("3")){
			if(radio2c!=null){
				radio2c.setTextColor(Color.BLUE);
			}
		}else if(Utills.practiceReadings.get(index2).answer.equals("4")){
			if(radio2d!=null){
				radio2d.setTextColor(Color.BLUE);
			}
		}

		if(Utills.practiceReadings.get(index3).answer.equals("1")){
			if(radio4!=null){
				radio4.setTextColor(Color.BLUE);
			}
		}else if(Utills.practiceReadings.get(index3).answer.equals("2")){
			if(radio5!=null){
				radio5.setTextColor(Color.BLUE);
			}
		}else if(Utills.practiceReadings.get(index3).answer.equals("3")){
			if(radio3c!=null){
				radio3c.setTextColor(Color.BLUE);
			}
		}else if(Utills.practiceReadings.get(index3).answer.equals("4")){
			if(radio3d!=null){
				radio3d.setTextColor(Color.BLUE);
			}
		}
	}
	
	/**
	 * Short-test counterpart of countCorrect: converts each of the three groups' checked button
	 * into a code from "1" to "4" and counts matches against practiceReadings. For example, with
	 * radio1c, radio3 and radio3d checked and answers "3","1","4", the result is 2.
	 */
	public int countShortCorrect(int index1, int index2, int index3) {
		score = 0;
		int rbid00 = radioGroup1.getCheckedRadioButtonId();
		int rbid01 = radioGroup2.getCheckedRadioButtonId();
		int rbid02 = radioGroup3.getCheckedRadioButtonId();
		
		String ch01="", ch02= "", ch03= "";

		// An unanswered group, with id -1, leaves its code at the initial value.
		if(rbid00==radio0.getId()){
			ch01 = "1";
		}else if(rbid00==radio1.getId()){
			ch01 = "2";
		}else if(rbid00==radio1c.getId()){
			ch01 = "3";
		}else if(rbid00==radio1d.getId()){
			ch01 = "4";
		}

		if(rbid01==radio2.getId()){
			ch02 = "1";
		}else if(rbid01==radio3.getId()){
			ch02 = "2";
		}else if(rbid01==radio2c.getId()){
			ch02 = "3";
		}else if(rbid01==radio2d.getId()){
			ch02 = "4";
		}

		if(rbid02==radio4.getId()){
			ch03 = "1";
		}else if(rbid02==radio5.getId()){
			ch03 = "2";
		}else if(rbid02==radio3c.getId()){
			ch03 = "3";
		}else if(rbid02==radio3d.getId()){
			ch03 = "4";
		}

		// The result ranges from 0 to 3 and is also kept in the score field.
		if (ch01.equals(Utills.practiceReadings.get(index1).answer)) {
			score = score + 1;
		}
		if (ch02.equals(Utills.practiceReadings.get(index2).answer)) {
			score = score + 1;
		}
		
		if (ch03.equals(Utills.practiceReadings.get(index3).answer)) {
			score = score + 1;
		}
		
		return score;
	}
	
	// ---------- Short Passage Text---------

}
