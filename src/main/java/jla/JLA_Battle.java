package jla;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import jl_share.JLEvent;

final class JLA_Battle extends JLEvent {
	
	Font f=new Font(JLabyrinthAnother.font_name, Font.PLAIN, 20); 
	Font f2=new Font(JLabyrinthAnother.font_name, Font.PLAIN, 12); 
	
	String command[]=new String[8];//入力したコマンド（複数）を記録
	
	ArrayList t_party=new ArrayList();//今から戦うパーティ
	Mikata M;
	Mikata M2;
	Teki T;
	Teki T2;
	Chara C2;
	String m_command;			//ユーザーが選択したコマンド名
	String t_command;			//敵が選択したコマンド名
	int m;								//ユーザーキャラの添字
	int t;								//敵キャラの添字
	
	int shinkou;	//進行状態（type_yesでの分岐に使う）
	int dm;			//ダメージ表記のx座標
	boolean ic=true;
	boolean mahou;
	double seikou;
	boolean last;//最後のボスの戦闘
	int ending_h=1;//エンディングで話すキャラ
	
	String EDS;//戦闘終了後のBGM パス
	
	boolean[] LvUp=new boolean[4];
	boolean boss=false;
	boolean Telop=false;
	
	boolean kemuridama=false;
	boolean debug=false;

	/**
	 * Slots are set to "" rather than null because the selection steps test command[...] with
	 * equals("").
	 */
	void command_clear(int st/*開始位置*/){//コマンドの総入れ替え
		for(int i=st;i<command.length;i++){command[i]="";}
	}
	
	void Battle_Main(int ZATA_n,int BOSS_n){//戦闘開始
		t_party.clear();//敵のパーティをリセット
		encount(ZATA_n,BOSS_n);//戦う敵パーティをセット
		set_g();//Turnの初期設定
		turn_g();//タイマーを動かす
	}

