/*
 * Checks the shared edit box held in Cocos2dxActivity.mMyEditText and the outlined MyTextView
 * under Robolectric. GameBridge's static calls place, colour, refresh and end the box. Each edit
 * session opens with showEditing and is expected to close on Done, on Back key-up or on
 * endGlobalEditText. Every close should log the final text under the Cocos2dxHelper tag and leave
 * the box idle and empty at top margin -10000, which assertEnded checks. Delayed work, such as
 * showing the keyboard or refreshing the layout, runs only when a test idles the main looper.
 */
package com.fenlaria.mgr;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.graphics.*;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View.MeasureSpec;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.evroren.mlsg.Game;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 14 (edit box) and 15 (MyTextView). */
@RunWith(RobolectricTestRunner.class)
public class EditBoxTest {
    private MyEditText box;

    /**
     * Tests keep these params and read them again after bridge calls. They therefore rely on the
     * box changing this same LayoutParams object rather than replacing it.
     */
    private FrameLayout.LayoutParams start() {
        Game.start();
        box = Cocos2dxActivity.mMyEditText;
        return (FrameLayout.LayoutParams) box.getLayoutParams();
    }

    /**
     * Returns the text as the box shows it after showEditing, i.e. after emoji markers are
     * converted and the length limit is applied.
     */
    private String show(String text, int maxLength) {
        box.showEditing(text, 0, 1, 1, maxLength);
        return box.getText().toString();
    }

    /**
     * The expected texts are every entry logged under Cocos2dxHelper since start, in order, so a
     * close that reports twice fails here.
     */
    private void assertEnded(String... results) {
        assertEquals(List.of(results), Game.logs("Cocos2dxHelper"));
        assertFalse(box.isEditing());
        assertEquals(-10000, ((FrameLayout.LayoutParams) box.getLayoutParams()).topMargin);
        assertEquals(0, box.length());
    }

    @Test
    public void resetPlacesAndColoursTheBox() {
        var lp = start();
        // The left position 10.9 is expected to be truncated to a margin of 10, not rounded to 11.
        GameBridge.resetGlobalEditText(10.9f, 20, 300, 50, 24, 255, 0, 0, 0, "name");
        GameBridge.setGlobalEditTextHintColor(128, 1, 2, 3);
        assertEquals(List.of(10, 20, 300, 50), List.of(lp.leftMargin, lp.topMargin, lp.width, lp.height));
        assertEquals(Color.RED, box.getCurrentTextColor());
        assertEquals(Color.argb(128, 1, 2, 3), box.getCurrentHintTextColor());
        assertEquals("name", box.getHint().toString());
        // A delta of 0 means the size 24 is expected to reach the box unchanged, as pixels.
        assertEquals(24, box.getTextSize(), 0);
        assertFalse(MyEditText.isSingleLine);
    }

    @Test
    public void editsWithEmojiAndEndsByDone() {
        start();
        var imm = box.getContext().getSystemService(InputMethodManager.class);
        GameBridge.setEmojiSample("[e", "]");
        GameBridge.setEmojiJumpStr("d");
        // a marker around no hex number stays as it is
        assertEquals("hi\uD83D\uDE00[eok]", show("hi[e1f600][eok]", 0));
        // The keyboard is not shown at once; only after the main looper has idled 200 ms must the
        // box have focus and the keyboard be visible.
        assertFalse(shadowOf(imm).isSoftInputVisible());
        idleMainLooper(200, MILLISECONDS);
        assertTrue(box.hasFocus() && shadowOf(imm).isSoftInputVisible());
        // The cursor sits at the end of the shown text: "hi" (2) + the surrogate pair (2) +
        // "[eok]" (5) = 9.
        assertEquals(9, box.getSelectionStart());
        box.onEditorAction(6); // EditorInfo.IME_ACTION_DONE
        // a surrogate pair reads back as one marker
        assertEnded("hi[e1f600][eok]");
    }

    @Test
    public void backEndsOnKeyUp() {
        start();
        show("ab", 0);
        // A Back key-down alone must leave editing on; only the key-up ends it.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(box.isEditing());
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEnded("ab");
    }

    @Test
    public void bridgeEndsAndRefreshesOnlyWhileEditing() {
        var lp = start();
        GameBridge.refreshShowingEditText();
        GameBridge.endGlobalEditText();
        // Idling 600 ms lets any delayed refresh run. With no session open, neither call may
        // change the margin or log a result.
        idleMainLooper(600, MILLISECONDS);
        assertEquals(List.of(0, 0), List.of(lp.bottomMargin, Game.logs("Cocos2dxHelper").size()));
        show("x", 0);
        GameBridge.refreshShowingEditText();
        idleMainLooper(600, MILLISECONDS);
        assertEquals(2, lp.bottomMargin); // showEditing refreshes too
        GameBridge.endGlobalEditText();
        assertEnded("x");
    }

    @Test
    public void maxLengthLimitsTyping() {
        start();
        show("", 3);
        // Text appended past the limit of 3 is expected to be cut, so "abcdef" ends as "abc".
        box.append("abcdef");
        box.onEditorAction(6);
        assertEnded("abc");
    }

    @Test
    public void textViewDrawsOutlineUnderItsText() throws Exception {
        var tv = new MyTextView(Game.start().get());
        tv.setText("Hi");
        tv.setMyFontName("serif");
        tv.setMyStroke(1, 0, 0, 6);
        // Colour channels are passed from 0 to 1, and (0, 0, 1) is expected to give Color.BLUE.
        tv.setMyColor(0, 0, 1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        tv.setGravity(Gravity.CENTER);
        tv.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        var canvas = new Canvas(Bitmap.createBitmap(tv.getWidth(), tv.getHeight(), Bitmap.Config.ARGB_8888));
        tv.draw(canvas);
        // the outline view draws the same text first, then the text itself
        assertEquals(2, shadowOf(canvas).getTextHistoryCount());
        var outline = shadowOf(canvas).getDrawnTextEvent(0);
        var fill = shadowOf(canvas).getDrawnTextEvent(1);
        assertEquals("Hi", outline.text);
        // where the fill is, with its size and font
        assertEquals(List.of(fill.x, fill.y), List.of(outline.x, outline.y));
        // Reads the private outline view by reflection, so renaming the strokeTv field breaks this
        // test.
        var field = MyTextView.class.getDeclaredField("strokeTv");
        field.setAccessible(true);
        var outlineView = (TextView) field.get(tv);
        assertEquals(30, outlineView.getTextSize(), 0);
        assertEquals(Typeface.create("serif", 0), outlineView.getPaint().getTypeface());
        assertEquals(Color.BLUE, tv.getCurrentTextColor());
        assertEquals(Typeface.create("serif", 0), tv.getPaint().getTypeface());
        tv.setMyShadow(3, 0, 1, 0, 1, 2, 0.5f);
        // Alpha 0.5 × 255 = 127.5 must come out as 127, so the value is truncated; green 1 becomes
        // 255.
        assertEquals(Color.argb(127, 0, 255, 0), tv.getShadowColor());
        assertEquals(3, tv.getShadowRadius(), 0);
    }
}
