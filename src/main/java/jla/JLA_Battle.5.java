package jla;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.util.ArrayList;

import jl_share.JLEvent;

/**
 * Battle screen event: builds the enemy party and draws the battle panels. Once last is set, draw
 * renders the ending sequence instead.
 */
final class JLA_Battle  extends JLEvent{
	//描画用
	Font f = new Font(JLabyrinthAnother.font_name,Font.PLAIN,20);
	Font f2 = new Font(JLabyrinthAnother.font_name,Font.PLAIN,12);
	//メニューのアクション種別 文字列
	String[] command = new String[8];
   
	//敵データ
   ArrayList t_party =new ArrayList();

	boolean last;
	/**
	 * Serves two roles: an alpha value during fades (Color needs it within 0..255) and the telop's
	 * y position while it scrolls.
	 */
	int ending_h=1;
	String EDS;
	boolean boss;
	boolean Telop=false;
	boolean debug;
	
	/**
	 * Ai, Da and Li keep the six element flags mutually exclusive. Each returns true if its flag
	 * was already set; otherwise it clears the others, sets its own and returns false.
	 */
	boolean Ai(Chara mpc){//既にAiならtrue、違えばAiだけを立ててfalse
		if(mpc.Ai) return true;
	  else{
	    mpc.Aq=false;
	    mpc.Ea=false;
	    mpc.Fi=false;
	    mpc.Ai=true;
	    mpc.Da=false;
	    mpc.Li=false;
	    return false;
	  }
	}

	boolean Da(Chara mpc){//既にDaならtrue、違えばDaだけを立ててfalse
	  if(mpc.Da) return true;
	  else{
	    mpc.Aq=false;
	    mpc.Ea=false;
	    mpc.Fi=false;
	    mpc.Ai=false;
	    mpc.Da=true;
	    mpc.Li=false;
	    return false;
	  }
	}

	boolean Li(Chara mpc){//既にLiならtrue、違えばLiだけを立ててfalse
	 if(mpc.Li) return true;
	 else{
	   mpc.Aq=false;
	   mpc.Ea=false;
	   mpc.Fi=false;
	   mpc.Ai=false;
	   mpc.Da=false;
	   mpc.Li=true;
	   return false;
	 }
	}

	void t_make(int mb_num){//敵リストに敵を追加
		t_party.add(new Teki(mb_num));
	}
	
