/*
 * Runs one 20-question multiple-choice grammar practice and, when started again with the stored
 * choices, replays it as a review. onCreate picks this practice's block of the shared question
 * list, shows the stored best score and wires the radio group and the Next button; each Next press
 * scores the pick, advances the static questionIndex and loads the next question. After the last
 * question, or when the countdown ends, showResultDialog saves a new best score and offers a
 * review, which starts this activity again with the recorded answers under "selectedarray".
 * questionIndex and score are static, so every instance shares them; score is cleared when the
 * screen finishes, and both are reset when a review starts or ends.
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

import java.util.concurrent.TimeUnit;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.Utill;
import tordarix.englishgrammar.Utills;

public class NewTestActivity extends AppCompatActivity {

    /**
     * Absolute position in Utills.practiceModels, not within the practice: practice p uses entries
     * p*20 to p*20+19. correctOption and the question loads read it, so it must move in step with
     * currentQuestion.
     */
    static int questionIndex = 0;
    /**
     * Count of correct picks in the current run, raised only outside review when Next is pressed;
     * being static, it outlives an instance until one of the resets clears it.
     */
    static int score = 0;
    private MediaPlayer mediaPlayer;
    ImageView back16;
    TextView header;
    private RadioGroup optionGroup;
    private RadioButton optionA, optionB, optionC;
    /**
     * selectedAnswers holds the previous run's choices in review (1 to 3, or 0 for none);
     * answeredCount is the next free slot in answers; savedBest is the best score read from
     * preferences at start; bestScore starts at 0 and is only set in showResultDialog.
     */
    int selectedAnswers[], answeredCount, savedBest, bestScore;
    private TextView bestScoreView, timerView;
    Boolean reviewMode;
    /**
     * currentQuestion counts 1 to totalQuestions within the practice and reaches totalQuestions +
     * 1 when the run is over; maxQuestions only sizes the answer arrays, so totalQuestions has to
     * stay at or below it.
     */
    private int practiceId = 0, currentQuestion = 1,
            totalQuestions = 20, maxQuestions = 50;
    private int[] answers;
    private CountDownTimer timer;
    private boolean isPending = false;
    private boolean isDone = false;
    private String[] practiceNames;
    private int practiceCount = 30;

    /**
     * reviewMode is a boxed Boolean, and onCreate only overwrites it when the intent has extras;
     * this default keeps the later !reviewMode tests from unboxing null.
     */
    public NewTestActivity() {
        reviewMode = false;
        answeredCount = 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_test);


        // Fills Utills.practiceModels, which every question load and correctOption read by
        // questionIndex, so this has to run before those reads.
        Utills.loadPracticeData(this);
        back16 = findViewById(R.id.back16);
        back16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back arrow goes through onBackPressed, so it asks for confirmation
                // just like the system back key.
                onBackPressed();
            }
        });
        header = findViewById(R.id.header);
        final TextView tvQuestion = findViewById(R.id.tvQuestion);
        final TextView starting_cau = findViewById(R.id.current_cau);
        final TextView total_cau = findViewById(R.id.total_cau);
        optionGroup = findViewById(R.id.radioGroup1);
        bestScoreView = findViewById(R.id.txtBest);
        timerView = findViewById(R.id.tvTimer);
        optionA = findViewById(R.id.radio0);
        optionB = findViewById(R.id.radio1);
        optionC = findViewById(R.id.radio2);
        final Button next_question = findViewById(R.id.btNext);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            practiceId = extras.getInt("id_practice", 0);
        }

        if (getIntent().getExtras() != null) {
            // Bundle.getBoolean gives false when the key is absent, so a plain start runs the
            // active test.
            reviewMode = getIntent().getExtras().getBoolean("reviewed");
        }

        totalQuestions = 20;
        // Each practice owns a block of 20 models; for example practiceId 3 starts at index 60.
        questionIndex = practiceId * totalQuestions;
        practiceNames = new String[practiceCount];
        for (int q = 0; q < practiceCount; q++) {
            int n = q + 1;
            practiceNames[q] = "Grammar practice " + n;
        }
        int nameIndex;
        // Folds the id into the 30 names: ids 0 to 29 map to themselves and ids 30 to 59 lose 30,
        // so practiceId 35 shows "Grammar practice 6"; any other id loses 60.
        if (practiceId >= 0 && practiceId < practiceCount)
            nameIndex = practiceId;
        else if (practiceId >= practiceCount && practiceId < practiceCount * 2)
            nameIndex = practiceId - practiceCount;
        else
            nameIndex = practiceId - (practiceCount * 2);
        header.setText(practiceNames[nameIndex]);


        answeredCount = 0;
        currentQuestion = 1;
        // This value is replaced by the stored best just below whenever preferences are available.
        savedBest = score;
        SharedPreferences sharedPreferences = getSharedPreferences("PrefsGrammarPractice",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // The key is derived from practiceId, so each practice keeps its own best score; the
            // result is 0 when nothing has been saved yet.
            savedBest = sharedPreferences.getInt(Utills.grammarPracticeKey(practiceId), 0);
        }

        // Example: stored best 14, score 0 and bestScore 0 show 14; with nothing stored and score
        // 0 the last branch shows bestScore, which is 0 on a fresh instance.
        if (savedBest > 0 && score <= savedBest && savedBest > bestScore)
            bestScoreView.setText("" + savedBest);
        else if (score > bestScore)
            bestScoreView.setText("" + score);
        else
            bestScoreView.setText("" + bestScore);


        selectedAnswers = new int[maxQuestions];

        extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getIntArray returns null when the key is absent, as on a first run, hence the
            // fallback below to an all-zero array meaning no stored choices.
            selectedAnswers = extras
                    .getIntArray("selectedarray");
        }

        if (selectedAnswers == null)
            selectedAnswers = new int[maxQuestions];

        // The choices of the current run are collected in this field: the 1-based choice for each
        // question in answer order. It is handed to the result dialog, and from there to review as
        // "selectedarray".
        answers = new int[maxQuestions];

        // 0 stands for no choice, the same value the Next handler records when nothing is checked.
        for (int i = 0; i < answers.length; i++)
            answers[i] = 0;
        // Start default timer if not reviewing
        if (!reviewMode) {
            // A countdown runs only in the active test; in review no timer is created, so the
            // later timer checks find null.
            startTimer(Utill.defaultTimeLimit);
        } else {
            if (timerView != null)
                timerView.setText("00:00");
        }


        // In review the button is visible from the start, so the user can step through without
        // picking anything.
        if (reviewMode)
            next_question.setVisibility(View.VISIBLE);


        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Converts the checked id to the child position, 0 for A, 1 for B and 2 for C in
                // the group's order; an id with no matching child, such as -1 after a clear, gives
                // -1 and is skipped by the guard below.
                int selectedOption = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));
                int savedAnswer = selectedAnswers[currentQuestion - 1];
                if (next_question != null)
                    next_question.setVisibility(View.VISIBLE);

                if (selectedOption >= 0) {
                    // In review only questions that had a stored choice get marked, so a tap on a
                    // question left unanswered changes no colours.
                    if (!reviewMode) {
                        markAnswer(currentQuestion - 1, selectedOption);
                    } else {
                        if (savedAnswer > 0)
                            markAnswer(currentQuestion - 1, selectedOption);
                    }

                    if (!reviewMode) {
                        // Locks the options after the first pick so each question is answered
                        // once; Next enables them again.
                        setOptionsEnabled(false);
                    }
                }
            }
        });

        // currentQuestion is still 1 here, so the guard only checks that questions were loaded.
        if (Utills.practiceModels.size() > 0 && currentQuestion <= totalQuestions) {
            tvQuestion.setText(Utills.practiceModels.get(questionIndex).getQuestion());
            optionA.setText(Utills.practiceModels.get(questionIndex).getOptionA());
            optionB.setText(Utills.practiceModels.get(questionIndex).getOptionB());
            optionC.setText(Utills.practiceModels.get(questionIndex).getOptionC());
            starting_cau.setText("" + currentQuestion);
            total_cau.setText("" + totalQuestions);

            if (reviewMode) {
                // Checking the stored choice fires the listener above, which in review calls
                // markAnswer, so a wrong choice turns red beside the blue correct option.
                restoreAnswer(currentQuestion - 1);
            }
        }

        next_question.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 // Outside review the button hides until the listener
                                                 // shows it again, so each following question needs a
                                                 // pick before Next appears.
                                                 if (next_question != null && !reviewMode)
                                                     next_question.setVisibility(View.GONE);

                                                 setOptionsEnabled(true);

                                                 // Read before anything is cleared below; -1 when
                                                 // nothing is checked, which falls to the final else
                                                 // and records 0.
                                                 int chosen = optionGroup.getCheckedRadioButtonId();

                                                 // Evaluate selected answer if not reviewing
                                                 if (!reviewMode) {
                                                     if (chosen == optionA.getId()) {
                                                         // answers is filled in press order, one slot per
                                                         // Next, so slot i belongs to question i+1; scoring
                                                         // has to happen here, before questionIndex advances,
                                                         // because isCorrectOption reads the current
                                                         // question.
                                                         answers[answeredCount] = 1;
                                                         answeredCount = answeredCount + 1;

                                                         if (currentQuestion <= totalQuestions) {
                                                             if (isCorrectOption(1))
                                                                 score = score + 1;
                                                         }
                                                     } else if (chosen == optionB.getId()) {
                                                         answers[answeredCount] = 2;
                                                         answeredCount = answeredCount + 1;

                                                         if (currentQuestion <= totalQuestions) {
                                                             if (isCorrectOption(2))
                                                                 score = score + 1;
                                                         }
                                                     } else if (chosen == optionC.getId()) {
                                                         answers[answeredCount] = 3;
                                                         answeredCount = answeredCount + 1;

                                                         if (currentQuestion <= totalQuestions) {
                                                             if (isCorrectOption(3))
                                                                 score = score + 1;
                                                         }
                                                     } else {
                                                         answers[answeredCount] = 0;
                                                         answeredCount = answeredCount + 1;
                                                     }
                                                 }

                                                 // Advance to next question
                                                 currentQuestion = currentQuestion + 1;
                                                 // Both counters move together; from here on
                                                 // correctOption and the loads below refer to the new
                                                 // question.
                                                 questionIndex = questionIndex + 1;

                                                 // In review mode, show the stored answer
                                                 if (reviewMode && currentQuestion <= totalQuestions) {
                                                     // Colours and checks are taken from the new
                                                     // questionIndex even though the new question's text
                                                     // is only loaded further down.
                                                     showReviewAnswer(currentQuestion - 1);
                                                 }

                                                 // Reset UI for next question in active mode
                                                 if (!reviewMode) {
                                                     resetOptionColors();
                                                     // clearSelection removes the listener so the clear
                                                     // fires no callback, which is why a listener is
                                                     // attached again right after.
                                                     clearSelection();

                                                     // This replacement has no review branch, since it is
                                                     // only attached outside review.
                                                     optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                                                @Override
                                                                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                                                                    int selectedOption = optionGroup.indexOfChild(optionGroup.findViewById(checkedId));

                                                                                                    if (next_question != null)
                                                                                                        next_question.setVisibility(View.VISIBLE);

                                                                                                    if (selectedOption >= 0) {
                                                                                                        markAnswer(currentQuestion - 1, selectedOption);
                                                                                                        setOptionsEnabled(false);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                     );
                                                 }

                                                 // Load next question
                                                 if (Utills.practiceModels.size() > 0 && currentQuestion <= totalQuestions) {
                                                     // The bound stops loads once currentQuestion passes
                                                     // totalQuestions, when questionIndex already points
                                                     // past this practice's block.
                                                     starting_cau.setText("" + currentQuestion);
                                                     tvQuestion.setText(Utills.practiceModels.get(questionIndex).getQuestion());
                                                     optionA.setText(Utills.practiceModels.get(questionIndex).getOptionA());
                                                     optionB.setText(Utills.practiceModels.get(questionIndex).getOptionB());
                                                     optionC.setText(Utills.practiceModels.get(questionIndex).getOptionC());
                                                 }

                                                 // Change button text at the end
                                                 if (currentQuestion == totalQuestions && !reviewMode) {
                                                     // Question 20 is on screen at this point, so the
                                                     // next press ends the run.
                                                     next_question.setText("Finish Test");
                                                 }
                                                 if (currentQuestion == totalQuestions && reviewMode) {
                                                     next_question.setText("Finish Review");
                                                 }

                                                 // When quiz ends, cancel timer and show result
                                                 if (currentQuestion >= totalQuestions + 1 && !reviewMode) {
                                                     // Cancelling first keeps onFinish from opening a
                                                     // second result dialog later.
                                                     if (timer != null)
                                                         timer.cancel();

                                                     showResultDialog(answers);
                                                 }

                                                 // Handle review finish
                                                 if (reviewMode && currentQuestion >= totalQuestions + 1) {
                                                     if (score > savedBest) {
                                                         saveBestScore();
                                                     }

                                                     // Reset tracking fields before finishing
                                                     score = 0;
                                                     // Puts the static index back at the practice start
                                                     // before this instance closes.
                                                     questionIndex = practiceId * totalQuestions;
                                                     finish();
                                                 }
                                             }
                                         }
        );
    }


    /**
     * Review display for a question reached with Next: the correct option turns blue and the
     * others black, then the stored choice is checked and turned red if it differs. Example:
     * correct 3 with stored 1 leaves C blue, A red and checked and B black; a stored 0 unchecks
     * all three.
     */
    private void showReviewAnswer(int index) {
        int correct = correctOption();
        // index is 0-based, and the values are 1 to 3 or 0, as written by the Next handler.
        int chosen = selectedAnswers[index];

        // Show the correct answer and highlight it
        switch (correct) {
            case 1:
                optionA.setTextColor(Color.BLUE);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
                break;
            case 2:
                optionB.setTextColor(Color.BLUE);
                optionA.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
                break;
            case 3:
                optionC.setTextColor(Color.BLUE);
                optionB.setTextColor(Color.BLACK);
                optionA.setTextColor(Color.BLACK);
                break;
        }

        // Show user’s choice; highlight wrong answer if different from the correct one
        switch (chosen) {
            case 1:
                optionA.setChecked(true);
                if (chosen != correct)
                    optionA.setTextColor(Color.RED);
                else
                    optionA.setTextColor(Color.BLUE);
                break;
            case 2:
                optionB.setChecked(true);
                if (chosen != correct)
                    optionB.setTextColor(Color.RED);
                else
                    optionB.setTextColor(Color.BLUE);
                break;
            case 3:
                optionC.setChecked(true);
                if (chosen != correct)
                    optionC.setTextColor(Color.RED);
                else
                    optionC.setTextColor(Color.BLUE);
                break;
            case 0:
                optionA.setChecked(false);
                optionB.setChecked(false);
                optionC.setChecked(false);
                break;
        }
    }

    /**
     * Locks the options after a pick and unlocks them for the next question; the group's checked
     * state is left as it is.
     */
    public void setOptionsEnabled(boolean enable) {
        optionA.setEnabled(enable);
        optionB.setEnabled(enable);
        optionC.setEnabled(enable);
    }

    public void startTimer(long time) {
        // Ticks once a second for time milliseconds; onCreate passes Utill.defaultTimeLimit.
        timer = new CountDownTimer(time, 1000) {
            public void onFinish() {
                if (timerView != null)
                    timerView.setText("00:00");
                if (timer != null)
                    timer.cancel();

                // This passes the answers Next recorded.
                showResultDialog(answers);
            }

            public void onTick(long millisUntilFinished) {
                if (timerView != null)
                    timerView.setText("" + String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }
        };

        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }


    @SuppressLint("WrongConstant")
    public void showResultDialog(final int[] answerResults) {
        // The total is always totalQuestions, even when the timer ended the run early; questions
        // left unanswered earned no point.
        CharSequence msg = "You got " + score + " out of " + totalQuestions;

        // savedBest is the best read in onCreate, so a save happens only for an improvement on it.
        if (score > savedBest)
            saveBestScore();

        // Refresh the stored best score when the current score beats it.
        SharedPreferences sharedPreferences = getSharedPreferences("PrefsGrammarPractice",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // After a save the stored value equals score; otherwise it is the older best. Example:
            // score 8 with a stored 12 skips the save and sets bestScore to 12, which becomes
            // highestScore below.
            if (score > bestScore)
                bestScore = sharedPreferences.getInt(Utills.grammarPracticeKey(practiceId), 0);
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.review_answer_dialog);
        // Not cancellable, so back cannot dismiss it and one of the two buttons has to be used.
        dialog.setCancelable(false);

        // Initialize dialog views.
        final TextView tvDiem = dialog.findViewById(R.id.tvDiem);
        final TextView tvBest = dialog.findViewById(R.id.tvBest);
        final TextView tvNew = dialog.findViewById(R.id.tvNew);
        final TextView tvDesc = dialog.findViewById(R.id.tvDescription);

        tvDesc.setText(msg);

        // Determine the best score between current attempt and saved scores.
        int highestScore = Math.max(score, Math.max(savedBest, bestScore));

        // Show indicator if new high score
        if (score > savedBest)
            tvNew.setVisibility(View.VISIBLE);
        tvDiem.setText("- New Score:  " + score);
        tvBest.setText("- Best Score:  " + highestScore);

        // Setup dialog buttons
        TextView btExit = dialog.findViewById(R.id.bt_exit);
        TextView btCont = dialog.findViewById(R.id.bt_review);

        btCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.cancel();

                // Enter review mode
                questionIndex = practiceId * totalQuestions;
                // score is static, so it is cleared before the review instance reads it in
                // onCreate; answerResults travels as "selectedarray", slot i holding the choice
                // for question i+1.
                score = 0;

                Intent intent = new Intent(NewTestActivity.this, NewTestActivity.class);
                intent.putExtra("reviewed", true);
                intent.putExtra("selectedarray", answerResults);
                intent.putExtra("id_practice", practiceId);

                // The review runs in a fresh instance, and finishing this one takes the test
                // screen off the back stack.
                startActivity(intent);
                finish();
            }
        });

        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTestActivity.this.finish();
            }
        });

        // The timer's onFinish can call this while the activity is closing, and a dialog shown
        // then would attach a window to an activity that is going away.
        if (dialog != null && !isFinishing())
            dialog.show();
    }

    /**
     * Colours the current question after a pick: the correct option blue and a wrong pick red,
     * with a sound outside review. selectedOption is 0-based while correctOption is 1-based, hence
     * correct - 1: with B correct (2), picking B (index 1) counts as right. When no option matches
     * the answer, correct is 0 and every pick counts as wrong.
     */
    public void markAnswer(int questionindex, int selectedOption) {
        // questionindex is the position within the practice, compared here against the size of the
        // whole list.
        if (questionindex < Utills.practiceModels.size()) {
            int correct = correctOption(); // 1, 2, 3, or 0 when no option matches

            // Highlight correct answer in blue.
            switch (correct) {
                case 1:
                    optionA.setTextColor(Color.BLUE);
                    break;
                case 2:
                    optionB.setTextColor(Color.BLUE);
                    break;
                case 3:
                    optionC.setTextColor(Color.BLUE);
                    break;
            }

            // If the chosen answer is wrong, mark it in red.
            if (selectedOption != (correct - 1)) {
                switch (selectedOption) {
                    case 0:
                        optionA.setTextColor(Color.RED);
                        break;
                    case 1:
                        optionB.setTextColor(Color.RED);
                        break;
                    case 2:
                        optionC.setTextColor(Color.RED);
                        break;
                }

                if (!reviewMode)
                    playSound(this, R.raw.wrong);
            } else {
                if (!reviewMode)
                    playSound(this, R.raw.correct);
            }

            // In review mode, restore selection by checking the proper button.
            if (reviewMode) {
                // Puts the stored choice back, so a tap during review cannot change the checked
                // option of a question that was answered.
                switch (selectedAnswers[questionindex]) {
                    case 1:
                        optionA.setChecked(true);
                        break;
                    case 2:
                        optionB.setChecked(true);
                        break;
                    case 3:
                        optionC.setChecked(true);
                        break;
                    case 0:
                        optionA.setChecked(false);
                        optionB.setChecked(false);
                        optionC.setChecked(false);
                        break;
                }
            }
        }
    }

    /**
     * MediaPlayer.create returns null when the resource cannot be prepared, so start is guarded.
     * Each call releases the previous player before it replaces the held reference.
     */
    protected void playSound(Context ctx, int soundResourceId) {
        releasePlayer();
        mediaPlayer = MediaPlayer.create(ctx, soundResourceId);
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    /**
     * Compares the answer text of the model at questionIndex with each option text in the order A,
     * B, C, so the first equal text wins; returns 1 to 3, or 0 when none is equal. It reads the
     * static index, so its result depends on whether the caller runs before or after Next advances
     * it.
     */
    public int correctOption() {
        int correctAnswerIndex = 0;
        if (Utills.practiceModels.get(questionIndex).getAnswer().equals(Utills.practiceModels.get(questionIndex).getOptionA()))
            correctAnswerIndex = 1;
        else if (Utills.practiceModels.get(questionIndex).getAnswer().equals(Utills.practiceModels.get(questionIndex).getOptionB()))
            correctAnswerIndex = 2;
        else if (Utills.practiceModels.get(questionIndex).getAnswer().equals(Utills.practiceModels.get(questionIndex).getOptionC()))
            correctAnswerIndex = 3;

        return correctAnswerIndex;
    }

    /**
     * Sets up review of the first question: the correct option turns blue and the stored choice is
     * checked, while the red mark for a wrong choice comes from the listener that this check
     * fires. Unlike showReviewAnswer it resets no colours, because nothing has been coloured yet.
     */
    private void restoreAnswer(int questionindex) {
        switch (correctOption()) {
            case 1:
                optionA.setTextColor(Color.BLUE);
                break;
            case 2:
                optionB.setTextColor(Color.BLUE);
                break;
            case 3:
                optionC.setTextColor(Color.BLUE);
                break;
        }
        switch (selectedAnswers[questionindex]) {
            case 1:
                optionA.setChecked(true);
                break;
            case 2:
                optionB.setChecked(true);
                break;
            case 3:
                optionC.setChecked(true);
                break;
            case 0:
                optionA.setChecked(false);
                optionB.setChecked(false);
                optionC.setChecked(false);
                break;
        }
    }

    /**
     * option is 1-based, the same numbering used in answers.
     */
    public boolean isCorrectOption(int option) {
        return correctOption() == option;
    }

    public void resetOptionColors() {
        optionA.setTextColor(Color.BLACK);
        optionB.setTextColor(Color.BLACK);
        optionC.setTextColor(Color.BLACK);
    }

    public void clearSelection() {
        // Removing the listener first means clearCheck fires no callback; the caller has to attach
        // a listener again, or later picks go unmarked.
        optionGroup.setOnCheckedChangeListener(null);
        optionGroup.clearCheck();
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field lets the next call skip a player that has already been released.
            mediaPlayer = null;
        }
    }

    public void saveBestScore() {
        SharedPreferences settings = getSharedPreferences("PrefsGrammarPractice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Writes score without comparing, so callers only call this when score beats savedBest;
        // commit writes synchronously.
        editor.putInt(Utills.grammarPracticeKey(practiceId), score);
        editor.commit();
    }

    public void showExitDialog() {
        CharSequence msg = getResources().getString(R.string.exit_test_confirmation);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.exit_dialog);
        final TextView tvDesc = dialog.findViewById(R.id.tvDescription);

        tvDesc.setText(msg);

        TextView btExit = dialog.findViewById(R.id.bt_no);
        TextView btCont = dialog.findViewById(R.id.bt_yes);
        // Yes stops the countdown at once so it cannot open the result dialog, then closes the
        // test, and onPause zeroes score because the activity is finishing.
        btCont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (timer != null)
                    timer.cancel();

                finish();
            }
        });

        btExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        if (dialog != null && !isFinishing())
            dialog.show();
    }


    @Override
    public void onBackPressed() {
        // Replaces the default close with a confirmation dialog, so leaving mid-test takes a
        // second tap.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed mid-test, for example by a rotation, stops its countdown, so onFinish
        // cannot open the result dialog on it.
        if (timer != null)
            timer.cancel();
        // playSound released every earlier player; the last one is released here.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        // score is static, so leaving the test (finishing it, or a rotation that starts it again)
        // drops the points gathered so far; a pause that returns to the same test keeps them.
        if (isFinishing() || isChangingConfigurations())
            score = 0;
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
