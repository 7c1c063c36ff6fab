/*
 * Panel that paints the selection menu and feeds keyboard input to it. keyPressed records which
 * keys are held and forwards only a fresh press to joukyouhantei, which passes the code to the
 * JLCEvent and repaints. Auto-repeat is dropped while the flag is still set, and keyReleased
 * clears the flags. Each mouse move shows the default cursor and starts a thread that restores the
 * custom image cursor if the pointer has not moved for one second. paintComponent clears the area
 * to black and lets the event draw on it in white.
 */
package jlc;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Cursor;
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
import jl_share.JLFrame;

final class JLC_Main extends JPanel implements KeyListener {
	boolean up, down, left, right, z, x, c;		//キーボードが押されているかどうか
	boolean title=false;			//タイトル画面かどうか
	boolean making=false;			//キャラメイキング
	boolean shop=false;				//商店にいるかどうか
	boolean dungeon=false;			//ダンジョンにいるかどうか
	boolean battle=false;			//戦闘中かどうか
	boolean end;				//終わり
	ArrayList party = new ArrayList();		//パーティー
	ArrayList item = new ArrayList();		//アイテム
	short[][] floor = new short[20][20];
	byte floor_n;					//フロアナンバー
	int X1, Y1;
	int money=5000;
	Image logo = null;
	Image cur;			//カーソル画像;
	boolean cur_b = true;
	boolean opening = true;			//オープニング見てるか、見てないか
	boolean opening2 = true;
        JLEvent JLC_Event;                     //イベント

	/**効果音１**/	static AudioClip se_system;

	boolean walk;
        boolean dwt;

	Image Telop;

	int opening_h=289;

	//コンストラクタ
	JLC_Main(String[] args){
	    // The sound is looked up next to jl_share.JLFrame.
	    se_system = Applet.newAudioClip(JLFrame.class.getResource("sound/system.wav"));

	    addKeyListener(this);
		addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
            	set(e);
            }
			// X1/Y1 are shared with every Cur_erace thread. Only the thread started for the latest
			// position can still match when it wakes. Example: a move to (10,10) and then to
			// (12,10) within a second makes the first thread see X1=12 and do nothing; only the
			// second one restores the cursor.
			synchronized void set(final MouseEvent e){
            	if( X1!=e.getX() || Y1!=e.getY() ){
	            	X1 = e.getX();
	            	Y1 = e.getY();
	                //カーソルを出す
	            	if(cur_b){
	            		try{
	            			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	            			cur_b=false;
	            		}catch(Exception e4){}
	            	}
	            	new Thread(new Cur_erace( X1, Y1)).start();
            	}
            }
        });
		//画像
		try {
			cur = getToolkit().createImage(JLFrame.class.getResource("img/cursor.png"));
			setCursor(getToolkit().createCustomCursor(cur, new Point(0, 0), "cur"));
		} catch (Exception e4) {
		}

		JLC_Event = new JLCEvent(args);
	}

	//一秒間マウスが動かなければカスタムカーソルに戻すスレッド
	class Cur_erace implements Runnable{
		int X0;
		int Y0;
		Cur_erace(int x0, int y0){
			X0= x0;
			Y0= y0;
		}
		/**
		 * Sleeps one second, then swaps the image cursor back only if the pointer still sits where
		 * this thread was started. It sets cur_b so the next move switches to the default cursor
		 * again.
		 */
		public void run(){
			try{
				Thread.sleep(1000);				//一秒間待つ
			}catch(Exception e){}
			//一秒間何もなければ
			if( X0==X1 && Y0==Y1 ){
				try{
			    	setCursor(getToolkit().createCustomCursor(cur, new Point(0, 0), "cur"));
			    	cur_b = true;
				}catch(Exception e4){}
			}
		}
	}

	//状況判定用
	synchronized void joukyouhantei(int keyCode){
	    JLC_Event.KeyPressed(keyCode);
		repaint();
	}

	//キーを押した時の処理
	public void keyPressed(KeyEvent e) {
		// The for(;;) only serves as a block to leave early: every path ends in break, so it runs
		// once. A key whose flag is already true breaks before forwarding. ESC is forwarded
		// without a flag, and any other key is ignored.
		for(;;){
			if( e.getKeyCode() == KeyEvent.VK_UP ){
				if((e.getModifiers()&KeyEvent.CTRL_MASK)!=0){
					// Ctrl+Up under these conditions only sets walk and returns without forwarding
					// the key; releasing UP clears walk again.
					if(dungeon && !walk && !JLC_Event.menu){	//ダッシュ
						walk=true;
						break;
					}else if(up==false){up=true;}else{break;}
				}else{
					if(up==false){up=true;}else{break;}
				}
			}else if( e.getKeyCode() == KeyEvent.VK_DOWN ){
				if(down==false){down=true;}else{break;}
			}else if( e.getKeyCode() == KeyEvent.VK_LEFT ){
				if(left==false){left=true;}else{break;}
			}else if( e.getKeyCode() == KeyEvent.VK_RIGHT ){
				if(right==false){right=true;}else{break;}
			}else if( e.getKeyCode() == KeyEvent.VK_Z ){
				if(z==false){
					z=true;
					if(!end) se_system.play();
				}else{break;}
			}else if( e.getKeyCode() == KeyEvent.VK_X ){
				if(x==false){x=true;}else{break;}
			}else if( e.getKeyCode() == KeyEvent.VK_C ){
				if(c==false){c=true;}else{break;}
			}else if( e.getKeyCode() == KeyEvent.VK_ESCAPE ){
				;
			}else{
				break;
			}
			// X, C and ESC are forwarded too, though JLCEvent.KeyPressed acts on none of them.
			joukyouhantei(e.getKeyCode());
			break;
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	//キーを離した時の処理
	public void keyReleased(KeyEvent e) {
		for(;;){
			if( e.getKeyCode() == KeyEvent.VK_UP ){
				up=false; walk=false; break;
			}else if( e.getKeyCode() == KeyEvent.VK_DOWN ){
				down=false; break;
			}else if( e.getKeyCode() == KeyEvent.VK_LEFT ){
				left=false; break;
			}else if( e.getKeyCode() == KeyEvent.VK_RIGHT ){
				right=false; break;
			}else if( e.getKeyCode() == KeyEvent.VK_Z ){
				z=false; break;
			}else if( e.getKeyCode() == KeyEvent.VK_X ){
				x=false; break;
			}else if( e.getKeyCode() == KeyEvent.VK_C ){
				c=false; break;
			}
			break;
		}
	}

	//オープニングを始める、待機
	void start_opening(){
		MediaTracker mt = new MediaTracker(this);
		try {
			mt.waitForID(1);
		} catch (Exception e) {
		}
	}

	//描画
		public void paintComponent(Graphics g){
			// The fill covers 800x600; white is left as the colour JLCEvent.draw starts with.
			super.paintComponent(g);
			g.setColor(Color.black);
			g.fillRect(0, 0, 800, 600);
			g.setColor(Color.white);
			JLC_Event.draw(g);
		}
}
