/*
 * Checks that calling the applet's init alone opens a visible practice window, and disposes all
 * frames afterwards.
 */
import static org.junit.Assert.*;

import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

public class CJ_apTest {
	@After public void closeWindows() {
		for (Frame f : Frame.getFrames()) f.dispose();
		}//closeWindows

	@Test public void initOpensPracticeWindow() {
		new CJ_ap().init();
		assertNotNull(CJTypingTest.openWindow());
		}//initOpensPracticeWindow
	}//CJ_apTest