	void encount(int area,int sta){
		int kaisu;
		int m;
		// Enemy ids are (area-1)*10+1 plus an offset 0..9, where offset 9 is the floor boss. For
		// example, area 3 gives m=21 and boss 30.
		if(sta % 10 == 0 || JLabyrinthAnother.boss) boss=true;
		if(debug && !boss){
			kaisu = (int)(100 * Math.random()) ;
			m = (area-1)*10 + 1;
			t_make(m+8);
			t_make(m+4);
			t_make(m+2);
			t_make(m+1);
			
			
		}else if(JLabyrinthAnother.boss){
			// Only areas 4, 8 and 10 add an enemy here; any other area leaves the party empty.
			if(area == 4) t_make(111);
			if(area == 8) t_make(112);
			// B[104] picks which of the two area-10 opponents appears.
			if(area == 10 && !JLabyrinthAnother.B[104]) t_make(113);
			if(area == 10 && JLabyrinthAnother.B[104]) t_make(114);
			
		}else if(boss){
			//その階のボス
			t_make((area-1)*10 + 1 + 9);
			
		}else{
			// kaisu is 0..99. Most bands are 5 wide, but the <58 band is 8 wide and the last band
			// is only 98 and 99.
			kaisu = (int)(100 * Math.random()) ;
			m = (area-1)*10 + 1;
			
			// Every branch adds at most four enemies, matching the four enemy panels.
			if(area == 1 ){
				if(kaisu < 5) {
					t_make(m+0);
				}else if(kaisu < 10){
					t_make(m+1);
				}else if(kaisu < 15){
					t_make(m+1);
					t_make(m+0);
				}else if(kaisu < 20){
					t_make(m+4);
					t_make(m+2);
				}else if(kaisu < 25){
					t_make(m+4);
					t_make(m+0);
				}else if(kaisu < 30){
					t_make(m+4);
					t_make(m+3);
				}else if(kaisu < 35){
					t_make(m+3);
					t_make(m+1);
					t_make(m+0);
				}else if(kaisu < 40){
					t_make(m+3);
					t_make(m+0);
				}else if(kaisu < 45){
					t_make(m+3);
					t_make(m+2);
				}else if(kaisu < 50){
					t_make(m+4);
					t_make(m+0);
				}else if(kaisu < 58){
					t_make(m+4);
					t_make(m+2);
					t_make(m+1);
				}else if(kaisu < 63){
					t_make(m+2);
					t_make(m+1);
					t_make(m+0);
				}else if(kaisu < 68){
					t_make(m+5);
					t_make(m+3);
				}else if(kaisu < 73){
					t_make(m+5);
					t_make(m+4);
				}else if(kaisu < 78){
					t_make(m+6);
					t_make(m+4);
					t_make(m+0);
				}else if(kaisu < 83){
					t_make(m+7);
					t_make(m+5);
					t_make(m+1);
				}else if(kaisu < 88){
					t_make(m+8);
					t_make(m+6);
				}else if(kaisu < 93){
					t_make(m+7);
					t_make(m+4);
					t_make(m+0);
				}else if(kaisu < 98){
					t_make(m+8);
					t_make(m+5);
					t_make(m+2);
				}else{
					t_make(m+8);
					t_make(m+7);
					t_make(m+2);
					t_make(m+0);
				}
			}else{
				//前の階の敵も混ざる
				if(kaisu < 5) {
					// Negative offsets reach into the previous area: m-10 is its offset 0 and m-2
					// its offset 8. Its boss at m-1 is never picked.
					t_make(m+0);
					t_make(m-5);
					t_make(m-8);
				}else if(kaisu < 10){
					t_make(m+0);
					t_make(m-2);
				}else if(kaisu < 15){
					t_make(m+1);
					t_make(m-6);
					t_make(m-7);
				}else if(kaisu < 20){
					t_make(m+1);
					t_make(m+0);
					t_make(m-3);
				}else if(kaisu < 25){
					t_make(m+2);
					t_make(m-3);
					t_make(m-9);
				}else if(kaisu < 30){
					t_make(m+2);
					t_make(m+1);
					t_make(m-4);
				}else if(kaisu < 35){
					t_make(m+3);
					t_make(m+2);
				}else if(kaisu < 40){
					t_make(m+3);
					t_make(m+1);
					t_make(m-2);
					t_make(m-10);
				}else if(kaisu < 45){
					t_make(m+4);
					t_make(m+3);
					t_make(m+0);
					t_make(m-4);
				}else if(kaisu < 50){
					t_make(m+4);
					t_make(m+1);
					t_make(m-5);
					t_make(m-10);
				}else if(kaisu < 58){
					t_make(m+5);
					t_make(m+2);
					t_make(m+1);
				}else if(kaisu < 63){
					t_make(m+5);
					t_make(m+3);
					t_make(m-8);
					t_make(m-9);
				}else if(kaisu < 68){
					t_make(m+6);
					t_make(m+5);
					t_make(m+2);
				}else if(kaisu < 73){
					t_make(m+6);
					t_make(m+3);
					t_make(m+0);
					t_make(m-4);
				}else if(kaisu < 78){
					t_make(m+6);
					t_make(m+4);
					t_make(m+3);
				}else if(kaisu < 83){
					t_make(m+7);
					t_make(m+5);
					t_make(m-6);
					t_make(m-7);
				}else if(kaisu < 88){
					t_make(m+7);
					t_make(m+5);
					t_make(m+1);
					t_make(m+0);
				}else if(kaisu < 93){
					t_make(m+8);
					t_make(m+6);
					t_make(m-3);
				}else if(kaisu < 98){
					t_make(m+8);
					t_make(m+4);
					t_make(m+2);
					t_make(m+1);
				}else{
					t_make(m+8);
					t_make(m+7);
					t_make(m+6);
					t_make(m+5);
				}
			}	
        }
	}
	

