/*
 * A Swing panel that runs the game's front end: it plays a timed opening fade, shows the title
 * screen, and after that hands every key and every repaint to the current JLEvent. Key presses are
 * latched per key so auto-repeat dispatches once, then routed through joukyouhantei, which reads
 * the shared screen flags (opening, opening2, title, end). Three kinds of background thread share
 * those flags and fields: the opening animation, repeated dungeon walking while Ctrl+Up is held,
 * and a timer that restores the custom cursor after the mouse rests.
 */
package jla;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.JPanel;

import jl_share.JLEvent;

final class JLA_Main extends JPanel implements KeyListener {

//キー
	boolean up,down,left,right,z,x,c;				//z:決定　x:キャンセル　c:パーティリスト
						
//こっから変数
	boolean
		title=false,								//タイトル
		making=false,								//キャラ生成画面
		shop=false,									//店
		dungeon=false,								//ダンジョン
		battle=false,								//戦闘
		end;										//エンディング
	ArrayList party=new ArrayList();						//パーティメンバー
	ArrayList item=new ArrayList();						//所持アイテム
	short floor[][]=new short[20][20];						//床情報
	byte floor_n;
	int X1,Y1;											//マウス用
	int money=5000;	
	Image logo=null;
	Image Telop;											//オープニング用
	Image cur;												//カーソル
	boolean cur_b=true,										//カーソルクラス用変数
			opening=true,opening2=true;						//オープニング変数
//ほか
	JLEvent JLA_Event;
	JLA_Dungeon Dungeon=null;
	/**
	 * Static, so each construction reloads these clips for every instance.
	 */
	static AudioClip se_system,se_kaidan,se_door,se_trap;	//サウンドエフェクト
	boolean walk,dwt;									//ダンジョン連続移動用
//自作クラス
	JLA_Bgm bgm;
	JLA_Zip jla_zip;

//これ以降からメソッド
	void bgm_stop(){
		try{bgm.stop();}catch(Exception ea){}
	}

	/**
	 * The name is wrapped as a path, e.g. "opening3" becomes jl_share/bgm/opening3.mp3; a failure
	 * to stop the old track is ignored.
	 */
	void bgm_change(String bgm_name){
		try{bgm.stop();}catch(Exception ea){}
		bgm.bgm_start("jl_share/bgm/"+bgm_name+".mp3");
	}

	JLA_Main(){
		se_system=Applet.newAudioClip(jl_share.JLFrame.class.getResource("sound/system.wav"));
		se_kaidan=Applet.newAudioClip(jl_share.JLFrame.class.getResource("sound/kaidan.wav"));
		se_door=Applet.newAudioClip(jl_share.JLFrame.class.getResource("sound/door.wav"));
		se_trap=Applet.newAudioClip(jl_share.JLFrame.class.getResource("sound/trap2.wav"));
		
		addKeyListener(this);
		MouseMotionAdapter MouseMV=new MouseMotionAdapter( ){
			public void mouseMoved(MouseEvent e){
				set(e);
			}
			synchronized void set(MouseEvent e){
				// Events at an unchanged position start no timer thread.
				if(X1!=e.getX() || Y1!=e.getY()){
					X1=e.getX();
					Y1=e.getY();
											//カーソルの表示
					if(cur_b){
						try{ 									
							setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
							cur_b = false;		
						}catch(Exception ea){}
					}
					// Each move starts its own one-second timer; only the one whose snapshot still
					// matches the mouse position restores the cursor.
					new Thread( new Cur_erace(X1,Y1) ).start();	//消すときに必要な変数を渡して新しいスレッドを呼ぶ
				}
			} 
		};
		addMouseMotionListener(MouseMV);
		cur=getToolkit().createImage(jl_share.JLFrame.class.getResource("img/cursor.png"));
		try{setCursor(getToolkit().createCustomCursor(cur,new Point(0,0),"cur"));}catch(Exception e){}


		JLA_Event=new JLA_Making();
		jla_zip=new JLA_Zip();
		// The player is built from jla_zip, so jla_zip must exist first.
		bgm=new JLA_Bgm(jla_zip);
	}

