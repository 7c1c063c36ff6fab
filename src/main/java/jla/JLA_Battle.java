/*
 * Runs one turn-based battle between the members in JLabyrinthAnother.Main.party and the enemy
 * list t_party. Battle_Main fills t_party through encount, seeds every Turn gauge in set_g and
 * calls turn_g, which advances the gauges until a living fighter reaches 100 and opens that
 * fighter's turn. From then on the battle moves one step per key press: KeyPressed moves the
 * cursor or calls type_yes, which branches on the shinkou state number. Attacks, spells, skills
 * and items are applied by koudou, which writes its result into text; m_turn_end or t_turn_end
 * then set shinkou to -1, so the next press checks for deaths, victory or defeat. Negative shinkou
 * values step through the reward screens down to end, which hands control back to the dungeon or
 * starts the ending thread, and draw paints panels, text and menu from the same shared fields.
 */
package jla;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import jl_share.JLEvent;

/**
 * text, sentakushi, s_limit and sentaku are not declared here and are inherited from JLEvent.
 * Every method talks to draw only through them and the command array, so a step that leaves them
 * unchanged keeps the previous menu or cursor on screen.
 */
final class JLA_Battle extends JLEvent {
	
	/**
	 * f is the main font for messages, menu and the first status block; f2 is swapped in only
	 * around JLAdrawStatus2 and swapped back right after.
	 */
	Font f=new Font(JLabyrinthAnother.font_name, Font.PLAIN, 20); 
	Font f2=new Font(JLabyrinthAnother.font_name, Font.PLAIN, 12); 
	
	/**
	 * Slot i is the label shown at menu position i, the same index as sentakushi. An empty string
	 * marks a slot that cannot be chosen: the handlers compare command[sentakushi] with "" and
	 * ignore the press, so every list builder clears the array first with command_clear.
	 */
	String command[]=new String[8];//入力したコマンド（複数）を記録
	
	/**
	 * Holds Teki objects in encounter order, which is also panel order and the order of the
	 * interception search. draw places entry i by the same 2x2 rule as the party, and the
	 * head-growing branch of koudou checks for fewer than four entries before adding one.
	 */
	ArrayList t_party=new ArrayList();//今から戦うパーティ
	/**
	 * Once turn_g returns, M is the member whose turn it is, but set_g, win2, end and the IC
	 * search in t_koudou reuse it as their loop variable, so it must be reassigned before it is
	 * read as the actor again. M2 and T2 serve only the list builders.
	 */
	Mikata M;
	Mikata M2;
	/**
	 * T is the acting enemy on an enemy turn, but t_ic_hantei rewrites it with the enemy that may
	 * cut in during a member's turn, and win5 with the enemy checked for treasure.
	 */
	Teki T;
	Teki T2;
	/**
	 * C2 is the target of the current action. It is set to null at each shinkou -1 step so lock_on
	 * picks afresh for the next enemy action; intercept may set it to the fighter that jumped
	 * forward, which then draws the attack.
	 */
	Chara C2;
	String m_command;			//ユーザーが選択したコマンド名
	String t_command;			//敵が選択したコマンド名
	/**
	 * m starts as the acting member's party index, then the same field holds the chosen item or
	 * spell slot in m_item, m_mahou, m_t_kougeki and m_t_mahou, and the next free text line in
	 * win2 and win3.
	 */
	int m;								//ユーザーキャラの添字
	/**
	 * On an enemy turn t is the actor's index; on a member turn it is a flag, where 1 makes
	 * m_mahou2, m_t_kougeki2 and m_t_mahou2 read the target from t_party and any other value from
	 * the party. m_kougeki stores the chosen enemy index in it.
	 */
	int t;								//敵キャラの添字
	
	/**
	 * Values in use: 0 main menu, 1 to 12 the member's choice and charge steps, 100 to 102 the
	 * enemy's steps, -1 resolve the finished action, -2 show a refusal and reopen the menu, -3 to
	 * -8 the reward screens leading to end, -10 restart after a wipe-out. Each value is acted on
	 * by the next Z press in type_yes.
	 */
	int shinkou;	//進行状態（type_yesでの分岐に使う）
	/**
	 * dm holds the damage being worked out: hit, maho, el_ken and intercept compute it, then
	 * weaken, wall, shield, barrier, rainbow and dm_syuusei scale it in place, so it must be set
	 * before those helpers run; callers read it afterwards for the message.
	 */
	int dm;			//ダメージ表記のx座標
	/**
	 * Set back to true at each shinkou -1 step and to false by intercept after a jump or after the
	 * target holds firm, so a pending action that survived one interruption cannot be interrupted
	 * again.
	 */
	boolean ic=true;
	/**
	 * mahou is true while a cast is pending; koudou then fails it when seikou is above zero and
	 * Math.random() reaches seikou. m_turn and t_turn put seikou back to 0, which koudou treats as
	 * a cast that never fails.
	 */
	boolean mahou;
	double seikou;
	/**
	 * Switches draw from the battle screen to the ending screen; Ending_movie sets it once the
	 * logo has loaded.
	 */
	boolean last;//最後のボスの戦闘
	/**
	 * Used by draw as the alpha of the fade rectangles and as the top y of the scrolling story;
	 * only Ending_movie changes it.
	 */
	int ending_h=1;
	
	/**
	 * Together with Telop this picks the ending picture: the empty string gives the white fade;
	 * otherwise Telop true draws the scrolling story, and with Telop false a non-null EDS is drawn
	 * as a caption under a fading band while null fades the whole screen.
	 */
	String EDS;//エンディングの描画モードと文字
	
	/**
	 * One flag per party slot, set in win2 when LevelUp reports that the job level crossed 25, and
	 * read by win3 to print the bonus message.
	 */
	boolean[] LvUp=new boolean[4];
	/**
	 * Turns on the scripted patterns in set_pattern, blocks ITIGEKIHISSATU in koudou and skips the
	 * 30 percent roll in win5; encount sets it and end clears it. JLabyrinthAnother.boss is
	 * separate: it selects the fixed ids 111 to 114 in encount and blocks escape.
	 */
	boolean boss=false;
	boolean Telop=false;
	
	/**
	 * Set by the KEMURIDAMA branch of koudou. While it is true m_turn_end leaves shinkou and the
	 * gauge alone, so the -8 written there survives and the next press leaves through end.
	 */
	boolean kemuridama=false;
	/**
	 * Forces the fixed four-enemy group in encount and makes win5 skip its 30 percent roll when
	 * the enemy carries treasure.
	 */
	boolean debug=false;

	/**
	 * Only slots from st up are cleared, which lets win5 keep its two choices by passing 2.
	 */
	void command_clear(int st/*開始位置*/){//コマンドの総入れ替え
		for(int i=st;i<command.length;i++){command[i]="";}
	}
	
	/**
	 * The order matters: set_g seeds the enemies' gauges, so encount must have filled t_party
	 * first, and turn_g returns as soon as it has opened the first turn.
	 */
	void Battle_Main(int area,int sentou_num){//戦闘開始
		t_party.clear();//敵のパーティをリセット
		encount(area,sentou_num);//戦う敵パーティをセット
		set_g();//Turnの初期設定
		turn_g();//タイマーを動かす
	}

	/**
	 * The menu is two rows of four: positions 0 to 3 are the top row, 4 to 7 the bottom, and
	 * s_limit is the count of usable positions. Up and down swap rows only when the other position
	 * exists, left and right wrap inside a row. With s_limit 6, up from 1 gives 5 but up from 2
	 * does nothing, since 6 is not below 6; with s_limit 3, left from 0 wraps to 2.
	 */
	public void KeyPressed(int key) {
		if(key==KeyEvent.VK_UP){
			if(sentakushi>3){sentakushi-=4;}
			else if(sentakushi<4&&sentakushi+4<s_limit){sentakushi+=4;}
		}
		else if(key==KeyEvent.VK_DOWN){
			if(sentakushi<4&&sentakushi+4<s_limit){sentakushi+=4;}
			else if(sentakushi>3){sentakushi-=4;}
		}
		else if(key==KeyEvent.VK_LEFT){
			if(sentakushi%4!=0){sentakushi--;}
			else if(s_limit>=4&&sentakushi%4==0){sentakushi+=3;}
			else if(s_limit<4&&sentakushi==0){sentakushi = (byte) (s_limit-1);}
		}
		else if(key==KeyEvent.VK_RIGHT){
			if(sentakushi%4!=3&&sentakushi<s_limit-1){sentakushi++;}
			else if(s_limit>=4&&sentakushi%4==3){sentakushi-=3;}
			else if(s_limit<4&&sentakushi==s_limit-1){sentakushi=0;}
		}
		else if(key==KeyEvent.VK_Z){type_yes();}
		else if(key==KeyEvent.VK_X){type_no();}
		
		if(shinkou==2){
			if(M.mahou[sentakushi].get_name()!=null){text[1]=M.mahou[sentakushi].get_effect(M);}
			else{text[1]="";}
		}
		if(shinkou==7){
			if(M.t_kougeki[sentakushi]!=null){text[1]=M.t_kougeki[sentakushi].get_effect(M);}
			else{text[1]="";}
		}
		if(shinkou==10){
			if(M.t_mahou[sentakushi]!=null){text[1]=M.t_mahou[sentakushi].get_effect(M);}
			else{text[1]="";}
		}
	}

	/**
	 * Each gauge starts at half the fighter's HAYASA and the carry counter at zero, giving faster
	 * fighters a head start: HAYASA 60 starts at 30, HAYASA 140 at 70. auto runs inside the party
	 * loop because it works on M, the member just fetched.
	 */
	void set_g(){//味方と敵のTurnの初期設定
		for(int m=0;m<JLabyrinthAnother.Main.party.size();m++){//Turnの初期値をセット
			M=(Mikata)JLabyrinthAnother.Main.party.get(m);
			M.Turn=M.HAYASA/2;
			M.TurnJLA=0;
			auto();//スキル状態の自動設定
		}
		for(int t=0;t<t_party.size();t++){//Turnの初期値をセット
			T=(Teki)t_party.get(t);
			T.Turn=T.HAYASA/2;
			T.TurnJLA=0;
		}
	}
	
	void turn_g(){//タイマーを動かす JLA
		// f marks that a ready fighter was found; n packs the choice into one int, 0 to 3 for a
		// party index and 4 plus the index for an enemy, which is why the enemy index is taken
		// back as n-4.
		boolean f=false;//ある条件が満たされたらtrue
		int n=0;//味方なら0敵なら4
		// Loops until a living fighter reaches 100, then returns. Apart from Battle_Main it is
		// called only from type_yes after both sides were checked for survivors, and a fighter
		// with Life false is never picked nor advanced.
		while(true){
		f=false;
		// Members are searched before enemies, both from index 0, and each loop stops at the first
		// match, so a member wins a tie with an enemy and a lower index wins within a side.
		for(int m=0;m<JLabyrinthAnother.Main.party.size()&&f==false;m++){//turnが100以上の味方を入手
			M=(Mikata)JLabyrinthAnother.Main.party.get(m);
			if(M.Turn>=100&&M.Life){
				n=m;
				f=true;
			}
		}
		for(int t=0;t<t_party.size()&&f==false;t++){//turnが100以上の敵を入手
			T=(Teki)t_party.get(t);
			if(T.Turn>=100&&T.Life){
				n=t+4;
				f=true;
			}
		}
		if(f==true){
			if(n<4){
				m=n;
				M=(Mikata)JLabyrinthAnother.Main.party.get(m);
				// Re heals 5 percent of MAXHP at the start of the fighter's own turn; the compound
				// assignment truncates, so MAXHP 250 at HP 100 gives 112, then HP_syuusei runs on
				// the result.
				if(M.Re){M.HP+=M.MAXHP*0.05;M.HP_syuusei();}
				// Fr and St end here, when the frozen or petrified member's turn comes round. Fr()
				// sets Turn to -100, so a frozen fighter needs 200 gauge points before reaching
				// this. Enemies clear only Fr.
				M.Fr=false;
				M.St=false;
				m_turn();//味方のターンへ遷移
			}
			else{
				t=n-4;
				T=(Teki)t_party.get(t);
				if(T.Re){T.HP+=T.MAXHP*0.05;T.HP_syuusei();}
				T.Fr=false;
				// set_r comes before t_turn because set_pattern reads T.r to choose the enemy's
				// command.
				T.set_r();
				t_turn();//敵のターンへ遷移
			}
			return;
		}
		else{
			double r=100*Math.random();
			for(int m=0;m<JLabyrinthAnother.Main.party.size();m++){//turn追加
				M=(Mikata)JLabyrinthAnother.Main.party.get(m);
				if(M.Life){
				// HAYASA is added to the carry counter, each full 100 becomes one gauge point (at
				// most five per tick, the rest carried over), and one base point is added. HAYASA
				// 250 gives 2 points plus the base point, with 50 carried; HAYASA 80 gives the
				// base point each tick and one more whenever the counter passes 100.
				M.TurnJLA+=M.HAYASA;//JLAの場合、HAYASAをそのまま使う
				if(M.TurnJLA>=100){M.Turn++;M.TurnJLA-=100;}
				if(M.TurnJLA>=100){M.Turn++;M.TurnJLA-=100;}
				if(M.TurnJLA>=100){M.Turn++;M.TurnJLA-=100;}
				if(M.TurnJLA>=100){M.Turn++;M.TurnJLA-=100;}
				if(M.TurnJLA>=100){M.Turn++;M.TurnJLA-=100;}
				M.Turn++;
				}
			}
			for(int t=0;t<t_party.size();t++){//turn追加
				T=(Teki)t_party.get(t);
				if(T.Life){
				T.TurnJLA+=T.HAYASA;//JLAの場合、HAYASAをそのまま使う
				if(T.TurnJLA>=100){T.Turn++;T.TurnJLA-=100;}
				if(T.TurnJLA>=100){T.Turn++;T.TurnJLA-=100;}
				if(T.TurnJLA>=100){T.Turn++;T.TurnJLA-=100;}
				if(T.TurnJLA>=100){T.Turn++;T.TurnJLA-=100;}
				if(T.TurnJLA>=100){T.Turn++;T.TurnJLA-=100;}
				T.Turn++;
				}
			}
		}
		}//while
	}
	

	
	/**
	 * Builds the eight-command main menu for M and resets the cursor, casting state and seikou;
	 * shinkou 0 makes the next Z open the command under the cursor.
	 */
	void m_turn(){//ユーザーのターン
		text[0]=M.Name+"のターンです";
		text_clear(1);
		command[0]="攻撃";
		command[1]="魔法";
		command[2]="防御";
		command[3]="アイテム";
		command[4]="特殊攻撃";
		command[5]="特殊魔法";
		command[6]="パリィ";
		command[7]="逃げる";
		
		M.gu_c();//攻撃回数などの変数を無効に戻す
		M.pa_c();//パリィ無効化回数などの変数を戻す
		
		sentakushi=0;
		sentaku=true;
		s_limit=8;
		shinkou=0;
		mahou=false;
		seikou=0.0;
	}
	
	/**
	 * Turn_n counts the enemy's turns for the modulo patterns in set_pattern and wraps to 0
	 * instead of overflowing. The menu is hidden, so the player only presses Z to see the action,
	 * which shinkou 100 hands to t_koudou.
	 */
	void t_turn(){//敵のターン
		text[0]=T.Name+"のターンです";
		text_clear(1);
		sentakunashi();//敵の選択肢を全て隠す
		shinkou=100;
		mahou=false;
		seikou=0;
		if(T.Turn_n<Integer.MAX_VALUE){T.Turn_n++;}
		else{T.Turn_n=0;}
		T.gu_c();//攻撃回数などの変数を無効に戻す
		T.pa_c();//パリィ無効化回数などの変数を戻す
		
		set_pattern();
	}

