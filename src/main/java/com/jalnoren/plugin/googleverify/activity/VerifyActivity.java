/*
 * Runs a multiplication quiz that shows two one-digit factors and six numbered choices. It
 * finishes with result 1 on a correct pick, and with 0 after three wrong picks or when the close
 * button is pressed. initData builds a pool of question indices and initView binds the views;
 * loadQuestion then draws an index, decodes it into two factors, builds the choices and draws
 * every number as digit images. A click shows the picked number, blocks further clicks through the
 * answering flag, and 300 ms later checks it, then either finishes or loads a new question.
 */
package com.jalnoren.plugin.googleverify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;

public class VerifyActivity extends BaseActivity implements View.OnClickListener {
    // 动态问题列表，剩余问题索引
    ArrayList<Integer> remainingQuestions;

    // 当前问题的两个数字
    int[] question;

    // 六个选项的数字
    int[] answers;


    ImageView questionNumber1;
    ImageView questionNumber2;

    View resultOneLayout;
    ImageView resultOneTens;
    ImageView resultOneOnes;

    View resultTwoLayout;
    ImageView resultTwoTens;
    ImageView resultTwoOnes;

    View resultThreeLayout;
    ImageView resultThreeTens;
    ImageView resultThreeOnes;

    View resultFourLayout;
    ImageView resultFourTens;
    ImageView resultFourOnes;

    View resultFiveLayout;
    ImageView resultFiveTens;
    ImageView resultFiveOnes;

    View resultSixLayout;
    ImageView resultSixTens;
    ImageView resultSixOnes;

    ImageView userResult1;
    ImageView userResult2;
    View closeButton;

    /**
     * showDigits and onClick address answers[0] to answers[5] directly, so changing this count
     * also needs matching layouts and views.
     */
    final int answerCount = 6; //答案数
    /**
     * Compared with attemptCount after each wrong pick, so the third wrong pick ends the screen
     * with result 0.
     */
    final int maxWrongAnswers = 3; //最大错误次数，超过这个次数此页面关闭

    /**
     * Indexed by a single digit; every shown number is split into tens and ones, which works
     * because factors stay within 3..9 and choices within 1..99.
     */
    final int[] digitImages = new int[]{R.mipmap.number_0, R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3, R.mipmap.number_4,
            R.mipmap.number_5, R.mipmap.number_6, R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9}; // 数字图片

    /**
     * True from a click until the delayed check has run; onClick ignores taps in the meantime, so
     * only one check is ever pending.
     */
    boolean answering = false;
    /**
     * Counts every checked pick; only wrong picks can reach the limit, because a right one
     * finishes the screen first.
     */
    int attemptCount = 0;

    final int minKind = 0;
    /**
     * Set from the launching intent; 0, also used when there is no intent, leaves the layout's own
     * title in place.
     */
    int kind; // 1 表示显示家长标题
    String place = ""; //来源

    Handler handler = new Handler();

    /**
     * The order matters: the choices are built from question, and showDigits needs both question
     * and answers.
     */
    private void loadQuestion() {
        pickQuestion();            // 生成随机的两个数字
        generateAnswerChoices();   // 生成这六个选项的数字
        showDigits();              // 显示问题和所有六个选项
    }

    /**
     * With an empty pool this returns early and leaves the previous question in place.
     */
    private void pickQuestion() {
        if (remainingQuestions.size() == 0) {
            return;
        }

        int randomQuestion;
        {
            // Draws uniformly from the pool and removes the index, so a question does not repeat
            // within one visit.
            int randomIndex = (int) (Math.random() * remainingQuestions.size());
            int questionIndex = remainingQuestions.get(randomIndex);
            remainingQuestions.remove(randomIndex);
            randomQuestion = questionIndex;
        }

        // Decodes index n by triangular rows: q1 is the row whose triangle q1(q1+1)/2 is the first
        // at or above n, and q2 is q1 minus how far n falls short of it. For n = 9, sqrt(18)+0.5
        // floors to 4, the triangle is 10 and the offset 1, so the pair is 4 and 3; n = 45 gives 9
        // and 9.
        int question1 = (int) (Math.sqrt(2 * randomQuestion) + 0.5);
        int triangle = (question1 * (question1 + 1)) / 2;   // 三角形的第 i 个数
        int offset = triangle - randomQuestion;  // 三角形数与这个数的偏差
        int question2 = question1 - offset;      // 第二个数 (小于等于第一个数)

        {
            // 随机交换顺序
            int randomOrder = (int) (Math.random() * 2);
            // A draw of 0 swaps the pair, so either factor comes first with equal chance.
            if (randomOrder == 0) {
                int temp = question2;
                question2 = question1;
                question1 = temp;
            }
        }

        question = new int[]{question1, question2};
        LogUtil.e("VerifyTestActivity", "questionIndex = " + randomQuestion + ";" + question1 + "*" + question2);
    }

