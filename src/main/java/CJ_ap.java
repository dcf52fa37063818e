/*
 * Applet start-up opens the trainer window via the no-argument constructor.
 */
import java.applet.Applet;

public class CJ_ap extends Applet {
    public void init() {
        new CJTyping();
    }//init
}//CJ_ap
