/*
 * Drives the parent check: VerifyPao.showVerify starts VerifyActivity for a result over the main
 * activity, and the test rebuilds that activity from the recorded intent. The test then answers
 * its multiplication question by clicking one of six option views. It checks the title, that a
 * right answer finishes with result 1, and that three wrong answers or the close button finish
 * with 0. It also checks that a check opened through the router reports its result to the engine
 * as "verifyResult:1".
 */
package com.jalnoren.plugin.googleverify.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.plugins.pao.VerifyPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The parent check VerifyPao opens over the main activity.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {
    /**
     * Option views in the same order as verify.answers, so answers[i] is the value that OPTIONS[i]
     * offers.
     */
    private static final int[] OPTIONS = {R.id.result1_layout, R.id.result2_layout, R.id.result3_layout,
            R.id.result4_layout, R.id.result5_layout, R.id.result6_layout};

    private MainActivity main;
    private ShadowActivity.IntentForResult started;

    private VerifyActivity open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerifyPao.showVerify(1, 8101, "1");
        // Robolectric only records the start on the main activity's shadow, so the verify activity
        // is built by hand from that intent.
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(8101, started.requestCode);
        return Robolectric.buildActivity(VerifyActivity.class, started.intent).setup().get();
    }

    /** Taps the first option that is (or is not) the product, and lets the 300 ms check pass. */
    private void answer(VerifyActivity verify, boolean right) {
        // The right value is the product of the question's two factors. The loop clicks the first
        // option whose match with it equals right; if none qualifies, nothing is clicked.
        int product = verify.question[0] * verify.question[1];
        for (int i = 0; i < OPTIONS.length; i++) {
            if ((verify.answers[i] == product) == right) {
                verify.findViewById(OPTIONS[i]).performClick();
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
                return;
            }
        }
    }

    @Test
    public void rightAnswerReturnsSuccess() {
        VerifyActivity verify = open();
        assertEquals("Parents only: pick the answer", ((TextView) verify.findViewById(R.id.title)).getText().toString());
        answer(verify, true);
        assertTrue(verify.isFinishing());
        assertEquals(1, shadowOf(verify).getResultCode());
    }

    @Test
    public void theGamesCheckAnswersTheEngine() {
        List<Object> engine = new ArrayList<>();
        // Collects every call the platform makes into the engine, in order.
        Router.get().setEngineListener(engine::add);
        open();
        Router.get().route("platform", "showVerify", "{\"kind\":1,\"place\":\"game\"}");
        started = shadowOf(main).getNextStartedActivityForResult();
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, started.intent).setup().get();
        answer(verify, true);
        // Hands the verify result back to the main activity as the OS would. The router's path
        // then forwards it to the engine.
        shadowOf(main).receiveResult(started.intent, shadowOf(verify).getResultCode(), null);
        assertEquals(List.of("verifyResult:1"), engine);
    }

    @Test
    public void thirdWrongAnswerFails() {
        VerifyActivity verify = open();
        answer(verify, false);
        answer(verify, false);
        // Two wrong answers still leave the check open; the third ends it.
        assertFalse(verify.isFinishing());
        answer(verify, false);
        assertTrue(verify.isFinishing());
        assertEquals(0, shadowOf(verify).getResultCode());
    }

    @Test
    public void closeFails() {
        VerifyActivity verify = open();
        verify.findViewById(R.id.close).performClick();
        assertTrue(verify.isFinishing());
        assertEquals(0, shadowOf(verify).getResultCode());
    }
}
