/*
 * Runs a multiple-choice grammar test read from a JSON asset, then can replay the recorded answers
 * as a review. onCreate fills parallel lists of questions, correct codes and option texts, shows
 * the first question and wires a radio-group listener and the Next button. In a test, a pick is
 * coloured at once by checkAnswer, and Next records its code (1 to 4, 0 for none), scores it and
 * moves on. Passing the last question or the end of the countdown calls showResultDialog, which
 * stores a new best score and can start this class again with reviewed=true and the recorded
 * codes. The static score and questionIndex are shared across instances, so the dialog, the end of
 * a review and onPause reset them.
 */
package tordarix.englishgrammar.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.Utills;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Practice test screen: loads the questions of one test from a JSON asset and steps through them,
 * either as a test or as a review of previously given answers.
 */
public class PracticeActivity extends AppCompatActivity {

	TextView header;
	private TextView bestScoreView;
	/**
	 * Created by startTimer; cancelled when Next passes the last question, when the exit dialog's
	 * Yes is pressed, and in onDestroy.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Shows the remaining time as mm:ss while a test runs, and 00:00 in a review or once the
	 * countdown ends.
	 */
	private TextView timerView;

	/**
	 * Static, so the value outlives this instance and is seen by the next PracticeActivity. The
	 * review button and the end of a review set it to 0 before another instance starts, and
	 * onPause clears it when the test is left.
	 */
	static int score = 0;

	/**
	 * Holds at most one player: playSound releases the previous one first, and releasePlayer nulls
	 * the field so a second release does nothing.
	 */
	private MediaPlayer mediaPlayer;

	private boolean isActive = false;
	/**
	 * Holds each question's Answr string, expected as "1" to "4" for options A to D. Next compares
	 * it as a string, while showReviewAnswer, restoreAnswer and checkAnswer parse it with
	 * Integer.parseInt, which throws NumberFormatException on a non-numeric value.
	 */
	private List<String> correctAnswers = new ArrayList<>();
	/**
	 * Index i of the option lists, of questions and of correctAnswers all describe question i, so
	 * they must be filled together in one pass.
	 */
	private List<String> optionATexts = new ArrayList<>();
	private List<String> optionBTexts = new ArrayList<>();
	/**
	 * Stays empty for tests where hasTwoOptions is true; lookups on the main path are guarded by
	 * !hasTwoOptions so no get is made on it.
	 */
	private List<String> optionCTexts = new ArrayList<>();
	private List<String> optionDTexts = new ArrayList<>();

	/**
	 * Answer codes that Next records; the result dialog gets them when the countdown ends.
	 */
	private int[] timeoutAnswers;

	/**
	 * checkAnswer treats a button's position in optionGroup as its answer (0 for A to 3 for D), so
	 * these must be the group's first four children in that order.
	 */
	private RadioButton optionA, optionB, optionC, optionD;
	private RadioGroup optionGroup;

	/**
	 * Titles of all tests, indexed by practiceId, from the test_array resource.
	 */
	private String[] testTitles;
	/**
	 * Selects the test: it indexes testTitles and is passed to Utills for the asset name,
	 * best-score key and time limit. It stays 0 when the intent has no id_practice extra.
	 */
	private int practiceId = 0;

	/**
	 * Read from the intent's reviewed extra; true when this instance was started by the result
	 * dialog's review button.
	 */
	Boolean reviewMode = false;
	/**
	 * Answer codes from the previous test, one per question position, sent as selectedarray: 0
	 * unanswered, 1 to 4 for A to D. Review colouring reads it by question index.
	 */
	int[] selectedAnswers;
	/**
	 * Starts at 0 in each instance and is only assigned in showResultDialog, from the stored best
	 * score.
	 */
	int bestScore;
	/**
	 * Best score stored for this test when onCreate ran, 0 if none; a finished test or review
	 * saves only when score beats it.
	 */
	int savedBestScore;

	/**
	 * Static, so it survives into the next instance; onCreate sets it to 0, as do the review
	 * button and the end of a review.
	 */
	static int questionIndex = 0;
	/**
	 * Next free slot in timeoutAnswers. In a test each Next click fills one slot and advances both
	 * this and questionIndex, so slot i holds the answer to question i.
	 */
	int answerCount = 0;

	/**
	 * Question texts in asset order; its size is the question count shown and the end point for
	 * Next.
	 */
	final ArrayList<String> questions = new ArrayList<>();
	private boolean isLoaded = false;
	ImageView back19;

	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		header = findViewById(R.id.header);
		back19 = findViewById(R.id.back19);

