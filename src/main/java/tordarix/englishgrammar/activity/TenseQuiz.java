/*
 * Runs a timed multiple-choice tense quiz that loads its questions from the database into the
 * shared static list, shuffles an order of indexes into that list, and shows one question at a
 * time under a 31-second countdown. A tap on one of four choices disables the buttons, stops the
 * timer and calls checkAnswer, which after short delays either highlights the right choice, adds
 * 10 points and moves on, or highlights the mistake and opens a replay-or-leave dialog. Timer
 * expiry and the back key open similar dialogs, each showing the largest of the stored best,
 * sessionBest and the current score. Dialog buttons write the round's score to SharedPreferences
 * under one key, and onPause then writes the larger of sessionBest and bestscore over it. The
 * isTimerFinish and isExitDialogShown flags decide whether taps are accepted and whether expiry
 * opens the result dialog at once.
 */
package tordarix.englishgrammar.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.database.TestQuizDatabase;
import tordarix.englishgrammar.model.TensesPractice;

public class TenseQuiz extends AppCompatActivity {

    /**
     * Set once in onCreate from the loaded list; it sizes questionOrder and is the point where
     * questionIndex wraps back to 0.
     */
    int questionCount;
    /**
     * 0 until the first tap, then 1-4 for options A-D; checkAnswer compares it with the matching
     * option's position.
     */
    int selectedAnswer = 0;
    private TextView questionText, answerTextA, answerTextB, answerTextC, answerTextD;
    private LinearLayout buttonA, buttonB, buttonC, buttonD;
    /**
     * A shuffled permutation of 0..questionCount-1. questionIndex walks through it, so each
     * question appears once before the next reshuffle.
     */
    int[] questionOrder;
    private TextView scoreText, bestScoreText, levelText;
    MediaPlayer player;
    /**
     * Grows by 10 per correct answer and drops back to 0 only when a replay button restarts the
     * round.
     */
    private int score = 0;
    /**
     * bestscore is the stored best read in onCreate. sessionBest is only raised when a dialog
     * button saves the round's score.
     */
    private int bestscore, sessionBest;
    TextView timerText,header;
    ImageView back23;
    /**
     * Holds the timer most recently built by startTimer; taps, wrong answers, dialog buttons and
     * onDestroy cancel it through this field.
     */
    CountDownTimer countDownTimer;
    /**
     * Kept in a field so the result dialog's button listeners can close it.
     */
    Dialog dialog;
    /**
     * tappedChoice holds the tapped option (1-4) for highlightWrong, while selectedAnswer holds the
     * same value for checkAnswer.
     */
    int questionIndex = 0, tappedChoice = 0;
    boolean flagislevelupdate = false;
    /**
     * Set true by onFinish and false again on every tick; the back dialog's close button reads it
     * to open the result dialog that onFinish held back.
     */
    boolean isTimerFinish = false;
    /**
     * Starts true, is cleared by onResume and by both back-dialog buttons, and is set by
     * onBackPressed. While it is true, onFinish does not open the result dialog, and taps are
     * accepted even after the timer has run out.
     */
    boolean isExitDialogShown = true;
    /**
     * Loads every question before resetQuestions and showQuestion run, since both index into the
     * list. An empty table gives questionCount 0 and an empty order, and showQuestion's read of
     * questionOrder[0] then throws, so at least one question is required.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tense_quiz);

        back23= findViewById(R.id.back23);
        // Sends the on-screen back arrow to onBackPressed, so it opens the same exit dialog as the
        // system back key.
        back23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        header=findViewById(R.id.header);
        questionText = findViewById(R.id.tvcauhoi);
        timerText = findViewById(R.id.tvTimer);
        scoreText = findViewById(R.id.txtDiem);
        bestScoreText = findViewById(R.id.txtBest);
        levelText = findViewById(R.id.txtCau);
        answerTextA = findViewById(R.id.tvA);
        answerTextB = findViewById(R.id.tvB);
        answerTextC = findViewById(R.id.tvC);
        answerTextD = findViewById(R.id.tvD);
        buttonA = findViewById(R.id.btA);
        buttonB = findViewById(R.id.btB);
        buttonC = findViewById(R.id.btC);
        buttonD = findViewById(R.id.btD);
        // The database is created if absent, opened, read and closed in this order before the list
        // is used.
        TestQuizDatabase quizDatabase = new TestQuizDatabase(this);
        quizDatabase.createIfMissing();
        quizDatabase.open();
        TensesPractice.tensesList = quizDatabase.getTensesPractices();
        quizDatabase.close();
        this.questionCount = TensesPractice.tensesList.size();
        // getInt returns 0 when the key has never been written, as on first run, so bestscore
        // starts at 0 then.
        this.bestscore = this.score;
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE);
        if (sharedPreferences != null) {
            this.bestscore = sharedPreferences.getInt("bestscore_quiz", 0);
        }
        bestScoreText.setText("" + bestscore);
        // resetQuestions has to come first because showQuestion reads questionOrder.
        resetQuestions();
        showQuestion();
    }

    // Implementing Fisher–Yates shuffle
    public static void shuffle(int[] ar) {
        // Walks i from the array length down to 2, picks a random slot in [0, i) and swaps it into
        // slot i-1, fixing slots from the end. Example with length 3: i=3 draws from 0..2 into
        // slot 2, then i=2 draws from 0..1 into slot 1. Arrays of length 0 or 1 are left
        // unchanged.
        Random rnd = new Random();
        for (int i = ar.length; i > 1; i--) {
            int index = rnd.nextInt(i);
            swap(ar, i - 1, index);
        }
    }

    private static void swap(int[] a, int i, int j) {
        int tmp = a[i];
        a[i] = a[j];
        a[j] = tmp;
    }

    /**
     * The player field always refers to the most recently created player; the one before it is
     * released first.
     */
    private void playSound(int id) {
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, id);
        player.setVolume(60, 60);
        player.start();
    }

    /**
     * Shown when the countdown expires.
     */
    @SuppressLint("WrongConstant")
    public void showResultDialog(Context context) {
        // setCancelable(false) keeps the back key and outside taps from closing the dialog, so
        // only its two buttons end it.
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.timer_dialog);
        this.dialog.setCancelable(false);

        TextView newScoreView = this.dialog.findViewById(R.id.tvDiem);
        TextView bestScoreView = this.dialog.findViewById(R.id.tvBest);
        TextView newBadgeView = this.dialog.findViewById(R.id.tvNew);
        // Example: bestscore 30, sessionBest 50 and score 60 give previousBest 50, shownBest 60 and
        // the "new" badge. A score of 40 would show 50 with no badge.
        int previousBest = Math.max(this.bestscore, this.sessionBest);
        int shownBest = Math.max(this.score, previousBest);
        if (this.score > previousBest) {
            newBadgeView.setVisibility(View.VISIBLE);
        }
        newScoreView.setText("- New Score:  " + this.score);
        bestScoreView.setText("- Best Score:  " + shownBest);
        TextView replayButton = this.dialog.findViewById(R.id.bt_replay);
        View exitButton = this.dialog.findViewById(R.id.bt_exit);
        // Leaves the quiz: stops the timer, closes the dialog, saves the round and finishes the
        // activity.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (dialog != null) {
                    TenseQuiz.this.dialog.cancel();
                    TenseQuiz.this.dialog.dismiss();
                }
                SharedPreferences.Editor editor = TenseQuiz.this.getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE).edit();
                // Stores this round's score even when it is lower. onPause, which runs as the
                // activity finishes, then writes the larger of sessionBest and bestscore over it.
                editor.putInt("bestscore_quiz", TenseQuiz.this.score);
                editor.commit();
                SharedPreferences sharedPreferences = TenseQuiz.this.getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE);
                // The value read back is the score just written, so sessionBest ends up equal to
                // score whenever score exceeded it.
                if ((sharedPreferences != null) && (TenseQuiz.this.score > TenseQuiz.this.sessionBest)) {
                    TenseQuiz.this.sessionBest = sharedPreferences.getInt("bestscore_quiz", 0);
                }
                TenseQuiz.this.finish();
            }
        });
        // Saves the round the same way as the exit button, then restarts it: score and index go to
        // 0, a new order is shuffled, and showQuestion starts a fresh timer and re-enables the
        // buttons.
        replayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (TenseQuiz.this.dialog != null) {
                    TenseQuiz.this.dialog.cancel();
                    TenseQuiz.this.dialog.dismiss();
                }
                SharedPreferences.Editor editor = TenseQuiz.this.getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE).edit();
                editor.putInt("bestscore_quiz", TenseQuiz.this.score);
                editor.commit();
                SharedPreferences sharedPreferences = TenseQuiz.this.getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE);
                if ((sharedPreferences != null) && (TenseQuiz.this.score > TenseQuiz.this.sessionBest)) {
                    TenseQuiz.this.sessionBest = sharedPreferences.getInt("bestscore_quiz", 0);
                }
                TenseQuiz.this.score = 0;
                TenseQuiz.this.questionIndex = 0;
                TenseQuiz.this.resetQuestions();
                TenseQuiz.this.showQuestion();
            }
        });
        // Skips showing when the activity is already finishing, so no dialog is attached to a
        // closing window.
        if ((this.dialog != null) && (!isFinishing())) {
            this.dialog.show();
        }
    }

    /**
     * index is a position in questionOrder, not in the list. Example: when the answer equals
     * optionC, correctIndex is 3, so choice 3 returns true and choice 1 false. If two options
     * equal the answer, the earlier letter wins; if none does, correctIndex stays 0 and every
     * choice from 1 to 4 is judged wrong.
     */
    public boolean isChoiceCorrect(int choice, int index) {
        // Position (1-4) of the option that matches the answer, 0 if none
        int correctIndex = 0;
        if (TensesPractice.tensesList.get(questionOrder[index]).answer.equals(TensesPractice.tensesList.get(questionOrder[index]).optionA)) {
            correctIndex = 1;
        }else if (TensesPractice.tensesList.get(questionOrder[index]).answer.equals(TensesPractice.tensesList.get(questionOrder[index]).optionB)) {
            correctIndex = 2;
        }else if (TensesPractice.tensesList.get(questionOrder[index]).answer.equals(TensesPractice.tensesList.get(questionOrder[index]).optionC)) {
            correctIndex = 3;
        }else if (TensesPractice.tensesList.get(questionOrder[index]).answer.equals(TensesPractice.tensesList.get(questionOrder[index]).optionD)) {
            correctIndex = 4;
        }

        if (correctIndex == choice) {
            return true;
        }
        return false;
    }

    /**
     * Accepts a tap only while the timer runs or while isExitDialogShown is set. All four buttons
     * are disabled before checking, so a second tap cannot score the same question twice. The
     * timer is cancelled after checkAnswer so it cannot expire during the feedback delay.
     */
    public void btA(View view) {
        System.out.println("Main.btA()");
        if ((!this.isTimerFinish)||(isExitDialogShown)) {
            this.tappedChoice = 1;
            this.buttonA.setEnabled(false);
            this.buttonB.setEnabled(false);
            this.buttonC.setEnabled(false);
            this.buttonD.setEnabled(false);
            this.selectedAnswer = 1;
            checkAnswer();
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
        }
    }

    /**
     * Same as btA, with choice 2.
     */
    public void btB(View view) {
        if ((!this.isTimerFinish)||(isExitDialogShown)) {
            this.tappedChoice = 2;
            this.buttonA.setEnabled(false);
            this.buttonB.setEnabled(false);
            this.buttonC.setEnabled(false);
            this.buttonD.setEnabled(false);
            this.selectedAnswer = 2;
            checkAnswer();
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
        }
    }

    /**
     * Same as btA, with choice 3.
     */
    public void btC(View view) {
        if ((!this.isTimerFinish)||(isExitDialogShown)) {
            this.tappedChoice = 3;
            this.buttonA.setEnabled(false);
            this.buttonB.setEnabled(false);
            this.buttonC.setEnabled(false);
            this.buttonD.setEnabled(false);
            this.selectedAnswer = 3;
            checkAnswer();
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
        }
    }

    /**
     * Same as btA, with choice 4.
     */
    public void btD(View view) {
        if ((!this.isTimerFinish)||(isExitDialogShown)) {
            this.tappedChoice = 4;
            this.buttonA.setEnabled(false);
            this.buttonB.setEnabled(false);
            this.buttonC.setEnabled(false);
            this.buttonD.setEnabled(false);
            this.selectedAnswer = 4;
            checkAnswer();
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
        }
    }

    /**
     * Builds a new identity order 0..n-1 on each call and shuffles it, so a reset never reuses the
     * previous order.
     */
    public void resetQuestions() {
        this.questionOrder = new int[this.questionCount];
        for (int i = 0; i < this.questionCount; i++) {
            this.questionOrder[i] = i;
        }
        shuffle(this.questionOrder);
    }

    public void startTimer() {
        // Runs about 31 seconds and ticks once a second.
        this.countDownTimer = new CountDownTimer(31000L, 1000L) {
            // Shows 0 and marks the timer as finished. The result dialog opens here only when no
            // back dialog is open; otherwise that dialog's close button opens it.
            public void onFinish() {
                if (timerText != null) {
                    timerText.setText("0");
                }
                isTimerFinish = true;
                if (!isExitDialogShown) {
                    showResultDialog(TenseQuiz.this);
                }

            }

            // Seconds are whole-number division of the milliseconds left with no zero padding.
            // Example: 30500 ms shows 00:30, and 5000 ms shows 00:5.
            public void onTick(long millisUntilFinished) {
                TenseQuiz.this.isTimerFinish = false;
                if (TenseQuiz.this.timerText != null) {
                    TenseQuiz.this.timerText.setText("00:" + millisUntilFinished / 1000L);
                }
            }
        };
        // This assignment replaces the only reference to the previous timer, so that timer has to
        // be cancelled or finished beforehand. Taps and wrong answers cancel it, and the result
        // dialog only appears after it finishes.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer.start();
        }
    }

    /**
     * Starts a new countdown, then clears the previous question's highlights and re-enables the
     * buttons before filling in the texts.
     */
    public void showQuestion() {
        startTimer();
        resetButtons();
        // Picks the best-score label. Example: bestscore 40, sessionBest 0 and score 20 show 40.
        // With score 50 the first test fails, and 50 is shown because it exceeds sessionBest.
        if ((this.bestscore > 0) && (this.score <= bestscore) && (this.bestscore > this.sessionBest)) {
            bestScoreText.setText("" + this.bestscore);
        } else if (this.score > sessionBest) {
            bestScoreText.setText("" + this.score);
        } else {
            // Reached when neither earlier branch holds. Example: bestscore 0, sessionBest 30 and
            // score 10 fail the first test because bestscore is 0 and the second because 10 is not
            // above 30, so 30 is shown.
            bestScoreText.setText("" + this.sessionBest);
        }
        // The level is the 1-based position in the order. Example: questionIndex 0 shows the level
        // string followed by 1.
        levelText.setText(this.getResources().getString(R.string.level) + " " + (questionIndex + 1));
        this.scoreText.setText("" + this.score);
        // The four options and the question all come from the same entry,
        // questionOrder[questionIndex].
        this.answerTextA.setText(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionA);
        this.answerTextB.setText(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionB);
        this.answerTextC.setText(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionC);
        this.answerTextD.setText(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionD);
        this.questionText.setText(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).question);
    }

    /**
     * Judges selectedAnswer against the current question. A correct answer is highlighted after
     * 600 ms and the round moves on after 1600 ms. A wrong answer stops the timer, highlights
     * after 600 ms and shows a dialog after 1600 ms.
     */
    @SuppressLint("WrongConstant")
    public void checkAnswer() {
        if (isChoiceCorrect(this.selectedAnswer, this.questionIndex)) {
            System.out.println("correct");
            // questionIndex does not change until the 1600 ms step, so the highlight at 600 ms
            // still colors the question that was just answered.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    highlightCorrect();
                }
            }, 600L);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Example of the wrap: with 20 questions, index 19 becomes 20, which is not
                    // below 20, so it returns to 0 and a new order is shuffled while the score
                    // keeps growing.
                    score = (10 + score);
                    scoreText.setText("" + score);
                    questionIndex++;
                    if (questionIndex >= questionCount) {
                        questionIndex = 0;
                        resetQuestions();
                    }
                    showQuestion();
                }
            }, 1600L);

        } else {

            System.out.println("wrong");
            // Stops the countdown so expiry cannot open the result dialog on top of the
            // wrong-answer dialog.
            if ((this.countDownTimer != null)) {
                this.countDownTimer.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    highlightWrong();
                }
            }, 600L);
            // Built at once using the current score, which a wrong answer leaves unchanged, and
            // shown only after the highlight delay.
            final Dialog wrongDialog = new Dialog(this);
            wrongDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wrongDialog.setContentView(R.layout.wrong_answer);
            wrongDialog.setCancelable(false);

            TextView newScoreView = wrongDialog.findViewById(R.id.tvDiem);
            TextView bestScoreView = wrongDialog.findViewById(R.id.tvBest);
            TextView newBadgeView = wrongDialog.findViewById(R.id.tvNew);
            TextView descriptionView = wrongDialog.findViewById(R.id.tvDescription);
            // The same best-score choice as the result dialog, so both dialogs show the same
            // numbers for the same state.
            int previousBest = Math.max(this.bestscore, this.sessionBest);
            int shownBest = Math.max(this.score, previousBest);
            if (this.score > previousBest) {
                newBadgeView.setVisibility(View.VISIBLE);
            }
            newScoreView.setText("- New Score:  " + this.score);
            bestScoreView.setText("- Best Score:  " + shownBest);
            TextView replayButton = wrongDialog.findViewById(R.id.bt_replay);
            View exitButton = wrongDialog.findViewById(R.id.bt_exit);
            // Saves the round's score and sessionBest, then finishes; onPause afterwards writes
            // the larger of sessionBest and bestscore over the saved value.
            exitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    wrongDialog.cancel();
                    wrongDialog.dismiss();
                    SharedPreferences prefs = getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("bestscore_quiz", score);
                    editor.commit();
                    SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE);
                    if ((sharedPreferences != null) && (score > sessionBest)) {
                        sessionBest = sharedPreferences.getInt("bestscore_quiz", 0);
                    }
                    finish();
                }
            });
            // Saves as the exit button does, then restarts the round from question 0 with a fresh
            // order, zero score and a new timer.
            replayButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    wrongDialog.cancel();
                    wrongDialog.dismiss();
                    SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFileTenseQuiz",MODE_PRIVATE).edit();
                    editor.putInt("bestscore_quiz", score);
                    editor.commit();
                    SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE);
                    if ((sharedPreferences != null) && (score > sessionBest)) {
                        sessionBest = sharedPreferences.getInt("bestscore_quiz", 0);
                    }
                    score = 0;
                    questionIndex = 0;
                    resetQuestions();
                    showQuestion();
                }
            });
            // The isFinishing check keeps the delayed show from running after the activity has
            // started closing.
            new Handler().postDelayed(new Runnable() {
                                          public void run() {
                                              if ((wrongDialog != null) && (!isFinishing())) {
                                                  wrongDialog.show();
                                              }
                                          }
                                      }, 1600L);
        }
    }

    /**
     * Restores the normal background on all four buttons, which checkAnswer's highlights replaced,
     * and re-enables the taps that btA-btD disabled.
     */
    public void resetButtons() {
        this.buttonA.setBackgroundResource(R.drawable.quiz_button_selector);
        this.buttonB.setBackgroundResource(R.drawable.quiz_button_selector);
        this.buttonC.setBackgroundResource(R.drawable.quiz_button_selector);
        this.buttonD.setBackgroundResource(R.drawable.quiz_button_selector);
        this.buttonA.setEnabled(true);
        this.buttonB.setEnabled(true);
        this.buttonC.setEnabled(true);
        this.buttonD.setEnabled(true);
    }

    /**
     * Uses the same lookup as isChoiceCorrect and runs before questionIndex advances. If no option
     * matches the answer, correctIndex stays 0, no button is colored and the sound still plays.
     */
    public void highlightCorrect() {
        int correctIndex = 0;
        if (TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).answer.equals(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionA)) {
            correctIndex = 1;
        }else if (TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).answer.equals(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionB)) {
            correctIndex = 2;
        }else if (TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).answer.equals(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionC)) {
            correctIndex = 3;
        }else if (TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).answer.equals(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionD)) {
            correctIndex = 4;
        }

        switch (correctIndex) {
            case 1:
                this.buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            case 2:
                this.buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            case 3:
                this.buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            case 4:
                this.buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                break;
        }
        playSound(R.raw.correct);
    }

    /**
     * bestscore never changes after onCreate, so this keeps the stored best from falling. Example:
     * stored best 40, and a round ends with exit at score 20. The button writes 20 and sessionBest
     * becomes 20, and then this writes 40 back because 20 is not above 40.
     */
    @Override
    protected void onPause() {
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE).edit();
        if (this.sessionBest > this.bestscore) {
            editor.putInt("bestscore_quiz", this.sessionBest);
        } else {
            editor.putInt("bestscore_quiz", this.bestscore);
        }
        editor.commit();
        super.onPause();
    }

    /**
     * Stops the countdown, so it cannot open the result dialog on a destroyed screen, and releases
     * the last player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (this.player != null) {
            this.player.release();
        }
    }

    /**
     * Clearing the flag here lets onFinish open the result dialog again once the screen is back in
     * front.
     */
    @Override
    protected void onResume() {
        isExitDialogShown = false;
        super.onResume();
   }

    /**
     * Does not call the superclass, so the back key never closes the screen directly; it only
     * opens this dialog. The timer keeps running, and if it expires while the dialog is up, the
     * set flag keeps onFinish from opening the result dialog.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        this.isExitDialogShown = true;
        Dialog exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_quiz_dialog);
        exitDialog.setCancelable(false);

        TextView newScoreView = exitDialog.findViewById(R.id.tvDiem);
        TextView bestScoreView = exitDialog.findViewById(R.id.tvBest);
        TextView newBadgeView = exitDialog.findViewById(R.id.tvNew);
        int previousBest = Math.max(this.bestscore, this.sessionBest);
        int shownBest = Math.max(this.score, previousBest);
        if (this.score > previousBest) {
            newBadgeView.setVisibility(View.VISIBLE);
        }
        newScoreView.setText("- New Score:  " + this.score);
        bestScoreView.setText("- Best Score:  " + shownBest);
        TextView replayButton = exitDialog.findViewById(R.id.bt_replay);
        View exitButton = exitDialog.findViewById(R.id.bt_exit);
        // This button closes the dialog and returns to the running quiz. If the timer ran out in
        // the meantime, it opens the result dialog that onFinish skipped.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (exitDialog != null) {
                    exitDialog.cancel();
                    exitDialog.dismiss();
                }
                isExitDialogShown = false;
                if(isTimerFinish){
                    showResultDialog(TenseQuiz.this);
                }
            }
        });
        // This button stops the timer, saves the round and finishes the activity; it does not
        // restart the quiz.
        replayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                isExitDialogShown = false;
                if (exitDialog != null) {
                    exitDialog.cancel();
                    exitDialog.dismiss();
                }
                SharedPreferences.Editor editor = TenseQuiz.this.getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE).edit();
                editor.putInt("bestscore_quiz", TenseQuiz.this.score);
                editor.commit();
                SharedPreferences sharedPreferences = TenseQuiz.this.getSharedPreferences("MyPrefsFileTenseQuiz", MODE_PRIVATE);
                if ((sharedPreferences != null) && (TenseQuiz.this.score > TenseQuiz.this.sessionBest)) {
                    TenseQuiz.this.sessionBest = sharedPreferences.getInt("bestscore_quiz", 0);
                }
                TenseQuiz.this.finish();
            }
        });
        // Not shown if the activity is already finishing.
        if ((exitDialog != null) && (!isFinishing())) {
            exitDialog.show();
        }
    }

    /**
     * Compares tappedChoice, the tapped button, with the same answer lookup used by
     * isChoiceCorrect.
     */
    public void highlightWrong() {
        // Gives correctIndex the position of the first option equal to the answer, or 0 when none
        // matches.
        int correctIndex = 0;
        if (TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).answer.equals(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionA)) {
            correctIndex = 1;
        } else if (TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).answer.equals(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionB)) {
            correctIndex = 2;
        } else if (TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).answer.equals(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionC)) {
            correctIndex = 3;
        } else if (TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).answer.equals(TensesPractice.tensesList.get(this.questionOrder[this.questionIndex]).optionD)) {
            correctIndex = 4;
        }

        // Example: tappedChoice 3 and correctIndex 1 color C as wrong and A as correct. With
        // correctIndex 0, only the tapped button turns red. If the two match, the tapped button
        // turns green. A tappedChoice of 0 matches no case and changes nothing.
        switch (this.tappedChoice) {
            case 1:
                if (this.tappedChoice != correctIndex) {
                    this.buttonA.setBackgroundResource(R.drawable.wrong_answer_state);
                    if (correctIndex == 2) {
                        this.buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 3) {
                        this.buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 4) {
                        this.buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                        break;
                    }
                    break;
                }
                this.buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            case 2:
                if (this.tappedChoice != correctIndex) {
                    this.buttonB.setBackgroundResource(R.drawable.wrong_answer_state);
                    if (correctIndex == 1) {
                        this.buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 3) {
                        this.buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 4) {
                        this.buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                        break;
                    }
                    break;
                }
                this.buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            case 3:
                if (this.tappedChoice != correctIndex) {
                    this.buttonC.setBackgroundResource(R.drawable.wrong_answer_state);
                    if (correctIndex == 2) {
                        this.buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 1) {
                        this.buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 4) {
                        this.buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                        break;
                    }
                    break;
                }
                this.buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                break;
            case 4:
                if (this.tappedChoice != correctIndex) {
                    this.buttonD.setBackgroundResource(R.drawable.wrong_answer_state);
                    if (correctIndex == 2) {
                        this.buttonB.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 3) {
                        this.buttonC.setBackgroundResource(R.drawable.correct_answer_state);
                    }
                    if (correctIndex == 1) {
                        this.buttonA.setBackgroundResource(R.drawable.correct_answer_state);
                        break;
                    }
                    break;
                }
                this.buttonD.setBackgroundResource(R.drawable.correct_answer_state);
                break;
        }
    }
}
