package jla;
import java.util.ArrayList;

import jl_share.JLEvent;

final class JLA_Battle extends JLEvent{//戦闘に関する

	String command[] = new String[8];
	//戦闘シンキング用
	ArrayList t_party = new ArrayList();
	//戦闘処理用
	Mikata M;//人間型
	Teki T;//異形型
	Chara C2;
	String t_command;//異形のコマンド選択

	int m,t;//戦闘しているキャラの、パーティ中インデクス
	int shinkou;//進行状況
	int dm;//雑多に使うダメージ処理用
	boolean mahou;//魔法かどうか
	double seikou;

	void m_t_mahou2(){

		// An empty command entry does nothing.
		if(!command[sentakushi].equals("")){//通常使用

			// t == 1 targets the enemy party, otherwise the own party.
			C2 = (t==1)?(Chara)t_party.get(sentakushi) : (Chara)JLabyrinthAnother.Main.party.get(sentakushi);
			text[0] = M.Name+"は魔法を詠唱している……";
			M.MP -= M.t_mahou[m].shiyouMP(M);
			shinkou++;
			mahou = true;
			// UN adds UN/800 to the success rate; for example, UN 80 adds 0.1.
			seikou = M.t_mahou[m].get_seikou() + M.UN*1.0/0x320;
			sentakunashi();

		}

	}

	void m_t_mahou3(){

		koudou(M.t_mahou[m].get_name(),M,JLabyrinthAnother.Main.party,t_party);
		m_turn_end();

	}

	void kinshi(){
		text[0] = "封じられている！";
		shinkou = -2;
		sentakunashi();
	}

	void freeze(Chara C,int i){

		if(C.Fr){
			text[i] = C.Name+"は完全に凍りついている！";
		}
		// If both flags are set, the stone text wins.
		if(C.St){
			text[i] = C.Name+"は完全に石化している！";
		}

	}

	void tousou(){

		t_lock_on();
		// Escape never succeeds against a boss. Otherwise it needs more speed than C2, or C2 dead
		// or frozen.
		if( (JLabyrinthAnother.boss == false && (M.HAYASA > C2.HAYASA || C2.Life == false || C2.Fr)) ){//逃げ出し
			text[0] = "逃げ出した！";
			sentakunashi();
			shinkou = -8;
			// A successful escape costs 100 Turn.
			M.Turn -= 0x64;
		}else{//逃げ出し失敗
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

				lock_on();
				t_koudou2();

			}else if(t_command.equals("氷の剣") || t_command.equals("炎の剣") || t_command.equals("大地の剣") || t_command.equals("風の剣") ||
						t_command.equals("闇の剣") || t_command.equals("光の剣")){//属性斬り

				// With fewer than 5 MP, the elemental sword becomes a plain attack.
				if(T.MP < 5){
					t_command = "攻撃";
				}else{
					T.MP -= 5;
				}
				lock_on();
				t_koudou2();

			}else if(t_command.equals("パリィ") || t_command.equals("防御")){//パリィ

				// While Pr is set or Ha is positive, parry and defend become an attack.
				if(T.Pr || T.Ha>0){
					t_command = "攻撃";
				}
				t_koudou2();

			}else{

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

					if(T.MP < 0xf){
						t_command = "攻撃";
					}else{
						T.MP -= 0xf;
					}

				}else if(t_command.equals("分身の術")){
					text[0] = T.Name+"は印を結んでいる……";

					if(T.MP < 0x19){
						t_command = "攻撃";
					}else{
						T.MP -= 0x19;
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
					// ic = 1 suppresses the IC offer for this action.
					ic = 1;

				}else if(t_command.equals("世界崩壊")){

					text[0] = T.Name+"の三つの首に力が満ち溢れている……";
					ic = 1;

				}else if(t_command.equals("暴れる") || t_command.equals("引きちぎる") || t_command.equals("食べる")){

					text[0] = T.Name+"は非常に興奮している……";

				}else{//魔法

					text[0] = T.Name+"は魔法を詠唱している……";
					int cont = 1;//これが0になったらもうループ止めるわ。
					mahou = true;
					// Spell ids are searched as s*10+u, 11 to 67, then 100+s*10+u, 111 to 166.
					// Setting cont to 0 on the first name match stops both loops; if nothing
					// matches, neither MP nor seikou changes.
					for(int s=1;s<=6 && cont != 0;s++){
						for(int u=1;u<=7 && cont != 0;u++){
							Mahou M = new Mahou(s*10+u);
							if(t_command.equals(M.get_name())){
								cont = 0;
								if(M.shiyouhantei(T) && !T.Si){
									seikou = M.get_seikou() + T.UN*1.0/0x320;
									T.MP -= M.shiyouMP(T);
								}else{
									// An unusable spell, or one cast while T.Si, falls back to a
									// plain attack resolved at once. t_command is then "攻撃", so
									// the closing block is skipped.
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
									seikou = M.get_seikou() + T.UN*1.0/0x320;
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

					// The loop reuses M and m, so both are overwritten. The IC target is the
					// living member with the highest Turn of at least 75, and on a tie the earlier
					// index wins. ict stays 0 when no one qualifies.
					shinkou = 102;
					sentakunashi();

					//IC相手を決める
					int ict=0;
					for(int ct=0;ct<JLabyrinthAnother.Main.party.size();ct++){
						M = (Mikata)JLabyrinthAnother.Main.party.get(ct);
						if(M.Life && M.Turn >= 75 && M.Turn > ict){
							m = ct;
							ict = M.Turn;
						}
					}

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
							// Four IC choices are offered, so the selection limit is 4.
							s_limit = 4;
							shinkou = 101;
						}
					}
				}
			}

	}

	void t_koudou2(){
		koudou(t_command,T,t_party,JLabyrinthAnother.Main.party);
		t_turn_end();
	}

	/**
	 * Only a prefix at index 0 counts. Names without a known prefix return 0.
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

	boolean buturi_kaihi(Chara C){

		// Evasion happens when the attacker/target speed ratio is below a random value in [0,1),
		// or [0,2) if C.Fl. For example, 30/60 = 0.5 gives 50%, or 75% with Fl. Without Fl, a
		// ratio of 1 or more never evades.
		return (1.0*C.HAYASA/C2.HAYASA) < Math.random()*((C.Fl==true)?2:1);

	}

	void el_ken(Chara C,byte el,int i){

		// Checks run in order: frozen or stoned, then Al immunity, then evasion, then coat; only
		// the last branch deals damage.
		if(C2.Fr || C2.St){
			freeze(C2,i);
		}else if(C2.Al){
			text[i] = C2.Name+"には効果が無かった！";
		}else if(buturi_kaihi(C)){
			text[1] = "しかし"+C2.Name+"は攻撃を避けた！";
		}else if( coat_hantei(C2,el) ){
			text[i] = C2.Name+"は"+Chara.e_name(el)+"の魔法力に守られた！";
		}else{
			// For example, KOUGEKI 20 and BOUGYO 10 give 260 - 50 = 210 before haba and the
			// element multiplier.
			dm = (int)((C.KOUGEKI*13 - C2.BOUGYO*5)*haba(0.2));
			dm = (int)(dm * Chara.e_hantei(el,C2.Element));

			wall(C2);
			kougeki_kihonsyori(C);
			text[i] = C2.Name+"に"+dm+"のダメージ！";
		}

	}

}