	public void KeyPressed(int key) {
		// The choices form two rows of four. Up and down switch rows only if the target slot is
		// below s_limit, and left and right wrap within a row.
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
		
		// After each key the effect text for the highlighted skill is refreshed, but only on the
		// selection screens (shinkou 2, 7 and 10).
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
	 * Each fighter starts with Turn at half its HAYASA, so faster fighters get their first turn
	 * sooner. For example, HAYASA 50 starts at Turn 25.
	 */
	void set_g(){//味方と敵のTurnの初期設定
		for(int m=0;m<JLabyrinthAnother.Main.party.size();m++){//Turnの初期値をセット
			M=(Mikata)JLabyrinthAnother.Main.party.get(m);
			M.Turn=(int)(M.HAYASA/2);
			M.TurnJLA=0;
			auto();//スキル状態の自動設定
		}
		for(int t=0;t<t_party.size();t++){//Turnの初期値をセット
			T=(Teki)t_party.get(t);
			T.Turn=(int)(T.HAYASA/2);
			T.TurnJLA=0;
		}
	}
	
	void turn_g(){//タイマーを動かす JLA
		boolean f=false;//ある条件が満たされたらtrue
		// Allies are encoded as their index (0-3) and enemies as index + 4, so the encoding only
		// holds for a party of at most four.
		int n=0;//味方なら0敵なら4
		// This loop repeats until some living fighter has Turn >= 100. Allies are checked before
		// enemies, and lower indexes first, so ties go to the first ally in party order.
		while(true){
		f=false;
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
				// Re restores 5% of MAXHP at the start of the turn, before HP_syuusei.
				if(M.Re){M.HP+=M.MAXHP*0.05;M.HP_syuusei();}
				M.Fr=false;
				M.St=false;
				m_turn();//味方のターンへ遷移
			}
			else{
				t=n-4;
				T=(Teki)t_party.get(t);
				if(T.Re){T.HP+=T.MAXHP*0.05;T.HP_syuusei();}
				T.Fr=false;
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
				// Each tick adds HAYASA to TurnJLA. Every full 100 turns into one extra Turn, up
				// to five per tick, and the leftover carries to the next tick. For example, HAYASA
				// 250 gives TurnJLA 250, which becomes Turn +2 with 50 carried over, plus the base
				// 1, for Turn +3.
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
	
	void t_turn(){//敵のターン
		text[0]=T.Name+"のターンです";
		text_clear(1);
		sentakunashi();//敵の選択肢を全て隠す
		shinkou=100;
		mahou=false;
		seikou=0;
		// Turn_n wraps to 0 instead of overflowing past Integer.MAX_VALUE into negative values.
		if(T.Turn_n<Integer.MAX_VALUE){T.Turn_n++;}
		else{T.Turn_n=0;}
		T.gu_c();//攻撃回数などの変数を無効に戻す
		T.pa_c();//パリィ無効化回数などの変数を戻す
		
		set_pattern();
	}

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
			ic=true;
			C2=null;
			T=null;
			M=null;
			// tobidasu and tobinoku last only one action, so they are cleared on both sides before
			// the outcome is checked.
			for(int m=0;m<JLabyrinthAnother.Main.party.size();m++){
				((Mikata)JLabyrinthAnother.Main.party.get(m)).tobidasu=false;
				((Mikata)JLabyrinthAnother.Main.party.get(m)).tobinoku=false;
			}
			for(int t=0;t<t_party.size();t++){
				((Teki)t_party.get(t)).tobidasu=false;
				((Teki)t_party.get(t)).tobinoku=false;
			}
			// The outcome checks run in order: shibouhantei on allies, then on enemies, then
			// defeat before victory. If both sides fail seizonhantei, the battle counts as lost.
			if(shibouhantei(JLabyrinthAnother.Main.party)){shibou(JLabyrinthAnother.Main.party);}
			else if(shibouhantei(t_party)){shibou(t_party);}
			else if(Chara.seizonhantei(JLabyrinthAnother.Main.party)==false){lose();}
			else if(Chara.seizonhantei(t_party)==false){win();}
			else{turn_g();}//タイマーを動かす
		}
		else if(shinkou==0){//行動選択
			JLabyrinthAnother.Main.se_system.play();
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
			// Intercept runs only while ic is set, and never when sentakushi is 3.
			if(ic==true&&sentakushi!=3){intercept(M,T,sentakushi);}//"Intercept"!
			else{t_koudou2();}
		}//敵の行動選択2(Intercept!)
		else if(shinkou==102){t_koudou2();}
	}
	
	void type_no(){
		// Going back is allowed only on selection screens. Shinkou 4, 9 and 12 are already casting
		// or charging.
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
	
	void m_item(){//アイテム(ユーザー)
		m=sentakushi;
		if(command[m].equals("")==false){
			// Item ids 10-15 need a living ally as the target and 16 needs a fallen ally. Ids 17
			// and 18 act at once with no target.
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
	
	void m_item2(){//アイテム(ユーザー)
		if(command[sentakushi].equals("")==false){
			// For ids 17 and 18, C2 is not set here.
			if(M.item[m].get_id()!=17&&M.item[m].get_id()!=18){C2=(Chara)JLabyrinthAnother.Main.party.get(sentakushi);}
			koudou(M.item[m].get_name(),M,null,t_party);
			m_turn_end();
			// The item is removed only after koudou has used it.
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
	
	void m_mahou(){
		m=sentakushi;
		text_clear(1);
		if(command[m].equals("")==false){
			sentakushi=0;//カーソルのリセット
			text[0]="対象を選択してください";
			if(M.mahou[m].shiyouhantei(M)==true){
				// get_taisyou: 0 means the spell cannot be used in battle, 3 needs an ally picked,
				// and 2 or 4 skip picking. With t=0 these use ally slot 0, because sentakushi was
				// reset. Any other value needs an enemy picked.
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
			C2=((t==1)?(Chara)t_party.get(sentakushi):(Chara)JLabyrinthAnother.Main.party.get(sentakushi));
			text[0]=M.Name+"は魔法を詠唱している……";
			// MP is spent when casting begins, before the success roll.
			M.MP-=M.mahou[m].shiyouMP(M);
			shinkou++;//shinkou=4(味方で繰り返す)
			mahou=true;
			// Luck raises the success rate by UN/800. For example, UN 80 adds 0.1.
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
	
	void m_t_kougeki2(){
		if(command[sentakushi].equals("")==false){
			C2=((t==1)?(Chara)t_party.get(sentakushi):(Chara)JLabyrinthAnother.Main.party.get(sentakushi));
			// 聖騎士の誓い is tested here first, so it is refused while Ha > 0 or Pr is set, even though
			// it also appears in the branch below.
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
			// after koudou. Skills with a negative get_seikou never cost MP.
			if(M.t_kougeki[m].get_seikou()>=0){M.MP-=M.t_kougeki[m].shiyouMP(M);}//MPの減少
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
	
}
