// Stands in for the applet host (a browser's applet plug-in or appletviewer, both gone):
// it creates the applet CJ_ap and calls init(), as the host would.
public class AppletHost {
	public static void main(String[] args) {
		// Only init() is called here; no other applet lifecycle method follows.
		new CJ_ap().init();
		}//main
	}//AppletHost