	/**
	 * Every Z press lands here and the shinkou value alone decides what happens next, so a new
	 * step needs both a branch here and code that sets its value.
	 */
	void type_yes(){
		if(shinkou==-2){
			m_turn();
		}
		else if(shinkou==-3){
			win2();
		}
		else if(shinkou==-4){
			win3();
		}
		else if(shinkou==-5){
			win4();
		}
		else if(shinkou==-6){
			win5();
		}
		else if(shinkou==-7){
			win6();
		}
		else if(shinkou==-8){
			end();
		}
		else if(shinkou==-10){
			JLabyrinthAnother.Main.restart();
		}
		else if(shinkou==-1){//戦闘結果 処理・終了
			// Resolving a finished action: interruption is re-armed, the shared actor and target
			// fields are cleared so the next action starts fresh, and every jump made by an
			// intercept ends.
			ic=true;
			C2=null;
			T=null;
			M=null;
			for(int m=0;m<JLabyrinthAnother.Main.party.size();m++){
				((Mikata)JLabyrinthAnother.Main.party.get(m)).tobidasu=false;
				((Mikata)JLabyrinthAnother.Main.party.get(m)).tobinoku=false;
			}
			for(int t=0;t<t_party.size();t++){
				((Teki)t_party.get(t)).tobidasu=false;
				((Teki)t_party.get(t)).tobinoku=false;
			}
			// Party deaths are reported first, then enemy deaths, then defeat, then victory, one
			// per press. shibou leaves shinkou at -1, so the next press runs this chain again
			// until nothing new is found and turn_g resumes.
			if(shibouhantei(JLabyrinthAnother.Main.party)){shibou(JLabyrinthAnother.Main.party);}
			else if(shibouhantei(t_party)){shibou(t_party);}
			else if(Chara.seizonhantei(JLabyrinthAnother.Main.party)==false){lose();}
			else if(Chara.seizonhantei(t_party)==false){win();}
			else{turn_g();}//タイマーを動かす
		}
		else if(shinkou==0){//行動選択
			JLabyrinthAnother.Main.se_system.play();
			// Si blocks 魔法 and 特殊魔法, Pr or Ha above 0 blocks 防御 and パリィ; kinshi shows the refusal
			// and the next press reopens the menu without spending the turn.
			if(sentakushi==0){kougeki_sentaku();}//攻撃
			else if(sentakushi==1){
				if(M.Si==false){mahou_sentaku();}//魔法
				else{kinshi();}
			}
			else if(sentakushi==2){//防御
				if(M.Pr==false&&M.Ha==0){bougyo();}
				else{kinshi();}
			}
			else if(sentakushi==3){item_sentaku();}//アイテム
			else if(sentakushi==4){//特殊攻撃
				t_kougeki_sentaku();
			}
			else if(sentakushi==5){//特殊魔法
				if(M.Si==false){t_mahou_sentaku();}
				else{kinshi();}//沈黙の時
			}
			else if(sentakushi==6){
				if(M.Pr==false&&M.Ha==0){parry();}
				else{kinshi();}//攻撃無効の時
			}
			else if(sentakushi==7){//逃げる
				tousou();
			}
		}
		
		else if(shinkou==1){//ユーザーの攻撃
			m_kougeki();
		}
		else if(shinkou==2){m_mahou();}//魔法
		else if(shinkou==3){m_mahou2();}//魔法詠唱(味方で繰り返す)
		else if(shinkou==4){//魔法実行(味方で繰り返す)/ Intercept
			// At 4, 9 and 12 a member's charged action is waiting, and an enemy may cut in first,
			// with IC_type minus 1 as the kind of interception. If intercept leaves shinkou as it
			// is (a jump, or the target held firm), ic is now false and the next press resolves
			// the action; if it sets -1 the action is dropped.
			if(t_ic_hantei())//「インターセプト」の判定
			{			
				intercept(T,M,T.IC_type-1);//"Intercept"!
			}
			else{m_mahou3();}
		}
		else if(shinkou==5){m_item();}//アイテム
		else if(shinkou==6){m_item2();}
		else if(shinkou==7){m_t_kougeki();}//特殊攻撃
		else if(shinkou==8){m_t_kougeki2();}//特殊攻撃
		else if(shinkou==9){
			if(t_ic_hantei())//「インターセプト」の判定
			{			
				intercept(T,M,T.IC_type-1);//"Intercept"!
			}
			else{m_t_kougeki3();}
		}//特殊攻撃
		else if(shinkou==10){m_t_mahou();}
		else if(shinkou==11){m_t_mahou2();}
		else if(shinkou==12){//Intercept
			if(t_ic_hantei())//「インターセプト」の判定
			{			
				intercept(T,M,T.IC_type-1);//"Intercept"!
			}
			else{m_t_mahou3();}
		}
		else if(shinkou==100){t_koudou();}//敵の行動選択
		else if(shinkou==101){
			// The player picked from the four-item IC menu: positions 0 to 2 are passed as the
			// kind, while position 3 or a spent ic lets the enemy act. After a jump shinkou stays
			// 101 and the next press reaches t_koudou2 because ic is false; a strike that throws
			// the enemy off balance sets -1 and drops its action.
			if(ic==true&&sentakushi!=3){intercept(M,T,sentakushi);}//"Intercept"!
			else{t_koudou2();}
		}//敵の行動選択2(Intercept!)
		else if(shinkou==102){t_koudou2();}
	}
	
	/**
	 * Backing out works only in the choice steps. At 4, 9 and 12 the MP has been paid or a charge
	 * is under way, and enemy and result steps cannot be undone, so those values are not listed.
	 */
	void type_no(){
		if(shinkou==1||shinkou==2||shinkou==3||shinkou==5||shinkou==6||shinkou==7||shinkou==8||shinkou==10||shinkou==11){//Back
			m_turn();
		}
	}
	
	void kougeki_sentaku(){//攻撃(ユーザー)
		text[0]="対象を選択してください";	
		teki_rekkyo();//敵メンバー表示
		sentakushi=0;
		shinkou=1;
	}
	
	/**
	 * teki_rekkyo writes each living enemy's name at its own t_party index, so sentakushi indexes
	 * t_party directly and a fallen enemy's blank slot is ignored.
	 */
	void m_kougeki(){//攻撃(ユーザー)
		if(command[sentakushi].equals("")==false){
			t=sentakushi;//攻撃対象を記録(味方に襲い掛からないようにだけ気をつけよう)
			C2=(Chara)t_party.get(t);
			koudou("攻撃",M,null,null);
			m_turn_end();
		}
	}
	
	void bougyo(){//防御(ユーザー)
		koudou("防御",M,null,null);
		m_turn_end();
	}
	
	void parry(){//パリィ(ユーザー)
		koudou("パリィ",M,null,null);
		m_turn_end();
	}
	
	/**
	 * Menu position n is item slot n; id 0 means an empty slot and stays blank.
	 */
	void item_sentaku(){
		text[0]="使用するアイテムを選択してください";
		command_clear(0);//コマンドのクリア
		for(int n=0;n<8;n++){//コマンドにアイテムの情報をセット
			if((M.item[n].get_id())!=0){
				command[n]=M.item[n].get_name();//アイテムの名前
			}
		}
		sentakushi=0;
		s_limit=8;
		shinkou=5;
	}
	
	/**
	 * Ids 10 to 15 ask for a living member and 16 for a fallen one, both by moving to shinkou 6.
	 * Ids 17 and 18 need no target and call m_item2 at once with the cursor still on the item,
	 * whose label is not blank.
	 */
	void m_item(){//アイテム(ユーザー)
		m=sentakushi;
		if(command[m].equals("")==false){
			if(M.item[m].get_id()>=10&&M.item[m].get_id()<=15){
				text[0]="対象を選択してください";
				mikata_rekkyo();
				sentakushi=0;
				shinkou++;
			}
			if(M.item[m].get_id()==16){
				text[0]="対象を選択してください";
				shinin_rekkyo();
				sentakushi=0;
				shinkou++;
			}
			if(M.item[m].get_id()==17||M.item[m].get_id()==18){m_item2();}
		}
	}
	
	/**
	 * With mine null and foes set, koudou takes its item path, which reads the slot from m;
	 * get_Item(m) runs after the turn has been ended.
	 */
	void m_item2(){//アイテム(ユーザー)
		if(command[sentakushi].equals("")==false){
			if(M.item[m].get_id()!=17&&M.item[m].get_id()!=18){C2=(Chara)JLabyrinthAnother.Main.party.get(sentakushi);}
			koudou(M.item[m].get_name(),M,null,t_party);
			m_turn_end();
			M.get_Item(m);
		}
	}
	
	void mahou_sentaku(){
		text[0]="使用する魔法を選択してください";
		command_clear(0);//コマンドのクリア
		if(M.mahou[0].get_name()!=null){text[1]=M.mahou[0].get_effect(M);}
		else{text[1]="";}
		for(int n=0;n<8;n++){//コマンドに魔法の情報をセット
			if((M.mahou[n].get_id())!=0){
				command[n]=M.mahou[n].get_name();//魔法の名前
			}
		}
		sentakushi=0;
		s_limit=8;
		shinkou=2;
	}
	
	/**
	 * get_taisyou decides the flow: 0 is refused in battle, 3 lists living members, 2 and 4 need
	 * no pick and go straight to m_mahou2 with t 0, any other value lists enemies with t 1. Both
	 * refusals set -2, so the next press reopens the menu.
	 */
	void m_mahou(){
		m=sentakushi;
		text_clear(1);
		if(command[m].equals("")==false){
			sentakushi=0;//カーソルのリセット
			text[0]="対象を選択してください";
			if(M.mahou[m].shiyouhantei(M)==true){
				if(M.mahou[m].get_taisyou()==0){
					text[0]="その魔法は戦闘中は使えない！";
					sentakunashi();
					shinkou=-2;
				}
				else if(M.mahou[m].get_taisyou()==3){
					mikata_rekkyo();
					t=0;
					shinkou++;
				}
				else if(M.mahou[m].get_taisyou()==2){shinkou++;t=0;m_mahou2();}
				else if(M.mahou[m].get_taisyou()==4){shinkou++;t=0;m_mahou2();}
				else{
					t=1;
					teki_rekkyo();
					shinkou++;//shinkou=3
				}
			}
			else{
				text[0]="MPが足りない！";
				sentakunashi();
				shinkou=-2;
			}
		}
	}
	
	void m_mahou2(){
		if(command[sentakushi].equals("")==false){
			// sentakushi is the target index into the list chosen by t.
			C2=((t==1)?(Chara)t_party.get(sentakushi):(Chara)JLabyrinthAnother.Main.party.get(sentakushi));
			text[0]=M.Name+"は魔法を詠唱している……";
			// MP is paid when the target is confirmed, before any interruption or failure roll, so
			// a cast that is cut off or fails has still cost it.
			M.MP-=M.mahou[m].shiyouMP(M);
			shinkou++;//shinkou=4(味方で繰り返す)
			mahou=true;
			// Luck adds UN/800 to the base chance: base 0.8 with UN 40 gives 0.85, so koudou fails
			// the cast on 15 percent of rolls.
			seikou=M.mahou[m].get_seikou()+M.UN*1.0/800.0;//詠唱成功率アップ
			sentakunashi();
		}
	}
	
	void m_mahou3(){//m_mahou(ユーザー)
		koudou(M.mahou[m].get_name(),M,JLabyrinthAnother.Main.party,t_party);
		m_turn_end();
	}
	
	void t_kougeki_sentaku(){
		text[0]="使用する特殊攻撃を選択してください";
		command_clear(0);//コマンドのクリア
		if(M.t_kougeki[0]!=null){text[1]=M.t_kougeki[0].get_effect(M);}
		else{text[1]="";}
		for(int n=0;n<8;n++){//コマンドに特殊攻撃の情報をセット
			if((M.t_kougeki[n]!=null)){
				command[n]=M.t_kougeki[n].get_name();//特殊攻撃の名前
			}
		}
		sentakushi=0;
		s_limit=8;
		shinkou=7;
	}
	
	/**
	 * Only get_taisyou 1 asks for an enemy; any other value goes straight to m_t_kougeki2 with the
	 * cursor at 0.
	 */
	void m_t_kougeki(){
		m=sentakushi;
		text_clear(1);
		if(command[m].equals("")==false){
			sentakushi=0;//カーソルのリセット
			text[0]="対象を選択してください";
			if(M.t_kougeki[m].shiyouhantei(M)==true){
				if(M.t_kougeki[m].get_taisyou()==1){
					t=1;
					teki_rekkyo();
					shinkou++;//shinkou=8
				}
				else{shinkou++;m_t_kougeki2();}
			}
			else{
				text[0]="MPが足りない！";
				sentakunashi();
				shinkou=-2;
			}
		}
	}
	
	/**
	 * The named skills charge for a step (shinkou 9) with a message, which gives enemies a chance
	 * to cut in before m_t_kougeki3; any other skill resolves at once.
	 */
	void m_t_kougeki2(){
		if(command[sentakushi].equals("")==false){
			C2=((t==1)?(Chara)t_party.get(sentakushi):(Chara)JLabyrinthAnother.Main.party.get(sentakushi));
			// かばう and 聖騎士の誓い are refused while Ha is above zero or Pr is set.
			if((command[m].equals("かばう")||command[m].equals("聖騎士の誓い"))&&(M.Ha>0||M.Pr==true)){kinshi();}
			else if(command[m].equals("浄化")||command[m].equals("瞑想")||command[m].equals("英雄の祈り")||command[m].equals("聖騎士の誓い")){
				text[0]=M.Name+"は精神を集中している……";
				shinkou++;
				sentakunashi();
			}
			else if(command[m].equals("閃光剣")||command[m].equals("真・閃光剣")){
				text[0]=M.Name+"に光のエネルギーが集中している……";
				shinkou++;
				sentakunashi();
			}
			else if(command[m].equals("土遁の術")||command[m].equals("水遁の術")||command[m].equals("火遁の術")||command[m].equals("風遁の術")
				||command[m].equals("分身の術")){
				text[0]=M.Name+"は印を結んでいる……";
				shinkou++;
				sentakunashi();
			}
			else{shinkou++;m_t_kougeki3();}
			// This runs after the branch, so for skills that act immediately the MP is deducted
			// after koudou. Skills with a negative get_seikou never cost MP, and a refused one
			// (kinshi sets shinkou -2) costs nothing.
			if(shinkou!=-2 && M.t_kougeki[m].get_seikou()>=0){M.MP-=M.t_kougeki[m].shiyouMP(M);}//MPの減少
		}
	}
	
	void m_t_kougeki3(){
		koudou(M.t_kougeki[m].get_name(),M,JLabyrinthAnother.Main.party,t_party);
		m_turn_end();
	}
	
	void t_mahou_sentaku(){
		text[0]="使用する特殊魔法を選択してください";
		command_clear(0);//コマンドのクリア
		if(M.t_mahou[0]!=null){text[1]=M.t_mahou[0].get_effect(M);}
		else{text[1]="";}
		for(int n=0;n<8;n++){//コマンドに特殊魔法の情報をセット
			if((M.t_mahou[n]!=null)){
				command[n]=M.t_mahou[n].get_name();//特殊魔法の名前
			}
		}
		sentakushi=0;
		s_limit=8;
		shinkou=10;
	}
	
