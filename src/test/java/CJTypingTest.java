/*
 * Tests the CJTyping practice window and its file conversion with JUnit. Each test either starts
 * it through main and finds the visible window among the AWT frames, or builds one directly. It
 * then drives the window by handing synthetic key presses straight to its key listeners, and
 * checks its fields afterwards. A temporary folder holds the conversion input, and all frames are
 * disposed after each test so later lookups find no leftover window.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CJTypingTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	@After public void closeWindows() {
		for (Frame f : Frame.getFrames()) f.dispose();
		}//closeWindows

	/**
	 * Returns the first visible CJTyping frame, or null if none is showing.
	 */
	static CJTyping openWindow() {
		for (Frame f : Frame.getFrames())
			if (f instanceof CJTyping && f.isVisible()) return (CJTyping) f;
		return null;
		}//openWindow

	static void press(CJTyping w, int keyCode) {
		KeyEvent e = new KeyEvent(w, KeyEvent.KEY_PRESSED, 0, 0, keyCode,
			KeyEvent.CHAR_UNDEFINED);
		// Calls each listener directly instead of posting to the event queue, so each press takes
		// effect before the next assertion runs.
		for (KeyListener l : w.getKeyListeners()) l.keyPressed(e);
		}//press

	@Test public void practiceCountsRightAndWrong() {
		CJTyping.main(new String[0]);
		CJTyping w = openWindow();
		for (char c : w.hint.toCharArray())
			press(w, KeyEvent.VK_A + w.charTable.indexOf(c));
		assertEquals(w.hint, w.typed);
		// Clearing target before space lets the test see that a new target gets chosen.
		w.target = "";
		press(w, KeyEvent.VK_SPACE);
		assertEquals(1, w.right);
		assertNotEquals("", w.target);
		assertEquals("", w.typed);
		press(w, KeyEvent.VK_Z); press(w, KeyEvent.VK_SPACE);
		assertEquals(1, w.wrong);
		assertEquals("", w.typed);
		}//practiceCountsRightAndWrong

	@Test public void practiceKeys() {
		CJTyping w = new CJTyping();
		press(w, KeyEvent.VK_A); press(w, KeyEvent.VK_B);
		press(w, KeyEvent.VK_BACK_SPACE);
		// A, B, then backspace leaves only the character for A.
		assertEquals("日", w.typed);
		press(w, KeyEvent.VK_ESCAPE);
		assertEquals("", w.typed);
		press(w, KeyEvent.VK_F1);
		assertTrue(w.showhelp);
		press(w, KeyEvent.VK_DELETE);
		assertEquals(1, w.pass);
		assertFalse(w.showhelp);
		press(w, KeyEvent.VK_ENTER);
		assertEquals(2, w.pass);
		assertEquals(1, w.wrong);
		assertEquals(0, w.right);
		}//practiceKeys

	@Test public void lookUpGivesRadicals() {
		assertEquals("日 日一 a", new CJTyping().convertString("日旦a"));
		}//lookUpGivesRadicals

	@Test public void tableGroupsSharedCodes() {
		CJTyping w = new CJTyping();
		assertEquals(w.wordCodes.size(), w.wdCounter);
		assertEquals("日曰", w.wordCodes.get("A"));
		}//tableGroupsSharedCodes

	@Test public void convertFileWritesRadicals() throws Exception {
		File in = dir.newFile("text");
		Files.write(in.toPath(), Arrays.asList("日旦a", "巴"));
		CJTyping.main(new String[] {in.getPath()});
		// Output goes to the input path plus _cj.txt: each Chinese character becomes its radicals
		// and a space, while 'a' passes through unchanged.
		assertEquals(Arrays.asList("日 日一 a", "日山 "), Files.readAllLines(
			new File(in.getPath() + "_cj.txt").toPath(), StandardCharsets.UTF_8));
		File missing = new File(dir.getRoot(), "missing");
		CJTyping.main(new String[] {missing.getPath()});
		// A missing input leaves no output file behind.
		assertFalse(new File(missing.getPath() + "_cj.txt").exists());
		}//convertFileWritesRadicals
	}//CJTypingTest
