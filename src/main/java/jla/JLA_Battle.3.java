package jla;
import java.util.ArrayList;

import jl_share.JLEvent;

final class JLA_Battle extends JLEvent {
    int shinkou, m;
    int dm;
    boolean ic = true;
    boolean[] LvUp;
    boolean boss;
    boolean debug;
    Mikata M, M2;
    Teki T, T2;
    Chara C2;
    String[] command = new String[8];
    ArrayList t_party = new ArrayList();
    void t_lock_on() {
        // A C2 with tobidasu set stays the target; any other C2 is redrawn.
        if(C2 == null || !C2.tobidasu) t_lock_on(0);
    }
    /**
     * At least one living member must exist, because the draw repeats until it lands on one.
     */
    void t_lock_on(int k) {
        do {
            C2 = (Chara)(t_party.get((int)(t_party.size()*Math.random())));
        }while(!C2.Life);
    }
    void lock_on() {
        if(C2 == null) {
            for(int i = 0;i < JLabyrinthAnother.Main.party.size();i++) {
                C2 = (Chara)JLabyrinthAnother.Main.party.get(i);
                if(C2.Kb && C2.Life) break;
            }
            // Falls back to a random living member when no one has both Kb and Life.
            if(!C2.Kb || !C2.Life) lock_on(0);
        }
    }
    /**
     * Same rule as t_lock_on(int): the party needs a living member or this never returns.
     */
    void lock_on(int k) {
        do {
            C2 = (Chara)(JLabyrinthAnother.Main.party.get((int)(JLabyrinthAnother.Main.party.size()*Math.random())));
        }while(!C2.Life);
    }
    boolean t_ic_hantei() {
        if(!ic) return false;
        int A = 0, B = 0, C = 0, c = 0;
        for(int i = 0;i < t_party.size();i++) {
            T = (Teki) t_party.get(i);
            if(!T.Life) continue;
            // Strict > keeps the lowest index on ties. A stays 0 when no living enemy has Turn of
            // 75 or more.
            if(T.Turn >= 75 && T.Turn > A) {
                A = T.Turn;
                B = i;
            }
        }
        if(A != 0) {
            T = (Teki)t_party.get(B);
            if(!T.Sl && !T.Fr && !T.St) {
                // Qu always passes. Otherwise IC acts as a chance against a draw in [0,1).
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
    void intercept(Chara C, Chara C1, int A) {
        text_clear(1);
        C.gu_c();
        C.pa_c();
        if(A == 0) {
            if(C.Turn >= 90) {
                // Before the haba factor, KOUGEKI 20 and BOUGYO 10 give 200-50=150.
                dm = (int)((C.KOUGEKI*10-C1.BOUGYO*5)*haba(0.1));
                kougeki_kihonsyori(C,C1);
            
                text[0] = C.Name + "は" + C1.Name + "のターンに割り込んで攻撃！";
                text[1] = C1.Name + "に" + dm + "のダメージ！";
            }else {
                text[0] = C.Name + "は" + C1.Name + "のターンに割り込んで攻撃！";
                text[1] = "しかし"+C1.Name+"は攻撃を避けた！";
            }
            if(!C.Qu) C.Turn -= 140;
            // A target without Ke, or one already at 0 HP, loses 50 Turn. Otherwise ic goes false
            // and no more interrupts are judged.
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
                C2 = C;
                C.tobidasu = true;
            }else {
                text[0] = C.Name+"は前方に飛び出した！";
                // j reaches 2 only when both C1 and the current C2 are in the player party; C
                // takes over as target only in other cases.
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
            if(C.Turn >= 90) {
                text[0] = C.Name+"は後方に大きく飛び退いた！";
                int k = 0;
                for(int j = 0;j < t_party.size() && k == 0;j++) //Cが敵側にいるか調べる
                    if((Chara)t_party.get(j) == C) k = 1;
                // Retargeting runs only while hutarihantei holds for C's own side, so the target
                // moves off C or off null.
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
                        if((Chara)t_party.get(j) == C) k = 1;
                    while(k != 0 && Chara.hutarihantei(t_party) && (C2 == C || C2 == null)) t_lock_on(0);
                    while(k == 0 && Chara.hutarihantei(JLabyrinthAnother.Main.party) && (C2 == C || C2 == null)) lock_on(0);
                }
            }
            if(!C.Qu) C.Turn -= 75;
            ic = false;
        }
        sentakunashi();
    }
    void weaken(Chara C) {
        if(C.We) dm = (int)(dm*0.75);
    }
    void wall(Chara C) {
        if(C.Wa > 0) {
            dm /= 2;
            C.Wa--;
        }
    }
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
    void dm_syuusei() {
        dm = (dm<0)?0:dm;
    }
    void sosei(Chara C) {
        if(!C.Life) {
            C.Life = true;
            // Integer division: MAXHP 95 revives with 9 HP, and MAXHP below 10 revives with 0.
            C.HP = C.MAXHP/10;
        }
    }

    void kougeki_kihonsyori(Chara C) {
        kougeki_kihonsyori(C, C2);
    }
    /**
     * Only weaken, protect and rainbow apply on this path. Each cast truncates: dm 101 becomes 75
     * after weaken, then 56 after rainbow.
     */
    void kougeki_kihonsyori(Chara C, Chara C2) {
        weaken(C);
        // protect never changes dm. It uses one Ha charge, and when the last one is used BOUGYO
        // and MBOUGYO are halved with integer division.
        if(C2.Ha > 0) protect(C2);
        rainbow(C2);
        // Clamp before subtracting so that a negative dm can never raise HP.
        dm_syuusei();
        C2.HP -= dm;
        C2.HP_syuusei();
    }
    /**
     * A matching coat is used up, so each flag returns true once until it is set again.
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
    boolean shibouhantei(ArrayList P) {
        for(int i = 0;i < P.size();i++) {
            Chara C = (Chara)P.get(i);
            // A living chara at exactly 0 HP is waiting for shibou to mark it dead.
            if(C.Life && C.HP == 0) return true;
        }
        return false;
    }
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
    void lose() {
        text[0] = "全滅した……";
        text_clear(1);
        sentakunashi();
        shinkou = -10;
    }
    void win() {
        M = (Mikata)JLabyrinthAnother.Main.party.get(0);
        if(JLabyrinthAnother.Main.party.size() == 1) text[0] = M.Name+"は戦いに勝利した！";
        else text[0] = M.Name+"達は戦いに勝利した！";
        text_clear(1);
        shinkou = -3;
        sentakunashi();
    }
    void win2() {
        int i, j;
        j = 0;
        for(i = 0;i < t_party.size();i++) {
            j += ((Teki)t_party.get(i)).Exp;
        }
        text[0] = "経験値"+j+"を手に入れた！";
        m = 1;
        // Only the first four members gain experience, and only if alive and below level 100.
        for(i = 0;i < 4 && i < JLabyrinthAnother.Main.party.size();i++) {
            M = (Mikata)JLabyrinthAnother.Main.party.get(i);
            if(M.Life && M.LV < 100) {
                M.Exp += j;
                int k = LevelUp(M);
                if(k != 0) {
                    // LvUp is set only on the job-level threshold, but the message shows for any
                    // level gain.
                    if(k > 0) LvUp[i] = true;
                    text[m++] = M.Name+"はレベルアップした！";
                }
            }
        }
        shinkou--;
        sentakunashi();
    }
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
            // When no LvUp is set, the step is skipped and win4 runs at once.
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
    void win4() {
        int i, j;
        j = 0;
        for(i = 0;i < t_party.size();i++) {
            // Each enemy gives LV times a factor in [3,7), truncated one by one; LV 10 gives 30 to
            // 69.
            j += (int)(((Teki)t_party.get(i)).LV*(3.0+4.0*Math.random()));
        }
        text[0] = j+"Gを手に入れた！";
        text_clear(1);
        JLabyrinthAnother.Main.money += j;
        JLabyrinthAnother.Main.money_syuusei();
        shinkou--;
        sentakunashi();
    }
    void win5() {
        T = (Teki)t_party.get((int)(t_party.size()*Math.random()));
        // 30% chance, always in debug or boss battles, never while JLabyrinthAnother.boss is set.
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
    void win6() {
        // sentakushi 0 matches command[0], "奪う".
        if(sentakushi == 0) {
            text[0] = T.Takara.get_name() + "を手に入れた！";
            JLabyrinthAnother.Main.item.add(T.Takara);
        }else {
            text[0] = T.Takara.get_name() + "を放っておいた！";
        }
        sentakunashi();
        shinkou--;
    }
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
            if(JLabyrinthAnother.Main.Dungeon.f_num < 9) JLabyrinthAnother.Main.bgm_change("dungeon");
            if(JLabyrinthAnother.Main.Dungeon.f_num == 10 && JLabyrinthAnother.boss && !JLabyrinthAnother.B[104]) JLabyrinthAnother.Main.bgm_change("last");
            boss = false;
            if(JLabyrinthAnother.boss) {
                JLabyrinthAnother.Main.Dungeon.kaiwa = true;
                JLabyrinthAnother.Main.Dungeon.drawnumber = -2;
            }
            JLabyrinthAnother.Main.battle = false;
            JLabyrinthAnother.Main.dungeon = true;
            JLabyrinthAnother.Main.Dungeon.battle = false;
            JLabyrinthAnother.Main.Dungeon.count_set();
            JLabyrinthAnother.Main.JLA_Event = JLabyrinthAnother.Main.Dungeon;
            // JLA_Event must take Dungeon before Dungeon is nulled, or the reference is lost.
            JLabyrinthAnother.Main.Dungeon = null;
            JLabyrinthAnother.boss = false;
            gc_start();
        }
    }
    /**
     * Returns 1 only when the job level goes from 24 or less to 25 or more (a=23, k=3 gives 26),
     * -1 for any other level gain, and 0 when there is none.
     */
    int LevelUp(Mikata M) {
        int LV = Mikata.LEVEL(M.Exp);
        if(M.LV < LV) {
            int k, a, b;
            k = LV - M.LV;
            M.job.get_id();
            // joblv is indexed by job id minus 1, so job ids start at 1.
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
    void mikata_rekkyo() { //味方列挙
        command_clear(0);
        for(int i = 0;i < JLabyrinthAnother.Main.party.size();i++) {
            M2 = (Mikata) JLabyrinthAnother.Main.party.get(i);
            // Command slots line up with party indexes; dead members leave null slots, yet s_limit
            // counts every slot.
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
     * Clears every pending choice so the next text is shown without a selection.
     */
    void sentakunashi() {
        command_clear(0);
        s_limit = 0;
        sentakushi = 0;
        sentaku = false;
    }
}