	/**
	 * Like m_mahou, except that get_taisyou 5 lists fallen members, and 2 or 4 go straight to
	 * m_t_mahou2 with t 0.
	 */
	void m_t_mahou(){
		m=sentakushi;
		text_clear(1);
		if(command[m].equals("")==false){
			sentakushi=0;//カーソルのリセット
			text[0]="対象を選択してください";
			if(M.t_mahou[m].shiyouhantei(M)==true){
				if(M.t_mahou[m].get_taisyou()==3){
					mikata_rekkyo();
					shinkou++;
					t=0;
				}
				else if(M.t_mahou[m].get_taisyou()==5){
					shinin_rekkyo();
					shinkou++;
					t=0;
				}
				else if(M.t_mahou[m].get_taisyou()==2||M.t_mahou[m].get_taisyou()==4){
					shinkou++;
					t=0;
					m_t_mahou2();
					
				}
				else{
					t=1;
					teki_rekkyo();
					shinkou++;//shinkou=11
				}
			}
			else{
				text[0]="MPが足りない！";
				sentakunashi();
				shinkou=-2;
			}
		}
	}
	

	/**
	 * Mirrors m_mahou2 for special spells: the target list comes from t, MP is paid here, and the
	 * success chance is get_seikou plus UN/800.
	 */
	void m_t_mahou2(){

		if(!command[sentakushi].equals("")){//通常使用

			C2 = (t==1)?(Chara)t_party.get(sentakushi) : (Chara)JLabyrinthAnother.Main.party.get(sentakushi);
			text[0] = M.Name+"は魔法を詠唱している……";
			M.MP -= M.t_mahou[m].shiyouMP(M);
			shinkou++;
			mahou = true;
			seikou = M.t_mahou[m].get_seikou() + M.UN*1.0/800.0;
			sentakunashi();

		}

	}

	void m_t_mahou3(){

		koudou(M.t_mahou[m].get_name(),M,JLabyrinthAnother.Main.party,t_party);
		m_turn_end();

	}

	/**
	 * shinkou -2 makes the next Z call m_turn, so the member picks again without losing the turn.
	 */
	void kinshi(){
		text[0] = "封じられている！";
		shinkou = -2;
		sentakunashi();
	}

	/**
	 * Only writes line i; callers return without damage when either flag is set. When both are set
	 * the St message wins because it is written last.
	 */
	void freeze(Chara C,int i){

		if(C.Fr){
			text[i] = C.Name+"は完全に凍りついている！";
		}
		if(C.St){
			text[i] = C.Name+"は完全に石化している！";
		}

	}

	/**
	 * t_lock_on keeps C2 only if it jumped forward, otherwise picks a random living enemy. Escape
	 * works outside scripted fights when the member is faster than that enemy or the enemy is down
	 * or has Fr: HAYASA 50 against 40 escapes, 40 against 40 does not.
	 */
	void tousou(){

		t_lock_on();
		if( (JLabyrinthAnother.boss == false && (M.HAYASA > C2.HAYASA || C2.Life == false || C2.Fr)) ){//逃げ出し
			text[0] = "逃げ出した！";
			sentakunashi();
			shinkou = -8;
			// m_turn_end is not called on success, so the gauge cost is taken here; shinkou -8
			// makes the next press call end.
			M.Turn -= 100;
		}else{//逃げ出し失敗
			// A failed escape still ends the turn; in a scripted fight the message names the first
			// enemy.
			if(JLabyrinthAnother.boss){
				C2 = (Chara)t_party.get(0);
				text[0] = C2.Name+"に回り込まれ、逃げられなかった！";
				m_turn_end();
				sentakunashi();
			}else{//逃げ出し失敗
				text[0] = C2.Name+"に回り込まれ、逃げられなかった！";
				m_turn_end();
				sentakunashi();
			}
		}//逃げ出し失敗

	}

	/**
	 * Decides how an enemy's command starts. Melee commands pick a target and resolve at once, the
	 * elemental swords also cost 5 MP, 防御 and パリィ turn into 攻撃 when Pr or Ha blocks them, and
	 * everything else shows a wind-up line and waits at shinkou 102, possibly offering the player
	 * an interception.
	 */
	void t_koudou(){

		if(t_command.equals("攻撃") || t_command.equals("踏みつける") ||
			t_command.equals("体当たり") || t_command.equals("押し潰す") || t_command.equals("武器を振り回す") ||
			t_command.equals("吸血") || t_command.equals("疾風斬り") || t_command.equals("全体斬り") ||
			t_command.equals("変身") || t_command.equals("不意打ち") || t_command.equals("無拍子") ||
			t_command.equals("一撃必殺") || t_command.equals("チャクラ") || t_command.equals("ローキック") ||
			t_command.equals("回し蹴り") || t_command.equals("地獄突き") || t_command.equals("鳩尾") ||
			t_command.equals("サブミッション") || t_command.equals("尻尾攻撃") || t_command.equals("串刺し") ||
			t_command.equals("地の構え") || t_command.equals("水の構え") || t_command.equals("火の構え") ||
			t_command.equals("風の構え") || t_command.equals("光の構え") || t_command.equals("闇の構え") ||
			t_command.equals("結界") || t_command.equals("魔力解放") || t_command.equals("集中") || t_command.equals("毒の牙") ||
			t_command.equals("喰らいつく")|| t_command.equals("生え変わる") || t_command.equals("首を生やす")){//攻撃

				// lock_on keeps a C2 left by an interception, otherwise picks one; t_koudou2 then
				// applies the action and ends the turn.
				lock_on();
				t_koudou2();

			}else if(t_command.equals("氷の剣") || t_command.equals("炎の剣") || t_command.equals("大地の剣") || t_command.equals("風の剣") ||
						t_command.equals("闇の剣") || t_command.equals("光の剣")){//属性斬り

				// Without 5 MP the sword becomes a plain 攻撃 and costs nothing: MP 3 stays 3.
				if(T.MP < 5){
					t_command = "攻撃";
				}else{
					T.MP -= 5;
				}
				lock_on();
				t_koudou2();

			}else if(t_command.equals("パリィ") || t_command.equals("防御")){//パリィ

				if(T.Pr || T.Ha>0){
					t_command = "攻撃";
				}
				t_koudou2();

			}else{

				// This local ic shadows the field; it is set to 1 for 儀式 and 世界崩壊, which are never
				// offered for interception.
				int ic=0;//1ならICの受付をしない

				if(t_command.equals("毒の息") || t_command.equals("猛毒の息") || t_command.equals("冷たい息") || t_command.equals("凍りつく息") ||
							t_command.equals("火の息") || t_command.equals("火炎の息") ||
							t_command.equals("雄叫び") || t_command.equals("ドス黒い息")){//拡散

					text[0] = T.Name+"は息を吸い込んでいる……";

				}else if(t_command.equals("毒の触手") || t_command.equals("麻痺の触手") || t_command.equals("締め付ける") || t_command.equals("猛毒の触手") ||
							t_command.equals("叩きつける")){//触手

					text[0] = T.Name+"は触手をしならせている……";

				}else if(t_command.equals("土遁の術") || t_command.equals("水遁の術") || t_command.equals("火遁の術") || t_command.equals("風遁の術")){

					text[0] = T.Name+"は印を結んでいる……";

					// Ninja arts cost 15 MP and 分身の術 25. Below that the command becomes 攻撃, the
					// end block is skipped, shinkou stays 100, and the next press runs this method
					// again, which then treats 攻撃 as melee.
					if(T.MP < 15){
						t_command = "攻撃";
					}else{
						T.MP -= 15;
					}

				}else if(t_command.equals("分身の術")){
					text[0] = T.Name+"は印を結んでいる……";

					if(T.MP < 25){
						t_command = "攻撃";
					}else{
						T.MP -= 25;
					}

				}else if(t_command.equals("放電") || t_command.equals("光線乱射") || t_command.equals("光の刃") ||
							t_command.equals("電磁波") || t_command.equals("発光") || t_command.equals("セイントドライブ") ||
							t_command.equals("光線") ){//支援系

					text[0] = T.Name+"の体が光りだしている……";

				}else if(t_command.equals("麻痺睨み") || t_command.equals("石化睨み") || t_command.equals("悪魔の瞳") ){//睨み系

					text[0] = T.Name+"は目を光らせている……";

				}else if(t_command.equals("岩を投げる") || t_command.equals("大岩を投げる")){//投擲

					text[0] = T.Name+"は岩を持ち上げている……";

				}else if(t_command.equals("突風") || t_command.equals("暴風") || t_command.equals("突撃")){//突撃

					text[0] = T.Name+"は羽ばたいている……";

				}else if(t_command.equals("地震") || t_command.equals("マグマ")){//振動

					text[0] = T.Name+"は地団駄を踏んでいる……";

				}else if(t_command.equals("暗黒波動") || t_command.equals("暗黒球体")){

					text[0] = T.Name+"に暗黒のエネルギーが集中している……";

				}else if(t_command.equals("破壊拳")){

					text[0] = T.Name+"は精神を集中している……";

				}else if(t_command.equals("酸") || t_command.equals("強酸")){//腐食液

					text[0] = T.Name+"の体が震えている……";

				}else if(t_command.equals("火山弾") || t_command.equals("フレアドライブ")){

					text[0] = T.Name+"の体が燃え盛っている……";

				}else if(t_command.equals("儀式")){//儀式

					text[0] = T.Name+"「くっ……想像以上にできるな。";
					text[1] = "まだ研究は完璧ではないが、私がここで死んでしまっては仕方ない。";
					text[2] = "破壊の名を持つ魔獣、ゼルストログ……今ここにその姿を現すのだ！";
					text[3] = "その目に映るもの、全てを壊してしまうがいい！";
					text[4] = "こいつらも、あらゆる次元をも、何もかもを！！";
					ic = 1;

				}else if(t_command.equals("世界崩壊")){

					text[0] = T.Name+"の三つの首に力が満ち溢れている……";
					ic = 1;

				}else if(t_command.equals("暴れる") || t_command.equals("引きちぎる") || t_command.equals("食べる")){

					text[0] = T.Name+"は非常に興奮している……";

				}else{//魔法

					// Looks the spell up by name among ids 11 to 67, then 111 to 166, and cont
					// stops both searches at the first match. A found spell the enemy cannot cast,
					// or any spell while Si is set, becomes 攻撃 and resolves at once; a castable
					// one pays its MP and sets seikou from UN as for members.
					text[0] = T.Name+"は魔法を詠唱している……";
					int cont = 1;//これが0になったらもうループ止めるわ。
					mahou = true;
					for(int s=1;s<=6 && cont != 0;s++){
						for(int u=1;u<=7 && cont != 0;u++){
							Mahou M = new Mahou(s*10+u);
							if(t_command.equals(M.get_name())){
								cont = 0;
								if(M.shiyouhantei(T) && !T.Si){
									seikou = M.get_seikou() + T.UN*1.0/800.0;
									T.MP -= M.shiyouMP(T);
								}else{
									t_command = "攻撃";
									mahou = false;
									t_koudou2();
								}
							}
						}
					}
					for(int s=1;s<=6 && cont != 0;s++){
						for(int u=1;u<=6 && cont != 0;u++){
							Mahou M = new Mahou(100+s*10+u);
							if(t_command.equals(M.get_name())){
								cont = 0;
								if(M.shiyouhantei(T) && !T.Si){
									seikou = M.get_seikou() + T.UN*1.0/800.0;
									T.MP -= M.shiyouMP(T);
								}else{
									t_command = "攻撃";
									mahou = false;
									t_koudou2();
								}
							}
						}
					}

				}

				//終了処理
				if(!t_command.equals("攻撃")){

					// Reached for every command that is still not 攻撃: the enemy's action waits at
					// 102 with the menu hidden.
					shinkou = 102;
					sentakunashi();

					//IC相手を決める
					int ict=0;
					// Finds the living member with the highest Turn of at least 75; the strict
					// comparison keeps the lower index on a tie, and ict stays 0 when nobody
					// qualifies. Turns of 80 and 95 pick the member at 95.
					for(int ct=0;ct<JLabyrinthAnother.Main.party.size();ct++){
						M = (Mikata)JLabyrinthAnother.Main.party.get(ct);
						if(M.Life && M.Turn >= 75 && M.Turn > ict){
							m = ct;
							ict = M.Turn;
						}
					}

					// Sl, Fr or St only produce a note; otherwise the four-item IC menu opens at
					// shinkou 101 with s_limit 4.
					if(ict != 0 && ic == 0){
						M = (Mikata)JLabyrinthAnother.Main.party.get(m);
						if(M.Sl){
							text[1] = "("+M.Name+"はICを封じられている！)";
						}else if(M.Fr){
							text[1] = "("+M.Name+"は完全に凍りついている！)";
						}else if(M.St){
							text[1] = "("+M.Name+"は完全に石化している！)";
						}else{
							text[1] = "("+M.Name+"がIC可能！)";
							command[0] = "攻撃";
							command[1] = "飛び出す";
							command[2] = "飛び退く";
							command[3] = "ICしない";
							sentaku = true;
							sentakushi = 0;
							s_limit = 4;
							shinkou = 101;
						}
					}
				}
			}

	}

	/**
	 * Applies t_command for T with the enemy list as its own side, then takes 100 from T's gauge.
	 */
	void t_koudou2(){
		koudou(t_command,T,t_party,JLabyrinthAnother.Main.party);
		t_turn_end();
	}

	/**
	 * The codes match coat_hantei: 1 アース, 2 アクア, 3 フレイム, 4 ウィンド, 5 ホーリー, 6 ダーク, 0 for anything
	 * else. Only a prefix counts, since indexOf must return 0.
	 */
	byte get_el(String N){
		if(N.indexOf("アクア") == 0){
			return 2;
		}
		if(N.indexOf("アース") == 0){
			return 1;
		}
		if(N.indexOf("フレイム") == 0){
			return 3;
		}
		if(N.indexOf("ウィンド") == 0){
			return 4;
		}
		if(N.indexOf("ダーク") == 0){
			return 6;
		}
		if(N.indexOf("ホーリー") == 0){
			return 5;
		}
		return 0;
	}

	/**
	 * C is the attacker and the field C2 the defender, so C2 must be set first. The attack misses
	 * when the speed ratio is below a random number drawn from [0,2) instead of [0,1) when the
	 * attacker has Fl. HAYASA 30 against 60 gives 0.5, a 50 percent miss, or 75 percent with Fl;
	 * an equal or faster attacker without Fl never misses.
	 */
	boolean buturi_kaihi(Chara C){

		return (1.0*C.HAYASA/C2.HAYASA) < Math.random()*((C.Fl==true)?2:1);

	}

	/**
	 * Checks run in the order Fr or St, Al, dodge, coat, then damage, and only the first that
	 * applies is shown. The base is KOUGEKI*13 minus BOUGYO*5: KOUGEKI 20 against BOUGYO 10 gives
	 * 210 before haba and the element factor. Only wall may halve it here; shield and barrier are
	 * not called.
	 */
	void el_ken(Chara C,byte el,int i){

		if(C2.Fr || C2.St){
			freeze(C2,i);
		}else if(C2.Al){
			text[i] = C2.Name+"には効果が無かった！";
		}else if(buturi_kaihi(C)){
			text[i] = "しかし"+C2.Name+"は攻撃を避けた！";
		}else if( coat_hantei(C2,el) ){
			text[i] = C2.Name+"は"+Chara.e_name(el)+"の魔法力に守られた！";
		}else{
			dm = (int)((C.KOUGEKI*13 - C2.BOUGYO*5)*haba(0.2));
			dm = (int)(dm * Chara.e_hantei(el,C2.Element));

			wall(C2);
			kougeki_kihonsyori(C);
			text[i] = C2.Name+"に"+dm+"のダメージ！";
		}

	}