	/**
	 * Resets items, party and screen flags back to the title; money and the opening flags are left
	 * as they are.
	 */
	void restart(){
		item.clear();
		party.clear();
		bgm_change("opening3");
		JLabyrinthAnother.Reading();
		title=true;													//各変数の初期化　↓
		making=false;
		shop=false;
		dungeon=false;
		battle=false;
		JLabyrinthAnother.boss=false;
	}

	synchronized void joukyouhantei(int key){
		if(!end){
			// Any key during either opening phase skips to the title; the movie thread sees the
			// cleared flags and leaves its loops.
			if(opening || opening2){
				opening2=false;
				opening=false;
				title=true;
				opening_h--;
			}else if(title){
				// On the title only Z acts: it builds a new JLA_Making, runs Making_Main and
				// installs it as the current event.
				if(key==KeyEvent.VK_Z){
					JLA_Making making=new JLA_Making();
					making.Making_Main();
					JLA_Event=making;
					JLA_Event.gc_start();
				}
			}else if(!title){
				JLA_Event.KeyPressed(key);
			}
		}
		repaint();
	}

	public void keyPressed(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_UP){
			// Plain Up steps once; Ctrl+Up in the dungeon with no menu open starts auto-walk, and
			// dwt stops a second walker from starting.
			if((e.getModifiers() & KeyEvent.CTRL_MASK)==0){
				if(!up){
					up=true;
					joukyouhantei(e.getKeyCode());
				}
			}else{
				if(dungeon && !walk && !JLA_Event.menu){
					walk=true;
					if(!dwt)	
						new Thread(new Dungeon_walk()).start();
				}else if(!up){
					up=true;
					joukyouhantei(e.getKeyCode());
				}
			}
		}else if(e.getKeyCode()==KeyEvent.VK_DOWN){
			if(!down){
				down=true;
				joukyouhantei(e.getKeyCode());
			}
		}else if(e.getKeyCode()==KeyEvent.VK_LEFT){
			if(!left){
				left=true;
				joukyouhantei(e.getKeyCode());
			}
		}else if(e.getKeyCode()==KeyEvent.VK_RIGHT){
			if(!right){
				right=true;
				joukyouhantei(e.getKeyCode());
			}
		}else if(e.getKeyCode()==KeyEvent.VK_Z){
			if(!z){
				z=true;
				if(!end) se_system.play();
				joukyouhantei(e.getKeyCode());
			}
		}else if(e.getKeyCode()==KeyEvent.VK_X){
			if(!x){
				x=true;
				joukyouhantei(e.getKeyCode());
			}
		}else if(e.getKeyCode()==KeyEvent.VK_C){
			if(!c){
				c=true;
				joukyouhantei(e.getKeyCode());
			}
		}else if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
			// Escape has no latch, so every auto-repeat is dispatched.
			joukyouhantei(e.getKeyCode());
		}
	}

	private class Dungeon_walk implements Runnable{
		/**
		 * Sends Up every 250 ms until Up is released (walk cleared) or the dungeon is left.
		 */
		public synchronized void run(){
			dwt=true;
			while(walk && dungeon){
				joukyouhantei(KeyEvent.VK_UP);
				try{Thread.sleep(250);}catch(Exception e){}
			}
			dwt=false;
		}
	}
	public void keyTyped(KeyEvent e){}						//使わないメソッド

	public void keyReleased(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_UP){
			up=false;
			walk=false;
		}else if(e.getKeyCode()==KeyEvent.VK_DOWN)
			down=false;
		else if(e.getKeyCode()==KeyEvent.VK_LEFT)
			left=false;
		else if(e.getKeyCode()==KeyEvent.VK_RIGHT)
			right=false;
		else if(e.getKeyCode()==KeyEvent.VK_Z)
			z=false;
		else if(e.getKeyCode()==KeyEvent.VK_X)
			x=false;
		else if(e.getKeyCode()==KeyEvent.VK_C)
			c=false;
	}
	
	

	/**
	 * Restores the custom cursor if the mouse has stayed at (X0,Y0) for a second; cur_b lets the
	 * next move switch back to the default cursor.
	 */
	class Cur_erace implements Runnable{					//マウス関係（カーソルを消す）	
		int X0,Y0;
		Cur_erace(int x,int y){
			X0=x;
			Y0=y;
		}
		public void run(){
			try{ Thread.sleep(1000); }catch(Exception e){}
			if( X0==X1 && Y0==Y1){
					try{
						setCursor(getToolkit().createCustomCursor(cur,new Point(0,0),"cur"));
						cur_b = true;
					}catch(Exception e){}
			}
		}
	}

	void money_syuusei(){
		// Caps money at 100,000,000, e.g. 150,000,000 becomes 100,000,000.
		money=( money > 100000000 ) ? 100000000 : money;
	}
	


	
	
	
	/**
	 * Serves as both the animation counter and the black overlay's alpha; the overlay is drawn
	 * only once it is 255 or less.
	 */
	int opening_h=289;
	void start_opening(){
		MediaTracker m=new MediaTracker(this);
		logo=getToolkit().createImage(jla.JLabyrinthAnother.class.getResource("img/jla_logo.png"));							
		m.addImage(logo,1);
		// Waits for the logo to load so the title never draws before the image is ready.
		try{ m.waitForID(1); }catch(Exception e){}

		bgm_change("opening3");
		new Thread( new Opening_movie() ).start();
	}

	private class Opening_movie implements Runnable{
		public void run(){
			// Steps 289 down by 17 per frame (about 33 ms) to 0 in 17 frames, fading the credit
			// line in.
			while(opening && opening_h > 1){
				opening_h-=17;
				repaint();
				try{ Thread.sleep(33,3000); }catch(Exception e){}
			}
			// Holds about 3 s (90 frames).
			for(int i=0 ; (opening && i < 90) ; i++) try{ Thread.sleep(33,3000); }catch(Exception e){}
			// Climbs by 15 from 0 to exactly 255, blacking the credit out again.
			while(opening && opening_h < 255){
				opening_h+=15;
				repaint();
				try{ Thread.sleep(33,3000); }catch(Exception e){}
			}
			for(int i=0 ; (opening && i < 60) ; i++) try{ Thread.sleep(33,3000); }catch(Exception e){}

			if(opening){
				opening=false;
				title=true;
				opening_h=255;
			}

			// Fades the title in by 1 per frame, about 8.4 s from 255 down to 1.
			while(opening2 && opening_h > 1){
				opening_h--;
				repaint();
				try{ Thread.sleep(33,3000); }catch(Exception e){}
			}
			// After a further 2 s, clearing opening2 lets the "press Z" prompt appear.
			if(opening2) try{ Thread.sleep(2000); }catch(Exception e){}
			opening2=false;
			repaint();
			Telop=null;
		}
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		g.setColor(Color.black);
		g.fillRect(0,0,800,600);
		g.setColor(Color.white);
		
		if(title){
			g.drawImage(logo,0,70,this);
			g.setFont(new Font(JLabyrinthAnother.font_name,Font.PLAIN,32));
			if(!opening2) g.drawString(" Zキーを押してください",220,500);
		}

		if(opening && opening_h <= 255){
			g.setFont(new Font(JLabyrinthAnother.font_name,Font.PLAIN,32));
			g.drawString("　　製作　　　たろう　　",220,290);
		}
		if((opening2 || opening) && opening_h <=255){
			// Alpha 255 is fully black and 0 is clear, so lower opening_h shows more of what lies
			// beneath.
			g.setColor(new Color( Color.black.getRed(),Color.black.getGreen(),Color.black.getBlue(),opening_h ) );
			g.fillRect(0,0,800,600);
		}
		// Past the title and opening, the current event draws over the cleared background.
		if(!title && !opening)	JLA_Event.draw(g);
	}
}