		// The toolbar back arrow goes through onBackPressed, so it also asks for confirmation
		// before leaving.
		back19.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onBackPressed();

					}
				});
		// View references
		TextView tvQuestion = findViewById(R.id.tvQuestion);
		TextView tvCurrentQuestion = findViewById(R.id.current_cau);
		TextView tvTotalQuestions = findViewById(R.id.total_cau);
		optionGroup = findViewById(R.id.radioGroup1);
		bestScoreView = findViewById(R.id.txtBest);
		timerView = findViewById(R.id.tvTimer);
		TextView tvTitle = findViewById(R.id.tvTitle);
		testTitles = getResources().getStringArray(R.array.test_array);

		Bundle extraIntentBundle = getIntent().getExtras();
		if (extraIntentBundle != null) {
			// getInt falls back to 0, the first test, when the extra is absent.
			practiceId = extraIntentBundle.getInt("id_practice", 0);
		}
		// A practiceId at or past the length of test_array throws ArrayIndexOutOfBoundsException
		// here, before any question is loaded.
		header.setText(testTitles[practiceId]);

		optionA = findViewById(R.id.radio0);
		optionB = findViewById(R.id.radio1);
		optionC = findViewById(R.id.radio2);
		optionD = findViewById(R.id.radio3);

		Button btnNext = findViewById(R.id.btNext);

		// buf collects the asset text and is read again after this try block, where the JSON is
		// parsed.
		String line;
		StringBuffer buf = new StringBuffer();
		BufferedReader readerToClose = null;
		try {

			// The asset name comes from Utills.getPracticePage(practiceId); if it cannot be
			// opened, open throws IOException and control goes to the catch for e7.
			BufferedReader reader = new BufferedReader((new InputStreamReader(
						this.getAssets().open(Utills.getPracticePage(practiceId)))));

			// sequential loading:
			try {
				// The first line of the asset is read and discarded, so the JSON must begin on the
				// second line.
				reader.readLine();
				// Lines are appended without line breaks. JSON allows this as long as a break
				// never falls inside a token or a string.
				while ((line = reader.readLine()) != null) {
					buf.append(line);
				}
				// On the normal path the reader is closed here, after the whole file has been
				// buffered.
				reader.close();
			} catch (IOException e) {
				try {
					e.printStackTrace();
					try {
						reader.close();
					} catch (IOException ie) {
						ie.printStackTrace();
					}
					String jsonData = buf.toString();

					String title = new JSONObject(jsonData).getString("Mainhd");
					JSONArray jArray = new JSONObject(jsonData).getJSONArray("Sub");

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						questions.add(json_data.getString("quetn"));
						correctAnswers.add(json_data.getString("Answr"));

						if (!hasTwoOptions(practiceId)) {
							optionDTexts.add(json_data.getString("4"));
							optionCTexts.add(json_data.getString("3"));
						}
						optionBTexts.add(json_data.getString("2"));
						optionATexts.add(json_data.getString("1"));
					}
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(title);

					if (hasTwoOptions(practiceId)) {
						optionC.setVisibility(View.GONE);
						optionD.setVisibility(View.GONE);
					}

					if (getIntent().getExtras() != null) {
						reviewMode = getIntent().getExtras().getBoolean("reviewed");
					}

					questionIndex = 0;
					savedBestScore = score;
					SharedPreferences preferences =
							getSharedPreferences("MyPrefsFileGrammarPractice", Context.MODE_PRIVATE);

					if (preferences != null) {
						savedBestScore = preferences.getInt(Utills.getBestScoreKey(practiceId), 0);
					}
					if (savedBestScore <= 0) {

					}

					if (score > bestScore) {
						bestScoreView.setText("" + bestScore);
					} else {
						bestScoreView.setText("" + score);
					}

					selectedAnswers = new int[100];
					if (extraIntentBundle != null) {
						selectedAnswers = extraIntentBundle.getIntArray("selectedarray");
					}
					// Handle potential null reference
					if (selectedAnswers == null) {
						selectedAnswers = new int[100];
					}

					timeoutAnswers = new int[100];
					for (int j = 0; j < timeoutAnswers.length; j++) {
						timeoutAnswers[j] = 0;
					}

					if (!reviewMode) {
						startTimer(Utills.getTimeLimit(practiceId));
					} else {
						if (timerView != null) {
							timerView.setText("00:00");
						}
					}

					optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(RadioGroup group, int checkedId) {
									int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
									int answer = selectedAnswers[questionIndex];
									if (selectedId >= 0) {
										if (!reviewMode) {
											checkAnswer(questionIndex, selectedId);
										} else {
											if (answer > 0) {
												checkAnswer(questionIndex, selectedId);
											}
										}
										if (!reviewMode) {
											setOptionsEnabled(false);
										}
									}
								}
							});

					tvQuestion.setText(questions.get(questionIndex));
					optionA.setText(optionATexts.get(questionIndex));
					optionB.setText(optionBTexts.get(questionIndex));

					if (!hasTwoOptions(practiceId)) {
						optionC.setText(optionCTexts.get(questionIndex));
						optionD.setText(optionDTexts.get(questionIndex));
					}

					tvCurrentQuestion.setText("" + (questionIndex + 1));
					tvTotalQuestions.setText("" + questions.size());
					restoreAnswer(questionIndex);

					btnNext.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {

									setOptionsEnabled(true);    // enable

									int selectedId = optionGroup.getCheckedRadioButtonId();

									// record answer
									if (!reviewMode) {

										// If selected
										if (selectedId == optionA.getId()) {
											timeoutAnswers[answerCount] = 1;
											answerCount++;
											if (questionIndex < questions.size()) {
												if (correctAnswers.get(questionIndex).equals(Integer.toString(1))) {
													score++;
												}
											}
										} else if (selectedId == optionB.getId()) {
											timeoutAnswers[answerCount] = 2;
											answerCount++;
											if (questionIndex < questions.size()) {
												if (correctAnswers.get(questionIndex).equals(Integer.toString(2))) {
													score++;
												}
											}
										} else if (selectedId == optionC.getId()) {
											timeoutAnswers[answerCount] = 3;
											answerCount++;
											if (questionIndex < questions.size()) {
												if (correctAnswers.get(questionIndex).equals(Integer.toString(3))) {
													score++;
												}
											}
										} else if (selectedId == optionD.getId()) {
											timeoutAnswers[answerCount] = 4;
											answerCount++;
											if (questionIndex < questions.size()) {
												if (correctAnswers.get(questionIndex).equals(Integer.toString(4))) {
													score++;
												}
											}
										} else {

											timeoutAnswers[answerCount] = 0;
											answerCount++;
										}
									}

									// advance to the next question
									questionIndex++;

									if (reviewMode) {
										if (questionIndex < questions.size()) {
											showReviewAnswer(questionIndex);

										}
									}

									if (!reviewMode) {
										resetOptionColors();
										clearSelection();
										optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
													@Override
													public void onCheckedChanged(RadioGroup group, int checkedId) {
														int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
														if (selectedId >= 0) {
															checkAnswer(questionIndex, selectedId);
															setOptionsEnabled(false);
														}
													}
												});

									}
									// update UI for next question
									if (questions.size() > 0 && questionIndex < questions.size()) {
										tvCurrentQuestion.setText("" + (questionIndex + 1));
										// display question:
										tvQuestion.setText(questions.get(questionIndex));
										optionA.setText(optionATexts.get(questionIndex));
										optionB.setText(optionBTexts.get(questionIndex));

										if (!hasTwoOptions(practiceId)) {
											optionC.setText(optionCTexts.get(questionIndex));
											optionD.setText(optionDTexts.get(questionIndex));
										}
									}

									// last question -> change button text

									if (questionIndex + 1 == questions.size()) {
										if (!reviewMode) {
											btnNext.setText("Finish Test");
										}
									}

									if (questionIndex + 1 == questions.size()) {
										if (reviewMode) {
											btnNext.setText("Finish Review");
										}
									}

									// finished all questions
									if (questionIndex + 1 >= questions.size() + 1) {
										if (!reviewMode) {
											if (countDownTimer != null) {
												countDownTimer.cancel();
											}
											showResultDialog(timeoutAnswers);
										}
									}

									if (reviewMode) {
										if (questionIndex + 1 >= questions.size() + 1) {

											if (score > savedBestScore) {
												saveScore();
											}

											score = 0;
											questionIndex = 0;
											finish();
										}
									}
								}
							});

				} catch (Throwable th) {
					readerToClose = reader;
					try {
						readerToClose.close();
					} catch (IOException ie) {
						ie.printStackTrace();
					}
					throw th;
				}
			}
		} catch (IOException e7) {
			BufferedReader reader = null;
			String title = null;
			e7.printStackTrace();
			try {
				reader.close();
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			String jsonData = buf.toString();

			try {
				title = new JSONObject(jsonData).getString("Mainhd");
				JSONArray jArray = new JSONObject(jsonData).getJSONArray("Sub");

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					questions.add(json_data.getString("quetn"));
					correctAnswers.add(json_data.getString("Answr"));

					if (hasTwoOptions(practiceId)) {
						optionDTexts.add(json_data.getString("4"));
						optionCTexts.add(json_data.getString("3"));
					}
					optionBTexts.add(json_data.getString("2"));
					optionATexts.add(json_data.getString("1"));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);

			if (hasTwoOptions(practiceId)) {
				optionC.setVisibility(View.GONE);
				optionD.setVisibility(View.GONE);
			}

			if (getIntent().getExtras() != null) {
				reviewMode = getIntent().getExtras().getBoolean("reviewed");
			}

			questionIndex = 0;
			savedBestScore = score;
			SharedPreferences preferences =
					getSharedPreferences("MyPrefsFileGrammarPractice", Context.MODE_PRIVATE);

			if (preferences != null) {
				savedBestScore = preferences.getInt(Utills.getBestScoreKey(practiceId), 0);
			}
			if (savedBestScore <= 0) {

			}

			if (score > bestScore) {
				bestScoreView.setText("" + score);
			} else {
				bestScoreView.setText("" + bestScore);
			}

			selectedAnswers = new int[100];
			if (extraIntentBundle != null) {
				selectedAnswers = extraIntentBundle.getIntArray("selectedarray");
			}
			// Handle potential null reference
			if (selectedAnswers == null) {
				selectedAnswers = new int[100];
			}

			timeoutAnswers = new int[100];
			for (int j = 0; j < timeoutAnswers.length; j++) {
				timeoutAnswers[j] = 0;
			}

			if (!reviewMode) {
				startTimer(Utills.getTimeLimit(practiceId));
			} else {
				if (timerView != null) {
					timerView.setText("00:00");
				}
			}

			optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
							int answer = selectedAnswers[questionIndex];
							if (selectedId >= 0) {
								if (!reviewMode) {
									checkAnswer(questionIndex, selectedId);
								} else {
									if (answer > 0) {
										checkAnswer(questionIndex, selectedId);
									}
								}
								if (!reviewMode) {
									setOptionsEnabled(false);
								}
							}
						}
					});

			tvQuestion.setText(questions.get(questionIndex));
			optionA.setText(optionATexts.get(questionIndex));
			optionB.setText(optionBTexts.get(questionIndex));

			if (hasTwoOptions(practiceId)) {
				optionC.setText(optionCTexts.get(questionIndex));
				optionD.setText(optionDTexts.get(questionIndex));
			}

			tvCurrentQuestion.setText("" + (questionIndex + 1));
			tvTotalQuestions.setText("" + questions.size());

			restoreAnswer(questionIndex);

			btnNext.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							setOptionsEnabled(true);    // enable

							int selectedId = optionGroup.getCheckedRadioButtonId();

							// record answer
							if (!reviewMode) {

								// If selected
								if (selectedId == optionA.getId()) {
									timeoutAnswers[answerCount] = 1;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(1))) {
											score++;
										}
									}
								} else if (selectedId == optionB.getId()) {
									timeoutAnswers[answerCount] = 2;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(2))) {
											score++;
										}
									}
								} else if (selectedId == optionC.getId()) {
									timeoutAnswers[answerCount] = 3;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(3))) {
											score++;
										}
									}
								} else if (selectedId == optionD.getId()) {
									timeoutAnswers[answerCount] = 4;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(4))) {
											score++;
										}
									}
								} else {

									timeoutAnswers[answerCount] = 0;
									answerCount++;
								}
							}

							// advance to the next question
							questionIndex++;

							if (reviewMode) {
								if (questionIndex < questions.size()) {
									showReviewAnswer(questionIndex);

								}
							}

							if (!reviewMode) {
								resetOptionColors();
								clearSelection();
								optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
											@Override
											public void onCheckedChanged(RadioGroup group, int checkedId) {
												int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
												if (selectedId >= 0) {
													checkAnswer(questionIndex, selectedId);
													setOptionsEnabled(false);
												}
											}
										});

							}
							// update UI for next question
							if (questions.size() > 0 && questionIndex < questions.size()) {
								tvCurrentQuestion.setText("" + (questionIndex + 1));
								// display question:
								tvQuestion.setText(questions.get(questionIndex));
								optionA.setText(optionATexts.get(questionIndex));
								optionB.setText(optionBTexts.get(questionIndex));

								if (!hasTwoOptions(practiceId)) {
									optionC.setText(optionCTexts.get(questionIndex));
									optionD.setText(optionDTexts.get(questionIndex));
								}
							}

							// last question -> change button text

							if (questionIndex + 1 == questions.size()) {
								if (!reviewMode) {
									btnNext.setText("Finish Test");
								}
							}

							if (questionIndex + 1 == questions.size()) {
								if (reviewMode) {
									btnNext.setText("Finish Review");
								}
							}

							// finished all questions
							if (questionIndex + 1 >= questions.size() + 1) {
								if (!reviewMode) {
									if (countDownTimer != null) {
										countDownTimer.cancel();
									}
									showResultDialog(timeoutAnswers);
								}
							}

							if (reviewMode) {
								if (questionIndex + 1 >= questions.size() + 1) {

									if (score > savedBestScore) {
										saveScore();
									}

									score = 0;
									questionIndex = 0;
									finish();
								}
							}
						}
					});
		} catch (Throwable th) {
			try {
				readerToClose.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				throw th;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// From here on the text buffered above is parsed; a file that held only its first line
		// leaves this empty and the JSONObject constructor throws.
		String jsonData = buf.toString();

		String title = null;
		try {
			// Mainhd is the test heading, shown under the header only for tests where showsTitle
			// is true.
			title = new JSONObject(jsonData).getString("Mainhd");

			try {
				// A missing Sub array throws JSONException inside this inner try, after title has
				// already been read.
				JSONArray jArray = new JSONObject(jsonData).getJSONArray("Sub");

				// Each element of Sub is one question. An element missing any key read below
				// throws JSONException, which ends the loop and leaves earlier questions in the
				// lists.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					questions.add(json_data.getString("quetn"));
					// Answr is stored as text; its numeric value 1 to 4 picks the correct option.
					correctAnswers.add(json_data.getString("Answr"));

					// Two-option tests skip keys 3 and 4, so their entries need not contain them
					// and optionCTexts and optionDTexts stay empty.
					if (!hasTwoOptions(practiceId)) {
						optionDTexts.add(json_data.getString("4"));
						optionCTexts.add(json_data.getString("3"));
					}
					optionBTexts.add(json_data.getString("2"));
					optionATexts.add(json_data.getString("1"));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(title);

				if (hasTwoOptions(practiceId)) {
					optionC.setVisibility(View.GONE);
					optionD.setVisibility(View.GONE);
				}

				if (getIntent().getExtras() != null) {
					reviewMode = getIntent().getExtras().getBoolean("reviewed");
				}

				questionIndex = 0;
				savedBestScore = score;
				SharedPreferences preferences =
						getSharedPreferences("MyPrefsFileGrammarPractice", Context.MODE_PRIVATE);

				if (preferences != null) {
					savedBestScore = preferences.getInt(Utills.getBestScoreKey(practiceId), 0);
				}
				if (savedBestScore <= 0) {

				}

				if (score > bestScore) {
					bestScoreView.setText("" + bestScore);
				} else {
					bestScoreView.setText("" + score);
				}

				selectedAnswers = new int[100];
				if (extraIntentBundle != null) {
					selectedAnswers = extraIntentBundle.getIntArray("selectedarray");
				}
				// Handle potential null reference
				if (selectedAnswers == null) {
					selectedAnswers = new int[100];
				}

				timeoutAnswers = new int[100];
				for (int j = 0; j < timeoutAnswers.length; j++) {
					timeoutAnswers[j] = 0;
				}

				if (!reviewMode) {
					startTimer(Utills.getTimeLimit(practiceId));
				} else {
					if (timerView != null) {
						timerView.setText("00:00");
					}
				}

				optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
								int answer = selectedAnswers[questionIndex];
								if (selectedId >= 0) {
									if (!reviewMode) {
										checkAnswer(questionIndex, selectedId);
									} else {
										if (answer > 0) {
											checkAnswer(questionIndex, selectedId);
										}
									}
									if (!reviewMode) {
										setOptionsEnabled(false);
									}
								}
							}
						});

				tvQuestion.setText(questions.get(questionIndex));
				optionA.setText(optionATexts.get(questionIndex));
				optionB.setText(optionBTexts.get(questionIndex));

				if (hasTwoOptions(practiceId)) {
					optionC.setText(optionCTexts.get(questionIndex));
					optionD.setText(optionDTexts.get(questionIndex));
				}

				tvCurrentQuestion.setText("" + (questionIndex + 1));
				tvTotalQuestions.setText("" + questions.size());

				restoreAnswer(questionIndex);

				btnNext.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								setOptionsEnabled(true);    // enable

								int selectedId = optionGroup.getCheckedRadioButtonId();

								// record answer
								if (!reviewMode) {

									// If selected
									if (selectedId == optionA.getId()) {
										timeoutAnswers[answerCount] = 1;
										answerCount++;
										if (questionIndex < questions.size()) {
											if (correctAnswers.get(questionIndex).equals(Integer.toString(1))) {
												score++;
											}
										}
									} else if (selectedId == optionB.getId()) {
										timeoutAnswers[answerCount] = 2;
										answerCount++;
										if (questionIndex < questions.size()) {
											if (correctAnswers.get(questionIndex).equals(Integer.toString(2))) {
												score++;
											}
										}
									} else if (selectedId == optionC.getId()) {
										timeoutAnswers[answerCount] = 3;
										answerCount++;
										if (questionIndex < questions.size()) {
											if (correctAnswers.get(questionIndex).equals(Integer.toString(3))) {
												score++;
											}
										}
									} else if (selectedId == optionD.getId()) {
										timeoutAnswers[answerCount] = 4;
										answerCount++;
										if (questionIndex < questions.size()) {
											if (correctAnswers.get(questionIndex).equals(Integer.toString(4))) {
												score++;
											}
										}
									} else {

										timeoutAnswers[answerCount] = 0;
										answerCount++;
									}
								}

								// advance to the next question
								questionIndex++;

								if (reviewMode) {
									if (questionIndex < questions.size()) {
										showReviewAnswer(questionIndex);
									}
								}

								if (!reviewMode) {
									resetOptionColors();
									clearSelection();
									optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
												@Override
												public void onCheckedChanged(RadioGroup group, int checkedId) {
													int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
													if (selectedId >= 0) {
														checkAnswer(questionIndex, selectedId);
														setOptionsEnabled(false);
													}
												}
											});

								}
								// update UI for next question
								if (questions.size() > 0 && questionIndex < questions.size()) {
									tvCurrentQuestion.setText("" + (questionIndex + 1));
									// display question:
									tvQuestion.setText(questions.get(questionIndex));
									optionA.setText(optionATexts.get(questionIndex));
									optionB.setText(optionBTexts.get(questionIndex));

									if (!hasTwoOptions(practiceId)) {
										optionC.setText(optionCTexts.get(questionIndex));
										optionD.setText(optionDTexts.get(questionIndex));
									}
								}

								// last question -> change button text

								if (questionIndex + 1 == questions.size()) {
									if (!reviewMode) {
										btnNext.setText("Finish Test");
									}
								}

								if (questionIndex + 1 == questions.size()) {
									if (reviewMode) {
										btnNext.setText("Finish Review");
									}
								}

								// finished all questions
								if (questionIndex + 1 >= questions.size() + 1) {
									if (!reviewMode) {
										if (countDownTimer != null) {
											countDownTimer.cancel();
										}
										showResultDialog(timeoutAnswers);
									}
								}

								if (reviewMode) {
									if (questionIndex + 1 >= questions.size() + 1) {

										if (score > savedBestScore) {
											saveScore();
										}

										score = 0;
										questionIndex = 0;
										finish();
									}
								}
							}
						});
			} catch (Exception e2) {
				e2.printStackTrace();
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(title);

				if (hasTwoOptions(practiceId)) {
					optionC.setVisibility(View.GONE);
					optionD.setVisibility(View.GONE);
				}

				if (getIntent().getExtras() != null) {
					reviewMode = getIntent().getExtras().getBoolean("reviewed");
				}

				questionIndex = 0;
				savedBestScore = score;
				SharedPreferences preferences =
						getSharedPreferences("MyPrefsFileGrammarPractice", Context.MODE_PRIVATE);

				if (preferences != null) {
					savedBestScore = preferences.getInt(Utills.getBestScoreKey(practiceId), 0);
				}
				if (savedBestScore <= 0) {

				}

				if (score > bestScore) {
					bestScoreView.setText("" + score);
				} else {
					bestScoreView.setText("" + bestScore);
				}

				selectedAnswers = new int[100];
				if (extraIntentBundle != null) {
					selectedAnswers = extraIntentBundle.getIntArray("selectedarray");
				}
				// Handle potential null reference
				if (selectedAnswers == null) {
					selectedAnswers = new int[100];
				}

				timeoutAnswers = new int[100];
				for (int j = 0; j < timeoutAnswers.length; j++) {
					timeoutAnswers[j] = 0;
				}

				if (!reviewMode) {
					startTimer(Utills.getTimeLimit(practiceId));
				} else {
					if (timerView != null) {
						timerView.setText("00:00");
					}
				}

				optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
								int answer = selectedAnswers[questionIndex];
								if (selectedId >= 0) {
									if (!reviewMode) {
										checkAnswer(questionIndex, selectedId);
									} else {
										if (answer > 0) {
											checkAnswer(questionIndex, selectedId);
										}
									}
									if (!reviewMode) {
										setOptionsEnabled(false);
									}
								}
							}
						});

				tvQuestion.setText(questions.get(questionIndex));
				optionA.setText(optionATexts.get(questionIndex));
				optionB.setText(optionBTexts.get(questionIndex));

				if (hasTwoOptions(practiceId)) {
					optionC.setText(optionCTexts.get(questionIndex));
					optionD.setText(optionDTexts.get(questionIndex));
				}

				tvCurrentQuestion.setText("" + (questionIndex + 1));
				tvTotalQuestions.setText("" + questions.size());

				restoreAnswer(questionIndex);

				btnNext.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								setOptionsEnabled(true);    // enable

								int selectedId = optionGroup.getCheckedRadioButtonId();

								// record answer
								if (!reviewMode) {

									// If selected
									if (selectedId == optionA.getId()) {
										timeoutAnswers[answerCount] = 1;
										answerCount++;
										if (questionIndex < questions.size()) {
											if (correctAnswers.get(questionIndex).equals(Integer.toString(1))) {
												score++;
											}
										}
									} else if (selectedId == optionB.getId()) {
										timeoutAnswers[answerCount] = 2;
										answerCount++;
										if (questionIndex < questions.size()) {
											if (correctAnswers.get(questionIndex).equals(Integer.toString(2))) {
												score++;
											}
										}
									} else if (selectedId == optionC.getId()) {
										timeoutAnswers[answerCount] = 3;
										answerCount++;
										if (questionIndex < questions.size()) {
											if (correctAnswers.get(questionIndex).equals(Integer.toString(3))) {
												score++;
											}
										}
									} else if (selectedId == optionD.getId()) {
										timeoutAnswers[answerCount] = 4;
										answerCount++;
										if (questionIndex < questions.size()) {
											if (correctAnswers.get(questionIndex).equals(Integer.toString(4))) {
												score++;
											}
										}
									} else {

										timeoutAnswers[answerCount] = 0;
										answerCount++;
									}
								}

								// advance to the next question
								questionIndex++;

								if (reviewMode) {
									if (questionIndex < questions.size()) {
										showReviewAnswer(questionIndex);
									}
								}

								if (!reviewMode) {
									resetOptionColors();
									clearSelection();
									optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
												@Override
												public void onCheckedChanged(RadioGroup group, int checkedId) {
													int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
													if (selectedId >= 0) {
														checkAnswer(questionIndex, selectedId);
														setOptionsEnabled(false);
													}
												}
											});

								}
								// update UI for next question
								if (questions.size() > 0 && questionIndex < questions.size()) {
									tvCurrentQuestion.setText("" + (questionIndex + 1));
									// display question:
									tvQuestion.setText(questions.get(questionIndex));
									optionA.setText(optionATexts.get(questionIndex));
									optionB.setText(optionBTexts.get(questionIndex));

									if (!hasTwoOptions(practiceId)) {
										optionC.setText(optionCTexts.get(questionIndex));
										optionD.setText(optionDTexts.get(questionIndex));
									}
								}

								// last question -> change button text

								if (questionIndex + 1 == questions.size()) {
									if (!reviewMode) {
										btnNext.setText("Finish Test");
									}
								}

								if (questionIndex + 1 == questions.size()) {
									if (reviewMode) {
										btnNext.setText("Finish Review");
									}
								}

								// finished all questions
								if (questionIndex + 1 >= questions.size() + 1) {
									if (!reviewMode) {
										if (countDownTimer != null) {
											countDownTimer.cancel();
										}
										showResultDialog(timeoutAnswers);
									}
								}

								if (reviewMode) {
									if (questionIndex + 1 >= questions.size() + 1) {

										if (score > savedBestScore) {
											saveScore();
										}

										score = 0;
										questionIndex = 0;
										finish();
									}
								}
							}
						});
			}
		} catch (JSONException e) {
			title = "";
			e.printStackTrace();
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);

			if (hasTwoOptions(practiceId)) {
				optionC.setVisibility(View.GONE);
				optionD.setVisibility(View.GONE);
			}

			if (getIntent().getExtras() != null) {
				reviewMode = getIntent().getExtras().getBoolean("reviewed");
			}

			questionIndex = 0;
			savedBestScore = score;
			SharedPreferences preferences =
					getSharedPreferences("MyPrefsFileGrammarPractice", Context.MODE_PRIVATE);

			if (preferences != null) {
				savedBestScore = preferences.getInt(Utills.getBestScoreKey(practiceId), 0);
			}
			if (savedBestScore <= 0) {

			}

			if (score > bestScore) {
				bestScoreView.setText("" + bestScore);
			} else {
				bestScoreView.setText("" + score);
			}

			selectedAnswers = new int[100];
			if (extraIntentBundle != null) {
				selectedAnswers = extraIntentBundle.getIntArray("selectedarray");
			}
			// Handle potential null reference
			if (selectedAnswers == null) {
				selectedAnswers = new int[100];
			}

			timeoutAnswers = new int[100];
			for (int j = 0; j < timeoutAnswers.length; j++) {
				timeoutAnswers[j] = 0;
			}

			if (!reviewMode) {
				startTimer(Utills.getTimeLimit(practiceId));
			} else {
				if (timerView != null) {
					timerView.setText("00:00");
				}
			}

			optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
							int answer = selectedAnswers[questionIndex];
							if (selectedId >= 0) {
								if (!reviewMode) {
									checkAnswer(questionIndex, selectedId);
								} else {
									if (answer > 0) {
										checkAnswer(questionIndex, selectedId);
									}
								}
								if (!reviewMode) {
									setOptionsEnabled(false);
								}
							}
						}
					});

			tvQuestion.setText(questions.get(questionIndex));
			optionA.setText(optionATexts.get(questionIndex));
			optionB.setText(optionBTexts.get(questionIndex));

			if (hasTwoOptions(practiceId)) {
				optionC.setText(optionCTexts.get(questionIndex));
				optionD.setText(optionDTexts.get(questionIndex));
			}

			tvCurrentQuestion.setText("" + (questionIndex + 1));
			tvTotalQuestions.setText("" + questions.size());

			restoreAnswer(questionIndex);

			btnNext.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							setOptionsEnabled(true);    // enable

							int selectedId = optionGroup.getCheckedRadioButtonId();

							// record answer
							if (!reviewMode) {

								// If selected
								if (selectedId == optionA.getId()) {
									timeoutAnswers[answerCount] = 1;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(1))) {
											score++;
										}
									}
								} else if (selectedId == optionB.getId()) {
									timeoutAnswers[answerCount] = 2;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(2))) {
											score++;
										}
									}
								} else if (selectedId == optionC.getId()) {
									timeoutAnswers[answerCount] = 3;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(3))) {
											score++;
										}
									}
								} else if (selectedId == optionD.getId()) {
									timeoutAnswers[answerCount] = 4;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(4))) {
											score++;
										}
									}
								} else {

									timeoutAnswers[answerCount] = 0;
									answerCount++;
								}
							}

							// advance to the next question
							questionIndex++;

							if (reviewMode) {
								if (questionIndex < questions.size()) {
									showReviewAnswer(questionIndex);
								}
							}

							if (!reviewMode) {
								resetOptionColors();
								clearSelection();
								optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
											@Override
											public void onCheckedChanged(RadioGroup group, int checkedId) {
												int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
												if (selectedId >= 0) {
													checkAnswer(questionIndex, selectedId);
													setOptionsEnabled(false);
												}
											}
										});

							}
							// update UI for next question
							if (questions.size() > 0 && questionIndex < questions.size()) {
								tvCurrentQuestion.setText("" + (questionIndex + 1));
								// display question:
								tvQuestion.setText(questions.get(questionIndex));
								optionA.setText(optionATexts.get(questionIndex));
								optionB.setText(optionBTexts.get(questionIndex));

								if (!hasTwoOptions(practiceId)) {
									optionC.setText(optionCTexts.get(questionIndex));
									optionD.setText(optionDTexts.get(questionIndex));
								}
							}

							// last question -> change button text

							if (questionIndex + 1 == questions.size()) {
								if (!reviewMode) {
									btnNext.setText("Finish Test");
								}
							}

							if (questionIndex + 1 == questions.size()) {
								if (reviewMode) {
									btnNext.setText("Finish Review");
								}
							}

							// finished all questions
							if (questionIndex + 1 >= questions.size() + 1) {
								if (!reviewMode) {
									if (countDownTimer != null) {
										countDownTimer.cancel();
									}
									showResultDialog(timeoutAnswers);
								}
							}

							if (reviewMode) {
								if (questionIndex + 1 >= questions.size() + 1) {

									if (score > savedBestScore) {
										saveScore();
									}

									score = 0;
									questionIndex = 0;
									finish();
								}
							}
						}
					});
		} catch (Exception e) {
			title = "";
			e.printStackTrace();
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);

			if (hasTwoOptions(practiceId)) {
				optionC.setVisibility(View.GONE);
				optionD.setVisibility(View.GONE);
			}

			if (getIntent().getExtras() != null) {
				reviewMode = getIntent().getExtras().getBoolean("reviewed");
			}

			questionIndex = 0;
			savedBestScore = score;
			SharedPreferences preferences =
					getSharedPreferences("MyPrefsFileGrammarPractice", Context.MODE_PRIVATE);

			if (preferences != null) {
				savedBestScore = preferences.getInt(Utills.getBestScoreKey(practiceId), 0);
			}
			if (savedBestScore <= 0) {

			}

			if (score > bestScore) {
				bestScoreView.setText("" + score);
			} else {
				bestScoreView.setText("" + bestScore);
			}

			selectedAnswers = new int[100];
			if (extraIntentBundle != null) {
				selectedAnswers = extraIntentBundle.getIntArray("selectedarray");
			}
			// Handle potential null reference
			if (selectedAnswers == null) {
				selectedAnswers = new int[100];
			}

			timeoutAnswers = new int[100];
			for (int j = 0; j < timeoutAnswers.length; j++) {
				timeoutAnswers[j] = 0;
			}

			if (!reviewMode) {
				startTimer(Utills.getTimeLimit(practiceId));
			} else {
				if (timerView != null) {
					timerView.setText("00:00");
				}
			}

			optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
							int answer = selectedAnswers[questionIndex];
							if (selectedId >= 0) {
								if (!reviewMode) {
									checkAnswer(questionIndex, selectedId);
								} else {
									if (answer > 0) {
										checkAnswer(questionIndex, selectedId);
									}
								}
								if (!reviewMode) {
									setOptionsEnabled(false);
								}
							}
						}
					});

			tvQuestion.setText(questions.get(questionIndex));
			optionA.setText(optionATexts.get(questionIndex));
			optionB.setText(optionBTexts.get(questionIndex));

			if (hasTwoOptions(practiceId)) {
				optionC.setText(optionCTexts.get(questionIndex));
				optionD.setText(optionDTexts.get(questionIndex));
			}

			tvCurrentQuestion.setText("" + (questionIndex + 1));
			tvTotalQuestions.setText("" + questions.size());

			restoreAnswer(questionIndex);

			btnNext.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							setOptionsEnabled(true);    // enable

							int selectedId = optionGroup.getCheckedRadioButtonId();

							// record answer
							if (!reviewMode) {

								// If selected
								if (selectedId == optionA.getId()) {
									timeoutAnswers[answerCount] = 1;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(1))) {
											score++;
										}
									}
								} else if (selectedId == optionB.getId()) {
									timeoutAnswers[answerCount] = 2;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(2))) {
											score++;
										}
									}
								} else if (selectedId == optionC.getId()) {
									timeoutAnswers[answerCount] = 3;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(3))) {
											score++;
										}
									}
								} else if (selectedId == optionD.getId()) {
									timeoutAnswers[answerCount] = 4;
									answerCount++;
									if (questionIndex < questions.size()) {
										if (correctAnswers.get(questionIndex).equals(Integer.toString(4))) {
											score++;
										}
									}
								} else {

									timeoutAnswers[answerCount] = 0;
									answerCount++;
								}
							}

							// advance to the next question
							questionIndex++;

							if (reviewMode) {
								if (questionIndex < questions.size()) {
									showReviewAnswer(questionIndex);
								}
							}

							if (!reviewMode) {
								resetOptionColors();
								clearSelection();
								optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
											@Override
											public void onCheckedChanged(RadioGroup group, int checkedId) {
												int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
												if (selectedId >= 0) {
													checkAnswer(questionIndex, selectedId);
													setOptionsEnabled(false);
												}
											}
										});

							}
							// update UI for next question
							if (questions.size() > 0 && questionIndex < questions.size()) {
								tvCurrentQuestion.setText("" + (questionIndex + 1));
								// display question:
								tvQuestion.setText(questions.get(questionIndex));
								optionA.setText(optionATexts.get(questionIndex));
								optionB.setText(optionBTexts.get(questionIndex));

								if (!hasTwoOptions(practiceId)) {
									optionC.setText(optionCTexts.get(questionIndex));
									optionD.setText(optionDTexts.get(questionIndex));
								}
							}

							// last question -> change button text

							if (questionIndex + 1 == questions.size()) {
								if (!reviewMode) {
									btnNext.setText("Finish Test");
								}
							}

							if (questionIndex + 1 == questions.size()) {
								if (reviewMode) {
									btnNext.setText("Finish Review");
								}
							}

							// finished all questions
							if (questionIndex + 1 >= questions.size() + 1) {
								if (!reviewMode) {
									if (countDownTimer != null) {
										countDownTimer.cancel();
									}
									showResultDialog(timeoutAnswers);
								}
							}

							if (reviewMode) {
								if (questionIndex + 1 >= questions.size() + 1) {

									if (score > savedBestScore) {
										saveScore();
									}

									score = 0;
									questionIndex = 0;
									finish();
								}
							}
						}
					});
		}
		// title is null here when Mainhd could not be read; showsTitle decides whether the heading
		// is shown at all.
		if (showsTitle(practiceId)) {
			if (tvTitle != null) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(title);
			}
		}

		// Hiding C and D also keeps them out of setOptionsEnabled, resetOptionColors and the
		// review colouring, which all skip them for these tests.
		if (hasTwoOptions(practiceId)) {
			optionC.setVisibility(View.GONE);
			optionD.setVisibility(View.GONE);
		}

		// Only a true reviewed extra switches to review; a missing extra leaves a normal test.
		if (getIntent().getExtras() != null) {
			reviewMode = getIntent().getExtras().getBoolean("reviewed");
		}

		// Reset here as well, because the static value may still hold the position reached by an
		// earlier instance.
		questionIndex = 0;
		// The assignment from score is replaced right away by the stored best for this test, 0
		// when nothing has been saved.
		savedBestScore = score;
		SharedPreferences preferences =
				getSharedPreferences("MyPrefsFileGrammarPractice", Context.MODE_PRIVATE);

		if (preferences != null) {
			savedBestScore = preferences.getInt(Utills.getBestScoreKey(practiceId), 0);
		}
		// Shows the largest known value. Example: stored best 7 and score 0 give 7>0, 0<=7 and 7>0
		// (bestScore is still 0), so 7 is shown. With nothing stored and score 0, both tests fail
		// and bestScore, 0, is shown.
		if (savedBestScore > 0 && score <= savedBestScore && savedBestScore > bestScore) {
			bestScoreView.setText("" + savedBestScore);
		} else if (score > bestScore) {
			bestScoreView.setText("" + score);
		} else {
			bestScoreView.setText("" + bestScore);
		}

		// A test gets a blank array of 100 zeros; a review replaces it with the codes the result
		// dialog sent.
		selectedAnswers = new int[100];
		if (extraIntentBundle != null) {
			selectedAnswers = extraIntentBundle.getIntArray("selectedarray");
		}

		// Handle potential null reference
		if (selectedAnswers == null) {
			// getIntArray returns null when the extra is absent, which is the case for a plain
			// test started with only id_practice.
			selectedAnswers = new int[100];
		}

		// Next records into this array too, and it goes to the result dialog when the countdown
		// runs out, so a review started from a timeout shows the answers given.
		timeoutAnswers = new int[100];
		for (int j = 0; j < timeoutAnswers.length; j++) {
			timeoutAnswers[j] = 0;
		}

		// The countdown times a test; a review (opened with reviewed=true) keeps the timer label at
		// 00:00. The limit comes from Utills.getTimeLimit(practiceId), in milliseconds.
		if (!reviewMode) {
			startTimer(Utills.getTimeLimit(practiceId));
		} else {
			if (timerView != null) {
				timerView.setText("00:00");
			}

		}

		// Fires for user taps and for setChecked calls made by restoreAnswer and showReviewAnswer.
		// This first listener stays in place for the whole of a review; in a test, Next replaces
		// it after each question.
		optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// indexOfChild gives the option's position 0 to 3; a cleared check (id -1)
						// finds no view and gives -1, which the check below ignores.
						int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
						// Read before selectedId is checked, so questionIndex must be below the
						// length of selectedAnswers, 100 by default, whenever the group changes.
						int answer = selectedAnswers[questionIndex];

						if (selectedId >= 0) {
							// In a test any pick is coloured and sounded. In a review only
							// questions that had a recorded answer are coloured, so an unanswered
							// one shows no red or blue from a tap.
							if (!reviewMode) {
								checkAnswer(questionIndex, selectedId);
							} else {
								if (answer > 0) {
									checkAnswer(questionIndex, selectedId);
								}
							}

							// Locks the options after the first pick so the user cannot change it;
							// Next re-enables them, and the pick that is still checked is the one
							// it records.
							if (!reviewMode) {
								setOptionsEnabled(false);
							}
						}
					}
				});

		// ensure we have questions and set UI from loaded lists (if loaded)
		if (questions.size() > 0 && questionIndex < questions.size()) {
			// display question
			tvQuestion.setText(questions.get(questionIndex));
			optionA.setText(optionATexts.get(questionIndex));
			optionB.setText(optionBTexts.get(questionIndex));

			if (!hasTwoOptions(practiceId)) {
				optionC.setText(optionCTexts.get(questionIndex));
				optionD.setText(optionDTexts.get(questionIndex));
			}

			tvCurrentQuestion.setText("" + (questionIndex + 1));
			tvTotalQuestions.setText("" + questions.size());

			// In a test the first question starts unchecked and uncoloured. In a review,
			// restoreAnswer checks the recorded option, which fires the listener above and lets
			// checkAnswer colour a wrong choice red.
			if (reviewMode) {
				if (questionIndex < questions.size()) {
					restoreAnswer(questionIndex);
				}
			}
		}

		// Next fills timeoutAnswers, one slot per click in test mode, 100 in all. A test that takes
		// more than 100 clicks throws ArrayIndexOutOfBoundsException. The array goes to the result
		// dialog and from there to the review as "selectedarray".
		btnNext.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Undoes the lock set by the listener so the next question can be
						// answered; in a review the options are never locked.
						setOptionsEnabled(true);    // enable

						// Returns -1 when nothing is checked, which matches no option and falls
						// through to the branch that records 0.
						int selectedId = optionGroup.getCheckedRadioButtonId();

						// record answer
						if (!reviewMode) {

							// If selected
							if (selectedId == optionA.getId()) {
								// Code 1 means option A; the same code is later read back by
								// restoreAnswer and showReviewAnswer in the review.
								timeoutAnswers[answerCount] = 1;
								answerCount++;
								// Score rises only when the recorded code equals the question's
								// Answr text, for example "1" here.
								if (questionIndex < questions.size()) {
									if (correctAnswers.get(questionIndex).equals(Integer.toString(1))) {
										score++;
									}
								}
							} else if (selectedId == optionB.getId()) {
								timeoutAnswers[answerCount] = 2;
								answerCount++;
								if (questionIndex < questions.size()) {
									if (correctAnswers.get(questionIndex).equals(Integer.toString(2))) {
										score++;
									}
								}
							} else if (selectedId == optionC.getId()) {
								timeoutAnswers[answerCount] = 3;
								answerCount++;
								if (questionIndex < questions.size()) {
									if (correctAnswers.get(questionIndex).equals(Integer.toString(3))) {
										score++;
									}
								}
							} else if (selectedId == optionD.getId()) {
								timeoutAnswers[answerCount] = 4;
								answerCount++;
								if (questionIndex < questions.size()) {
									if (correctAnswers.get(questionIndex).equals(Integer.toString(4))) {
										score++;
									}
								}
							} else {

								// A question skipped with Next still takes a slot, as 0, so slots
								// stay in step with question positions.
								timeoutAnswers[answerCount] = 0;
								answerCount++;
							}
						}
						// advance to the next question
						questionIndex++;

						// In a review nothing is recorded: showReviewAnswer paints the now-current
						// question, and only while it exists.
						if (reviewMode) {
							if (questionIndex < questions.size()) {
								showReviewAnswer(questionIndex);
							}
						}

						// clearSelection removes the listener before clearing the check, so the
						// clear is not scored; the group then needs this new listener. It skips
						// the selectedAnswers lookup because nothing is recorded yet in a test.
						if (!reviewMode) {
							resetOptionColors();
							clearSelection();
							optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(RadioGroup group, int checkedId) {
											int selectedId = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
											if (selectedId >= 0) {
												checkAnswer(questionIndex, selectedId);
												setOptionsEnabled(false);
											}
										}
									});

						}
						// update UI for next question
						if (questions.size() > 0 && questionIndex < questions.size()) {
							tvCurrentQuestion.setText("" + (questionIndex + 1));
							// display question:
							tvQuestion.setText(questions.get(questionIndex));
							optionA.setText(optionATexts.get(questionIndex));
							optionB.setText(optionBTexts.get(questionIndex));

							if (!hasTwoOptions(practiceId)) {
								optionC.setText(optionCTexts.get(questionIndex));
								optionD.setText(optionDTexts.get(questionIndex));
							}
						}

						// last question -> change button text

						if (questionIndex + 1 == questions.size()) {
							if (!reviewMode) {
								btnNext.setText("Finish Test");
							}
						}

						if (questionIndex + 1 == questions.size()) {
							if (reviewMode) {
								btnNext.setText("Finish Review");
							}
						}

						// finished all questions
						if (questionIndex + 1 >= questions.size() + 1) {
							if (!reviewMode) {
								if (countDownTimer != null) {
									countDownTimer.cancel();
								}
								showResultDialog(timeoutAnswers);
							}
						}

						// A review ends at the same point. Its score stays at the 0 set by the
						// review button, because Next only scores in a test. Resetting the statics
						// before finish leaves a clean start for the next instance.
						if (reviewMode) {
							if (questionIndex + 1 >= questions.size() + 1) {
								if (score > savedBestScore) {
									saveScore();
								}
								score = 0;
								questionIndex = 0;
								finish();
							}
						}
					}
				});

	}

	/**
	 * Tests for which the Mainhd heading is shown under the header; for the others tvTitle keeps
	 * its layout state.
	 */
	private boolean showsTitle(int id) {
		boolean result;
		switch (id) {
			case 0:
			case 2:
			case 5:
			case 6:
			case 8:
			case 11:
			case 12:
			case 13:
			case 14:
			case 16: {
				result = true;
				break;
			}
			default: {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Tests whose questions have only options A and B. For these ids, C and D are hidden, keys 3
	 * and 4 are not read, and C and D are left out of colouring, enabling and clearing.
	 */
	private boolean hasTwoOptions(int id) {
		boolean result;
		switch (id) {
			case 1:
			case 5:
			case 6:
			case 10:
			case 13: {
				result = true;
				break;
			}
			default: {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Shows the question at index (a position in the question lists) in review: the correct option
	 * in blue and the others black. Then the recorded choice is checked and coloured blue if it
	 * matches or red if not, and code 0 unchecks everything.
	 */
	private void showReviewAnswer(int index) {
		// Throws NumberFormatException if Answr is not a number, and IndexOutOfBoundsException if
		// index is past the question list.
		int correct = Integer.parseInt(correctAnswers.get(index));
		// index is a question position, so selectedAnswers must hold at least as many slots as
		// there are questions.
		int chosen = selectedAnswers[index];

		// Correct answer
		switch (correct) {
			case 1: {
				optionA.setTextColor(Color.BLUE);
				optionB.setTextColor(Color.BLACK);
				if (!hasTwoOptions(practiceId)) {
					optionC.setTextColor(Color.BLACK);
					optionD.setTextColor(Color.BLACK);
				}
				break;
			}
			case 2: {
				optionB.setTextColor(Color.BLUE);
				optionA.setTextColor(Color.BLACK);
				if (!hasTwoOptions(practiceId)) {
					optionC.setTextColor(Color.BLACK);
					optionD.setTextColor(Color.BLACK);
				}
				break;
			}
			// Codes 3 and 4 only occur in four-option tests, so C and D are recoloured here
			// without the hasTwoOptions check.
			case 3: {
				optionC.setTextColor(Color.BLUE);
				optionB.setTextColor(Color.BLACK);
				optionD.setTextColor(Color.BLACK);
				optionA.setTextColor(Color.BLACK);
				break;
			}
			case 4: {
				optionD.setTextColor(Color.BLUE);
				optionB.setTextColor(Color.BLACK);
				optionC.setTextColor(Color.BLACK);
				optionA.setTextColor(Color.BLACK);
			}
		}

		// SELECTED ANSWER
		correct = Integer.parseInt(correctAnswers.get(index));

		// chosen is the recorded code for this question; 0 means unanswered.
		switch (chosen) {
			// An unanswered question shows no checked option, only the correct one in blue.
			case 0: {
				optionA.setChecked(false);
				optionB.setChecked(false);
				if (!hasTwoOptions(practiceId)) {
					optionC.setChecked(false);
					optionD.setChecked(false);
				}
				break;
			}

			// Checking a button fires the group listener, which in a review calls checkAnswer for
			// this question; it repaints the same colours, so the result does not change.
			case 1: {
				optionA.setChecked(true);
				if (chosen != correct) {
					optionA.setTextColor(Color.RED);
				} else {
					optionA.setTextColor(Color.BLUE);
				}
				break;
			}

			case 2: {
				optionB.setChecked(true);
				if (chosen != correct) {
					optionB.setTextColor(Color.RED);
				} else {
					optionB.setTextColor(Color.BLUE);
				}
				break;
			}
			case 3: {
				optionC.setChecked(true);
				if (chosen != correct) {
					optionC.setTextColor(Color.RED);
				} else {
					optionC.setTextColor(Color.BLUE);
				}
				break;
			}
			case 4: {
				optionD.setChecked(true);
				if (chosen != correct) {
					optionD.setTextColor(Color.RED);
				} else {
					optionD.setTextColor(Color.BLUE);
				}
				break;
			}
		}
	}

	/**
	 * Paints the correct option blue and checks the recorded one. It does not paint the chosen one
	 * itself: a wrong recorded choice turns red only through the listener's call to checkAnswer,
	 * which setChecked triggers. onCreate calls it for the first question of a review.
	 */
	private void restoreAnswer(int index) {
		// Correct answer
		switch (Integer.parseInt(correctAnswers.get(index))) {
			case 1: {
				optionA.setTextColor(Color.BLUE);
				break;
			}
			case 2: {
				optionB.setTextColor(Color.BLUE);
				break;
			}
			case 3: {
				optionC.setTextColor(Color.BLUE);
				break;
			}
			case 4: {
				optionD.setTextColor(Color.BLUE);
				break;
			}
		}
		// SELECTED ANSWER
		switch (selectedAnswers[index]) {
			case 0: {
				optionA.setChecked(false);
				optionB.setChecked(false);
				if (!hasTwoOptions(practiceId)) {
					optionC.setChecked(false);
					optionD.setChecked(false);
				}
				break;
			}
			case 1: {
				optionA.setChecked(true);
				break;
			}
			case 2: {
				optionB.setChecked(true);
				break;
			}
			case 3: {
				optionC.setChecked(true);
				break;
			}
			case 4: {
				optionD.setChecked(true);
				break;
			}
		}
	}

	/**
	 * Colours question questionIndex after a pick at child position choice (0 for A): the correct
	 * option turns blue and a wrong pick red, with a sound in a test. The parameter hides the
	 * static field of the same name; calls pass the current value. An index past the list is
	 * ignored.
	 */
	public void checkAnswer(int questionIndex, int choice) {
		if (questionIndex < questions.size()) {
			int correct = Integer.parseInt(correctAnswers.get(questionIndex));
			switch (correct) {
				case 1: {
					optionA.setTextColor(Color.BLUE);
					break;
				}
				case 2: {
					optionB.setTextColor(Color.BLUE);
					break;
				}
				case 3: {
					optionC.setTextColor(Color.BLUE);
					break;
				}
				case 4: {
					optionD.setTextColor(Color.BLUE);
					break;
				}
			}
			// Example: Answr "3" gives correct 3, so choice 2 (option C) is correct and any other
			// index turns that option red.
			if (choice != correct - 1) {
				switch (choice) {
					case 0: {
						optionA.setTextColor(Color.RED);
						break;
					}
					case 1: {
						optionB.setTextColor(Color.RED);
						break;
					}
					case 2: {
						optionC.setTextColor(Color.RED);
						break;
					}
					case 3: {
						optionD.setTextColor(Color.RED);
						break;
					}
				}
				// Sounds are only played in a test, so the setChecked calls of a review replay
				// stay silent.
				if (!reviewMode) {
					playSound(this, R.raw.wrong);
				}
			} else if (!reviewMode) {
				playSound(this, R.raw.correct);
			}
			// Puts the recorded answer back as the checked option in a review. setChecked on a
			// button that is already checked changes nothing, so this does not fire the listener
			// again.
			if (reviewMode) {
				int chosen = selectedAnswers[questionIndex];
				switch (chosen) {
					case 0: {
						optionA.setChecked(false);
						optionB.setChecked(false);
						if (!hasTwoOptions(practiceId)) {
							optionC.setChecked(false);
							optionD.setChecked(false);
						}
						break;
					}
					case 1: {
						optionA.setChecked(true);
						break;
					}
					case 2: {
						optionB.setChecked(true);
						break;
					}
					case 3: {
						optionC.setChecked(true);
						break;
					}
					case 4: {
						optionD.setChecked(true);
						break;
					}
				}
			}
		}
	}


	/**
	 * Counts down millisInFuture milliseconds in one-second ticks. When it ends, the result dialog
	 * opens with the answers recorded so far.
	 */
	public void startTimer(long millisInFuture) {
		// Ticks every 1000 ms, so the label changes about once a second; the first tick comes soon
		// after start with close to the full time left.
		countDownTimer = new CountDownTimer(millisInFuture, 1000) {

			// The countdown ran out before the last Next; unanswered slots in timeoutAnswers are
			// still 0 and show as unanswered in the review.
			public void onFinish() {
				if (timerView != null) {
					timerView.setText("00:00");
				}

				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				// timeoutAnswers holds the answers Next recorded, so a review started from this
				// dialog shows them.
				showResultDialog(timeoutAnswers);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (timerView != null) {
					// Shows minutes within the hour and seconds within the minute. Example: 125000
					// ms gives 2 minutes minus 0 and 125 seconds minus 120, so "02:05"; any whole
					// hours are dropped from the label.
					String hms = String.format("%02d:%02d",
							TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
							TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
					timerView.setText("" + hms);

				}
			}
		};
		// The object was just created, so this check passes; the timer starts counting here.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer.start();
		}
	}

	protected void playSound(Context context, int resId) {
		// MediaPlayer.create returns null when the resource cannot be prepared, hence the check
		// before start(). The previous player is released before it is replaced.
		releasePlayer();
		this.mediaPlayer = MediaPlayer.create(context, resId);

		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * Builds the non-cancelable score dialog. It stores a new best, then offers Review, which
	 * restarts this class with the answers, or Exit.
	 */
	@SuppressLint("WrongConstant")
	public void showResultDialog(final int[] answers) {

		String messages;

		// Example: 7 correct out of 10 questions gives "You got 7 out of 10".
		messages = "You got " + score + " out of " + questions.size();


		// saveScore writes whatever score holds, so it is only called when the test beat the best
		// stored at onCreate.
		if (score > savedBestScore) {
			saveScore();
		}

		SharedPreferences preferences =
				getSharedPreferences("MyPrefsFileGrammarPractice", Context.MODE_PRIVATE);

		if (preferences != null) {
			// Fills bestScore from storage, which after the save above holds the new best.
			// Example: stored 6 and score 5 read 6; stored 6 and score 8 save 8, then read 8.
			if (score > bestScore) {
				bestScore = preferences.getInt(Utills.getBestScoreKey(practiceId), 0);
			}

		}

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.review_answer_dialog);
		// With cancel disabled, back cannot close the dialog; the user must choose Review or Exit.
		dialog.setCancelable(false);

		TextView tvMesage = dialog.findViewById(R.id.tvDiem);
		final TextView tvbest = dialog.findViewById(R.id.tvBest);
		TextView tvNew = dialog.findViewById(R.id.tvNew);

		TextView tvDescription = dialog.findViewById(R.id.tvDescription);
		tvDescription.setText(messages);

		// Example: score 5, stored best 6, bestScore 6 gives 6; score 8 after a save gives 8.
		final int highestScore = Math.max(score, Math.max(savedBestScore, bestScore));
		// The New label appears only when this run beat the stored best.
		if (score > savedBestScore) {
			tvNew.setVisibility(View.VISIBLE);
		}
		tvMesage.setText("- New Score:  " + score);
		tvbest.setText("- Best Score:  " + highestScore);

		TextView tvExit = dialog.findViewById(R.id.bt_exit);

		View btReview = dialog.findViewById(R.id.bt_review);

		btReview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.cancel();
						}
						// Both statics are cleared before the new instance's onCreate reads them,
						// so the review starts at question 0 and with a score of 0.
						questionIndex = 0;
						score = 0;
						Intent intent = new Intent(PracticeActivity.this, PracticeActivity.class);
						intent.putExtra("reviewed", true);
						// answers is the array Next filled, so review position i gets the code
						// given for question i.
						intent.putExtra("selectedarray", answers);
						intent.putExtra("id_practice", practiceId);
						startActivity(intent);
						// Finishing this instance keeps a single test screen on the back stack;
						// its onPause clears score again.
						finish();
					}
				});

		tvExit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		if (dialog != null) {
			// Showing a dialog on a finishing activity can fail, so nothing is shown once finish
			// has been called.
			if (!isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Turns A and B on or off, and C and D only for four-option tests; hidden options are left
	 * untouched.
	 */
	public void setOptionsEnabled(boolean flag) {
		optionA.setEnabled(flag);
		optionB.setEnabled(flag);

		if (!hasTwoOptions(practiceId)) {
			optionC.setEnabled(flag);
			optionD.setEnabled(flag);
		}
	}

	/**
	 * Returns the options to black before the next question, clearing the blue and red set by
	 * checkAnswer.
	 */
	public void resetOptionColors() {
		optionA.setTextColor(Color.BLACK);
		optionB.setTextColor(Color.BLACK);
		if (!hasTwoOptions(practiceId)) {
			optionC.setTextColor(Color.BLACK);
			optionD.setTextColor(Color.BLACK);
		}
	}

	/**
	 * After this call the group has no listener; the caller must set a new one, as Next does, or
	 * later picks are ignored.
	 */
	public void clearSelection() {
		optionGroup.setOnCheckedChangeListener(null);
		optionGroup.clearCheck();
	}

	/**
	 * Stopping before release ends playback at once; nulling the field keeps later calls from
	 * using a released player.
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Asks for confirmation before leaving. Both the system back key and the toolbar arrow arrive
	 * here.
	 */
	public void showExitDialog() {
		String messages = getResources().getString(R.string.exit_confirmation);

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.exit_dialog);

		TextView tvDescription = dialog.findViewById(R.id.tvDescription);
		tvDescription.setText(messages);

		TextView btnNo = dialog.findViewById(R.id.bt_no);

		View btnYes = dialog.findViewById(R.id.bt_yes);

		// Stops the countdown first so onFinish cannot open the result dialog on a screen that is
		// leaving.
		btnYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (countDownTimer != null) {
							countDownTimer.cancel();
						}
						finish();
					}
				});

		// No keeps the test running; the countdown is not paused while the dialog is open.
		btnNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.cancel();
							dialog.dismiss();
						}
					}
				});

		if (dialog != null) {
			if (!isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Overwrites the stored best for this test with the current score, with no comparison of its
	 * own; callers compare against savedBestScore first.
	 */
	public void saveScore() {
		SharedPreferences preferences = getSharedPreferences("MyPrefsFileGrammarPractice", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(Utills.getBestScoreKey(practiceId), score);
		// commit writes synchronously, so the following read in showResultDialog sees the new
		// value.
		editor.commit();
	}

	/**
	 * Replaces the default back behaviour, so back never leaves directly; the exit dialog decides.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed mid-test, for example by a rotation, stops its countdown, so onFinish
		// cannot open the result dialog on it.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		releasePlayer();
	}

	@Override
	protected void onPause() {
		// Leaving the test (finishing it, or a rotation that starts it again) drops the running
		// score. It is static and would otherwise carry into the next start. A pause that returns
		// to the same test keeps it.
		if (isFinishing() || isChangingConfigurations()) {
			score = 0;
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