    /**
     * Needs at least one living enemy, or the loop in t_lock_on(int) never ends. The int only
     * selects the overload that always picks at random.
     */
    void t_lock_on() {
        if(C2 == null || !C2.tobidasu) t_lock_on(0);
    }
    void t_lock_on(int k) {
        do {
            C2 = (Chara)(t_party.get((int)(t_party.size()*Math.random())));
        }while(!C2.Life);
    }
    /**
     * Chooses an enemy's target: a non-null C2 is kept, so a member that jumped forward draws the
     * attack; otherwise the first living member with Kb is taken, and failing that a random living
     * member.
     */
    void lock_on() {
        if(C2 == null) {
            for(int i = 0;i < JLabyrinthAnother.Main.party.size();i++) {
                C2 = (Chara)JLabyrinthAnother.Main.party.get(i);
                if(C2.Kb && C2.Life) break;
            }
            if(!C2.Kb || !C2.Life) lock_on(0);
        }
    }
    void lock_on(int k) {
        do {
            C2 = (Chara)(JLabyrinthAnother.Main.party.get((int)(JLabyrinthAnother.Main.party.size()*Math.random())));
        }while(!C2.Life);
    }
    /**
     * Among living enemies it takes the one with the highest Turn of at least 75 and leaves it in
     * T. That enemy cuts in unless Sl, Fr or St is set, when Qu is set or IC beats a random
     * number, and then only for IC_type 1, when Chara.hutarihantei(t_party) holds, or for IC_type
     * 2 at Turn 90 or more. A false ic rules it out at once.
     */
    boolean t_ic_hantei() {
        if(!ic) return false;
        int A = 0, B = 0, C = 0, c = 0;
        for(int i = 0;i < t_party.size();i++) {
            T = (Teki) t_party.get(i);
            if(!T.Life) continue;
            // The loop also passes every living enemy through T, which is why T is set again to
            // the chosen one below.
            if(T.Turn >= 75 && T.Turn > A) {
                A = T.Turn;
                B = i;
            }
        }
        if(A != 0) {
            T = (Teki)t_party.get(B);
            if(!T.Sl && !T.Fr && !T.St) {
                if(T.Qu || T.IC > Math.random()) {
                    if(T.IC_type == 1) C = 1;
                    else if(Chara.hutarihantei(t_party)) C = 1;
                    else if(T.IC_type == 2 && T.Turn >= 90) C = 1;
                    if(C == 1) c = 1;
                }
            }
        }
        if(c == 1) return true;
        else return false;
    }
    /**
     * C is the fighter cutting in and C1 the one whose action is interrupted. A 0 strikes, A 1
     * jumps forward, A 2 jumps back; each costs gauge unless C has Qu, and the menu is hidden at
     * the end so the next press goes on.
     */
    void intercept(Chara C, Chara C1, int A) {
        text_clear(1);
        C.gu_c();
        C.pa_c();
        if(A == 0) {
            // The strike lands only with Turn 90 or more: KOUGEKI*10 minus BOUGYO*5 through
            // kougeki_kihonsyori, so wall and shield charges are not spent. KOUGEKI 30 against
            // BOUGYO 20 gives 200 before haba.
            if(C.Turn >= 90) {
                dm = (int)((C.KOUGEKI*10-C1.BOUGYO*5)*haba(0.1));
                kougeki_kihonsyori(C,C1);
            
                text[0] = C.Name + "は" + C1.Name + "のターンに割り込んで攻撃！";
                text[1] = C1.Name + "に" + dm + "のダメージ！";
            }else {
                text[0] = C.Name + "は" + C1.Name + "のターンに割り込んで攻撃！";
                text[1] = "しかし"+C1.Name+"は攻撃を避けた！";
            }
            // 140 gauge points: a fighter cutting in at 95 drops to -45.
            if(!C.Qu) C.Turn -= 140;
            // Unless C1 has Ke and HP left, C1 loses 50 gauge and shinkou -1 throws its pending
            // action away; with Ke the action still goes ahead, and ic false stops a second
            // interruption.
            if(!C1.Ke || C1.HP <= 0) {
                C1.Turn -= 50;
                if(C1.HP > 0) text[2] = C1.Name + "はバランスを崩した！";
                shinkou = -1;
            }else {
                text[2] = "しかし"+C1.Name+"は踏ん張った！";
                ic = false;
            }
        }else if(A == 1) {
            if(C.Turn >= 90) {
                text[0] = C.Name+"は前方に大きく飛び出した！";
                // As C2 with tobidasu set, C keeps being chosen by t_lock_on, lock_on and ransya,
                // so it takes the blows aimed at its side.
                C2 = C;
                C.tobidasu = true;
            }else {
                text[0] = C.Name+"は前方に飛び出した！";
                // j counts how many of C1 and the current C2 are party members; C becomes C2 only
                // when fewer than two are.
                int j = 0;
                for(int i = 0;i < JLabyrinthAnother.Main.party.size();i++) {
                    if(JLabyrinthAnother.Main.party.get(i) == C1) j++;
                    if(JLabyrinthAnother.Main.party.get(i) == C2) j++;
                }
                if(j < 2) C2 = C; 
            }
            if(!C.Qu) C.Turn -= 75;
            ic = false;
        }else if(A == 2) {
            // k is 1 when C stands in t_party. If C2 is C or unset it is re-rolled on C's side
            // while Chara.hutarihantei holds for that side; only with Turn 90 or more does C also
            // get tobinoku, under the same test, which makes zentai and ransya skip it.
            if(C.Turn >= 90) {
                text[0] = C.Name+"は後方に大きく飛び退いた！";
                int k = 0;
                for(int j = 0;j < t_party.size() && k == 0;j++) //Cが敵側にいるか調べる
                    if(t_party.get(j) == C) k = 1;
                if(C2 == C || C2 == null) {
                    while(k != 0 && Chara.hutarihantei(t_party) && (C2 == C || C2 == null)) t_lock_on(0);
                    while(k == 0 && Chara.hutarihantei(JLabyrinthAnother.Main.party) && (C2 == C || C2 == null)) lock_on(0);
                }
                if(k != 0 && Chara.hutarihantei(t_party)) C.tobinoku = true;
                if(k == 0 && Chara.hutarihantei(JLabyrinthAnother.Main.party)) C.tobinoku = true;
            }else {
                text[0] = C.Name+"は後方に飛び退いた！";
                if(C2 == C || C2 == null) {
                    int k = 0;
                    for(int j = 0;j < t_party.size() && k == 0;j++) //Cが敵側にいるか調べる
                        if(t_party.get(j) == C) k = 1;
                    while(k != 0 && Chara.hutarihantei(t_party) && (C2 == C || C2 == null)) t_lock_on(0);
                    while(k == 0 && Chara.hutarihantei(JLabyrinthAnother.Main.party) && (C2 == C || C2 == null)) lock_on(0);
                }
            }
            if(!C.Qu) C.Turn -= 75;
            ic = false;
        }
        sentakunashi();
    }
    /**
     * The attacker's We cuts damage by a quarter, truncated: 101 becomes 75.
     */
    void weaken(Chara C) {
        if(C.We) dm = (int)(dm*0.75);
    }
    /**
     * wall, shield, barrier and rainbow each spend one charge on the hit they soften. Wa, Sh, Ba
     * and Ra set one of the four counters and zero the others, so only one kind is active at a
     * time.
     */
    void wall(Chara C) {
        if(C.Wa > 0) {
            dm /= 2;
            C.Wa--;
        }
    }
    /**
     * Counts Ha down one per hit; when it reaches zero BOUGYO and MBOUGYO are halved by integer
     * division.
     */
    void protect(Chara C) {
        if(C.Ha > 0) {
            C.Ha -- ;
            if(C.Ha == 0) {
                C.BOUGYO /= 2;
                C.MBOUGYO /= 2;
            }
        }
    }
    void barrier(Chara C) {
        if(C.Ba > 0) {
            dm /= 2;
            C.Ba--;
        }
    }
    void shield(Chara C) {
        if(C.Sh > 0) {
            dm /= 2;
            C.Sh--;
        }
    }
    void rainbow(Chara C) {
        if(C.Ra > 0) {
            dm = (int)(dm*0.75);
            C.Ra--;
        }
    }
    /**
     * Clamps negative damage to 0, so a weak hit never adds HP.
     */
    void dm_syuusei() {
        dm = (dm<0)?0:dm;
    }
    /**
     * Only a fallen fighter is raised, with a tenth of MAXHP rounded down: MAXHP 95 gives 9.
     */
    void sosei(Chara C) {
        if(!C.Life) {
            C.Life = true;
            C.HP = C.MAXHP/10;
        }
    }

    void kougeki_kihonsyori(Chara C) {
        kougeki_kihonsyori(C, C2);
    }
    /**
     * The parameter C2 shadows the field. Order: the attacker's We, one Ha charge of the defender,
     * rainbow, clamp at 0, subtract, then HP_syuusei. dm ends as the damage dealt, which callers
     * print.
     */
    void kougeki_kihonsyori(Chara C, Chara C2) {
        weaken(C);
        if(C2.Ha > 0) protect(C2);
        rainbow(C2);
        dm_syuusei();
        C2.HP -= dm;
        C2.HP_syuusei();
    }
    /**
     * Codes follow get_el; a coat of the matching element blocks one hit and is removed, and any
     * other code blocks nothing.
     */
    boolean coat_hantei(Chara C,int coat_id) {
        if(coat_id == 2) {
            if(C.Aq) {
                C.Aq = false;
                return true;
            }
        }else if(coat_id == 1) {
            if(C.Ea) {
                C.Ea = false;
                return true;
            }
        }else if(coat_id == 3) {
            if(C.Fi) {
                C.Fi = false;
                return true;
            }
        }else if(coat_id == 4) {
            if(C.Ai) {
                C.Ai = false;
                return true;
            }
        }else if(coat_id == 6) {
            if(C.Da) {
                C.Da = false;
                return true;
            }
        }else if(coat_id == 5) {
            if(C.Li) {
                C.Li = false;
                return true;
            }
        }
        return false;
    }
    /**
     * A fighter still marked Life but at 0 HP fell in the last action and has not yet been
     * processed by shibou.
     */
    boolean shibouhantei(ArrayList P) {
        for(int i = 0;i < P.size();i++) {
            Chara C = (Chara)P.get(i);
            if(C.Life && C.HP == 0) return true;
        }
        return false;
    }
    /**
     * Marks each such fighter as fallen with one message line and clears its guard and parry
     * states. When the fallen one is named アナザー, every other entry of the list from index 1 is set
     * to 0 HP and marked fallen too.
     */
    void shibou(ArrayList P) {
        text_clear(1);
        int k = 0;
        for(int i = 0;i < P.size();i++) {
            Chara C = (Chara)P.get(i);
            if(C.Life && C.HP == 0) {
                text[k++] = C.Name+"は倒れた！";
                C.Life = false;
                C.gu_c();
                C.pa_c();
                C2 = (Chara)P.get(i);
                if(C == C2 && C2.Name.equals("アナザー")) {
                    for(int j = 1;j < t_party.size();j++) {
                        T = (Teki)P.get(j);
                        T.HP = 0;
                        T.Life = false;
                        text[k++] = T.Name+"は抜け落ちた！";
                    }
                }
            }
        }
        sentakunashi();
    }
    /**
     * shinkou -10 makes the next press call restart.
     */
    void lose() {
        text[0] = "全滅した……";
        text_clear(1);
        sentakunashi();
        shinkou = -10;
    }
    /**
     * The message names the first member whatever its state; shinkou -3 leads to win2.
     */
    void win() {
        M = (Mikata)JLabyrinthAnother.Main.party.get(0);
        if(JLabyrinthAnother.Main.party.size() == 1) text[0] = M.Name+"は戦いに勝利した！";
        else text[0] = M.Name+"達は戦いに勝利した！";
        text_clear(1);
        shinkou = -3;
        sentakunashi();
    }
    /**
     * Every enemy's Exp is summed and given in full to each living member below level 100, not
     * split. Message lines start at 1, with m as the counter, and shinkou moves to -4 for win3.
     */
    void win2() {
        int i, j;
        j = 0;
        for(i = 0;i < t_party.size();i++) {
            j += ((Teki)t_party.get(i)).Exp;
        }
        text[0] = "経験値"+j+"を手に入れた！";
        m = 1;
        for(i = 0;i < 4 && i < JLabyrinthAnother.Main.party.size();i++) {
            M = (Mikata)JLabyrinthAnother.Main.party.get(i);
            if(M.Life && M.LV < 100) {
                M.Exp += j;
                int k = LevelUp(M);
                if(k != 0) {
                    if(k > 0) LvUp[i] = true;
                    text[m++] = M.Name+"はレベルアップした！";
                }
            }
        }
        shinkou--;
        sentakunashi();
    }
    /**
     * When no member crossed the job threshold nothing is shown and win4 runs at once after the
     * same decrement, so the next press reaches win5.
     */
    void win3() {
        text_clear(1);
        int i, j;
        j = 0;
        for(i = 0;i < t_party.size();i++) {
            j += ((Teki)t_party.get(i)).Exp;
        }
        m = 0;
        for(i = 0;i < 4 && i < JLabyrinthAnother.Main.party.size();i++){
            M = (Mikata)JLabyrinthAnother.Main.party.get(i);
            if(LvUp[i]) {
                text[m++] = M.Name+"は"+M.job.get_name()+"の能力補正値が身に付いた！";
            }
        }
        if(m == 0) {
            shinkou--;
            win4();
        }else {
            shinkou--;
            sentakunashi();
        }
    }
    /**
     * Gold per enemy is LV times a random factor in [3,7), truncated per enemy: LV 10 yields 30 to
     * 69. money_syuusei runs after adding.
     */
    void win4() {
        int i, j;
        j = 0;
        for(i = 0;i < t_party.size();i++) {
            j += (int)(((Teki)t_party.get(i)).LV*(3.0+4.0*Math.random()));
        }
        text[0] = j+"Gを手に入れた！";
        text_clear(1);
        JLabyrinthAnother.Main.money += j;
        JLabyrinthAnother.Main.money_syuusei();
        shinkou--;
        sentakunashi();
    }
    /**
     * One random enemy is checked for treasure; the 30 percent roll is skipped in debug or boss
     * fights, and scripted fights never drop it. Below 199 items a take-or-leave menu opens at -7,
     * a full bag shows the loss and goes to -8, and no treasure calls end at once.
     */
    void win5() {
        T = (Teki)t_party.get((int)(t_party.size()*Math.random()));
        if((0.3 > Math.random() || debug || boss) && T.takara && !JLabyrinthAnother.boss) {
            if(JLabyrinthAnother.Main.item.size() < 199) {
                sentaku = true;
                s_limit = 2;
                shinkou--;
                text[0] = T.Name + "は" + T.Takara.get_name() + "を持っていたようだ！";
                command[0] = "奪う";
                command[1] = "放っておく";
                command_clear(2);
                text_clear(1);
                sentakushi = 0;
            }else {
                text[0] = T.Name + "は" + T.Takara.get_name() + "を持っていたようだ！";
                text[1] = "しかし荷物がいっぱいだった……";
                text_clear(2);
                shinkou = -8;
                sentakunashi();
            }
        }else {
            end();
        }
    }
    /**
     * Position 0 is 奪う; either way shinkou drops to -8, so the next press calls end.
     */
    void win6() {
        if(sentakushi == 0) {
            text[0] = T.Takara.get_name() + "を手に入れた！";
            JLabyrinthAnother.Main.item.add(T.Takara);
        }else {
            text[0] = T.Takara.get_name() + "を放っておいた！";
        }
        sentakunashi();
        shinkou--;
    }
    /**
     * On floor 10, in the scripted fight with B[104] set, the ending thread starts while the
     * battle screen stays up with Main.end set, which makes draw paint the growing white layer.
     * Otherwise every member's battle states are cleared, set_all is called, and control passes
     * back to the dungeon.
     */
    void end() {
        int i;
        if(JLabyrinthAnother.Main.Dungeon.f_num == 10 && JLabyrinthAnother.boss && JLabyrinthAnother.B[104]) {
            JLabyrinthAnother.Main.end = true;
            new Thread(new Ending_movie()).start();
        }else {
            for(i = 0;i < JLabyrinthAnother.Main.party.size();i++) {
                M = (Mikata) JLabyrinthAnother.Main.party.get(i);
                M.gu_c();
                M.pa_c();
                M.pr_c();
                M.kamae_release();
                M.release();
                M.refresh();
                M.Fr = M.St = false;
                M.set_all();
            }
            // Dungeon music resumes on floors below 9; after the scripted floor-10 fight without
            // B[104] the last-floor music plays.
            if(JLabyrinthAnother.Main.Dungeon.f_num < 9) JLabyrinthAnother.Main.bgm_change("dungeon");
            if(JLabyrinthAnother.Main.Dungeon.f_num == 10 && JLabyrinthAnother.boss && !JLabyrinthAnother.B[104]) JLabyrinthAnother.Main.bgm_change("last");
            boss = false;
            if(JLabyrinthAnother.boss) {
                // After a scripted fight the dungeon is set to start a conversation, with
                // drawnumber -2.
                JLabyrinthAnother.Main.Dungeon.kaiwa = true;
                JLabyrinthAnother.Main.Dungeon.drawnumber = -2;
            }
            JLabyrinthAnother.Main.battle = false;
            JLabyrinthAnother.Main.dungeon = true;
            JLabyrinthAnother.Main.Dungeon.battle = false;
            JLabyrinthAnother.Main.Dungeon.count_set();
            // JLA_Event must take the dungeon object before Main.Dungeon is set to null.
            JLabyrinthAnother.Main.JLA_Event = JLabyrinthAnother.Main.Dungeon;
            JLabyrinthAnother.Main.Dungeon = null;
            JLabyrinthAnother.boss = false;
            gc_start();
        }
    }
    /**
     * Returns 0 when Exp brings no new level, 1 when the levels gained take the current job's
     * level from 24 or less to 25 or more, and -1 for any other level-up. Job level 23 with 3
     * levels gained becomes 26 and returns 1; 25 plus 2 returns -1.
     */
    int LevelUp(Mikata M) {
        int LV = Mikata.LEVEL(M.Exp);
        if(M.LV < LV) {
            int k, a, b;
            k = LV - M.LV;
            // The current job's id minus one indexes joblv.
            a = M.joblv[M.job.get_id()-1];
            b = a + k;
            M.joblv[M.job.get_id()-1] += k;
            M.LV = (byte)LV;
            M.set_all();
            if(a <= 24 && b >= 25) return 1;
            else return -1;
        }
        return 0;
    }
    /**
     * Names go at their party index and fallen members stay blank while s_limit covers the whole
     * party, so the cursor can rest on a blank that Z then ignores. shinin_rekkyo and teki_rekkyo
     * work the same way, with the opposite test and with t_party.
     */
    void mikata_rekkyo() { //味方列挙
        command_clear(0);
        for(int i = 0;i < JLabyrinthAnother.Main.party.size();i++) {
            M2 = (Mikata) JLabyrinthAnother.Main.party.get(i);
            if(M2.Life) command[i] = M2.Name;
        }
        s_limit = (byte)JLabyrinthAnother.Main.party.size();
    }
    void shinin_rekkyo() { //死んでる仲間を列挙
        command_clear(0);
        for(int i = 0;i < JLabyrinthAnother.Main.party.size();i++) {
            M2 = (Mikata) JLabyrinthAnother.Main.party.get(i);
            if(!M2.Life) command[i] = M2.Name;
        }
        s_limit = (byte)JLabyrinthAnother.Main.party.size();
    }
    void teki_rekkyo() {
        command_clear(0);
        for(int i = 0;i < t_party.size();i++) {
            T2 = (Teki)t_party.get(i);
            if(T2.Life) command[i] = T2.Name;
        }
        s_limit = (byte)t_party.size();
    }
    /**
     * With sentaku false draw skips the commands and the cursor, and s_limit 0 leaves nothing to
     * move across.
     */
    void sentakunashi() {
        command_clear(0);
        s_limit = 0;
        sentakushi = 0;
        sentaku = false;
    }

