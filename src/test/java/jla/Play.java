package jla;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import jlc.JLabyrinthCollection;

/**
 * Starts the game once, as the README does, and plays it through its own key handling.
 */
final class Play {
	static JLA_Main main;

	/**
	 * Starts the program with empty saves and waits for the title, skipped with a key.
	 */
	static synchronized JLA_Main start() throws Exception {
		if(main==null){
			File dir=new File("jla_data");
			dir.mkdirs();
			for(File f:dir.listFiles()) f.delete();
			JLabyrinthCollection.main(new String[0]);
			main=JLabyrinthAnother.Main;
		}
		return main;
	}

	/**
	 * Back at the title with an empty party, then Z opens the guild.
	 */
	static JLA_Making guild() throws Exception {
		start();
		sync(() -> { main.restart(); main.opening=main.opening2=false; });
		key(KeyEvent.VK_Z);
		return (JLA_Making)main.JLA_Event;
	}

	/**
	 * Presses and releases a key on the game panel. A key that opens a modal dialog returns
	 * once the dialog shows.
	 */
	static void key(int code) throws Exception {
		SwingUtilities.invokeLater(() -> {
			main.keyPressed(new KeyEvent(main,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED));
			main.keyReleased(new KeyEvent(main,KeyEvent.KEY_RELEASED,0,0,code,KeyEvent.CHAR_UNDEFINED));
		});
		sync(() -> {});
	}

	static void keys(int code,int times) throws Exception {
		for(int i=0;i<times;i++) key(code);
	}

	/**
	 * Types into the open name dialog and confirms it.
	 */
	static void answer(String s) throws Exception {
		JLADialog d=null;
		for(int i=0;i<100 && d==null;i++){
			for(Window w:Window.getWindows())
				if(w instanceof JLADialog && w.isShowing()) d=(JLADialog)w;
			if(d==null) Thread.sleep(50);
		}
		JLADialog dialog=d;
		sync(() -> { dialog.JT.setText(s); dialog.JB1.doClick(); });
		sync(() -> {});
	}

	static void sync(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Makes a character through the guild's own steps: name, setting, element, the 20 points,
	 * growth type and yes. Starts and ends at the guild's top menu.
	 */
	static void make(String name) throws Exception {
		key(KeyEvent.VK_Z);
		answer(name);
		answer("test");
		key(KeyEvent.VK_Z);
		for(int row=0;row<4;row++){
			keys(KeyEvent.VK_RIGHT,5);
			key(KeyEvent.VK_DOWN);
		}
		keys(KeyEvent.VK_Z,4);
	}

	/**
	 * パーティ → メンバーを加える → the name, from the top menu, which it leaves showing the
	 * result.
	 */
	static void join(String name) throws Exception {
		key(KeyEvent.VK_DOWN);
		keys(KeyEvent.VK_Z,2);
		answer(name);
	}

	/**
	 * From the result of join(): back to the top menu, then 街.
	 */
	static JLA_Shop town() throws Exception {
		key(KeyEvent.VK_Z);
		key(KeyEvent.VK_X);
		keys(KeyEvent.VK_DOWN,7);
		key(KeyEvent.VK_Z);
		return (JLA_Shop)main.JLA_Event;
	}

	/**
	 * A guild with the character HERO in the party, made once.
	 */
	static JLA_Making hero() throws Exception {
		JLA_Making guild=guild();
		if(!new File("jla_data/HERO.dat").isFile()) make("HERO");
		join("HERO");
		return guild;
	}
}
