/*
 * Fills the signature field with seven lines, two more than the screen keeps, and checks the
 * counter reads the field's own length over 60.
 */
package com.zalreto.tandou.app.activity.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signature screen cuts text over five lines; its counter counts what the field then holds. */
@RunWith(RobolectricTestRunner.class)
public class SignEditCountTest {
    @Test
    public void counterMatchesTheFieldAfterTheCut() {
        SignEditActivity sign = Robolectric.buildActivity(SignEditActivity.class,
                new Intent(MyApplication.getInstance(), SignEditActivity.class)).setup().get();
        EditText field = sign.findViewById(R.id.et_signature);
        TextView count = sign.findViewById(R.id.tv_count);
        field.setText("第1行\n第2行\n第3行\n第4行\n第5行\n第6行\n第7行");
        // The expected count is read from the field rather than from the literal, because the cut
        // has already changed what the field holds.
        assertEquals(field.getText().length() + "/60", count.getText().toString());
    }
}
