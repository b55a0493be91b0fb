/*
 * Runs a timed 30-question multiple-choice tense test and, when started again with the "reviewed"
 * flag, steps through the same 30 questions showing the correct option beside each earlier pick.
 * onCreate loads every question into the shared TensesPractice.questions list and moves
 * questionIndex to the block for the chosen test. It then wires the radio group, which colours a
 * pick through markAnswer and locks the options, and the Next button, which scores the pick,
 * records it and advances. After the last question, or when the countdown ends, showResultDialog
 * saves a new best score to a private preferences file keyed per test. Its review button passes
 * the recorded picks to a fresh instance in review mode.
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
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.concurrent.TimeUnit;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.Utill;
import tordarix.englishgrammar.Utills;
import tordarix.englishgrammar.database.TestQuizDatabase;
import tordarix.englishgrammar.model.TensesPractice;

public class TensePracticeActivity extends AppCompatActivity {
    ImageView back22;
    TextView header;
    /**
     * Picks from the earlier run, received as "selectedarray" in review mode and indexed by
     * questionNumber - 1; codes 1 to 4 mean options A to D and 0 means no pick.
     */
    private int[] userAnswers;
    private String[] testNames;
    /**
     * tenseIndex selects the test; questionIndex is the absolute row in the shared question list,
     * while questionNumber counts 1 to totalQuestions within the test; storedBestScore is the
     * saved best read in onCreate.
     */
    private int tenseIndex = 0, questionIndex = 0, score = 0, questionNumber = 1, answerCount = 0, totalQuestions = 30, storedBestScore;
    /**
     * Starts at 0 and is only set in showResultDialog, from preferences, when the score beats it.
     */
    private int bestScore;
    private CountDownTimer countDownTimer;
    private RadioGroup optionGroup;
    private RadioButton optionButtonA;
    private RadioButton optionButtonB;
    private RadioButton optionButtonC;
    private RadioButton optionButtonD;
    private TextView timerView, bestScoreView;
    private int[] answerRecord;
    /**
     * True only when the intent carries "reviewed" as true; it switches off scoring, the timer,
     * sounds and option locking.
     */
    private Boolean reviewMode = false;
    private MediaPlayer mediaPlayer;
    private InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tense_practice);

        back22 = findViewById(R.id.back22);
        back22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        header = findViewById(R.id.header);

        final TextView tvQuestion = findViewById(R.id.tvQuestion);
        final TextView tvQNum = findViewById(R.id.current_cau);
        final TextView tvTotalQ = findViewById(R.id.total_cau);
        optionGroup = findViewById(R.id.radioGroup1);
        bestScoreView = findViewById(R.id.txtBest);
        timerView = findViewById(R.id.tvTimer);
        // Seventeen labels, "Test 1" to "Test 17", indexed by tenseIndex, so the header lookup
        // needs a tenseIndex from 0 to 16.
        testNames = new String[17];
        for (int i = 0; i < 17; i++) {
            testNames[i] = "Test " + (i + 1);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tenseIndex = bundle.getInt("curr_practice_tense", 0);
        }
        header.setText(testNames[tenseIndex]);

        optionButtonA = findViewById(R.id.radio0);
        optionButtonB = findViewById(R.id.radio1);
        optionButtonC = findViewById(R.id.radio2);
        optionButtonD = findViewById(R.id.radio3);
        final Button btNext = findViewById(R.id.btNext);

        // The database is opened only long enough to fill the shared static list; every later
        // question read goes through TensesPractice.questions.
        TestQuizDatabase testQuizDatabase = new TestQuizDatabase(this);
        testQuizDatabase.createIfMissing();
        testQuizDatabase.open();
        TensesPractice.questions = testQuizDatabase.getTensesPractices();
        testQuizDatabase.close();
        if (getIntent().getExtras() != null) {
            reviewMode = getIntent().getExtras().getBoolean("reviewed");
        }
        questionIndex = 0;
        // Each test is a block of totalQuestions rows, so for example tenseIndex 2 starts at row
        // 60.
        setStartIndex(tenseIndex);
        // In a fresh instance score and bestScore are both 0, so the label shows the stored best
        // when one above zero exists and "0" otherwise; for example a stored 18 shows "18".
        storedBestScore = score;
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFileTensePractice", MODE_PRIVATE);
        if (sharedPreferences != null) {
            storedBestScore = sharedPreferences.getInt(Utills.getBestTenseKey(tenseIndex), 0);
        }
        if (storedBestScore > 0 && score <= storedBestScore && storedBestScore > bestScore) {
            bestScoreView.setText("" + storedBestScore);
        } else if (score > bestScore) {
            bestScoreView.setText("" + score);
        } else {
            bestScoreView.setText("" + bestScore);
        }
        userAnswers = new int[40];
        // Bundle.getIntArray returns null when "selectedarray" is absent, so the null check below
        // restores an all-zero array and the review lookups by questionNumber - 1 stay in range.
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            userAnswers = bundle2.getIntArray("selectedarray");
        }
        if (userAnswers == null) {
            userAnswers = new int[40];
        }
        // Forty slots leave room for the 30 codes that Next writes at answerCount.
        answerRecord = new int[40];
        for (int i = 0; i < answerRecord.length; i++) {
            answerRecord[i] = 0;
        }
        if (!reviewMode) {
            // Ten minutes plus one second, so the first tick shows "10:01" and the count then
            // runs down through "10:00".
            startTimer(Utill.defaultTimeLimit);
        } else if (timerView != null) {
            timerView.setText("00:00");
        }
        // The child position turns a button id into 0 to 3 for markAnswer; clearing the group
        // reports no child and gives -1, which is ignored. In review mode a question with no saved
        // pick is left uncoloured, and options are locked only in test mode so one pick per
        // question is allowed.
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedPos = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
                int userAnswer = userAnswers[questionNumber - 1];
                if (checkedPos >= 0) {
                    if (!reviewMode) {
                        markAnswer(questionIndex, checkedPos);
                    } else if (userAnswer > 0) {
                        markAnswer(questionIndex, checkedPos);
                    }
                    if (!reviewMode) {
                        setOptionsEnabled(false);
                    }
                }
            }
        });
        // The first question is shown here; later ones are drawn by Next.
        tvQuestion.setText(TensesPractice.questions.get(questionIndex).question);
        optionButtonA.setText(TensesPractice.questions.get(questionIndex).optionA);
        optionButtonB.setText(TensesPractice.questions.get(questionIndex).optionB);
        optionButtonC.setText(TensesPractice.questions.get(questionIndex).optionC);
        optionButtonD.setText(TensesPractice.questions.get(questionIndex).optionD);
        tvQNum.setText("" + questionNumber);
        tvTotalQ.setText("" + totalQuestions);
        // restoreReviewState checks the saved pick, which fires the listener above, and in review
        // mode that passes through markAnswer and adds the red mark for a wrong pick.
        if (reviewMode) {
            restoreReviewState(questionIndex);
        }
        // Next records this run's picks in answerRecord, in order as codes 0 to 4; answerCount is
        // the next free slot, and only the first 30 slots are used.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options locked by the previous pick are opened again for the next question.
                setOptionsEnabled(true);
                int checkedId = optionGroup.getCheckedRadioButtonId();
                // Correctness is decided by text: the stored answer must equal the picked option's
                // text. For example picking B writes 2 into answerRecord and adds a point only
                // when the answer text equals optionB; no pick writes 0 and scores nothing.
                if (!reviewMode) {
                    if (checkedId == optionButtonA.getId()) {
                        answerRecord[answerCount] = 1;
                        answerCount++;
                        if (TensesPractice.questions.get(questionIndex).answer.equals(TensesPractice.questions.get(questionIndex).optionA)) {
                            score++;
                        }
                    } else if (checkedId == optionButtonB.getId()) {
                        answerRecord[answerCount] = 2;
                        answerCount++;
                        if (TensesPractice.questions.get(questionIndex).answer.equals(TensesPractice.questions.get(questionIndex).optionB)) {
                            score++;
                        }
                    } else if (checkedId == optionButtonC.getId()) {
                        answerRecord[answerCount] = 3;
                        answerCount++;
                        if (TensesPractice.questions.get(questionIndex).answer.equals(TensesPractice.questions.get(questionIndex).optionC)) {
                            score++;
                        }
                    } else if (checkedId == optionButtonD.getId()) {
                        answerRecord[answerCount] = 4;
                        answerCount++;
                        if (TensesPractice.questions.get(questionIndex).answer.equals(TensesPractice.questions.get(questionIndex).optionD)) {
                            score++;
                        }
                    } else {
                        answerRecord[answerCount] = 0;
                        answerCount++;
                    }
                }
                // Both counters move together, so questionIndex stays at the test's start row plus
                // questionNumber - 1.
                questionIndex++;
                questionNumber++;
                // In review mode the new question's colours and saved pick are redrawn before its
                // text is shown.
                if (reviewMode && questionNumber <= totalQuestions) {
                    refreshAnswerState(questionIndex);
                }
                if (!reviewMode) {
                    // clearSelection detaches the listener before clearing the check, so the clear
                    // cannot call markAnswer; a new test-mode listener is attached afterwards so
                    // the next pick is coloured and locked.
                    resetOptionColors();
                    clearSelection();
                    optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int checkedPos = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
                            if (checkedPos >= 0) {
                                markAnswer(questionIndex, checkedPos);
                                setOptionsEnabled(false);
                            }
                        }
                    });
                }

                // Once questionNumber passes totalQuestions the last question's text stays on
                // screen while the result dialog or the end of review takes over.
                if (questionNumber <= totalQuestions) {
                    tvQNum.setText("" + questionNumber);
                    tvQuestion.setText(TensesPractice.questions.get(questionIndex).question);
                    optionButtonA.setText(TensesPractice.questions.get(questionIndex).optionA);
                    optionButtonB.setText(TensesPractice.questions.get(questionIndex).optionB);
                    optionButtonC.setText(TensesPractice.questions.get(questionIndex).optionC);
                    optionButtonD.setText(TensesPractice.questions.get(questionIndex).optionD);
                }

                // The label changes while question 30 is showing, so the next press is the one
                // that ends the test.
                if (questionNumber == totalQuestions && !reviewMode) {
                    btNext.setText("Finish Test");
                }

                if (questionNumber == totalQuestions && reviewMode) {
                    btNext.setText("Finish Review");
                }
                // The countdown is cancelled first so that its onFinish cannot open a second
                // result dialog.
                if (questionNumber >= totalQuestions + 1 && !reviewMode) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    showResultDialog(answerRecord);
                }
                // Ending a review resets the score and start row and closes this screen; scoring
                // is skipped in review mode, so score is only above the stored best here if it was
                // raised earlier.
                if (reviewMode && questionNumber >= totalQuestions + 1) {
                    if (score > storedBestScore) {
                        saveBestScore();
                    }
                    score = 0;
                    setStartIndex(tenseIndex);
                    finish();
                }
            }
        });
    }

    // Returns the 1-based option holding the correct answer, or 0 if none matches.
    private int correctOption(int row) {
        // The lookup reads the current question at questionIndex, which every caller also passes
        // as row, and compares text in A to D order, so the first option equal to the answer wins;
        // for example an answer equal to optionC gives 3.
        if (TensesPractice.questions.get(questionIndex).answer.equals(TensesPractice.questions.get(questionIndex).optionA)) {
            return 1;
        }
        if (TensesPractice.questions.get(questionIndex).answer.equals(TensesPractice.questions.get(questionIndex).optionB)) {
            return 2;
        }
        if (TensesPractice.questions.get(questionIndex).answer.equals(TensesPractice.questions.get(questionIndex).optionC)) {
            return 3;
        }
        if (TensesPractice.questions.get(questionIndex).answer.equals(TensesPractice.questions.get(questionIndex).optionD)) {
            return 4;
        }
        return 0;
    }

    /**
     * Redraws one review question after Next: all four colours are set, with the correct option
     * blue and the rest black, so colours left from the previous question are cleared, and then
     * the saved pick is checked.
     */
    private void refreshAnswerState(int row) {
        int iCorrectOption = correctOption(row);
        int userAnswer = userAnswers[questionNumber - 1];
        switch (iCorrectOption) {
            case 1: {
                optionButtonA.setTextColor(Color.BLUE);
                optionButtonB.setTextColor(Color.BLACK);
                optionButtonC.setTextColor(Color.BLACK);
                optionButtonD.setTextColor(Color.BLACK);
            }
            break;
            case 2: {
                optionButtonB.setTextColor(Color.BLUE);
                optionButtonA.setTextColor(Color.BLACK);
                optionButtonC.setTextColor(Color.BLACK);
                optionButtonD.setTextColor(Color.BLACK);
            }
            break;
            case 3: {
                optionButtonC.setTextColor(Color.BLUE);
                optionButtonB.setTextColor(Color.BLACK);
                optionButtonD.setTextColor(Color.BLACK);
                optionButtonA.setTextColor(Color.BLACK);
            }
            break;
            case 4:
                optionButtonD.setTextColor(Color.BLUE);
                optionButtonB.setTextColor(Color.BLACK);
                optionButtonC.setTextColor(Color.BLACK);
                optionButtonA.setTextColor(Color.BLACK);
                break;
            default:
                break;
        }
        // Saved picks use the same 1 to 4 scale as correctOption, so they compare directly; for
        // example correct 2 and saved 3 leaves B blue and checks C in red. Checking a button also
        // fires the group listener, which in review mode calls markAnswer.
        switch (userAnswer) {
            case 0:
                optionButtonA.setChecked(false);
                optionButtonB.setChecked(false);
                optionButtonC.setChecked(false);
                optionButtonD.setChecked(false);
                return;
            case 1:
                optionButtonA.setChecked(true);
                if (userAnswer != iCorrectOption) {
                    optionButtonA.setTextColor(Color.RED);
                    return;
                } else {
                    optionButtonA.setTextColor(Color.BLUE);
                    return;
                }
            case 2:
                optionButtonB.setChecked(true);
                if (userAnswer != iCorrectOption) {
                    optionButtonB.setTextColor(Color.RED);
                    return;
                } else {
                    optionButtonB.setTextColor(Color.BLUE);
                    return;
                }
            case 3:
                optionButtonC.setChecked(true);
                if (userAnswer != iCorrectOption) {
                    optionButtonC.setTextColor(Color.RED);
                    return;
                } else {
                    optionButtonC.setTextColor(Color.BLUE);
                    return;
                }
            case 4:
                optionButtonD.setChecked(true);
                if (userAnswer != iCorrectOption) {
                    optionButtonD.setTextColor(Color.RED);
                    return;
                } else {
                    optionButtonD.setTextColor(Color.BLUE);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Used only for the first review question: it colours the correct option blue and checks the
     * saved pick, setting no other colour.
     */
    private void restoreReviewState(int row) {
        switch (correctOption(row)) {
            case 1:
                optionButtonA.setTextColor(Color.BLUE);
                break;
            case 2:
                optionButtonB.setTextColor(Color.BLUE);
                break;
            case 3:
                optionButtonC.setTextColor(Color.BLUE);
                break;
            case 4:
                optionButtonD.setTextColor(Color.BLUE);
                break;
            default:
                break;
        }
        switch (userAnswers[questionNumber - 1]) {
            case 0:
                optionButtonA.setChecked(false);
                optionButtonB.setChecked(false);
                optionButtonC.setChecked(false);
                optionButtonD.setChecked(false);
                return;
            case 1:
                optionButtonA.setChecked(true);
                return;
            case 2:
                optionButtonB.setChecked(true);
                return;
            case 3:
                optionButtonC.setChecked(true);
                return;
            case 4:
                optionButtonD.setChecked(true);
                return;
            default:
                return;
        }
    }

    /**
     * row is the row to check; checkedPos is the 0-based child position of the picked button, so
     * it is compared with the 1-based correct option minus one.
     */
    public void markAnswer(int row, int checkedPos) {
        // Calls after the last question change nothing.
        if (questionNumber <= totalQuestions) {
            int iCorrectOption = correctOption(row);
            switch (iCorrectOption) {
                case 1:
                    optionButtonA.setTextColor(Color.BLUE);
                    break;
                case 2:
                    optionButtonB.setTextColor(Color.BLUE);
                    break;
                case 3:
                    optionButtonC.setTextColor(Color.BLUE);
                    break;
                case 4:
                    optionButtonD.setTextColor(Color.BLUE);
                    break;
                default:
                    break;
            }
            // Example: correct option C gives 3, so checkedPos 2 is a match and plays the correct
            // sound, while checkedPos 0 turns A red and plays the wrong sound. When no option
            // matches the answer, correctOption gives 0, the target is -1 and every pick counts as
            // wrong.
            if (checkedPos != iCorrectOption - 1) {
                switch (checkedPos) {
                    case 0:
                        optionButtonA.setTextColor(Color.RED);
                        break;
                    case 1:
                        optionButtonB.setTextColor(Color.RED);
                        break;
                    case 2:
                        optionButtonC.setTextColor(Color.RED);
                        break;
                    case 3:
                        optionButtonD.setTextColor(Color.RED);
                        break;
                    default:
                        break;
                }
                if (!reviewMode) {
                    playSound(this, R.raw.wrong);
                }
            } else if (!reviewMode) {
                playSound(this, R.raw.correct);
            }
            // In review mode the saved pick is checked again, so the marks show the earlier run's
            // choice rather than a new tap.
            if (reviewMode) {
                switch (userAnswers[questionNumber - 1]) {
                    case 0:
                        optionButtonA.setChecked(false);
                        optionButtonB.setChecked(false);
                        optionButtonC.setChecked(false);
                        optionButtonD.setChecked(false);
                        break;
                    case 1:
                        optionButtonA.setChecked(true);
                        break;
                    case 2:
                        optionButtonB.setChecked(true);
                        break;
                    case 3:
                        optionButtonC.setChecked(true);
                        break;
                    case 4:
                        optionButtonD.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void startTimer(long milliSecond) {
        // Ticks come once a second and onFinish runs after the full time has passed unless the
        // timer is cancelled first.
        countDownTimer = new CountDownTimer(milliSecond, 1000) {
            @Override
            public void onFinish() {
                // The label is forced to "00:00" because the last tick may have shown a second or
                // more.
                if (timerView != null) {
                    timerView.setText("00:00");
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Running out of time shows the result dialog with answerRecord, which Next fills.
                showResultDialog(answerRecord);
            }

            @Override
            public void onTick(long milliSecond) {
                if (timerView != null) {
                    // Minutes exclude whole hours and seconds exclude whole minutes; for example
                    // 605000 ms gives 10 minutes and 605 - 600 = 5 seconds, shown as "10:05".
                    String format = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliSecond) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSecond)), TimeUnit.MILLISECONDS.toSeconds(milliSecond) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSecond)));
                    timerView.setText("" + format);
                }
            }
        };
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    protected void playSound(Context context, int resId) {
        // MediaPlayer.create returns null when the resource cannot be prepared, so nothing plays
        // then; each call releases the previous player and replaces the field with a new one.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(context, resId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void showResultDialog(final int[] answers) {
        // Built before any save, from the score as it stands when the test ends.
        CharSequence message = "You got " + score + " out of " + totalQuestions;
        // Saving first means the reread below returns this new score; for example a stored 12 and
        // a score of 15 saves 15, rereads 15 and shows the "new" marker. A score of 10 saves
        // nothing, rereads 12 and shows a best of 12.
        if (score > storedBestScore) {
            saveBestScore();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFileTensePractice", MODE_PRIVATE);
        if (sharedPreferences != null && score > bestScore) {
            bestScore = sharedPreferences.getInt(Utills.getBestTenseKey(tenseIndex), 0);
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.review_answer_dialog);
        // The back key cannot dismiss the dialog, so the user must choose review or exit.
        dialog.setCancelable(false);
        TextView tvDiem = dialog.findViewById(R.id.tvDiem);
        TextView tvBest = dialog.findViewById(R.id.tvBest);
        TextView tvNew = dialog.findViewById(R.id.tvNew);
        ((TextView) dialog.findViewById(R.id.tvDescription)).setText(message);
        // The best shown is the largest of this score, the best read at start and the value just
        // reread.
        int highestScore = Math.max(score, Math.max(storedBestScore, bestScore));
        if (score > storedBestScore) {
            // The "new" marker appears only when the stored best was beaten.
            tvNew.setVisibility(View.VISIBLE);
        }
        tvDiem.setText("- New Score:  " + score);
        tvBest.setText("- Best Score:  " + highestScore);
        TextView btnHome = dialog.findViewById(R.id.bt_exit);
        // Review starts a new instance carrying the recorded codes, the test index and the review
        // flag, then finishes this one; the score and start row are reset on this instance first.
        dialog.findViewById(R.id.bt_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
                setStartIndex(tenseIndex);
                score = 0;
                Intent intent = new Intent(TensePracticeActivity.this, TensePracticeActivity.class);
                intent.putExtra("reviewed", true);
                intent.putExtra("selectedarray", answers);
                intent.putExtra("curr_practice_tense", tenseIndex);
                startActivity(intent);
                finish();
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A dialog is not shown on a finishing screen, for example when the countdown ends after
        // the user has chosen to leave.
        if (dialog != null && !isFinishing()) {
            dialog.show();
        }
    }

    public void setOptionsEnabled(boolean state) {
        optionButtonA.setEnabled(state);
        optionButtonB.setEnabled(state);
        optionButtonC.setEnabled(state);
        optionButtonD.setEnabled(state);
    }

    public void setStartIndex(int unit) {
        // Rows per test times the test index; 17 tests need at least 30 * (tenseIndex + 1) rows in
        // the list.
        questionIndex = totalQuestions * unit;
    }

    public void resetOptionColors() {
        optionButtonA.setTextColor(Color.BLACK);
        optionButtonB.setTextColor(Color.BLACK);
        optionButtonC.setTextColor(Color.BLACK);
        optionButtonD.setTextColor(Color.BLACK);
    }

    public void clearSelection() {
        // The listener must be removed before clearCheck, and the caller must attach a new one
        // afterwards or later picks go unmarked.
        optionGroup.setOnCheckedChangeListener(null);
        optionGroup.clearCheck();
    }

    public void releasePlayer() {
        // The field is set to null, so a second call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Shown for both the back arrow and the back key, so leaving a test needs a confirmation.
     */
    public void showExitDialog() {
        CharSequence text = getResources().getString(R.string.exit_confirmation);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        ((TextView) dialog.findViewById(R.id.tvDescription)).setText(text);
        final TextView tvNo = dialog.findViewById(R.id.bt_no);
        dialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling before finishing keeps onFinish from opening the result dialog on a
                // closing screen.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed and the test keeps running with its timer.
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        if (dialog != null && !isFinishing()) {
            dialog.show();
        }
    }

    public void saveBestScore() {
        // Writes the current score with no comparison, so callers check that it beats
        // storedBestScore first; commit writes at once.
        SharedPreferences.Editor edit = getSharedPreferences("MyPrefsFileTensePractice", MODE_PRIVATE).edit();
        edit.putInt(Utills.getBestTenseKey(tenseIndex), score);
        edit.commit();
    }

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
        // playSound released every earlier player; the most recent one is released here.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        // Only leaving the test (finishing it, or a rotation that starts it again) zeroes the
        // running score; a test resumed after a pause keeps the answers given before it.
        if (isFinishing() || isChangingConfigurations()) {
            score = 0;
        }
        super.onPause();
    }


    boolean fbshow = true;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (fbshow) {
            }
        }
    };


    /**
     * Each onResume creates a new ad object and requests a load; dismissing a shown ad requests
     * another load and removes the pending runnable from the handler.
     */
    private void loadFBInterstitialAd() {

        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fbshow = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
            }
        });
        interstitialAdFB.loadAd();
    }


    private void showFBInterstitial() {

        if (interstitialAdFB != null) {
            if (interstitialAdFB.isAdLoaded()) {
                interstitialAdFB.show();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // The runnable is posted four seconds after each resume.
        handler.postDelayed(runnable, 4000L);
    }


}
