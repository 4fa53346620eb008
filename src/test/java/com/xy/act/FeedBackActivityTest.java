package com.xy.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.game.main.Harness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The feedback page, posting to the publisher's server stand-in. */
public class FeedBackActivityTest extends Harness {
    private FeedBackActivity page;

    private TextView view(String id) {
        return page.findViewById(page.getResources().getIdentifier(id, "id", page.getPackageName()));
    }

    private void submit() {
        idleFor(2); // a second click within a second is ignored
        view("feedback_btn").performClick();
    }

    @Test
    public void formIsCheckedThenPostedAndThePageCloses() throws Exception {
        config("{\"rooturl\":\"" + startServer() + "\"}", null);
        page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        submit();
        view("feedback_btn").performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请输入您要反馈的意见", ShadowToast.getTextOfLatestToast());
        view("feedback_edit").setText("很好玩");
        assertEquals("3/200", view("feedback_text_size").getText().toString());
        submit();
        assertEquals("请输入手机号或者邮箱", ShadowToast.getTextOfLatestToast());
        view("feedback_email").setText("player@mail.example");
        submit();
        await(() -> page.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(posted("opinion").contains("/app/feedback/opinion {\"content\":\"很好玩\",\"phone\":\"\",\"mailbox\":\"player@mail.example\"}"));
    }

    @Test
    public void failedPostKeepsThePageAndBackClosesIt() throws Exception {
        String rooturl = startServer();
        server.stop(0);
        config("{\"rooturl\":\"" + rooturl + "\"}", null);
        page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        view("feedback_edit").setText("卡顿");
        view("feedback_phone").setText("13800000000");
        submit();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.findViewById(page.getResources().getIdentifier("feedback_back", "id", page.getPackageName())).performClick();
        assertTrue(page.isFinishing());
    }
}