	public void draw(Graphics g){
		if(last){
			// Empty EDS means the white fade; null EDS with Telop means the scroll. The order
			// matters because Telop is already true during the white fade.
			if(EDS != null && EDS.equals("")){
				//白く塗りつぶす
				g.setColor(new Color(Color.white.getRed(),Color.white.getGreen(),Color.white.getBlue(),ending_h));
				g.fillRect(0,0,800,600);	
			
			}else if( Telop == true){
				g.setFont(new Font(JLabyrinthAnother.font_name,Font.PLAIN,32));
				int k = 0;
				// Each line sits k*34 px below ending_h, which scrolls from 700 (below the 600 px
				// screen) up to -400.
				g.drawString("\u3000\u3000黒の識者の生み出した魔獣『アナザー』は、\u3000\u3000",20,ending_h+k*17*2);k++;	
				g.drawString("",20,ending_h+k*17*2);k++;	
				g.drawString("\u3000\u3000\u3000\u3000\u3000 冒険者たちによって倒され、\u3000\u3000\u3000\u3000\u3000 ",20,ending_h+k*17*2);k++;	
				g.drawString("",20,ending_h+k*17*2);k++;	
				g.drawString("\u3000\u3000\u3000\u3000 『世界の滅び』は回避された……\u3000\u3000\u3000\u3000 ",20,ending_h+k*17*2);k++;	
				g.drawString("",20,ending_h+k*17*2);k++;	
				g.drawString("",20,ending_h+k*17*2);k++;	
				g.drawString("\u3000\u3000\u3000\u3000\u3000\u3000 『JLabyrinthAnother』\u3000\u3000\u3000\u3000\u3000\u3000 "	,18*2,ending_h+k*17*2);k++;	
				g.drawString("",20,ending_h+k*17*2);k++;
				g.drawString("\u3000\u3000\u3000迷宮と冒険者たちの、もう一つの物語。\u3000\u3000\u3000",20,ending_h+k*17*2);k++;	
				g.drawString("",20,ending_h+k*17*2);k++;	
				g.drawString("\u3000\u3000\u3000 この物語は、ここで終わりとなる……\u3000\u3000\u3000 ",20,ending_h+k*17*2);k++;	
			}else if( Telop == false){
				g.drawImage(JLabyrinthAnother.Main.logo,0,70,(JLabyrinthAnother.Main));
			
				//黒く塗りつぶす
				Color col=new Color(Color.black.getRed(),Color.black.getGreen(),Color.black.getBlue(),ending_h);
				g.setColor(col);
				// The message is drawn first and then a black band at alpha ending_h covers it, so
				// the text appears as the alpha falls.
				if(EDS != null ){
					g.setColor(Color.white);
					g.drawString(EDS,220,400);
					g.setColor(col);
					g.fillRect(0,380,800,100);
				}else{
					g.fillRect(0,0,800,600);	
				}
			}	
		}else{
			//パネルの背景を描く
			for(int kx = 0; kx < 4; kx++){
				for(int ky = 0; ky < 2; ky++){
					JLAdrawRect(g, 0 + kx* 200 , ky *200 , 200, 200);//枠を描く
				}
			}
			for(int i=0;i<JLabyrinthAnother.Main.party.size();i++){
				// Slots 0..3 fill a 2x2 grid of 200 px boxes; a fifth entry would land on slot 2's
				// box.
				int kx = (i%2 == 0)? 0: 1;
				int ky = (i<2)? 0:1;
				
				Mikata p = (Mikata)JLabyrinthAnother.Main.party.get(i);
				JLAdrawStatus(g, p, 0 + kx* 200  , 0 + ky*200 );//ＨＰなどを描く
				g.setFont(f2);
				JLAdrawStatus2(g, p, 0 + kx* 200  , 0 + ky*200 );//ＨＰなどを描く
				g.setFont(f);
				// The frame is 8*12+5 = 101 px wide.
				g.drawRect( 0 + kx* 200 +80, 0 + ky*200+90, 8*12+5, 20 );//ＴＵＲＮバーの枠を描く
				g.fillRect( 0 + kx* 200 +80+1, 0 + ky*200+90, p.turn_g(), 20 );//Turnゲージの画像を描画する	
			}		

			//敵ステータス(パネル)を表示させる
			for(int i=0;i<t_party.size();i++){
				int kx = (i%2 == 0)? 0: 1;
				int ky = (i<2)? 0:1;
				
				Teki p = (Teki)t_party.get(i);
				JLAdrawStatus(g, p, 400 + kx* 200  , 0 + ky*200 );//ＨＰなどを描く
				g.setFont(f2);
				JLAdrawStatus2(g, p, 400 + kx* 200  , 0 + ky*200 );//ＨＰなどを描く
				g.setFont(f);
			}

			//文章表示領域 (枠)
			JLAdrawRect(g, 0 ,400 , 800, 200);

			//メッセージの表示
			for(int i = 0;i<5 && text[i]!=null;i++){
				g.drawString(text[i],20,450+i*30);	
			}
			//選択メニューの描画
			if(sentaku){
				// All eight command entries must be non-null, because drawString throws on null.
				for(int a=0;a<8;a++){
					g.drawString(command[a],40+(a%4)*20*9,a<4?510:540);//コマンドを描画する
				}
				// Columns are 180 px apart, with indexes 0..3 on the row at y 510 and 4..7 at y
				// 540.
				if(sentakushi < 4) g.drawString("＞" ,20+sentakushi*20*9,510 );
				else g.drawString("＞" ,20+(sentakushi-4)*20*9 ,540 );//選択カーソルの描画
			}
			

			
			//エンディング時の画面効果
			if(JLabyrinthAnother.Main.end){
				g.setColor(new Color(Color.white.getRed(),Color.white.getGreen(),Color.white.getBlue(),ending_h));
				g.fillRect(0,0,800,600);	
			}
		}	
	}
	
