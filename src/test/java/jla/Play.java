package jla;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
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
	 * Down to the row'th entry of a list whose cursor is at the top, and Z.
	 */
	static void menu(int row) throws Exception {
		keys(KeyEvent.VK_DOWN,row);
		key(KeyEvent.VK_Z);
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

	/**
	 * Closes the message dialog that shows and gives its message, or null when none shows.
	 */
	static Object error() throws Exception {
		for(int i=0;i<100;i++){
			for(Window w:Window.getWindows())
				if(w.isShowing() && w instanceof JDialog)
					for(Component c:((JDialog)w).getContentPane().getComponents())
						if(c instanceof JOptionPane){
							sync(w::dispose);
							return ((JOptionPane)c).getMessage();
						}
			Thread.sleep(50);
		}
		return null;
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
		return member("HERO");
	}

	/**
	 * A guild whose party is the named character alone, made once, leaving join()'s result.
	 */
	static JLA_Making member(String name) throws Exception {
		JLA_Making guild=guild();
		if(!new File("jla_data/"+name+".dat").isFile()) make(name);
		join(name);
		return guild;
	}

	/**
	 * From the result of join(): town, ダンジョン, and the menu closed, with no fight for a long
	 * walk.
	 */
	static JLA_Dungeon dungeon() throws Exception {
		town();
		menu(4);
		key(KeyEvent.VK_X);
		JLA_Dungeon d=(JLA_Dungeon)main.JLA_Event;
		d.count=1000;
		return d;
	}

	/**
	 * Puts the party on floor f at x,y facing h (1 east, 2 west, 4 south, 8 north).
	 */
	static void place(JLA_Dungeon d,int f,int x,int y,int h) throws Exception {
		sync(() -> {
			if(d.f_num!=f){
				d.f_num=f;
				d.Dungeon_Load(f);
			}
			d.x=x;
			d.y=y;
			d.hougaku=(byte)h;
			d.count=1000;
		});
	}

	/**
	 * Presses Z through the battle until done holds: each turn of the party attacks the first
	 * living foe. The foes are made harmless and slow first, and frail ones fall to one blow, with
	 * no stance or guard that blocks it.
	 */
	static void fight(JLA_Battle b,boolean frail,BooleanSupplier done) throws Exception {
		for(int i=0;i<500 && !done.getAsBoolean();i++){
			sync(() -> {
				for(Object o:b.t_party){
					Teki t=(Teki)o;
					t.KOUGEKI=t.MKOUGEKI=0;
					t.HAYASA=1;
					if(frail){
						t.BOUGYO=0;
						t.De=t.Al=false;
						t.HP=Math.min(t.HP,1);
					}
				}
			});
			for(int j=0;j<4 && b.shinkou==1 && b.command[b.sentakushi].equals("");j++) key(KeyEvent.VK_RIGHT);
			key(KeyEvent.VK_Z);
		}
	}

	/**
	 * The save jla_data/system as Reading takes it: the money, then the bag's item ids.
	 */
	static List<Integer> saved() throws Exception {
		List<Integer> r=new ArrayList<>();
		try(DataInputStream in=new DataInputStream(new BufferedInputStream(new FileInputStream("jla_data/system")))){
			in.readUTF();
			r.add(in.readInt());
			while(in.available()>0){
				int id=in.readByte();
				r.add(id);
				if(id>=40 && id<=50) in.readInt();
			}
		}
		return r;
	}

	/**
	 * The bag's item ids, for comparing with saved().
	 */
	static List<Integer> bag(){
		List<Integer> r=new ArrayList<>();
		for(Object o:main.item) r.add((int)((Item)o).get_id());
		return r;
	}
}
