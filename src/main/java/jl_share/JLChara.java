package jl_share;

import java.util.ArrayList;

/**
 * Data every character shares: figures, the turn gauge and the battle states.
 */
public abstract class JLChara {
	public String Name;
	public byte LV;
	public int HP,MP,MAXHP,MAXMP;
	public int KOUGEKI,BOUGYO,MKOUGEKI,MBOUGYO,HAYASA,UN;		//力 体力 知性 精神 素早さ 集中力
	public int Exp;
	public int Turn;
	public boolean Life=true;
	public boolean Pr;//挑発
	public boolean Sl;//遅
	public boolean Si;//黙
	public boolean We;//弱
	public boolean Qu;//速
	public boolean Ge;//天
	public boolean Re;//治
	public boolean Au;//気
	public boolean Ke;//耐
	public boolean Pa;//パリィ
	public boolean Gu;//防御

	protected JLChara(){}

	public abstract String HP_MAXHP();

	public abstract String MP_MAXMP();

	public abstract String Status();

	public void HP_syuusei(){
		if(HP>MAXHP) HP=MAXHP;
		if(HP<0) HP=0;
	}

	public void MP_syuusei(){
		if(MP>MAXMP) MP=MAXMP;
		if(MP<0) MP=0;
	}

	/**
	 * Ends the parry state.
	 */
	public void pa_c(){
		Pa=false;
	}

	/**
	 * Width of the turn gauge's fill, 0 to 100 px.
	 */
	public int turn_g(){
		return Math.max(0,Math.min(100,Turn));
	}

	//生存判定：一人でも生きていればtrue
	public static boolean seizonhantei(ArrayList list){
		for(int i=0;i<list.size();i++){
			if(((JLChara)list.get(i)).Life) return true;
		}
		return false;
	}

	//死亡判定：一人でも倒れていればtrue
	public static boolean shibouhantei(ArrayList list){
		for(int i=0;i<list.size();i++){
			if(!((JLChara)list.get(i)).Life) return true;
		}
		return false;
	}
}