	//エンディングのアニメーションスレッド
	private class Ending_movie implements Runnable{
		public void run(){
			// Steps of 2 from 1 end at 255, the largest valid alpha. The 127 frames at about 33 ms
			// take about 4 s.
			while(ending_h <254){
				 ending_h+=2;		
				 JLabyrinthAnother.Main.repaint();
				 // The nanosecond argument must stay within 0..999999.
				 try{Thread.sleep(33, 3000);}catch(Exception e){}
			}

			try{Thread.sleep(1000);}catch(Exception e){}
			
			//ロゴの読み込みを待つ
			MediaTracker m_tracker = new MediaTracker(JLabyrinthAnother.Main);
			JLabyrinthAnother.Main.getToolkit();
			JLA_Battle.this.Telop=true;
			m_tracker.addImage(JLabyrinthAnother.Main.logo,1);
			try{
				// Blocks until the logo has loaded, so the later logo fade draws a complete image.
				m_tracker.waitForID(1);
			}catch(Exception e){}
			last=true;
			// Going from 255 to 254 makes the down-steps of 2 end at 0 instead of going negative.
			ending_h--;
			
			//白を薄くしていく
			EDS="";
			JLabyrinthAnother.Main.bgm_stop();
			while(ending_h >1){
			     ending_h-=2;
			     JLabyrinthAnother.Main.repaint();
			     try{Thread.sleep(33, 3000);}catch(Exception e){}
	        }

	        //テロップをスクロールさせる
	        EDS=null;
			// The scroll runs 1100 frames, about 36 s.
			ending_h=700;
			while(ending_h > -400){
				ending_h--;		
				JLabyrinthAnother.Main.repaint();
				try{Thread.sleep(33, 3000);}catch(Exception e){}
			}

			JLabyrinthAnother.Main.bgm_change("end");//終了用のＢＧＭにする

			//ロゴを表示させる
			try{Thread.sleep(2500);}catch(Exception e){}
			// Switches ending_h from a scroll position back to an alpha before the black overlay
			// fades out to reveal the logo.
			ending_h=254;
			Telop = false;
			while(ending_h >1){
			     ending_h-=2;
			     JLabyrinthAnother.Main.repaint();
			     try{Thread.sleep(33, 3000);}catch(Exception e){}
		    }
        
			//the endを描く
			try{Thread.sleep(1000);}catch(Exception e){}
			EDS="\u3000\u3000\u3000\u3000\u3000\u3000\u3000 the end... \u3000\u3000\u3000\u3000\u3000\u3000\u3000";
			ending_h=254;
			while(ending_h >1){
			     ending_h-=2;
			     JLabyrinthAnother.Main.repaint();
			     try{Thread.sleep(33, 3000);}catch(Exception e){}
		    }

			try{Thread.sleep(1000);}catch(Exception e){}
			JLabyrinthAnother.Main.repaint();
      }
	}
}
