/*
 * Runs a typing trainer for a code scheme whose letter keys map to the glyphs in charTable.
 * Construction first loads a code table into two maps. It then either converts a text file into
 * code sequences or opens a window that shows a random word, collects typed glyphs from key
 * presses and scores them. Key and mouse handlers change the shared fields (typed, counters,
 * current word) and call repaint, and paint reads those fields to draw the word, the input, the
 * score and the rate.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class CJTyping extends Frame implements
    MouseListener, WindowListener, KeyListener {
	public static void main(String [] args) {
		String fname = "";
		// With exactly one argument the file is converted and no window opens; with none or
		// several, the practice window opens.
		if (args.length == 1)
			fname = args[0];
		new CJTyping(fname); // fname == "" to open window
		}//main
	/**
	 * target holds the current word's characters, drawn large; hint holds its expected glyph
	 * sequence; typed collects the glyphs entered so far.
	 */
	String target = "", typed = "", hint = "";
	/**
	 * Index k here pairs with index k of letters, so key A gives the first glyph and key Z the
	 * last.
	 */
	String charTable = "日月金木水火土竹戈十大中一弓人心手口尸廿山女田難卜Ｚ";
	String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	int right, wrong, pass, wdCounter, speed, lastmin;
	long startTime, endTime;
	boolean showhelp = false,LeftBtnClicked = false;

	/**
	 * charCodes maps each character to its letter code; wordCodes maps a letter code to the
	 * characters sharing it.
	 */
	protected Hashtable charCodes = new Hashtable();
	protected Hashtable wordCodes = new Hashtable();
	{//init()
		try {
			String lastWord = "", description = "";
			wdCounter = 0;
			InputStream in = getClass().getResourceAsStream("changjei.dat");
			BufferedReader data = new BufferedReader(
				new InputStreamReader(in, "UTF-16"));
			String line;
			while ((line = data.readLine()) != null) {
				// Blank lines and lines starting with '#' are skipped; a data line is a letter
				// code, a space, then the character.
				if (line.length() == 0 || line.charAt(0) == '#') continue;
				int pos = line.indexOf(" ");
				if(pos > 0) {
					charCodes.put(line.substring(pos+1).trim().intern(), 
						line.substring(0, pos));
					String thisWord = line.substring(0, pos);
					// Consecutive lines with the same code are joined into one description, and a
					// group is stored only when the code changes.
					if (thisWord.equals(lastWord))
						description += line.substring(pos+1).trim();
					else {
						if(!lastWord.equals("")) {
							wordCodes.put(lastWord.intern(), description);
							wdCounter++;
							}
						lastWord = thisWord;
						description = line.substring(pos + 1);
						}//else
					}//if
				}//while
			// store the final group as well
			if(!lastWord.equals("")) {
				wordCodes.put(lastWord.intern(), description);
				wdCounter++;
				}
			}//try
		catch (Exception e) {System.err.println(e);}//catch
}//instance init
	CJTyping() {
		this("");
		}//CJTyping
	CJTyping(String fname) {
		if (fname.equals("")) {
			getRanWord(); right = 0; wrong = 0;pass = 0; speed = 0;lastmin = 0;
			// Elapsed time for the rate display in paint is measured from here.
			startTime = Calendar.getInstance().getTimeInMillis();
			addKeyListener(this); addMouseListener(this);
			addWindowListener(this);
			setTitle("倉頡輸入法練習");
			setSize(300, 300); setVisible(true);
			}//if
		else convertFile(fname);
		}//CJTyping
	/**
	 * Example: " ab" is trimmed and upper-cased to "AB", which gives "日月"; characters outside A to
	 * Z are dropped.
	 */
	String getCJKeyword(String A2Z) {
		String result = "";
		A2Z = A2Z.trim().toUpperCase();
		for (int k = 0; k < A2Z.length(); k++) {//for
			int n = letters.indexOf(A2Z.charAt(k));
			if (n >= 0) result += charTable.charAt(n);
			}//for
		return result;
		}//getCJKeyword
	public String convertString(String textContent) {
		StringBuffer t = new StringBuffer();
		for(int k = 0; k < textContent.length(); k++) {
			// A character with a known code becomes its glyph sequence plus a space; any other
			// character is copied unchanged.
			if (charCodes.containsKey(textContent.substring(k, k+1))) {
				t.append(getCJKeyword(charCodes.get(
				textContent.substring(k, k+1).intern()).toString()) + " ");
				}//if
			else t.append(textContent.substring(k, k+1));
			}//for
		return t.toString();
		}//convertString
	void convertFile(String fname) {
		// Output goes to the input name plus "_cj.txt", and both files use the platform default
		// charset.
		String fout = fname + "_cj.txt";
		try {
			BufferedReader fi = new BufferedReader(
        new InputStreamReader(new FileInputStream(fname)));
			BufferedWriter fo = new BufferedWriter(
        new OutputStreamWriter(new FileOutputStream(fout)));
			String textline;
			while ((textline = fi.readLine()) != null) {
				fo.write(convertString(textline));
				fo.newLine();
				}//while
			fi.close(); fo.close();
			}//try
		catch (Exception e) { System.err.println(e); }//catch
		}//convertFile
	void getRanWord() {
		// The index falls in [0, wdCounter), and the enumeration is walked that many steps. With
		// an empty table, nextElement throws NoSuchElementException.
		int ran = (int) (Math.random() * wdCounter);
		Enumeration e = wordCodes.keys();
		for (int k = 0; k < ran; k++)
			e.nextElement();
		hint = e.nextElement().toString();
		target = wordCodes.get(hint).toString();
		// The code is turned into glyphs so that it can be compared directly with typed, which is
		// built from the same charTable.
		hint = getCJKeyword(hint);
		typed = ""; 	showhelp = false;
		}//getRanWord
	int bgTOP = 0, bgLEFT = 0, bgWIDTH = 0, bgHEIGHT = 0;
	public void paint (Graphics g) {
		Insets insets = getInsets();
		bgTOP = insets.top; bgLEFT = insets.left;
		// The drawing area is the frame size minus the insets, and text positions are offset from
		// its top-left corner.
		bgWIDTH = getSize().width - insets.left - insets.right-1;
		bgHEIGHT = getSize().height - insets.top -insets.bottom-1;
		setBackground(Color.white);
		g.setColor(Color.blue);
		String fontname = "Monospaced";
		Font bigFont = new Font(fontname, Font.PLAIN,72);
		Font smallFont = new Font(fontname, Font.PLAIN,18);
		g.setFont(bigFont);
		int bigLineY = 90;
		g.drawString(target, bgLEFT+30, bgTOP+bigLineY);
		g.setFont(smallFont); g.drawString(typed, bgLEFT+15, bgTOP+bigLineY+58);
		g.setColor(new Color(0, 80, 0));
		// The score line shows right, wrong and pass counts and the accuracy in whole percent,
		// e.g. right 3 and wrong 1 give 300/4 = 75%; with no attempts it shows 0.
		g.drawString("對錯： " + right + "  " + wrong + "  " + pass
			+ "  " + (right + wrong == 0? 0 :
			(right * 100 / (right + wrong))) + "% ",
			bgLEFT+15, bgTOP+bigLineY+58+30+35);
		endTime = Calendar.getInstance().getTimeInMillis() - startTime;
		endTime = endTime/1000;
		// speed changes only when a new whole minute is reached, e.g. at 130 s with right 20 and
		// lastmin 1 it becomes 1200/130 = 9. endTime is at least 60 here, so the division is never
		// by zero.
		if(endTime/60 > lastmin) {
			speed = (int) ((right*60)/(endTime));
			lastmin = (int) (endTime/60);
			}//if
		// The second rate is recomputed on every paint; the zero check avoids dividing by zero
		// during the first second.
		if (endTime != 0) g.drawString((endTime/60) + "   "+ speed + "  "
			+ ((right * 60) / endTime) + "字(分鐘)",
			bgLEFT+15, bgTOP+bigLineY+58+30+35+20);
		if (showhelp) {
			g.setColor(Color.red);
			g.drawString(hint, bgLEFT+15, bgTOP+bigLineY+58+30);
			}//if
		}//paint
	public void windowClosed(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	public void windowActivated(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }
	public void windowOpened(WindowEvent e) { }
	public void windowClosing(WindowEvent e) { exitProgram(); }
	void exitProgram() {
		removeMouseListener(this);
		removeWindowListener(this);
		setVisible(false);
		System.exit(0);
		}//exitProgram
	public void mouseClicked(MouseEvent e) {
		// A left click only sets a flag unless it is a double click; any other button ends the
		// program.
		if ((e.getModifiers() & e.BUTTON1_MASK) == e.BUTTON1_MASK) {
			LeftBtnClicked = true;
			if (e.getClickCount() == 2) { // search CJ
				String input;
				input = JOptionPane.showInputDialog(this, "輸入文字", "查詢",
					JOptionPane.QUESTION_MESSAGE);
				if (input == null) input = "";
				// Cancel returns null, which is treated as empty, so no result dialog appears.
				if (!input.equals(""))
					JOptionPane.showMessageDialog(this,
					convertString(input), "結果", JOptionPane.PLAIN_MESSAGE);
				}//if doublecliked
			}//if
		else
			exitProgram(); // other buttons
		}//mouseClicked
	public void mousePressed(MouseEvent e){ }
	public void mouseReleased(MouseEvent e){ }
	public void mouseEntered(MouseEvent e){ }
	public void mouseExited(MouseEvent e){ }
	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_ESCAPE: typed = ""; break;
		case KeyEvent.VK_BACK_SPACE: if (typed.length() > 0) typed =
			typed.substring(0, typed.length()-1); break;
		// Through the fall-through, Enter increments both wrong and pass, and getRanWord runs
		// twice.
		case KeyEvent.VK_ENTER: wrong ++; getRanWord(); // count as wrong, then fall through
		case KeyEvent.VK_DELETE: pass ++;getRanWord(); break; // skip to next word
		case KeyEvent.VK_SPACE:
			// A match needs the whole glyph sequence to equal hint; a mismatch clears the input so
			// the word must be typed again.
			if (typed.equals(hint))  {  getRanWord(); right++;}//if
			else {
				Toolkit.getDefaultToolkit().beep(); typed=""; wrong++;
				}//else
			break;
		// Each letter key appends the charTable glyph at that letter's index, the same mapping
		// getCJKeyword uses.
		case KeyEvent.VK_A: typed += charTable.charAt(0); break;
		case KeyEvent.VK_B: typed += charTable.charAt(1); break;
		case KeyEvent.VK_C: typed += charTable.charAt(2); break;
		case KeyEvent.VK_D: typed += charTable.charAt(3); break;
		case KeyEvent.VK_E: typed += charTable.charAt(4); break;
		case KeyEvent.VK_F: typed += charTable.charAt(5); break;
		case KeyEvent.VK_G: typed += charTable.charAt(6); break;
		case KeyEvent.VK_H: typed += charTable.charAt(7); break;
		case KeyEvent.VK_I: typed += charTable.charAt(8); break;
		case KeyEvent.VK_J: typed += charTable.charAt(9); break;
		case KeyEvent.VK_K: typed += charTable.charAt(10); break;
		case KeyEvent.VK_L: typed += charTable.charAt(11); break;
		case KeyEvent.VK_M: typed += charTable.charAt(12); break;
		case KeyEvent.VK_N: typed += charTable.charAt(13); break;
		case KeyEvent.VK_O: typed += charTable.charAt(14); break;
		case KeyEvent.VK_P: typed += charTable.charAt(15); break;
		case KeyEvent.VK_Q: typed += charTable.charAt(16); break;
		case KeyEvent.VK_R: typed += charTable.charAt(17); break;
		case KeyEvent.VK_S: typed += charTable.charAt(18); break;
		case KeyEvent.VK_T: typed += charTable.charAt(19); break;
		case KeyEvent.VK_U: typed += charTable.charAt(20); break;
		case KeyEvent.VK_V: typed += charTable.charAt(21); break;
		case KeyEvent.VK_W: typed += charTable.charAt(22); break;
		case KeyEvent.VK_X: typed += charTable.charAt(23); break;
		case KeyEvent.VK_Y: typed += charTable.charAt(24); break;
		case KeyEvent.VK_Z: typed += charTable.charAt(25); break;
		case KeyEvent.VK_F1: showhelp = !showhelp; break;
		default:
		}//switch
		// Every key, including ones the switch ignores, triggers a redraw.
		repaint();
		}//keyPressed
	public void keyReleased(KeyEvent e) {	}
	public void keyTyped(KeyEvent e) {	}
	}//class CJTyping