	/**
	 * Ordinary enemies draw from Koudou by T.r and Turn_n; in boss fights each named enemy follows
	 * its script, and a name without a script keeps 攻撃.
	 */
	void set_pattern() {
		t_command = "攻撃";				//とりあえずデフォルト

		// Several scripts add 100 to T.Turn. T.Turn is already 100 or more and t_turn_end takes
		// only 100 back, so the gauge stays full and turn_g gives this enemy the next turn at
		// once. クラーケン does this when Turn_n%5 is 4, and on that turn uses 猛毒の触手 below r 25 or 強酸
		// otherwise.
		if(boss){
			if(T.Name.equals("ガーゴイル")){					//ガーゴイル
				if(T.r < 40)      t_command = "デスペア";
				else if(T.r < 65) t_command = "ローキック";
				else if(T.r < 80) t_command = "ダークアタック";
				else              t_command = "パリィ";
			}
		
			if(T.Name.equals("ゴーレム")){						//ゴーレム
				if(T.Turn_n%4 == 0)      t_command = "鳩尾";
				else if(T.Turn_n%4 == 2) t_command = "体当たり";
				else if(T.r < 25)        t_command = "押し潰す";
				else                     t_command = "踏みつける";
			}
		
			if(T.Name.equals("ケルベロス")){					//ケルベロス
				if(T.Turn_n%6 == 0)      t_command = "バーニング";
				else if(T.Turn_n%6 == 1) t_command = "喰らいつく";
				else if(T.Turn_n%6 == 2) t_command = "火炎の息";
				else if(T.Turn_n%6 == 3) t_command = "バーニング";
				else if(T.Turn_n%6 == 4) t_command = "火炎の息";
				else                     t_command = "喰らいつく";
			}

			if(T.Name.equals("バーサーカー") && T.Turn_n == 1){							//バーサーカー
				t_command = "火の構え";
			}
	
			if(T.Name.equals("黒の魔道人形1号")){				  //黒の魔道人形1号
				if(T.Turn_n == 1) t_command = "水の構え";
				else if(T.Si && T.Turn_n%2 == 1) t_command = "地獄突き";
				else if(T.Si && T.Turn_n%2 == 0) t_command = "回し蹴り";
				else if(T.Turn_n%3 == 2) t_command = "ダークブレイク";
				else if(T.r < 50)        t_command = "デスペア";
				else if(T.r < 75)        t_command = "ショック";
				else                     t_command = "サンドストーム";
			}
		
			if(T.Name.equals("クラーケン")){					  //クラーケン
				if(T.Turn_n%5 == 4)      T.Turn += 100;
				if(T.Turn_n%5 == 0)      t_command = "締め付ける";
				else if(T.Turn_n%5 == 2) t_command = "叩きつける";
				else if(T.r < 25)        t_command = "猛毒の触手";
				else                     t_command = "強酸";
			}
		
			if(T.Name.equals("イエロードラゴン")){				//イエロードラゴン
				if(T.Turn_n%5 == 3)      T.Turn += 100;
				if(T.Turn_n%5 == 0)      t_command = "放電";
				else if(T.Turn_n%5 == 4) t_command = "防御";
				else if(T.r < 35)        t_command = "発光";
				else                     t_command = "喰らいつく";
			}
	
			if(T.Name.equals("グレートデーモン")){ 		 //グレートデーモン
				if(T.Turn_n%5 == 4)      T.Turn += 100;
				if(T.Turn_n%5 == 0)      t_command = "暗黒波動";
				else if(T.Turn_n%5 == 1) t_command = "悪魔の瞳";
				else if(T.Turn_n%5 == 4) t_command = "暗黒球体";
				else if(T.r < 30)        t_command = "喰らいつく";
				else if(T.r < 60)        t_command = "サブミッション";
				else                     t_command = "インフェルノ";
			}

			if(T.Name.equals("レッドドラゴン")){				 //レッドドラゴン
				if(T.Turn_n%5 == 1) T.Turn += 100;
				if(T.Turn_n%5 == 3) T.Turn += 100;
		
				if(T.Turn_n == 1)      t_command = "地の構え";
				else if(T.Turn_n%5 == 0) t_command = "火炎の息";
				else if(T.Turn_n%5 == 4) t_command = "防御";
				else if(T.r < 40)        t_command = "雄叫び";
				else                     t_command = "攻撃";
			}

			if(T.Name.equals("黒の魔道人形2号")){ 	  //黒の魔道人形2号
				if(T.Turn_n%6 == 1) T.Turn += 100;
				if(T.Turn_n%6 == 4) T.Turn += 100;
		
				if(T.Turn_n == 1)             t_command = "水の構え";
				else if(T.Si && T.Turn_n%3 == 0) t_command = "地獄突き";
				else if(T.Si && T.Turn_n%3 == 1) t_command = "回し蹴り";
				else if(T.Si && T.Turn_n%3 == 2) t_command = "無拍子";
				else if(T.Turn_n%3 == 2)         t_command = "サンダーストーム";
				else if(T.r < 50)                t_command = "インフェルノ";
				else if(T.r < 75)                t_command = "ブラックホール";
				else                           t_command = "クエイク";
			}

			if(T.Name.equals("ガーディアン")){ 	  //ガーディアン
				if(T.Turn_n%8 == 2) T.Turn += 100;
				if(T.Turn_n%8 == 6) T.Turn += 100;
		
				if(T.Turn_n == 1)        t_command = "光の構え";
				else if(T.Turn_n%8 == 1) t_command = "光線";
				else if(T.Turn_n%8 == 2) t_command = "発光";
				else if(T.Turn_n%8 == 3) t_command = "地震";
				else if(T.Turn_n%8 == 4) t_command = "光線乱射";
				else if(T.Turn_n%8 == 5) t_command = "喰らいつく";
				else if(T.Turn_n%8 == 6) t_command = "発光";
				else if(T.Turn_n%8 == 7) t_command = "光の刃";
				else                   t_command = "セイントドライブ";
			}
	
			if(T.Name.equals("試作の魔獣")){	  //試作の魔獣
				if(T.Turn_n%8 == 3) T.Turn += 100;
				if(T.Turn_n%8 == 7) T.Turn += 100;
		
				if(T.Turn_n == 1)             t_command = "風の構え";
				else if(T.Turn_n%8 == 2)         t_command = "暗黒球体";
				else if(T.Turn_n%8 == 3)         t_command = "暗黒波動";
				else if(T.Turn_n%8 == 4)         t_command = "暗黒波動";
				else if(T.Turn_n%8 == 5) t_command = "地震";
				else if(T.Turn_n%8 == 6) t_command = "暗黒球体";
				else if(T.Turn_n%8 == 7) t_command = "暗黒波動";
				else if(T.Turn_n%8 == 0) t_command = "暗黒波動";
				else                   t_command = "ドス黒い息";
			}
	
			if(T.Name.equals("黒の識者")){  //黒の識者
				if(T.Turn_n%10 == 2) T.Turn += 100;
				if(T.Turn_n%10 == 5) T.Turn += 100;
				if(T.Turn_n%10 == 8) T.Turn += 100;
		
				if(T.Turn_n == 1)              t_command = "水の構え";
				else if(T.Si)                    t_command = "チャクラ";
				else if(T.Turn_n%10 == 0)        t_command = "トルネード";
				else if(T.Turn_n%10 == 1)        t_command = "クエイク";
				else if(T.Turn_n%10 == 2)        t_command = "インフェルノ";
				else if(T.Turn_n%10 == 3)        t_command = "トルネード";
				else if(T.Turn_n%10 == 4)        t_command = "ボルケーノ";
				else if(T.Turn_n%10 == 5)        t_command = "クエイク";
				else if(T.Turn_n%10 == 6) t_command = "ブラックホール";
				else if(T.Turn_n%10 == 7) t_command = "インフェルノ";
				else if(T.Turn_n%10 == 8) t_command = "トルネード";
				else                    t_command = "ボルケーノ";
			}

			// Heads are the entries from index 1; mhp counts those at full HP and mberSet notes a
			// fallen one. shu asks for new heads when the body stands alone, with one head below
			// 80 percent HP, or with two heads below 40 percent. Three heads all at full HP bring
			// 世界崩壊, except on turn 2.
			if(T.Name.equals("アナザー")){  //アナザー
				int mhp = 0;
				int shu = 0;
				int mberSet = 0;
				for(int i = 1; i < t_party.size(); i++){  //本体以外の首を確認
					Teki t_member = (Teki)t_party.get(i);
					if(t_member.HP == t_member.MAXHP) mhp += 1;
					if(!t_member.Life) mberSet = 1;
				}
				if(t_party.size() == 1) shu = 1;      //本体だけ
				if(t_party.size() == 2 && T.HP < T.MAXHP*0.8) shu = 1;
				if(t_party.size() == 3 && T.HP < T.MAXHP*0.4) shu = 1;
		
				if(T.Turn_n == 2) { t_command = "地の構え"; T.Turn += 100; }
				else if(mhp == 3){ t_command = "世界崩壊"; }  //首が全て無傷
				else if(shu != 0){ t_command = "首を生やす"; T.Turn += 100; }
				else if(mberSet != 0)t_command = "生え変わる"; //補充
				else if(T.Pr) t_command = "地震"; //守りを崩す
				else t_command = "防御"; 
			}
	
			if(T.Name.equals("鬼の首")){	//鬼の首
			if(T.Turn_n == 1) t_command = "闇の構え";
			else if(T.Fl)  t_command = "不意打ち";
			else if(T.Turn_n%8 == 2) t_command = "吸血";
			else if(T.Turn_n%8 == 3) t_command = "吸血";
			else if(T.Turn_n%8 == 4) t_command = "無拍子";
			else if(T.Turn_n%8 == 5) t_command = "吸血";
			else if(T.Turn_n%8 == 6) t_command = "無拍子";
			else if(T.Turn_n%8 == 7) t_command = "串刺し";
			else if(T.Turn_n%8 == 0) t_command = "吸血";
			else                   t_command = "吸血";
			}

			if(T.Name.equals("悪魔の首")){
				if(T.Turn_n == 1) t_command = "水の構え";
				else if(T.Si && T.Turn_n%3 == 2) t_command = "凍りつく息";
				else if(T.Si && T.Turn_n%3 == 1) t_command = "火炎の息";
				else if(T.Si && T.Turn_n%3 == 0) t_command = "ドス黒い息";
				else if(T.Turn_n%8 == 2)       t_command = "インフェルノ";
				else if(T.Turn_n%8 == 3)       t_command = "サンダーストーム";
				else if(T.Turn_n%8 == 4)       t_command = "ヒート";
				else if(T.Turn_n%8 == 5)       t_command = "クエイク";
				else if(T.Turn_n%8 == 6)       t_command = "ヒート";
				else if(T.Turn_n%8 == 7)       t_command = "サンダーストーム";
				else if(T.Turn_n%8 == 0)       t_command = "インフェルノ";
				else                   t_command = "セイントフレア";

				// While Si is set, each even turn adds 100, giving this head an extra turn.
				if(T.Si && T.Turn_n%2 == 0) T.Turn += 100;
			}
			
			if(T.Name.equals("美女の首")){
				if(T.Turn_n == 1) t_command = "光の構え";
				else if(T.Turn_n%3 == 0) t_command = "チャクラ";
				else if(T.Turn_n%3 == 2) t_command = "発光";
				else                   t_command = "雄叫び";
			}
		}else{
			// The thresholds 40, 70 and 90 on T.r pick slots 0 to 3. Turn_n then overrides: slot 6
			// when divisible by 4, slot 7 when it leaves 3 by 4, otherwise slot 4 or 5 when it
			// leaves 0 or 4 by 5. A null slot keeps the earlier choice: turn 8 uses slot 6, turn 5
			// slot 4, turn 9 slot 5.
			if(T.r < 40){if(T.Koudou[0] != null)t_command = T.Koudou[0];}
			else if(T.r < 70){if(T.Koudou[1] != null)t_command = T.Koudou[1];}
			else if(T.r < 90){if(T.Koudou[2] != null)t_command = T.Koudou[2];}
			else{if(T.Koudou[3] != null)t_command = T.Koudou[3];}

			if(T.Turn_n%4 == 0){if(T.Koudou[6] != null)t_command = T.Koudou[6];}
			else if(T.Turn_n%4 == 3){if(T.Koudou[7] != null)t_command = T.Koudou[7];}
			else if(T.Turn_n%5 == 0){if(T.Koudou[4] != null)t_command = T.Koudou[4];}
			else if(T.Turn_n%5 == 4){if(T.Koudou[5] != null)t_command = T.Koudou[5];}
		}
	}

