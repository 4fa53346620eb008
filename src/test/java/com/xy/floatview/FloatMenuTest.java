package com.xy.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.game.main.GameMain;
import com.game.main.Harness;
import com.xy.utils.SpUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The floating button and its menu, the about dialog, and the hidden test menu. */
public class FloatMenuTest extends Harness {

    private static MoveView moveView(GameMain activity) {
        ViewGroup content = (ViewGroup) content(activity);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof MoveView) {
                return (MoveView) ((ViewGroup) child).getChildAt(0);
            }
        }
        return null;
    }

    private static void touch(View view, int action, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void floatButtonComesAfter8sDragsWithinItsParentSticksToASideAndOpensTheMenu() {
        GameMain activity = launch(true);
        idleFor(7);
        assertNull(moveView(activity));
        idleFor(1);
        MoveView view = moveView(activity);
        ViewGroup parent = (ViewGroup) view.getParent();
        int right = parent.getWidth() - view.getWidth();

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(right, view.getX(), 0);
        assertEquals(parent.getHeight() - view.getHeight(), view.getY(), 0);
        touch(view, MotionEvent.ACTION_MOVE, 4900, 4900);
        touch(view, MotionEvent.ACTION_UP, 4900, 4900);
        idleFor(1);
        assertEquals(right, view.getX(), 0);
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, 50 - right, 0);
        assertEquals(50, view.getX(), 0);
        touch(view, MotionEvent.ACTION_UP, 50 - right, 0);
        idleFor(1);
        assertEquals(0, view.getX(), 0);

        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNull(find(popup.getContentView(), "更多精彩"));
        ((View) find(popup.getContentView(), "关于我们").getParent()).performClick();
        assertFalse(popup.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);

        GameMain second = launch(true); // another activity's button opens its own about dialog
        idleFor(8);
        touch(moveView(second), MotionEvent.ACTION_DOWN, 0, 0);
        touch(moveView(second), MotionEvent.ACTION_UP, 0, 0);
        ((View) find(shadowOf(app).getLatestPopupWindow().getContentView(), "关于我们").getParent()).performClick();
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void aboutDialogShowsTheVersionAndOpensItsPages() {
        GameMain activity = launch(true);
        AboutDialog dialog = new AboutDialog(activity);
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        assertTrue(find(root, "Versions 1.0.0") != null);
        String[] entries = {"意见反馈", "用户协议", "隐私政策"};
        String[] pages = {"com.xy.act.FeedBackActivity 0", "com.callevex.protocol.Agreement 0", "com.callevex.protocol.Agreement 1"};
        for (int i = 0; i < entries.length; i++) {
            find(root, entries[i]).performClick();
            android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i], intent.getComponent().getClassName() + " " + intent.getIntExtra("type", 0));
        }
        find(root, "关闭").performClick();
        assertFalse(dialog.isShowing());
    }

    /** Six taps on the corner view open the test menu; the item is chosen and its dialog comes a second later. */
    private AlertDialog testMenu(GameMain activity, int item) {
        View corner = ((ViewGroup) ((ViewGroup) content(activity)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 5; i++) {
            corner.performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        corner.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idleFor(1);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void testMenuSwitchesAuditAndErrorModes() {
        GameMain activity = launch(true);
        AlertDialog dialog = testMenu(activity, 0);
        assertEquals("是否切换审核模式", shadowOf(dialog).getTitle());
        confirm(dialog);
        assertEquals(2, SpUtils.getInt(app, "inAudit"));
        assertTrue(activity.isFinishing());

        ShadowDialog.reset();
        dialog = testMenu(activity = launch(true), 0);
        assertEquals("是否切换为正式模式", shadowOf(dialog).getTitle());
        confirm(dialog);
        assertEquals(1, SpUtils.getInt(app, "inAudit"));

        ShadowDialog.reset();
        confirm(testMenu(activity = launch(true), 1));
        assertEquals(3, SpUtils.getInt(app, "inAudit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testMenuShowsAndCopiesTheConfigClearsAndListsVersions() throws Exception {
        GameMain activity = launch(true);
        String shown = shadowOf(testMenu(activity, 2)).getMessage().toString();
        assertTrue(shown.contains("\"msg\":\"操作成功\""));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShadowDialog.reset();
        config("{\"bannerh\":50}", null);
        shown = shadowOf(testMenu(activity, 2)).getMessage().toString();
        assertTrue(shown.contains("\"bannerh\":50"));

        ShadowDialog.reset();
        testMenu(activity, 3);
        assertEquals("", SpUtils.getStr(app, "loginjson"));
        assertTrue(activity.isFinishing());

        ShadowDialog.reset();
        AlertDialog versions = testMenu(launch(true), 4);
        assertTrue(Arrays.asList(shadowOf(versions).getItems()).contains("版本名称：1.0.0"));
    }
}
