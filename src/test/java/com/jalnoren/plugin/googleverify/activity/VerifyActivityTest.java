package com.jalnoren.plugin.googleverify.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.plugins.pao.VerifyPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The parent check VerifyPao opens over the main activity.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {
    private static final int[] OPTIONS = {R.id.result1_layout, R.id.result2_layout, R.id.result3_layout,
            R.id.result4_layout, R.id.result5_layout, R.id.result6_layout};

    private VerifyActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerifyPao.showVerify(1, 8101, "1");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(8101, started.requestCode);
        return Robolectric.buildActivity(VerifyActivity.class, started.intent).setup().get();
    }

    /** Taps the first option that is (or is not) the product, and lets the 300 ms check pass. */
    private void answer(VerifyActivity verify, boolean right) {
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
    public void thirdWrongAnswerFails() {
        VerifyActivity verify = open();
        answer(verify, false);
        answer(verify, false);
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
