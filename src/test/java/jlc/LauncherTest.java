/*
 * Checks that the launcher's arrow keys wrap around four entries, that a no answer cancels the
 * launch, and that a yes answer hides the launcher and opens the picked game's window.
 */
package jlc;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LauncherTest {
	/**
	 * Runs on the event thread and waits, so the menu's fields can be read right after the call.
	 */
	static void key(int code) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JLC_Main m=JLabyrinthCollection.Main;
			m.keyPressed(new KeyEvent(m,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED));
			m.keyReleased(new KeyEvent(m,KeyEvent.KEY_RELEASED,0,0,code,KeyEvent.CHAR_UNDEFINED));
		});
	}

	@Test
	void keysPickAGameAndYesStartsIt() throws Exception {
		SwingUtilities.invokeAndWait(() -> JLabyrinthCollection.jlcmain(new String[0]));
		JLCEvent menu=(JLCEvent)JLabyrinthCollection.Main.JLC_Event;
		key(KeyEvent.VK_UP);
		assertEquals(3,menu.sentakushi);
		key(KeyEvent.VK_DOWN);
		assertEquals(0,menu.sentakushi);
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_Z);
		assertTrue(menu.sentaku2);
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_Z);
		assertFalse(menu.sentaku2);
		// Cancelling resets the yes/no cursor, so the next Z Z picks yes.
		assertEquals(0,menu.sentakushi2);
		key(KeyEvent.VK_Z);
		key(KeyEvent.VK_Z);
		assertFalse(JLabyrinthCollection.JLC.isVisible());
		boolean started=false;
		for(Frame f:Frame.getFrames())
			started|=f.isShowing() && f.getTitle().equals("JLabyrinth2nd");
		// Row 1 is the one chosen, and the title of the frame that shows proves which game was
		// started.
		assertTrue(started);
	}
}
