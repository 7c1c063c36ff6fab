package jla;
import java.util.ArrayList;

import jl_share.JLEvent;

final class JLA_Battle extends JLEvent {
	ArrayList t_party = new ArrayList();	//戦闘中の敵
	Mikata M;								//味方一人
	Teki T;									//敵一人
	String t_command;						//敵の行動
	int shinkou;							//進行状態
	boolean boss;							//ボス戦
	boolean kemuridama;         			//けむり玉使用

	void set_pattern() {
		// A boss whose name matches no branch below keeps this default.
		t_command = "攻撃";				//とりあえずデフォルト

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

			// Berserker only gets a fixed move on turn 1. On later turns it keeps the default
			// "攻撃".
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
				// Adding 100 offsets one t_turn_end deduction. This is done before the command is
				// picked, so it applies even on the turn where the else branches choose the move.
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
		
				// The turn-1 check comes first. Turn 1 therefore always gives the stance, even
				// though Turn_n%5 == 1 has already added 100.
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

			if(T.Name.equals("アナザー")){  //アナザー
				int mhp = 0;
				int shu = 0;
				int mberSet = 0;
				// Index 0 is the main body, so only the heads from index 1 on are counted. mhp
				// reaches 3 only when three heads are all at full HP.
				for(int i = 1; i < t_party.size(); i++){  //本体以外の首を確認
					Teki t_member = (Teki)t_party.get(i);
					if(t_member.HP == t_member.MAXHP) mhp += 1;
					if(!t_member.Life) mberSet = 1;
				}
				// The HP threshold for regrowing a head depends on how many members remain. With 2
				// members it is below 80% of MAXHP; with 3 members it is below 40%.
				if(t_party.size() == 1) shu = 1;      //本体だけ
				if(t_party.size() == 2 && T.HP < T.MAXHP*0.8) shu = 1;
				if(t_party.size() == 3 && T.HP < T.MAXHP*0.4) shu = 1;
		
				// The order of these checks sets their priority. Turn 2 always gives the stance,
				// even when every head is unhurt or a regrowth is due.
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

				// This runs after the command is picked. So on an even turn with Si set, the bonus
				// 100 comes with whichever breath was chosen.
				if(T.Si && T.Turn_n%2 == 0) T.Turn += 100;
			}
			
			if(T.Name.equals("美女の首")){
				if(T.Turn_n == 1) t_command = "光の構え";
				else if(T.Turn_n%3 == 0) t_command = "チャクラ";
				else if(T.Turn_n%3 == 2) t_command = "発光";
				else                   t_command = "雄叫び";
			}
		}else{
			// The thresholds are cumulative. r below 40 uses slot 0, 40–69 slot 1, 70–89 slot 2,
			// and 90 and above slot 3.
			if(T.r < 40){if(T.Koudou[0] != null)t_command = T.Koudou[0];}
			else if(T.r < 70){if(T.Koudou[1] != null)t_command = T.Koudou[1];}
			else if(T.r < 90){if(T.Koudou[2] != null)t_command = T.Koudou[2];}
			else{if(T.Koudou[3] != null)t_command = T.Koudou[3];}

			// Turn-based slots override the random pick. The %4 checks come first, so turn 20 uses
			// slot 6, not slot 4, and turn 15 uses slot 7, not slot 4. A null slot keeps the
			// earlier choice.
			if(T.Turn_n%4 == 0){if(T.Koudou[6] != null)t_command = T.Koudou[6];}
			else if(T.Turn_n%4 == 3){if(T.Koudou[7] != null)t_command = T.Koudou[7];}
			else if(T.Turn_n%5 == 0){if(T.Koudou[4] != null)t_command = T.Koudou[4];}
			else if(T.Turn_n%5 == 4){if(T.Koudou[5] != null)t_command = T.Koudou[5];}
		}
	}

	void m_turn_end(){  //味方の行動選択後
		// With kemuridama set, neither shinkou nor M.Turn is touched.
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
	// Slot 1 is applied after slot 0. For mutually exclusive effects, slot 1's bit wins.
	for(int i = 0; i < 2; i++){
	// An id of 0 is skipped, so that slot grants no effects.
	if(M.soubi[i].get_id() != 0){
	// Bits are applied in ascending order. If one item sets both 16 and 18, Ra runs last and
	// zeroes Ba.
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


	void De(Chara chara){
	// When Gu is already on, guard() runs again after De is set. Otherwise only the flag changes.
	if(chara.Gu){
	chara.gu_c();
	chara.De = true;
	chara.guard();
	}else chara.De = true;
	}

	void Fr(Chara chara){
	chara.Fr = true;
	// Turn is set to -100 outright rather than reduced.
	chara.Turn = -100;
	chara.gu_c();
	chara.pa_c();
	}

	/**
	 * Only one of Wa, Sh, Ba or Ra stays non-zero. Each setter clears the other three.
	 */
	void Wa(Chara chara){chara.Wa = 2; chara.Sh = 0; chara.Ba = 0; chara.Ra = 0;}
	void Sh(Chara chara){chara.Wa = 0; chara.Sh = 3; chara.Ba = 0; chara.Ra = 0;}
	void Ba(Chara chara){chara.Wa = 0; chara.Sh = 0; chara.Ba = 4; chara.Ra = 0;}
	void Ra(Chara chara){chara.Wa = 0; chara.Sh = 0; chara.Ba = 0; chara.Ra = 7;}

	/**
	 * Returns true and changes nothing if already set. Otherwise it switches to this element,
	 * clears Ea, Fi, Ai, Da and Li, and returns false.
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
}
