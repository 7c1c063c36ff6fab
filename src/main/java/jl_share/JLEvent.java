package jl_share;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * Base of every screen ("event"). The subclasses fill the rows and the system line, and draw
 * them with the helpers here. Every helper leaves the colour white.
 */
public abstract class JLEvent {
	public String system = "";						//システムテキスト
	public String[] text = new String[10];			//選択肢、メッセージ
	public String[] serif = new String[3];			//会話、書物
	public byte sentakushi;							//カーソル位置
	public byte s_limit;							//選択できる行数
	public boolean sentaku = true;					//カーソル表示
	public boolean menu;							//ダンジョンのメニュー
	public int drawnumber;							//描画の種類
	public int page;								//ページ
	public int shinkou;								//進行状況

	public JLEvent(){
		text_clear(0);
		serif_clear(0);
	}

	public abstract void KeyPressed(int keyCode);

	public abstract void draw(Graphics g);

	/**
	 * Refreshes the help text of the highlighted row. Screens without one keep this.
	 */
	public void system_check(){}

	public void text_clear(int from){
		for(int i=from;i<text.length;i++) text[i]="";
	}

	public void serif_clear(int from){
		for(int i=from;i<serif.length;i++) serif[i]="";
	}

	/**
	 * Lists the party's names as the rows, so that sentakushi is the party index.
	 */
	public void JLAMember(ArrayList party){
		for(int i=0;i<party.size();i++) text[i]=((JLChara)party.get(i)).Name;
		s_limit=(byte)party.size();
		text_clear(party.size());
	}

	/**
	 * Called once the old event has been replaced, so that it can be collected.
	 */
	public void gc_start(){
		Thread gc=new Thread(new Runnable(){
			public void run(){ System.gc(); }
		});
		gc.setDaemon(true);
		gc.start();
	}

	public static int pow(int i){
		return (int)Math.pow(2,i);
	}

	/**
	 * A random factor between 1-w and 1+w.
	 */
	public static double haba(double w){
		return 1.0+w*(Math.random()*2.0-1.0);
	}

	public void JLAdrawRect(Graphics g,int x,int y,int w,int h){
		g.setColor(Color.white);
		g.drawRect(x+2,y+2,w-5,h-5);
		g.drawRect(x+4,y+4,w-9,h-9);
	}

	public void JLAdrawSystem(Graphics g,String s){
		g.setColor(Color.black);
		g.fillRect(0,0,800,60);
		JLAdrawRect(g,0,0,800,60);
		if(s!=null) g.drawString(s,20,38);
	}

	public void JLAdrawMain5(Graphics g){
		drawMain(g,5);
	}

	public void JLAdrawMain8(Graphics g){
		drawMain(g,8);
	}

	public void JLAdrawMain10(Graphics g){
		drawMain(g,10);
	}

	/**
	 * A menu window of n rows between the system line and y 400, with the cursor left of the
	 * chosen row.
	 */
	private void drawMain(Graphics g,int n){
		int h=(n==10)?32:(n==8)?40:50;
		g.setColor(Color.black);
		g.fillRect(100,62,600,h*n+16);
		JLAdrawRect(g,100,62,600,h*n+16);
		for(int i=0;i<n;i++){
			if(text[i]!=null) g.drawString(text[i],140,70+h*i+h/2+8);
		}
		if(sentaku && s_limit>0) g.drawString("＞",120,70+h*sentakushi+h/2+8);
	}

	public void JLAdrawMessage(Graphics g){
		g.setColor(Color.black);
		g.fillRect(0,400,800,200);
		JLAdrawRect(g,0,400,800,200);
		for(int i=0;i<serif.length;i++){
			if(serif[i]!=null) g.drawString(serif[i],20,450+i*40);
		}
	}

	public void JLAdrawMemberStatus(Graphics g,ArrayList party){
		for(int i=0;i<4;i++){
			JLAdrawRect(g,i*200,400,200,200);
			if(i<party.size()){
				JLChara c=(JLChara)party.get(i);
				JLAdrawStatus(g,c,i*200,400);
				JLAdrawStatus2(g,c,i*200,400);
			}
		}
	}

	/**
	 * Name, HP and MP inside the 200x200 panel at (x,y), leaving the turn gauge band free.
	 */
	public void JLAdrawStatus(Graphics g,JLChara c,int x,int y){
		if(c.Name!=null) g.drawString(c.Name,x+15,y+35);
		g.drawString("HP"+c.HP_MAXHP(),x+15,y+140);
		g.drawString("MP"+c.MP_MAXMP(),x+15,y+170);
	}

	/**
	 * Level and states in the caller's current font.
	 */
	public void JLAdrawStatus2(Graphics g,JLChara c,int x,int y){
		g.drawString("LV"+c.LV+(c.Life?"":" 戦闘不能"),x+15,y+60);
		String s=c.Status();
		if(s!=null) g.drawString(s,x+15,y+82);
	}
}
