/*
 * Holds the state of the game-selection menu and turns key codes into menu moves. ↑/↓ cycle
 * sentakushi over four titles, and Z opens a yes/no confirmation in which ←/→ cycle sentakushi2. A
 * second Z either hides both windows and calls the chosen game's entry with the stored args, or
 * closes the confirmation. draw paints the menu through inherited helpers and, while confirming,
 * adds the prompt and its two commands.
 */
package jlc;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import jl.JLabyrinth;

import jl2.JLabyrinth2nd;

import jl3.JLabyrinth3rd;

import jl_share.JLEvent;

import jlf.JLabyrinthFinal;

final class JLCEvent extends JLEvent{

	String[] ARGS;
	String[] text2 = new String[5];
	String[] command = new String[2];

	boolean sentaku2;			//選択肢2用
	public byte sentakushi2;

	JLCEvent(String[] args) {
		ARGS = args;

		sentaku = true;
		sentaku2 = false;
		s_limit = 4;
		sentakushi2 = 0;

		system = "ゲームを選択してください";
		text[0] = "JLabyrinth";
		text[1] = "JLabyrinth2nd";
		text[2] = "JLabyrinth3rd";
		text[3] = "JLabyrinthFinal";
		command[0] = "はい";
		command[1] = "いいえ";
	}

	/**
	 * Both indices wrap around: UP at 0 goes to 3 and DOWN at 3 goes to 0, while LEFT and RIGHT
	 * each flip sentakushi2 between 0 and 1. ←/→ change sentakushi2 even while no confirmation is
	 * open.
	 */
	public void KeyPressed(int keyCode){
		if( keyCode == KeyEvent.VK_UP ){
			if( sentakushi!=0 ){
				sentakushi--;
			}else{
				sentakushi=3;
			}
		}else if( keyCode == KeyEvent.VK_DOWN ){
			if( sentakushi!=3 ){
				sentakushi++;
			}else{
				sentakushi=0;
			}
		}else if( keyCode == KeyEvent.VK_LEFT ){
			if( sentakushi2!=0 ){
				sentakushi2--;
			}else{
				sentakushi2=1;
			}
		}else if( keyCode == KeyEvent.VK_RIGHT ){
			if( sentakushi2!=1 ){
				sentakushi2++;
			}else{
				sentakushi2=0;
			}
		}else if( keyCode == KeyEvent.VK_Z ){
			if( sentaku2 == true ){
				if( sentakushi2==0 ){
					//スタート
					JLabyrinthCollection.JLC.setVisible(false);
					JLabyrinthCollection.Main.setVisible(false);
					if(sentakushi==0)
						JLabyrinth.jlmain(ARGS);
					else if(sentakushi==1)
						JLabyrinth2nd.jl2main(ARGS);
					else if(sentakushi==2)
						JLabyrinth3rd.jl3main(ARGS);
					else
						JLabyrinthFinal.jlfmain(ARGS);
				}else{
					sentaku2 = false;
					sentakushi2 = 0;
				}
			}else{
				sentaku2 = true;
				// ←/→ pressed before this may have moved it, so the confirmation opens on はい.
				sentakushi2 = 0;
			}
		}
	}

	public void draw(Graphics g){
		JLAdrawSystem(g, system);
		JLAdrawMain5(g);

		JLAdrawRect(g,  0, 400, 800, 200);
		if(sentaku2){
			g.drawString(text[sentakushi]+"をプレイしますか？",20, 450);
			for(int i=0;i<2;i++){
				// i is only 0 or 1, so i<4 always holds: both commands sit on y 510, at x 40 and
				// 220, and the "＞" below lands at 20 or 200, just left of each.
				g.drawString(command[i], 40+(i%4)*20*9, i<4?510:540);
			}
			g.drawString("＞", 20+20*9*sentakushi2, 510);
		}
	}
}