	void m_turn_end(){  //味方の行動選択後
		if(!kemuridama){
		shinkou = -1;
		M.Turn -= 100;
		}
	}

	void t_turn_end(){  //敵の行動選択後
		shinkou = -1;
		T.Turn -= 100;
	}

//装備による自動効果 ===================================================================================
	void auto(){
	for(int i = 0; i < 2; i++){
	if(M.soubi[i].get_id() != 0){
	if(0 != ((M.soubi[i].get_effect()) & pow(1)))	Pr(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(2)))	Ha(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(3)))	Aq(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(4)))	Ea(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(5)))	Fi(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(6)))	Ai(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(7)))	Da(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(8)))	Li(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(9)))	M.Ge = true;
	if(0 != ((M.soubi[i].get_effect()) & pow(10)))	M.Si = true;
	if(0 != ((M.soubi[i].get_effect()) & pow(11)))	M.Qu = true;
	if(0 != ((M.soubi[i].get_effect()) & pow(12)))	M.Sl = true;
	if(0 != ((M.soubi[i].get_effect()) & pow(13)))	M.We = true;
	if(0 != ((M.soubi[i].get_effect()) & pow(14)))	De(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(15)))	Sh(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(16)))	Ba(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(17)))	Wa(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(18)))	Ra(M);
	if(0 != ((M.soubi[i].get_effect()) & pow(19)))	M.Au = true;
	if(0 != ((M.soubi[i].get_effect()) & pow(20)))	M.Re = true;
	if(0 != ((M.soubi[i].get_effect()) & pow(21)))	M.Ke = true;
	if(0 != ((M.soubi[i].get_effect()) & pow(22)))	M.Fl = true;
	if(0 != ((M.soubi[i].get_effect()) & pow(23)))	M.Cr = true;
	}
	
	}
	
	}

	/**
	 * Pr also drops any guard or parry state through gu_c and pa_c.
	 */
	void Pr(Chara chara){
	chara.Pr = true;
	chara.gu_c();
	chara.pa_c();
	}

	void Ha(Chara chara){
	chara.gu_c();
	chara.pa_c();
	chara.protect();
	}


	/**
	 * If Gu is set, the guard is rebuilt with De already true so guard() sees it; otherwise De is
	 * only marked.
	 */
	void De(Chara chara){
	if(chara.Gu){
	chara.gu_c();
	chara.De = true;
	chara.guard();
	}else chara.De = true;
	}

	/**
	 * Turn -100 keeps the fighter out for 200 gauge points; turn_g clears Fr when its turn comes.
	 */
	void Fr(Chara chara){
	chara.Fr = true;
	chara.Turn = -100;
	chara.gu_c();
	chara.pa_c();
	}

	/**
	 * Charges per kind: wall 2, shield 3, barrier 4, rainbow 7.
	 */
	void Wa(Chara chara){chara.Wa = 2; chara.Sh = 0; chara.Ba = 0; chara.Ra = 0;}
	void Sh(Chara chara){chara.Wa = 0; chara.Sh = 3; chara.Ba = 0; chara.Ra = 0;}
	void Ba(Chara chara){chara.Wa = 0; chara.Sh = 0; chara.Ba = 4; chara.Ra = 0;}
	void Ra(Chara chara){chara.Wa = 0; chara.Sh = 0; chara.Ba = 0; chara.Ra = 7;}

	/**
	 * The six coats are exclusive: each setter clears the other five. The return value says
	 * whether this coat was already on, which coat reports as no effect.
	 */
	boolean Aq(Chara chara){
	if(chara.Aq)return true;
	chara.Aq = true; chara.Ea = false; chara.Fi = false; chara.Ai = false; chara.Da = false; chara.Li = false;
	return false;
	}
	boolean Ea(Chara chara){
	if(chara.Ea)return true;
	chara.Aq = false; chara.Ea = true; chara.Fi = false; chara.Ai = false; chara.Da = false; chara.Li = false;
	return false;
	}
	boolean Fi(Chara chara){
	if(chara.Fi)return true;
	chara.Aq = false; chara.Ea = false; chara.Fi = true; chara.Ai = false; chara.Da = false; chara.Li = false;
	return false;
	}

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

	/**
	 * Each new enemy goes to the end of t_party, so encounter order is also panel order and
	 * interception search order.
	 */
	void t_make(int mb_num){//敵リストに敵を追加
		t_party.add(new Teki(mb_num));
	}
	
	/**
	 * A scripted fight takes the fixed ids 111 to 114 by area, a fight whose sentou_num is a
	 * multiple of 10 meets the floor boss (area-1)*10+10, and any other fight rolls kaisu in 0 to
	 * 99 and picks a group of ids around m = (area-1)*10+1.
	 */
	void encount(int area,int sentou_num){
		int kaisu;
		int m;
		if(sentou_num % 10 == 0 || JLabyrinthAnother.boss) boss=true;
		// The local m shadows the field m.
		if(debug && !boss){
			kaisu = (int)(100 * Math.random()) ;
			m = (area-1)*10 + 1;
			t_make(m+8);
			t_make(m+4);
			t_make(m+2);
			t_make(m+1);
			
			
		}else if(JLabyrinthAnother.boss){
			if(area == 4) t_make(111);
			if(area == 8) t_make(112);
			if(area == 10 && !JLabyrinthAnother.B[104]) t_make(113);
			if(area == 10 && JLabyrinthAnother.B[104]) t_make(114);
			
		}else if(boss){
			//その階のボス
			t_make((area-1)*10 + 1 + 9);
			
		}else{
			kaisu = (int)(100 * Math.random()) ;
			// Bands are 5 wide except 50 to 57, which is 8. From area 2 on, groups also take ids
			// from m-1 down to m-10: area 3 has m 21, and kaisu 12 gives ids 22, 15 and 14.
			m = (area-1)*10 + 1;
			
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
	

	/**
	 * Outside the ending the 800 by 600 screen is a 4x2 grid of 200-pixel panels: members fill the
	 * left two columns and enemies the right two, entry i going to column i%2 and to the lower row
	 * from i 2 on. Messages use the band from y 400.
	 */
	public void draw(Graphics g){
		if(last){
			if(EDS != null && EDS.equals("")){
				//白く塗りつぶす
				g.setColor(new Color(Color.white.getRed(),Color.white.getGreen(),Color.white.getBlue(),ending_h));
				g.fillRect(0,0,800,600);	
			
			}else if( Telop == true){
				g.setFont(new Font(JLabyrinthAnother.font_name,Font.PLAIN,32));
				int k = 0;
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
				g.drawImage(JLabyrinthAnother.Main.logo,0,70,JLabyrinthAnother.Main);
			
				//黒く塗りつぶす
				Color col=new Color(Color.black.getRed(),Color.black.getGreen(),Color.black.getBlue(),ending_h);
				g.setColor(col);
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
				int kx = (i%2 == 0)? 0: 1;
				int ky = (i<2)? 0:1;
				
				Mikata p = (Mikata)JLabyrinthAnother.Main.party.get(i);
				JLAdrawStatus(g, p, 0 + kx* 200  , 0 + ky*200 );//ＨＰなどを描く
				g.setFont(f2);
				JLAdrawStatus2(g, p, 0 + kx* 200  , 0 + ky*200 );//ＨＰなどを描く
				g.setFont(f);
				g.drawRect( 0 + kx* 200 +80, 0 + ky*200+90, 8*12+5, 20 );//ＴＵＲＮバーの枠を描く
				// The bar width comes from p.turn_g(); the frame drawn around it is 101 pixels
				// wide.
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
				// At most five lines, stopping at the first null.
				g.drawString(text[i],20,450+i*30);	
			}
			//選択メニューの描画
			if(sentaku){
				for(int a=0;a<8;a++){
					// Columns are 180 pixels apart, rows at y 510 and 540, and the cursor sits 20
					// pixels left of its label, so position 6 puts it at x 380, y 540.
					g.drawString(command[a],40+(a%4)*20*9,a<4?510:540);//コマンドを描画する
				}
				if(sentakushi < 4) g.drawString("＞" ,20+sentakushi*20*9,510 );
				else g.drawString("＞" ,20+(sentakushi-4)*20*9 ,540 );//選択カーソルの描画
			}
			

			
			//エンディング時の画面効果
			if(JLabyrinthAnother.Main.end){
				// Main.end is set by end when the ending thread starts; this white layer then
				// thickens as ending_h rises.
				g.setColor(new Color(Color.white.getRed(),Color.white.getGreen(),Color.white.getBlue(),ending_h));
				g.fillRect(0,0,800,600);	
			}
		}	
	}
	
	//エンディングのアニメーションスレッド
	private class Ending_movie implements Runnable{
		/**
		 * Runs on its own thread, calling repaint and sleeping about 33 ms per frame. Phases: fade
		 * to white, wait for the logo, switch draw to the ending screen, fade the white out,
		 * scroll the story, change music, reveal the logo, show the closing caption.
		 */
		public void run(){
			// ending_h climbs from 1 to 255 in steps of 2: 127 frames, about 4 s.
			while(ending_h <254){
				 ending_h+=2;		
				 JLabyrinthAnother.Main.repaint();
				 try{Thread.sleep(33, 3000);}catch(Exception e){}
			}

			try{Thread.sleep(1000);}catch(Exception e){}
			
			//ロゴの読み込みを待つ
			MediaTracker m_tracker = new MediaTracker(JLabyrinthAnother.Main);
			Telop=true;
			m_tracker.addImage(JLabyrinthAnother.Main.logo,1);
			try{
				// waitForID blocks until the logo has loaded, so the later logo phase never draws
				// a partly loaded image.
				m_tracker.waitForID(1);
			}catch(Exception e){}
			last=true;
			// 255 becomes 254 so the fade-out below, stepping by 2, ends at alpha 0 instead of 1.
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
			// The story starts 700 pixels down, below the screen, and rises one pixel per frame
			// until -400: 1100 frames, about 36 s.
			ending_h=700;
			while(ending_h > -400){
				ending_h--;		
				JLabyrinthAnother.Main.repaint();
				try{Thread.sleep(33, 3000);}catch(Exception e){}
			}

			JLabyrinthAnother.Main.bgm_change("end");//終了用のＢＧＭにする

			//ロゴを表示させる
			try{Thread.sleep(2500);}catch(Exception e){}
			// With Telop false and EDS null the logo sits under a full black layer that fades from
			// 254 to 0 to reveal it.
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
			// A caption in EDS limits the black layer to the band from y 380, faded out the same
			// way to reveal the text.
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

	/**
	 * Carries out one battle action. mine is the actor's side and foes the other side; a null
	 * list means the action works on C2 or on C alone. The caller ends the turn afterwards.
	 * Targets: one foe is C2 as the player picked it, or lock_on for an enemy; one ally is C2 as
	 * picked, or t_lock_on for an enemy; "all" skips whoever jumped back (tobinoku).
	 */
	void koudou(String n,Chara C,ArrayList mine,ArrayList foes){
		text_clear(1);
		boolean teki=C instanceof Teki;
		// own and opp come from the actor's class rather than from mine and foes, which only
		// select the item path below.
		ArrayList own=teki?t_party:JLabyrinthAnother.Main.party;
		ArrayList opp=teki?JLabyrinthAnother.Main.party:t_party;
		// The item path: m still holds the chosen item slot, and for ids 10 to 16 C2 is the member
		// picked in m_item2.
		if(mine==null && foes!=null){
			item(((Mikata)C).item[m],C,foes);
			sentakunashi();
			return;
		}
		// An enemy's command is a spell only when t_koudou took it as one (mahou).
		Mahou ma=(teki && !mahou)?null:mahou_find(n,C);
		// A Mahou with id below 200 is announced as a cast; other names, skills included, as a
		// move.
		text[0]=C.Name+((ma!=null && ma.get_id()<200)?"は"+n+"を唱えた！":"の"+n+"！");
		// Skills paid in turn gauge cost it here; nobody else charges them.
		if(!teki && ma!=null && ma.get_id()>=200 && ma.get_seikou()<0) C.Turn-=ma.get_MP();
		// seikou 0 never fails; seikou 0.85 fails on 15 percent of rolls. MP already paid is not
		// returned.
		if(mahou && seikou>0 && Math.random()>=seikou){
			text[1]=JLAS.SHIKASHI+"魔法は失敗した！";
			sentakunashi();
			return;
		}
		// A name with an element prefix goes to el_mahou only when it is a spell with id below
		// 200; an enemy's name reaches it only when t_koudou set mahou.
		byte el=get_el(n);
		if(el!=0 && ma!=null && ma.get_id()<200){
			el_mahou(n,C,el,teki,own,opp);
		}else switch(n){
		case JLAS.KOUGEKI:
			// The physical moves differ only in the multiplier given to hit: 1.0 here, up to 2.0
			// for the heaviest group below.
			hit(foe(teki),C,1,1.0,C.KOUGEKI,true);
			break;
		case JLAS.HUMITUKERU: case JLAS.TAIATARI: case JLAS.SHIPPOKOUGEKI: case JLAS.SHIMETUKERU:
			hit(foe(teki),C,1,1.2,C.KOUGEKI,true);
			break;
		case JLAS.BUKIWOHURIMAWASU: case JLAS.KURAITUKU: case JLAS.DOKUNOSYOKUSYU:
			hit(foe(teki),C,1,1.3,C.KOUGEKI,true);
			break;
		case JLAS.OSHITUBUSU: case JLAS.KUSHIZASHI: case JLAS.TOTUGEKI: case JLAS.IWAWONAGERU: case JLAS.TATAKITUKERU:
			hit(foe(teki),C,1,1.5,C.KOUGEKI,true);
			break;
		case JLAS.OOIWAWONAGERU: case JLAS.HAKAIKEN: case JLAS.HIKITIGIRU:
			hit(foe(teki),C,1,2.0,C.KOUGEKI,true);
			break;
		case JLAS.DOKUNOKIBA: case JLAS.MOUDOKUNOSYOKUSYU:
			// There is no poison state: the poison is extra damage.
			hit(foe(teki),C,1,n.equals(JLAS.DOKUNOKIBA)?1.2:1.6,C.KOUGEKI,true);
			break;
		case JLAS.KYUUKETU: case JLAS.TABERU:
			// The drain heals by the damage just dealt, which hit leaves in dm; nothing is healed
			// on a miss.
			if(hit(foe(teki),C,1,n.equals(JLAS.KYUUKETU)?1.0:1.5,C.KOUGEKI,true)) kaifuku(C,dm,2);
			break;
		case JLAS.SIPPUUGIRI:
			// A quick slash: the next turn comes sooner.
			hit(foe(teki),C,1,1.0,C.KOUGEKI,true);
			C.Turn+=50;
			break;
		case JLAS.FUIUCHI: case JLAS.MUBYOUSHI:
			// kaihi false: neither a parry nor a speed dodge stops these.
			hit(foe(teki),C,1,1.2,C.KOUGEKI,false);
			break;
		case JLAS.RO_KIKKU: case JLAS.MAWASHIGERI: case JLAS.JIGOKUDUKI: case JLAS.MIZOOCHI: case JLAS.SABUMISSYON: case JLAS.MAHINOSYOKUSYU:
			Chara c=foe(teki);
			// The state lands only when the hit did damage.
			if(hit(c,C,1,1.0,C.KOUGEKI,true)) joutai(n,c,2);
			break;
		case JLAS.KYUUSYOKOUGEKI:
			// This move strikes with HAYASA in place of KOUGEKI.
			hit(foe(teki),C,1,1.2,C.HAYASA,true);
			break;
		case JLAS.ITIGEKIHISSATU:
			c=foe(teki);
			// Not in boss fights and not on a frozen or petrified target. The chance is a quarter
			// of the speed ratio, so HAYASA 40 against 20 kills outright half the time; otherwise
			// it is a normal hit with HAYASA.
			if(!boss && !c.Fr && !c.St && Math.random()<0.25*C.HAYASA/c.HAYASA){
				c.HP=0;
				text[1]=c.Name+"を一撃で仕留めた！";
			}else hit(c,C,1,1.0,C.HAYASA,true);
			break;
		case JLAS.NUSUMU:
			// Only a member steals; an enemy just hits.
			if(teki) hit(foe(true),C,1,1.0,C.KOUGEKI,true); else nusumu(C2);
			break;
		case JLAS.ZENTAIGIRI:
			int line=1;
			// Targets skip anyone who jumped back, and only four lines exist, so targets after the
			// fourth are not struck.
			for(Chara t:zentai(opp)) if(line<5) hit(t,C,line++,0.8,C.KOUGEKI,true);
			break;
		case JLAS.ABARERU:
			// Each of the three hits picks its target anew through ransya, so one target may take
			// several.
			for(int i=1;i<4;i++) hit(ransya(teki),C,i,1.0,C.KOUGEKI,true);
			break;
		case JLAS.BUNSHINNOJUTU:
			for(int i=1;i<5;i++) hit(ransya(teki),C,i,0.8,C.HAYASA,true);
			break;
		case JLAS.DOTONNOJUTU: case JLAS.SUITONNOJUTU: case JLAS.KATONNOJUTU: case JLAS.FUUTONNOJUTU:
			// The element comes from the first character: 土 1, 水 2, 火 3, anything else 4.
			byte e=(byte)(n.startsWith("土")?1:n.startsWith("水")?2:n.startsWith("火")?3:4);
			for(int i=1;i<4;i++) maho(C,ransya(teki),e,10,C.HAYASA,i);
			break;
		case JLAS.KOUSENRANSYA: case JLAS.KAZANDAN:
			for(int i=1;i<4;i++) maho(C,ransya(teki),(byte)(n.equals(JLAS.KAZANDAN)?3:5),10,C.MKOUGEKI,i);
			break;
		case JLAS.KOORINOKEN: case JLAS.DAITINOKEN: case JLAS.HONOONOKEN: case JLAS.KAZENOKEN: case JLAS.HIKARINOKEN: case JLAS.YAMINOKEN:
			foe(teki);
			// The element is the position of the name's first character in "_大氷炎風光闇", so 氷 gives 2
			// and 闇 6, the codes coat_hantei uses. foe is called only to fix C2, which el_ken
			// reads.
			el_ken(C,(byte)"_大氷炎風光闇".indexOf(n.charAt(0)),1);
			break;
		case JLAS.SENKOUKEN: case JLAS.SHINSENKOUKEN:
			line=1;
			for(Chara t:zentai(opp)){
				if(line>4) break;
				C2=t;
				el_ken(C,(byte)5,line);
				// SHINSENKOUKEN strikes the same target a second time when it still has HP.
				if(n.equals(JLAS.SHINSENKOUKEN) && t.HP>0) el_ken(C,(byte)5,line);
				line++;
			}
			break;
		case JLAS.KOUSEN: case JLAS.HIKARINOYAIBA: case JLAS.SEINTODORAIBU: case JLAS.ANKOKUKYUUTAI: case JLAS.FUREADORAIBU: case JLAS.SAN: case JLAS.KYOUSAN:
			c=foe(teki);
			// Power is 12 for KOUSEN and SAN, 14 for HIKARINOYAIBA and KYOUSAN, 18 for the rest.
			// The element comes from the first character, and is 0 for the acids, so no coat stops
			// them.
			int k=n.equals(JLAS.KOUSEN)||n.equals(JLAS.SAN)?12:n.equals(JLAS.HIKARINOYAIBA)||n.equals(JLAS.KYOUSAN)?14:18;
			maho(C,c,(byte)(n.startsWith("光")||n.startsWith("セ")?5:n.startsWith("暗")?6:n.startsWith("フ")?3:0),k,C.MKOUGEKI,1);
			// Strong acid eats away the target's protections.
			if(n.equals(JLAS.KYOUSAN)) c.jla_release();
			break;
		case JLAS.HOUDEN: case JLAS.TOPPUU: case JLAS.BOUHUU: case JLAS.JISHIN: case JLAS.MAGUMA: case JLAS.ANKOKUHADOU:
		case JLAS.DOKUNOIKI: case JLAS.MOUDOKUNOIKI: case JLAS.TUMETAIIKI: case JLAS.KOORITUKUIKI: case JLAS.HINOIKI: case JLAS.KAENNNOIKI: case JLAS.DOSUGUROIIKI:
			// Power 14 for the names listed in the test, 10 for the others, with the element from
			// iki_el. The loop below adds side effects and may write a freeze message over a
			// target's damage line.
			zentai_maho(C,opp,iki_el(n),n.startsWith("猛")||n.startsWith("火炎")||n.equals(JLAS.BOUHUU)||n.equals(JLAS.JISHIN)||n.equals(JLAS.MAGUMA)||n.startsWith("暗")||n.startsWith("ド")?14:10);
			line=1;
			for(Chara t:zentai(opp)){
				// Each target with HP left freezes with a 20 percent chance.
				if(n.equals(JLAS.KOORITUKUIKI) && t.HP>0 && Math.random()<0.2){ Fr(t); if(line<5) text[line]=t.Name+"は凍りついた！"; }
				if(n.equals(JLAS.DOSUGUROIIKI)) t.We=true;
				line++;
			}
			break;
		case JLAS.OTAKEBI: case JLAS.DENJIHA: case JLAS.HAKKOU: case JLAS.HURASSYU: case JLAS.KURIA_:
			line=1;
			for(Chara t:zentai(opp)) joutai(n,t,line++);
			break;
		case JLAS.MAHINIRAMI: case JLAS.SEKIKANIRAMI: case JLAS.AKUMANOHITOMI:
		case JLAS.WI_KU: case JLAS.SUROU: case JLAS.SAIRENSU: case JLAS.PUROVO_KU: case JLAS.FURI_ZU: case JLAS.DHIREI: case JLAS.SUTOPPU:
		case JLAS.DHIPURESU: case JLAS.RIRI_SU:
			c=foe(teki);
			// A frozen or petrified target only shows its state and gets no new one.
			if(c.Fr||c.St) freeze(c,1); else joutai(n,c,1);
			// Draining magic power gives it to the caster.
			if(n.equals(JLAS.DHIPURESU)){ C.MP+=C.MKOUGEKI; C.MP_syuusei(); }
			break;
		case JLAS.PUROTEKUTO: case JLAS.KI_PU: case JLAS.O_RA: case JLAS.JI_NIASU: case JLAS.KUIKKU: case JLAS.RIJENEREITO: case JLAS.SHI_RUDO: case JLAS.RIHURESSYU:
			// One ally: C2 as picked by the member, or a random living enemy through t_lock_on for
			// an enemy caster.
			joutai(n,nakama(teki),1);
			break;
		case JLAS.WHO_RU: case JLAS.BARIA_: case JLAS.REINBO_: case JLAS.DHIHUREKUTO: case JLAS.KEKKAI: case JLAS.JOUKA: case JLAS.PYURIFAI:
			line=1;
			// Every living fighter on the caster's side, including any that jumped back.
			for(Chara t:ikinokori(own)) joutai(n,t,line++);
			break;
		case JLAS.SYUUTYUU: case JLAS.MARYOKUKAIHOU: case JLAS.HENSHIN:
			joutai(n,C,1);
			break;
		case JLAS.CHINOKAMAE: C.Chinokamae(); text[1]=C.Name+"は"+n+"をとった！"; break;
		case JLAS.MIZUNOKAMAE: C.Mizunokamae(); text[1]=C.Name+"は"+n+"をとった！"; break;
		case JLAS.HINOKAMAE: C.Hinokamae(); text[1]=C.Name+"は"+n+"をとった！"; break;
		case JLAS.KAZENOKAMAE: C.Kazenokamae(); text[1]=C.Name+"は"+n+"をとった！"; break;
		case JLAS.HIKARINOKAMAE: C.Hikarinokamae(); text[1]=C.Name+"は"+n+"をとった！"; break;
		case JLAS.YAMINOKAMAE: C.Yaminokamae(); text[1]=C.Name+"は"+n+"をとった！"; break;
		case JLAS.BOUGYO:
			C.guard();
			text[0]=C.Name+"は身を守っている";
			break;
		case JLAS.PARYI:
			C.Pa=true;
			text[0]=C.Name+"は攻撃を受け流す構えをとった";
			break;
		case JLAS.KABAU:
			C.kabau();
			text[1]=C.Name+"は仲間を庇っている";
			break;
		case JLAS.SEIKISHINOTIKAI:
			C.kabau();
			line=2;
			text[1]=C.Name+"は仲間を庇っている";
			for(Chara t:ikinokori(own)) if(t!=C && t.Ha==0){ Ha(t); if(line<5) text[line++]=t.Name+"の守りが固くなった！"; }
			break;
		case JLAS.KYUA: case JLAS.HI_RU: case JLAS.INORU:
			// INORU heals the living ally with the lowest HP ratio, the others heal the picked
			// ally. The amount is MKOUGEKI times 20 for HI_RU, 15 for KYUA or 10, then haba:
			// MKOUGEKI 30 with HI_RU gives 600 before the spread.
			c=n.equals(JLAS.INORU)?yowai(own):nakama(teki);
			kaifuku(c,(int)(C.MKOUGEKI*(n.equals(JLAS.HI_RU)?20:n.equals(JLAS.KYUA)?15:10)*haba(n.equals(JLAS.HI_RU)?0.2:0.1)),1);
			break;
		case JLAS.RIKABA_: case JLAS.EIYUUNOINORI:
			line=1;
			for(Chara t:ikinokori(own)) kaifuku(t,(int)(C.MKOUGEKI*(n.equals(JLAS.RIKABA_)?10:15)*haba(0.1)),line++);
			break;
		case JLAS.RIVAIVU:
			// An enemy revives the first fallen fighter of its own side, a member the picked C2;
			// with no one to raise nothing happens.
			c=teki?shinin(own):C2;
			if(c!=null && !c.Life){ sosei(c); text[1]=c.Name+"は生き返った！"; }
			else text[1]=JLAS.SHIKASHI+"何も起こらなかった！";
			break;
		case JLAS.CHAKURA:
			C.refresh();
			// Cures through refresh and heals a quarter of MAXHP: MAXHP 400 gives 100.
			kaifuku(C,C.MAXHP/4,1);
			break;
		case JLAS.MEISOU:
			C.MP+=C.MAXMP/4;
			C.MP_syuusei();
			text[1]=C.Name+"のMPが回復した！";
			break;
		case JLAS.KEMURIDAMA:
			// Like running away: never from a scripted fight.
			if(JLabyrinthAnother.boss){
				text[1]=JLAS.SHIKASHI+"逃げられなかった！";
			}else{
				text[1]="煙に紛れて逃げ出した！";
				kemuridama=true;
				sentakunashi();
				shinkou=-8;
				return;
			}
			break;
		case JLAS.KUBIWOHAYASU:
			line=1;
			// Ids 115 to 117 are the heads; each one missing by name is added at the end of
			// t_party while the list has fewer than four entries.
			for(int id=115;id<=117;id++){
				String kubi=new Teki(id).Name;
				boolean aru=false;
				for(Object o:t_party) aru|=((Teki)o).Name.equals(kubi);
				if(!aru && t_party.size()<4){
					t_make(id);
					if(line<5) text[line++]=kubi+"が生えてきた！";
				}
			}
			if(line==1) text[1]=JLAS.SHIKASHI+"何も起こらなかった！";
			break;
		case JLAS.HAEKAWARU:
			line=1;
			// Index 0 is skipped, so only heads regrow, at full HP.
			for(int i=1;i<t_party.size();i++){
				Teki kubi=(Teki)t_party.get(i);
				if(!kubi.Life){
					kubi.Life=true;
					kubi.HP=kubi.MAXHP;
					if(line<5) text[line++]=kubi.Name+"が生え変わった！";
				}
			}
			if(line==1) text[1]=JLAS.SHIKASHI+"何も起こらなかった！";
			break;
		case JLAS.SEKAIHOKAI:
			line=1;
			for(Chara t:zentai(opp)){
				// Damage is 60 percent of the target's MAXHP times haba, with no defence term;
				// kougeki_kihonsyori still applies We, Ha and rainbow. MAXHP 500 gives 300 before
				// the spread.
				dm=(int)(t.MAXHP*0.6*haba(0.1));
				kougeki_kihonsyori(C,t);
				if(line<5) text[line++]=t.Name+"に"+dm+JLAS.DAME_JI;
			}
			break;
		case JLAS.GISHIKI:
			text[0]=C.Name+"の儀式で魔獣の力が満ちていく……";
			line=1;
			// Every living fighter of the caster's side returns to full HP and is refreshed.
			for(Chara t:ikinokori(own)){
				t.HP=t.MAXHP;
				t.refresh();
				if(line<5) text[line++]=t.Name+"の傷が癒えた！";
			}
			break;
		case JLAS.GURAVITHI:
			c=foe(teki);
			if(c.Fr||c.St) freeze(c,1);
			else{
				// Gravity takes a quarter of what is left.
				dm=c.HP/4;
				// No armour, wall or barrier applies: HP 90 loses 22.
				c.HP-=dm;
				text[1]=c.Name+"に"+dm+JLAS.DAME_JI;
			}
			break;
		default:
			if(ma!=null && ma.get_id()<200 && ma.get_taisyou()!=0){
				// The named attack spells: element from the id, one foe or all from the target type.
				el=(byte)(ma.get_id()%100/10);
				k=ma.get_id()<100?12:16;
				if(ma.get_taisyou()==1) maho(C,foe(teki),el,k,C.MKOUGEKI,1);
				else zentai_maho(C,opp,el,k);
			}else if(teki){
				// An enemy with an unknown command makes a plain attack; a member only gets the
				// no-effect line.
				hit(foe(true),C,1,1.0,C.KOUGEKI,true);
			}else{
				text[1]=JLAS.SHIKASHI+"何も起こらなかった！";
			}
		}
		// Every path leaves the menu hidden; the caller then ends the turn.
		sentakunashi();
	}

	/**
	 * Prefix and suffix spells: アタック and ショット hit one foe, ブレイク and バースト all, コート
	 * coats one ally and ドーム every ally.
	 */
	void el_mahou(String n,Chara C,byte el,boolean teki,ArrayList own,ArrayList opp){
		// Powers passed to maho: 12 and 16 for the single-foe suffixes, 10 and 14 for the all-foe
		// ones.
		if(n.endsWith(JLAS.ATAKKU) || n.endsWith(JLAS.SYOTTO)){
			maho(C,foe(teki),el,n.endsWith(JLAS.ATAKKU)?12:16,C.MKOUGEKI,1);
		}else if(n.endsWith(JLAS.BUREIKU) || n.endsWith(JLAS.BA_SUTO)){
			zentai_maho(C,opp,el,n.endsWith(JLAS.BUREIKU)?10:14);
		}else if(n.endsWith(JLAS.KO_TO)){
			coat(nakama(teki),el,1);
		}else if(n.endsWith(JLAS.DO_MU)){
			int line=1;
			for(Chara t:ikinokori(own)) coat(t,el,line++);
		}else{
			text[1]=JLAS.SHIKASHI+"何も起こらなかった！";
		}
	}

	void coat(Chara T,byte el,int i){
		// The coat setter returns true when that coat was already on, which is shown as no effect.
		// Element 6, and any code not listed, falls to Da.
		boolean ari=el==1?Ea(T):el==2?Aq(T):el==3?Fi(T):el==4?Ai(T):el==5?Li(T):Da(T);
		if(i<5) text[i]=ari?T.Name+JLAS.KOUKANAI:T.Name+"を"+Chara.e_name(el)+JLAS.TUTUNDA;
	}

	/**
	 * The spell or skill of this name: the actor's own for a member; for an enemy, the spells 11
	 * to 67, then 111 to 166, the ranges t_koudou casts from. null when there is none.
	 */
	Mahou mahou_find(String n,Chara C){
		// A member's arrays are searched in the order mahou, t_mahou, t_kougeki, and the first
		// name match wins. For an enemy a new Mahou is built for each id tried until one matches.
		if(C instanceof Mikata){
			Mikata mi=(Mikata)C;
			for(Mahou[] l:new Mahou[][]{mi.mahou,mi.t_mahou,mi.t_kougeki})
				for(Mahou h:l) if(h!=null && n.equals(h.get_name())) return h;
			return null;
		}
		for(int base:new int[]{0,100}){
			for(int s=1;s<=6;s++){
				for(int u=1;u<=(base==0?7:6);u++){
					Mahou h=new Mahou(base+s*10+u);
					if(n.equals(h.get_name())) return h;
				}
			}
		}
		return null;
	}

	/**
	 * The one foe of a single attack: C2 as picked, or lock_on for an enemy.
	 */
	Chara foe(boolean teki){
		// For an enemy, lock_on may keep a non-null C2; for a member, C2 is whatever the menu
		// picked.
		if(teki) lock_on();
		return C2;
	}

	/**
	 * The one ally of a heal or a help: C2 as picked, or t_lock_on for an enemy.
	 */
	Chara nakama(boolean teki){
		if(teki) t_lock_on();
		return C2;
	}

	/**
	 * One hit of a random attack: a target that jumped in takes every hit, one that jumped back
	 * none.
	 */
	Chara ransya(boolean teki){
		// A living C2 that jumped forward takes every hit; otherwise random living targets are
		// drawn until one has not jumped back. At least one such target must exist, or the loop
		// does not end.
		if(C2==null || !C2.tobidasu || !C2.Life){
			do{
				if(teki) lock_on(0); else t_lock_on(0);
			}while(C2.tobinoku);
		}
		return C2;
	}

	ArrayList<Chara> ikinokori(ArrayList l){
		ArrayList<Chara> r=new ArrayList<Chara>();
		for(Object o:l) if(((Chara)o).Life) r.add((Chara)o);
		return r;
	}

	ArrayList<Chara> zentai(ArrayList l){
		ArrayList<Chara> r=ikinokori(l);
		// Removing from the end keeps the remaining indexes valid.
		for(int i=r.size()-1;i>=0;i--) if(r.get(i).tobinoku) r.remove(i);
		return r;
	}

	//一番HPの少ない生存者
	Chara yowai(ArrayList l){
		Chara r=null;
		// Compared by HP/MAXHP: 30 of 100 (0.30) loses to 50 of 200 (0.25). A tie keeps the
		// earlier fighter, and the result is null when nobody lives.
		for(Chara c:ikinokori(l)) if(r==null || c.HP*1.0/c.MAXHP<r.HP*1.0/r.MAXHP) r=c;
		return r;
	}

	Chara shinin(ArrayList l){
		// The first fallen fighter in list order, or null.
		for(Object o:l) if(!((Chara)o).Life) return (Chara)o;
		return null;
	}

	/**
	 * One physical hit of C on T, its result on line i: atk against BOUGYO times bai, as in
	 * intercept. kaihi false means the hit cannot be dodged or parried. True when it hurt.
	 */
	boolean hit(Chara T,Chara C,int i,double bai,int atk,boolean kaihi){
		// C2 is set first because buturi_kaihi reads the defender from it. Checks run as Fr or St,
		// Al, parry, dodge, then damage (atk*10 - BOUGYO*5)*bai*haba(0.1): atk 30, BOUGYO 20, bai
		// 1.5 gives 300 before the spread, which wall and shield may then halve.
		C2=T;
		String s;
		boolean hurt=false;
		if(T.Fr || T.St){
			freeze(T,i);
			return false;
		}else if(T.Al){
			s=T.Name+JLAS.KOUKANAI;
		}else if(kaihi && T.Pa){
			// A parry turns one attack aside and is used up.
			T.pa_c();
			s=T.Name+"は攻撃を受け流した！";
		}else if(kaihi && buturi_kaihi(C)){
			s=JLAS.SHIKASHI+T.Name+JLAS.SAKETA;
		}else{
			dm=(int)((atk*10 - T.BOUGYO*5)*bai*haba(0.1));
			wall(T);
			shield(T);
			kougeki_kihonsyori(C,T);
			s=T.Name+"に"+dm+JLAS.DAME_JI;
			hurt=true;
		}
		if(i<5) text[i]=s;
		return hurt;
	}

	/**
	 * One magic hit of element el (0 for none) on T: coat, barrier, the element's weakness.
	 */
	void maho(Chara C,Chara T,byte el,int k,int atk,int i){
		// Damage is (atk*k - MBOUGYO*5) times haba and the element factor, 1.0 when el is 0:
		// MKOUGEKI 25, k 12, MBOUGYO 10 gives 250 before those factors, which barrier may halve.
		// Unlike hit, C2 is not set here.
		String s;
		if(T.Fr || T.St){
			freeze(T,i);
			return;
		}else if(T.Al){
			s=T.Name+JLAS.KOUKANAI;
		}else if(el!=0 && coat_hantei(T,el)){
			s=T.Name+"は"+Chara.e_name(el)+JLAS.MAMORARETA;
		}else{
			dm=(int)((atk*k - T.MBOUGYO*5)*haba(0.1)*(el==0?1.0:Chara.e_hantei(el,T.Element)));
			barrier(T);
			kougeki_kihonsyori(C,T);
			s=T.Name+"に"+dm+JLAS.DAME_JI;
		}
		if(i<5) text[i]=s;
	}

	void zentai_maho(Chara C,ArrayList opp,byte el,int k){
		int line=1;
		for(Chara t:zentai(opp)) maho(C,t,el,k,C.MKOUGEKI,line++);
	}

	/**
	 * Checked in order: 冷 or 凍 give 2, 火 or MAGUMA 3, TOPPUU or BOUHUU 4, HOUDEN 5, ド or 暗 6,
	 * JISHIN 1, anything else 0.
	 */
	byte iki_el(String n){
		if(n.startsWith("冷") || n.startsWith("凍")) return 2;
		if(n.startsWith("火") || n.equals(JLAS.MAGUMA)) return 3;
		if(n.equals(JLAS.TOPPUU) || n.equals(JLAS.BOUHUU)) return 4;
		if(n.equals(JLAS.HOUDEN)) return 5;
		if(n.startsWith("ド") || n.startsWith("暗")) return 6;
		if(n.equals(JLAS.JISHIN)) return 1;
		return 0;
	}

	/**
	 * The message shows p as given, even when HP_syuusei trims the result.
	 */
	void kaifuku(Chara T,int p,int i){
		T.HP+=p;
		T.HP_syuusei();
		if(i<5) text[i]=T.Name+"のHPが"+p+"回復した！";
	}

	/**
	 * The state that the named move or spell puts on T, with its line.
	 */
	void joutai(String n,Chara T,int i){
		String s;
		// Any name not listed, including the empty name that item 15 passes, falls to the default
		// and cures through refresh.
		switch(n){
		case JLAS.RO_KIKKU: case JLAS.SUROU: T.Sl=true; s="は遅くなった！"; break;
		case JLAS.MAWASHIGERI: case JLAS.HAKKOU: case JLAS.HURASSYU: T.Fl=true; s="は目が眩んだ！"; break;
		case JLAS.JIGOKUDUKI: case JLAS.SAIRENSU: T.Si=true; s="は魔法を封じられた！"; break;
		// Gauge losses: 50 for this group, 100 for the stopping moves, 30 for OTAKEBI.
		case JLAS.MIZOOCHI: case JLAS.MAHINOSYOKUSYU: case JLAS.DENJIHA: case JLAS.DHIREI: T.Turn-=50; s="は痺れて動きが鈍った！"; break;
		case JLAS.MAHINIRAMI: case JLAS.SUTOPPU: T.Turn-=100; s="は動けなくなった！"; break;
		case JLAS.OTAKEBI: T.Turn-=30; s="は怯んだ！"; break;
		case JLAS.SABUMISSYON: case JLAS.WI_KU: T.We=true; s="は弱くなった！"; break;
		case JLAS.SEKIKANIRAMI: T.St=true; s="は石になった！"; break;
		case JLAS.AKUMANOHITOMI: T.Si=true; T.We=true; s="は呪われた！"; break;
		case JLAS.PUROVO_KU: Pr(T); s="は挑発された！"; break;
		case JLAS.FURI_ZU: Fr(T); s="は凍りついた！"; break;
		case JLAS.DHIPURESU: T.MP-=T.MAXMP/5; T.MP_syuusei(); s="のMPが奪われた！"; break;
		case JLAS.RIRI_SU: case JLAS.KURIA_: T.jla_release(); s="の補助効果が消えた！"; break;
		case JLAS.PUROTEKUTO: Ha(T); s="の守りが固くなった！"; break;
		case JLAS.KI_PU: T.Ke=true; s="は踏ん張る力を得た！"; break;
		case JLAS.O_RA: case JLAS.SYUUTYUU: T.Au=true; s="は気を纏った！"; break;
		case JLAS.JI_NIASU: case JLAS.MARYOKUKAIHOU: T.Ge=true; s="の魔力が高まった！"; break;
		case JLAS.KUIKKU: T.Qu=true; s="は素早くなった！"; break;
		case JLAS.RIJENEREITO: T.Re=true; s="は癒しの力に包まれた！"; break;
		case JLAS.SHI_RUDO: case JLAS.DHIHUREKUTO: Sh(T); s="に盾が張られた！"; break;
		case JLAS.WHO_RU: Wa(T); s="に壁が張られた！"; break;
		case JLAS.BARIA_: case JLAS.KEKKAI: Ba(T); s="に護膜が張られた！"; break;
		case JLAS.REINBO_: Ra(T); s="に虹の守りがかかった！"; break;
		// Raises KOUGEKI and MKOUGEKI by half, rounded down, on every use: 40 becomes 60.
		case JLAS.HENSHIN: T.KOUGEKI+=T.KOUGEKI/2; T.MKOUGEKI+=T.MKOUGEKI/2; s="は姿を変えた！"; break;
		default: T.refresh(); s="の状態異常が治った！";
		}
		if(i<5) text[i]=T.Name+s;
	}

	void nusumu(Chara T){
		Teki t=(Teki)T;
		// takara is cleared after the steal, so win5 cannot hand out the same treasure again; the
		// 199-item limit is the one win5 uses.
		if(t.takara && t.Takara!=null && t.Takara.get_id()>0 && JLabyrinthAnother.Main.item.size()<199){
			JLabyrinthAnother.Main.item.add(t.Takara);
			t.takara=false;
			text[1]=t.Name+"から"+t.Takara.get_name()+"を盗んだ！";
		}else{
			text[1]=JLAS.SHIKASHI+"何も盗めなかった！";
		}
	}

	/**
	 * The battle items by id: 10-12 heal HP and 13-14 MP by the item's effect, 15 cures the
	 * ailments, 16 revives, 17 and 18 hit every enemy for the effect.
	 */
	void item(Item it,Chara C,ArrayList foes){
		// Ids 10 to 16 act on C2 as picked in m_item2; 17 and 18 hit every enemy that has not
		// jumped back for the item's effect times haba, through kougeki_kihonsyori so We, Ha and
		// rainbow still count. Any other id only prints the use line.
		int id=it.get_id();
		text[0]=C.Name+"は"+it.get_name()+JLAS.TUKATTA;
		if(id>=10 && id<=12){
			kaifuku(C2,it.get_effect(),1);
		}else if(id==13 || id==14){
			C2.MP+=it.get_effect();
			C2.MP_syuusei();
			text[1]=C2.Name+"のMPが回復した！";
		}else if(id==15){
			joutai("",C2,1);
		}else if(id==16){
			sosei(C2);
			text[1]=C2.Name+"は生き返った！";
		}else if(id==17 || id==18){
			int line=1;
			for(Chara c:zentai(foes)){
				dm=(int)(it.get_effect()*haba(0.1));
				kougeki_kihonsyori(C,c);
				if(line<5) text[line++]=c.Name+"に"+dm+JLAS.DAME_JI;
			}
		}
	}
}