    private void generateAnswerChoices() {
        if (question == null || question.length != 2) return;
        // Allocated on the first question and reused for every later one.
        if (answers == null) {
            answers = new int[answerCount];
        }

        // 计算答案和干扰项
        int answer = question[0] * question[1];
        int answerIndex = (int) (Math.random() * answerCount);                         // 正确答案放入到的位置
        // 创建第一个干扰项
        int distractor1 = question[0] + question[1];                                    // 第一个干扰项
        // Draws one of five slots and steps past the answer slot. For example, answerIndex 2 and
        // a draw of 2 give slot 3, so the two never collide.
        int distractor1Index = (int) (Math.random() * (answerCount - 1));
        if (distractor1Index >= answerIndex) distractor1Index++;                     // 跳过正确答案的位置

        // 创建所有的干扰项
        ArrayList<Integer> distractorList = new ArrayList<Integer>();
        // Candidates lie within 10 of the answer, clipped to 1..99. For 3*3 = 9 the range is
        // 1..19, and taking out 9 and the sum 6 leaves 17 values, more than the four slots left to
        // fill.
        int distractorMin = answer - 10;
        if (distractorMin < 1) distractorMin = 1;
        int distractorMax = answer + 10;
        if (distractorMax > 99) distractorMax = 99;
        for (int distractor = distractorMin; distractor <= distractorMax; ++distractor) {
            // Skipping the answer and the sum keeps the six choices distinct; since both factors
            // are at least 3, the product always exceeds the sum, so those two cannot coincide
            // either.
            if (distractor == answer || distractor == distractor1) continue;
            distractorList.add(distractor);
        }

        // The two fixed slots take the answer and the sum; each other slot takes a candidate that
        // is removed from the list, so no value appears twice.
        for (int index = 0; index < answerCount; ++index) {
            if (answerIndex == index) {
                // 放置正确答案
                answers[index] = answer;
                continue;
            }
            if (distractor1Index == index) {
                // 放置第一个干扰项
                answers[index] = distractor1;
                continue;
            }

            // 随机抽取干扰项
            int distractorIndex = (int) (Math.random() * distractorList.size());
            int distractor = distractorList.get(distractorIndex);
            distractorList.remove(distractorIndex);
            answers[index] = distractor;
        }
    }

    /**
     * Draws each choice as tens and ones images, so a one-digit choice shows a leading zero, such
     * as 9 drawn as 0 and 9; the picked-answer digits stay hidden until the next click.
     */
    private void showDigits() {
        if (question == null || question.length != 2) return;
        if (answers == null || answers.length != answerCount) return;

        questionNumber1.setImageResource(digitImages[question[0]]);
        questionNumber2.setImageResource(digitImages[question[1]]);

        resultOneTens.setImageResource(digitImages[answers[0] / 10]);
        resultOneOnes.setImageResource(digitImages[answers[0] % 10]);

        resultTwoTens.setImageResource(digitImages[answers[1] / 10]);
        resultTwoOnes.setImageResource(digitImages[answers[1] % 10]);

        resultThreeTens.setImageResource(digitImages[answers[2] / 10]);
        resultThreeOnes.setImageResource(digitImages[answers[2] % 10]);

        resultFourTens.setImageResource(digitImages[answers[3] / 10]);
        resultFourOnes.setImageResource(digitImages[answers[3] % 10]);

        resultFiveTens.setImageResource(digitImages[answers[4] / 10]);
        resultFiveOnes.setImageResource(digitImages[answers[4] % 10]);

        resultSixTens.setImageResource(digitImages[answers[5] / 10]);
        resultSixOnes.setImageResource(digitImages[answers[5] % 10]);

        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.verify_activity_test, null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Reset first, so a missing intent or a missing extra keeps the default title.
        kind = 0;
        if (intent != null) {
            kind = intent.getIntExtra("kind", 0);
            place = intent.getStringExtra("place");
        }

        // Determine all of the problems needed
        remainingQuestions = new ArrayList<Integer>();
        // Keeps only indices whose smaller factor is at least 3. Row q covers indices q(q-1)/2+1
        // to q(q+1)/2, and its first two indices decode to smaller factors 1 and 2, so both are
        // skipped. Index 7 opens row 4 and is skipped, while 9 stays as 4*3. This leaves 28
        // questions across rows 3 to 9.
        for (int questionIndex = 4; questionIndex <= 45; ++questionIndex) {
            // 过滤掉其中一个数为 1 或 2 的问题
            int question = (int) (Math.sqrt(2 * questionIndex) + 0.5);
            question = (question * (question - 1)) / 2 + 1;
            if (questionIndex == question) continue;

            question++;
            if (questionIndex == question) continue;

            remainingQuestions.add(questionIndex);
        }

        // Clears attempt state so each visit starts with the full three picks and clicks enabled.
        attemptCount = 0;
        answering = false;
    }

    @Override
    protected void initView() {
        super.initView();
        closeButton = this.findViewById(R.id.close);
        // Uses kind from initData and touches only the title view, so it can run before the other
        // views are bound.
        showTitleForKind();

        questionNumber1 = this.findViewById(R.id.question_number1);
        questionNumber2 = this.findViewById(R.id.question_number2);

        userResult1 = this.findViewById(R.id.user_result1);
        userResult2 = this.findViewById(R.id.user_result2);

        resultOneTens = this.findViewById(R.id.result1_number1);
        resultOneOnes = this.findViewById(R.id.result1_number2);

        resultTwoTens = this.findViewById(R.id.result2_number1);
        resultTwoOnes = this.findViewById(R.id.result2_number2);

        resultThreeTens = this.findViewById(R.id.result3_number1);
        resultThreeOnes = this.findViewById(R.id.result3_number2);

        resultFourTens = this.findViewById(R.id.result4_number1);
        resultFourOnes = this.findViewById(R.id.result4_number2);

        resultFiveTens = this.findViewById(R.id.result5_number1);
        resultFiveOnes = this.findViewById(R.id.result5_number2);

        resultSixTens = this.findViewById(R.id.result6_number1);
        resultSixOnes = this.findViewById(R.id.result6_number2);

        resultOneLayout = this.findViewById(R.id.result1_layout);
        resultTwoLayout = this.findViewById(R.id.result2_layout);
        resultThreeLayout = this.findViewById(R.id.result3_layout);
        resultFourLayout = this.findViewById(R.id.result4_layout);
        resultFiveLayout = this.findViewById(R.id.result5_layout);
        resultSixLayout = this.findViewById(R.id.result6_layout);

        // 改变数字颜色
        questionNumber1.setColorFilter(0xFF85564B);
        questionNumber2.setColorFilter(0xFF85564B);
        userResult1.setColorFilter(0xFFF75757);
        userResult2.setColorFilter(0xFFF75757);

        // All six choices share this activity's onClick, which tells them apart by view id.
        resultOneLayout.setOnClickListener(this);
        resultTwoLayout.setOnClickListener(this);
        resultThreeLayout.setOnClickListener(this);
        resultFourLayout.setOnClickListener(this);
        resultFiveLayout.setOnClickListener(this);
        resultSixLayout.setOnClickListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing gives the same result 0 as running out of picks.
                AiolosAnalytics.get().recordEvent("e837e2fa-177b-41a4-82cf-228b7de9b5de");
                setResult(0);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (answering) {
            return;
        }
        // Maps each choice layout to its slot in answers.
        if (v.getId() == R.id.result1_layout) {
            submitAnswer(answers[0]);
        } else if (v.getId() == R.id.result2_layout) {
            submitAnswer(answers[1]);
        } else if (v.getId() == R.id.result3_layout) {
            submitAnswer(answers[2]);
        } else if (v.getId() == R.id.result4_layout) {
            submitAnswer(answers[3]);
        } else if (v.getId() == R.id.result5_layout) {
            submitAnswer(answers[4]);
        } else if (v.getId() == R.id.result6_layout) {
            submitAnswer(answers[5]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadQuestion dereferences the question pool and the bound views, so both must be set up
        // by the time startQuiz runs.
        super.onCreate(savedInstanceState);
        startQuiz();
        AiolosAnalytics.get().recordEvent("7c6b6e47-a27e-4f35-908e-5b3e5f9d546e");
    }

    private void startQuiz() {
        this.loadQuestion();
    }

    private void submitAnswer(int answer) {
        // Shows the picked value as two digits, the same way the choices are drawn.
        userResult1.setImageResource(digitImages[answer / 10]);
        userResult2.setImageResource(digitImages[answer % 10]);
        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);
        checkAnswerDelayed(answer);
    }

    private void checkAnswerDelayed(final int answer) {
        // Set before posting, so taps during the 300 ms wait are ignored.
        answering = true;
        // 显示答案后等待 300 ms 在显示是否正确
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                attemptCount++;

                // Check if the answer is correct
                int answerCheck = question[0] * question[1];
                String logMessage = answerCheck == answer ? "正确" : "错误";
                AiolosAnalytics.get().recordEvent("85ea702c-86e9-4418-95d6-857006125438", logMessage);
                // question is recomputed here rather than captured; it cannot change during the
                // wait because clicks are blocked.
                if (answerCheck == answer) {
                    // User got it right --- let them proceed
                    setResult(1);
                    finish();
                } else {
                    // User got it wrong
                    if (attemptCount >= maxWrongAnswers) {
                        // Our free pass has run out.
                        setResult(0);
                        finish();
                    } else {
                        // Draws a fresh pair while attemptCount carries over.
                        loadQuestion();
                    }
                }
                // Cleared after finishing or loading the next question, which lets clicks through
                // again.
                answering = false;
            }
        }, 300);
    }

    private void showTitleForKind() {
        // Only 1 changes the title; any other nonzero value looks up the title view but leaves its
        // text as it is.
        if (kind == 0) {
            return;
        }

        TextView titleText = this.findViewById(R.id.title);

        if (kind == 1) {
            titleText.setText(R.string.verify_google_title_parent);
            return;
        }
    }

    /**
     * Overridden with an empty body and no super call, so whatever the base version does here is
     * not run for this screen.
     */
    @Override
    protected void setScreenRotation() {

    }
}
