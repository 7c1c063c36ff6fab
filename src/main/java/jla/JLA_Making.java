/*
 * Runs the base menu screen: creating characters, building, loading and saving the party, teaching
 * and removing spells, equipping items, showing status, changing growth type, reading library
 * books, and leaving for the shop. It is one state machine driven by the integer shinkou, whose
 * tens digit picks the handler that event_yes calls on each Z press, while the arrow keys move the
 * cursor sentakushi within s_limit rows. Each handler fills the inherited text, system and serif
 * fields and sets drawnumber, which draw uses to pick a layout. The party and the shared inventory
 * live in JLabyrinthAnother.Main, and member changes are saved through Mikata.Writing and, for
 * equipment and growth type, also JLabyrinthAnother.Writing.
 */
package jla;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import jl_share.JLEvent;

/**
 * Relies on fields and helpers not declared here (text, system, serif, sentakushi, s_limit, page,
 * drawnumber, sentaku, text_clear, JLAMember and the JLAdraw methods), which come from JLEvent.
 */
final class JLA_Making extends JLEvent {
    /**
     * Current step of the state machine. Its tens digit names the feature: 0 to 9 character
     * creation, 10s party, 20s and 30s spells, 40s growth type, 50s and 80s library, 60s status,
     * 70s equipment. 0 is the top menu and -1 a notice after a refused choice.
     */
    int shinkou;
    /**
     * Party index of the member chosen from a member list; later steps read it back instead of
     * sentakushi, which by then points at a row of a different list.
     */
    byte m_taisyou;
    
    /**
     * JD collects a name and JD2 a setting text; callers invoke display() and then read Yes and
     * JT, and the entered text is read again later, up to the file write at step 7.
     */
    JLADialog JD,JD2;
    /**
     * Character creation values: the unsuffixed fields are base stats and the ones ending in 2 are
     * multipliers in tenths, from 10 (×1.0) to 15 (×1.5); bonus counts the unassigned points that
     * huriwake moves between them.
     */
    int bonus,hp,mp,chikara,tairyoku,maryoku,seishin,hayasa,un,hp2,mp2,chikara2,tairyoku2,maryoku2,seishin2,hayasa2,un2;
    /**
     * Element id chosen at creation, the list row plus one, so 1 to 6.
     */
    byte element;
    short job;
    /**
     * Labels of the chosen element and growth type, shown on the confirmation screen.
     */
    String element_s,job_s;
    
    /**
     * Which library book heya shows: 0 until the first book has been read to the end, then redrawn
     * at random on each visit.
     */
    int heya_n;
    
    /**
     * Bare growth type names, kept apart from the decorated rows in text so job_change can compare
     * them with the member's current job name.
     */
    String[] text_tmp=new String[8];
    
    JLA_Making(){
        system="";
        shinkou=0;
        
        JD=new JLADialog(JLabyrinthAnother.JLA,8);
        JD2=new JLADialog(JLabyrinthAnother.JLA,16);
        
        heya_n=0;
    }
    
    /**
     * Resets to the top menu (shinkou 0, page 0, cursor on the first row) and flags Main as being
     * in this screen rather than shop or title. Until B[0] is set, which this class does after a
     * character file is written, the menu holds only the character creation row, so s_limit is 1.
     */
    void Making_Main(){
        JLabyrinthAnother.Main.making=true;
        JLabyrinthAnother.Main.shop=false;
        JLabyrinthAnother.Main.title=false;
        shinkou=0;
        sentaku=true;
        sentakushi=0;
        page=0;
        drawnumber=8;
        system=" 　　　　　　　アジト";
        text[0]="キャラクターメイク";
        if(!JLabyrinthAnother.B[0]){
            s_limit=1;
            text_clear(s_limit);
        }else{
            text[1]="パーティ";
            text[2]="魔法";
            text[3]="装備";
            text[4]="ステータス";
            text[5]="成長タイプ";
            text[6]="書物庫";
            text[7]="街";
            s_limit=8;
            text_clear(s_limit);
        }
    }
    
    /**
     * Refreshes the system line for the equipment lists. Row 0 is the "next" row, so it shows a
     * prompt; any other row shows the effect text of the entry under the cursor. The item list has
     * nine entries per page, so row r on page p is inventory index r-1+p*9, e.g. row 3 on page 2
     * is index 20.
     */
    public void system_check(){
        if(sentakushi==0){
            if(shinkou==72)
                system="アイテムを選択してください";
            if(shinkou==73)
                system="外す装備を選んでください";
        }else{
            if(shinkou==72)
                system=((Item)JLabyrinthAnother.Main.item.get(sentakushi-1+page*9)).get_kouka();
            // In the unequip list page 0 lists the two soubi slots and page 1 the eight item
            // slots, so row r maps to slot r-1.
            if(shinkou==73){
                Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
                if(page==0)
                    system=mikata.soubi[sentakushi-1].get_kouka();
                else
                    system=mikata.item[sentakushi-1].get_kouka();
            }
        }
    }
    
    /**
     * Arrow keys move the cursor with wraparound, Z advances the current step and X backs out;
     * left and right matter only on the point allocation screen at step 5.
     */
    public void KeyPressed(int keycode){
        // With s_limit 8, up on row 0 jumps to row 7; with s_limit 0 neither branch moves the
        // cursor, which keeps notice screens fixed.
        if(keycode==KeyEvent.VK_UP){
            if(sentakushi!=0)
                sentakushi--;
            else if(sentakushi==0&&s_limit>0)
                    sentakushi=(byte)(s_limit-1);
            // page is -1 while step 72 shows its two-action menu rather than a list, so no effect
            // text is looked up then.
            if(shinkou==72||shinkou==73)
                if(page!=-1)
                    system_check();
        }
        if(keycode==KeyEvent.VK_DOWN){
            // Down on the last row wraps to row 0; the same s_limit 0 rule applies.
            if(sentakushi<s_limit-1)
                sentakushi++;
            else if(sentakushi==s_limit-1&&s_limit>0)
                    sentakushi=0;
            if(shinkou==72||shinkou==73)
                if(page!=-1)
                    system_check();
        }
        // Spell lists also show the highlighted spell's effect; mahoukouka_hyouji ignores steps
        // outside its ranges.
        if(keycode==KeyEvent.VK_DOWN||keycode==KeyEvent.VK_UP)
            mahoukouka_hyouji();
        if(keycode==KeyEvent.VK_Z)
            event_yes();
        if(keycode==KeyEvent.VK_X)
            event_no();    
        // sentakushi is passed as the stat row, 0 to 5.
        if(keycode==KeyEvent.VK_LEFT)
            if(shinkou==5)
                huriwake(-1,sentakushi);
        if(keycode==KeyEvent.VK_RIGHT)
            if(shinkou==5)
                huriwake(+1,sentakushi);
                
    }
    
    /**
     * Sets the system line to the effect of the spell under the cursor, worked out per list. On
     * the learning pages (steps 23 to 28) the id comes from page and row: step 24, row 3 gives
     * (24-22)*10+3 = 23, the same formula mahou_make uses to teach it. Blank rows, shown when the
     * member's level is too low, and row 0 show a prompt instead.
     */
    void mahoukouka_hyouji(){
        if(shinkou>=23&&shinkou<=28){
            if(sentakushi!=0&&!text[sentakushi].equals("")){
               Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
               system=new Mahou((shinkou-22)*10+sentakushi).get_effect(mikata);
            }else
                system="魔法を選択してください";
        }
        // The forget list at step 31 has no "next" row, so the cursor row is the slot index
        // directly.
        if(shinkou==31){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            system=mikata.mahou[sentakushi].get_effect(mikata);
        }
        // The check lists at steps 33 to 35 put "next" in row 0, so row r is slot r-1 of the
        // spell, special magic or special attack array.
        if(shinkou>=33&&shinkou<=35){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            if(shinkou==33)
                if(sentakushi==0)
                    system="魔法を選択してください";
                else
                    system=mikata.mahou[sentakushi-1].get_effect(mikata);
            else if(shinkou==34)
                if(sentakushi==0)
                    system="特殊魔法を選択してください";
                else
                    system=mikata.t_mahou[sentakushi-1].get_effect(mikata);
            else if(shinkou==35)
                if(sentakushi==0)
                    system="特殊攻撃を選択してください";
                else
                    system=mikata.t_kougeki[sentakushi-1].get_effect(mikata);
        }
    }
    
    /**
     * Dispatches Z by the tens digit of shinkou. Steps 0 and -1 go to main_bunki, which picks a
     * feature from the cursor row; that feature then sees shinkou 0 and builds its first screen.
     */
    void event_yes(){
        if(shinkou<=0)
            main_bunki();
        else if(shinkou/10==0)
            chara_make();
        else if(shinkou/10==1)
            party_make();
        else if(shinkou/10==2)
            mahou_make();
        else if(shinkou/10==3)
            mahou_make();
        else if(shinkou/10==4)
            job_change();
        else if(shinkou/10==5)
            heya();
        else if(shinkou/10==8)
            heya();
        else if(shinkou/10==6)
            status();
        else if(shinkou/10==7)
            soubi();
    }
    
    /**
     * X returns to the top menu from any step whose tens digit isn't 5, so a library book at steps
     * 50 to 59 can't be left midway.
     */
    void event_no(){
        if(shinkou/10!=5)
            Making_Main();
    }
    
    /**
     * Each row from 2 on needs at least one party member, and the town row also needs
     * Chara.seizonhantei to accept the party. Any failed condition falls to the final else, which
     * shows a notice at step -1 so the next Z redraws the menu.
     */
    void main_bunki(){
        if(shinkou==-1)
            Making_Main();
        else if(sentakushi==0)
            chara_make();
        else if(sentakushi==1)
            party_make();
        else if(sentakushi==2&&JLabyrinthAnother.Main.party.size()>0)
            mahou_make();
        else if(sentakushi==3&&JLabyrinthAnother.Main.party.size()>0)
            soubi();
        else if(sentakushi==4&&JLabyrinthAnother.Main.party.size()>0)
            status();
        else if(sentakushi==5&&JLabyrinthAnother.Main.party.size()>0)
            job_change();
        else if(sentakushi==6&&JLabyrinthAnother.Main.party.size()>0)
            heya();
        else if(sentakushi==7&&JLabyrinthAnother.Main.party.size()>0&&Chara.seizonhantei(JLabyrinthAnother.Main.party)){
            // Leaving for the town hands control to a new JLA_Shop: it is initialised, installed
            // as Main's JLA_Event and given the shop music.
            JLA_Shop JS=new JLA_Shop();
            JS.Shop_Main();
            JLabyrinthAnother.Main.JLA_Event=JS;
            JLabyrinthAnother.Main.bgm_change("shop");
            gc_start();
        }else{
            // drawnumber 0 matches no case in draw, so only the system line and party status are
            // shown.
            system="先にパーティを作ってください";
            sentakushi=0; shinkou=-1; drawnumber=0; s_limit=0;
        }
    }
    
    /**
     * Advances to the next page of the shared inventory, nine items per page under a "next" row
     * that shows the total. Coming from page -1 the first call shows page 0; with 20 items pages
     * 0, 1 and 2 show 9, 9 and 2 items, and the next call finds 20-27 <= 0 and wraps to page 0. An
     * empty inventory stays on page 0 with only the "next" row.
     */
    void item_list_display(){
        page++;
        if(JLabyrinthAnother.Main.item.size()-page*9<=0)
            page=0;
        drawnumber=10;
        system="アイテムを選択してください";
        text[0]="次へ　　　　(全"+JLabyrinthAnother.Main.item.size()+"個)";
        s_limit=1;
        text_clear(s_limit);
        // s_limit ends as 1 plus the number of items listed on this page.
        for(int i=0;i<JLabyrinthAnother.Main.item.size()-page*9&&i<9;i++){
            text[i+1]=((Item)JLabyrinthAnother.Main.item.get(i+page*9)).get_name();
            s_limit++;
        }
    }
    
    void item_soubi(){
        // Ids below 10 can't be equipped. 10–19 go to the item slots, 20–39 to soubi[0], 40–49 to
        // soubi[1], and 50 and above are refused by member.
        if(((Item)JLabyrinthAnother.Main.item.get(sentakushi-1+page*9)).get_id()<10){
            // Page -1 here means the next Z on row 0 opens the list from page 0 again.
            system="そのアイテムは装備できません";
            drawnumber=0; s_limit=0; sentakushi=0; shinkou=72; page=-1;
        }else{
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            Item item=(Item)JLabyrinthAnother.Main.item.get(sentakushi-1+page*9);
            if(item.get_id()<50){
                if(item.get_id()<20){
                    // Items 10 to 19 go in through set_Item; when the last item slot is filled,
                    // the value of get_Item(0) is added to the inventory before set_Item runs.
                    if(mikata.item[7].get_id()!=0)
                        JLabyrinthAnother.Main.item.add(mikata.get_Item(0));
                    mikata.set_Item(item);
                }else if(item.get_id()<40){
                    // An occupied equipment slot returns its item to the inventory before being
                    // overwritten; id 0 marks an empty slot.
                    if(mikata.soubi[0].get_id()!=0)
                        JLabyrinthAnother.Main.item.add(mikata.soubi[0]);
                    mikata.soubi[0]=item;
                }else if(item.get_id()<50){
                    if(mikata.soubi[1].get_id()!=0)
                        JLabyrinthAnother.Main.item.add(mikata.soubi[1]);
                    mikata.soubi[1]=item;
                }
                // Returned items were appended to the end of the list, so the chosen item's index
                // is unchanged and it can be removed by that index here.
                JLabyrinthAnother.Main.item.remove(sentakushi-1+page*9);
                system=item.get_name()+"を装備しました";
                sentakushi=0; s_limit=0; drawnumber=0; shinkou=72; page=-1;
                // set_all recomputes the member from the new gear before both saves.
                mikata.set_all();
                Mikata.Writing(mikata);
                JLabyrinthAnother.Writing();
            }else{
                system=mikata.Name+"は装備できません";
                // page is stepped back so that the next Z, which calls item_list_display and its
                // page++, reopens the same page.
                sentakushi=0; s_limit=0; drawnumber=0; shinkou=72; page--;
            }
        }
    }
    
    /**
     * Equipment flow: 71 picks the owner, 72 offers equip or unequip and then shows the inventory,
     * 73 lists what can be removed. Results return to 72 with page -1, so the owner can keep
     * changing gear without being chosen again.
     */
    void soubi(){
        if(shinkou==0||shinkou==70){
            shinkou=71;
            sentakushi=0;
            drawnumber=5;
            system="持ち主を選択してください";
            JLAMember(JLabyrinthAnother.Main.party);
        }else if(shinkou==71){
            m_taisyou=sentakushi;
            sentakushi=0;
            system="行動を選択してください";
            drawnumber=5;
            text[0]="装備する";
            text[1]="装備を外す";
            page=-1;
            s_limit=2;
            text_clear(s_limit);
            shinkou++;
        }else if(shinkou==72){
            if(sentakushi==0)
                item_list_display();
            else if(page!=-1)
                item_soubi();
            else if(JLabyrinthAnother.Main.item.size()==199){
                system="これ以上アイテムを持てません";
                drawnumber=0;
                shinkou=71;
                sentakushi=m_taisyou;
                s_limit=0; text_clear(s_limit);
            }else{
               // Recursing with row 0 at step 73 builds the first removable list: page is -1 here,
               // so the toggle below sets it to 0.
               shinkou=73; sentakushi=0; soubi(); 
            }
        }else if(shinkou==73){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            // Row 0 toggles between page 0, the two soubi slots with blanks for empty ones, and
            // page 1, the occupied item slots.
            if(sentakushi==0){
                if(page==0)
                    page=1;
                else
                    page=0;
                system="外す装備を選んでください";
                text[0]="次へ";
                if(page==0){
                    for(int i=0;i<2;i++)
                        text[1+i]=mikata.soubi[i].get_id()!=0?mikata.soubi[i].get_name():"";
                    s_limit=3;
                    drawnumber=5;
                }else{
                    s_limit=1;
                    for(int i=0;i<8;i++)
                        if(mikata.item[i].get_id()!=0){
                            text[1+i]=mikata.item[i].get_name();
                            s_limit++;
                        }
                    drawnumber=10;
                }
                text_clear(s_limit);
            }else{
                // Blank rows are empty slots and do nothing.
                if(text[sentakushi].equals(""))
                    return;
                // Page 0 removes gear directly and recomputes stats with set_all; page 1 goes
                // through get_Item, whose result is what gets added to the inventory.
                if(page==0){
                    JLabyrinthAnother.Main.item.add(mikata.soubi[sentakushi-1]);
                    mikata.soubi[sentakushi-1]=new Item(-1);
                    mikata.set_all();
                }else
                    JLabyrinthAnother.Main.item.add(mikata.get_Item(sentakushi-1));
                system=text[sentakushi]+"を外しました";
                drawnumber=0;
                s_limit=0; shinkou=72; page=-1;
                Mikata.Writing(mikata);
                JLabyrinthAnother.Writing();
            }
        }
    }
    
    /**
     * Shows one member over seven pages, each Z moving shinkou one step from 61 to 68: base stats,
     * corrected stats with gear names, element and growth type levels, then items, spells, special
     * magic and special attacks. Step 68 routes back to the member list. s_limit 0 keeps the
     * cursor fixed while paging.
     */
    void status(){
        if(shinkou==0||shinkou==68){
            sentaku=true;
            shinkou=61;
            sentakushi=0;
            drawnumber=5;
            system="対象を選択してください";
            JLAMember(JLabyrinthAnother.Main.party);
            return;
        }
        if(shinkou==61){
            m_taisyou=sentakushi;
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            sentaku=false;
            drawnumber=10;sentakushi=0;s_limit=0;
            system=mikata.Name+"のステータスです";
            text[0]=mikata.settei;
            text[1]="LV　　　　　　　 "+mikata.LV;
            text[2]="HP(補正無し)　　 "+mikata.maxhp_nb;
            text[3]="MP(補正無し)　　 "+mikata.maxmp_nb;
            text[4]="力(補正無し)　　 "+mikata.chikara_nb;
            text[5]="体力(補正無し)　 "+mikata.tairyoku_nb;
            text[6]="知性(補正無し)　 "+mikata.maryoku_nb;
            text[7]="精神(補正無し)　 "+mikata.seishin_nb;
            text[8]="素早さ(補正無し) "+mikata.hayasa_nb;
            text[9]="集中力(補正無し) "+mikata.un_nb;
            shinkou++;
        }else if(shinkou==62){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            text[2]="HP(補正有り)　　 "+mikata.MAXHP;
            text[3]="MP(補正有り)　　 "+mikata.MAXMP;
            text[4]="力(補正有り)　　 "+mikata.KOUGEKI;
            text[5]="体力(補正有り)　 "+mikata.BOUGYO;
            text[6]="知性(補正有り)　 "+mikata.MKOUGEKI;
            text[7]="精神(補正有り)　 "+mikata.MBOUGYO;
            text[8]="素早さ(補正有り) "+mikata.HAYASA;
            text[9]="集中力(補正有り) "+mikata.UN;
            // Rows 0 and 1, which held the setting text and level, are reused for the two
            // equipment names.
            for(int i=0;i<2;i++)
                text[i]=mikata.soubi[i].get_name()!=null?mikata.soubi[i].get_name():"";
            shinkou++;
        }else if(shinkou==63){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            text[0]=Mikata.e_name(mikata.Element)+"属性";
            text[1]=mikata.job.get_name()+(mikata.LV<100?"で成長中":"で成長停止");
            // A star marks a type level of 25 or more; job_change shows the same threshold.
            text[2]="物理攻撃型 LV"+mikata.joblv[0]+(mikata.joblv[0]>=25?"★":"");
            text[3]="物理防御型 LV"+mikata.joblv[1]+(mikata.joblv[1]>=25?"★":"");
            text[4]="魔法攻撃型 LV"+mikata.joblv[2]+(mikata.joblv[2]>=25?"★":"");
            text[5]="魔法防御型 LV"+mikata.joblv[3]+(mikata.joblv[3]>=25?"★":"");
            text[6]="速攻物理型 LV"+mikata.joblv[4]+(mikata.joblv[4]>=25?"★":"");
            text[7]="速攻魔法型 LV"+mikata.joblv[5]+(mikata.joblv[5]>=25?"★":"");
            text[8]="集中特化型 LV"+mikata.joblv[6]+(mikata.joblv[6]>=25?"★":"");
            text[9]="バランス型 LV"+mikata.joblv[7]+(mikata.joblv[7]>=25?"★":"");
            shinkou++;
        }else if(shinkou==64){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            // Rows 8 and 9 keep the experience figures while rows 0 to 7 switch between the
            // eight-slot lists on this and the next three pages.
            text[8]="経験値     "+mikata.Exp;
            text[9]="次のLVまで "+mikata.nokori_EXP()+"必要";
            for(int i=0;i<8;i++)
                text[i]=mikata.item[i].get_name()!=null?mikata.item[i].get_name():"";
            shinkou++;
        }else if(shinkou==65){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            text[8]="経験値     "+mikata.Exp;
            text[9]="次のLVまで "+mikata.nokori_EXP()+"必要";
            for(int i=0;i<8;i++)
                text[i]=mikata.mahou[i].get_name()!=null?mikata.mahou[i].get_name():"";
            shinkou++;
        }else if(shinkou==66){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            text[8]="経験値     "+mikata.Exp;
            text[9]="次のLVまで "+mikata.nokori_EXP()+"必要";
            // Special magic and special attack slots can be null, so these lists test the entry
            // itself rather than its name.
            for(int i=0;i<8;i++)
                text[i]=mikata.t_mahou[i]!=null?mikata.t_mahou[i].get_name():"";
            shinkou++;
        }else if(shinkou==67){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            text[8]="経験値     "+mikata.Exp;
            text[9]="次のLVまで "+mikata.nokori_EXP()+"必要";
            for(int i=0;i<8;i++)
                text[i]=mikata.t_kougeki[i]!=null?mikata.t_kougeki[i].get_name():"";
            shinkou++;
        }
    }
    
    /**
     * Reads the library: shinkou 0 picks a book, then each Z shows the next three lines in serif
     * and advances shinkou from 51, and the step after the closing line returns to the top menu.
     * drawnumber -1 makes draw use the message layout.
     */
    void heya(){
        drawnumber=-1;
        // The party's summed level decides whether the last book can come up.
        int totalLv = 0;
        for(int index=0;index<JLabyrinthAnother.Main.party.size();index++){
            totalLv+=((Mikata)JLabyrinthAnother.Main.party.get(index)).LV;
        }
        // The first book is shown until it has been read through once, since heya_n stays 0 until
        // then. After that each visit redraws: Math.random()*10+1 truncates to 1..10 when the
        // levels total at least 320 (say four members at level 80), otherwise *9+1 gives 1..9, so
        // heya_n 10 needs that total.
        if(shinkou==0){
            if(totalLv>=320){
                if(heya_n>0)
                    heya_n=(int)(Math.random()*10+1);
            }else if(heya_n>0)
                heya_n=(int)(Math.random()*9+1);
        }
        system="書物庫";
        // Only the first book bumps heya_n when finished, which is what enables the random choice
        // above.
        if(heya_n==0){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の1冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「異世界にて生まれた、破壊の名を持つ魔獣……"; serif[1]="　自らの生まれた世界を滅ぼし、この世界へやって来たが、"; serif[2]="　当時の英雄達により倒された」"; shinkou++;
            }else if(shinkou==52){
                serif[0]="「魔獣の死から時は過ぎ、" ;
                serif[1]="　魔獣を復活させようとする魔導師が現れた"; 
                serif[2]="　魔導師は自らを『黒の識者』と名乗った」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「黒の識者は、地下迷宮最深部で研究を続けているという……"; 
                serif[1]="　魔獣の復活を止めるには、"; serif[2]="　黒の識者を止めるしかない……」"; shinkou++;
            }else if(shinkou==54){
                serif[0]="「私は既に五体満足ではない身……"; 
                serif[1]="　地下迷宮最深部まで行くことは不可能だが、"; serif[2]="　後世の英雄候補に、私の知識を可能な限り託そう……」"; shinkou++;
            }else if(shinkou==55){
                serif[0]="「私の名前は書に残しておいても意味はないが、"; 
                serif[1]="　黒の識者に対するものとして、"; 
                serif[2]="　『白の旅人』という名前で知識を書物に残すことにする……」"; shinkou++;
            }else if(shinkou==56){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==57){
                heya_n++;
                Making_Main();
            }
        }else if(heya_n==1){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の2冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「このダンジョンにはいくつかの仕掛けが存在している……」"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==52){
                serif[0]="「鍵が無いと開かない扉、"; 
                serif[1]="　片側からしか扉と認識できない扉、"; 
                serif[2]="　開けると必ずモンスターに遭遇する扉……」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「更には落とし穴に回転床、"; 
                serif[1]="　それ以外にも私も知らない仕掛けがあるらしい……」"; 
                serif[2]=""; shinkou++;
            }else if(shinkou==54){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==55){
                Making_Main();
            }
        }else if(heya_n==2){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の3冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「このダンジョンには特殊な書物が存在している……」"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==52){
                serif[0]="「魔導士の書。"; 
                serif[1]="　攻撃魔法と攻撃補助魔法を覚えていると、"; 
                serif[2]="　特殊な攻撃魔法が使えるようになる……」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「司祭の書。"; 
                serif[1]="　回復魔法と防御補助魔法を覚えていると、"; 
                serif[2]="　特殊な回復魔法、補助魔法が使えるようになる……」"; shinkou++;
            }else if(shinkou==54){
                serif[0]="「賢者の書。"; 
                serif[1]="　特殊な攻撃魔法、防御魔法が使えるようになるので、"; 
                serif[2]="　基礎魔法の組み合わせを色々試すとよい……」"; shinkou++;
            }else if(shinkou==55){
                serif[0]="「武道家の書。"; 
                serif[1]="　攻撃補助魔法を覚えていると、"; 
                serif[2]="　攻撃と同時に状態異常を及ぼす格闘術を使えるようになる……」"; shinkou++;
            }else if(shinkou==56){
                serif[0]="「英雄の書。"; 
                serif[1]="　属性の付いた特殊攻撃が使えるようになる……"; 
                serif[2]="　〇〇パワーという基礎魔法が必要だ」"; shinkou++;
            }else if(shinkou==57){
                serif[0]="「聖騎士の書。"; 
                serif[1]="　回復魔法を使えるようになる他に、"; 
                serif[2]="　仲間を守る特殊攻撃が使えるようになる……」"; shinkou++;
            }else if(shinkou==58){
                serif[0]="「暗殺者の書。"; 
                serif[1]="　早さ依存でダメージが変わる暗殺術が使えるようになる。"; 
                serif[2]="　敵を一撃で仕留めることも可能だ……」"; shinkou++;
            }else if(shinkou==59){
                serif[0]="「忍者の書。"; 
                serif[1]="　早さ依存でダメージが変わる忍術が使えるようになる。"; 
                // This book has more pages than 51 to 59 can hold, and 60 would send the next Z to
                // status, so it continues at 80 and 81, which event_yes also routes here.
                serif[2]="　忍術には、対象がランダムの術も存在する……」"; shinkou=80;
            }else if(shinkou==80){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==81){
                Making_Main();
            }
        }else if(heya_n==3){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の4冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「成長タイプは8種類存在している……」"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==52){
                serif[0]="「レベルが上がった時、"; 
                serif[1]="　どの能力が上がるのかは、その時の成長タイプ次第だが、"; 
                serif[2]="　成長タイプには他に特性がある……」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「同じ成長タイプで25回レベルアップすると、"; 
                serif[1]="　成長タイプに応じた能力値補正がかかるようになり、"; 
                serif[2]="　その補正は成長タイプを変更しても永続的に残る……」"; shinkou++;
            }else if(shinkou==54){
                serif[0]="「能力値補正がついた成長タイプのままレベルアップしても、"; 
                serif[1]="　能力自体は上がるが、"; 
                serif[2]="　補正がかかるようになるのは各成長タイプにつき1回だ」"; shinkou++;
            }else if(shinkou==55){
                serif[0]="「初期レベルが1、最高レベルが100なので"; 
                serif[1]="　補正をつけられるのは3回まで。"; 
                serif[2]="　補正習得を考慮してレベルを上げるといいだろう……」"; shinkou++;
            }else if(shinkou==56){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==57){
                Making_Main();
            }
        }else if(heya_n==4){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の5冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「このダンジョンには各フロアに強敵が存在する……」"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==52){
                serif[0]="「同じフロアで10回連続で戦闘すると、"; 
                serif[1]="　必ず強敵に遭遇する。"; 
                serif[2]="　次に遭遇するのは、20回目、30回目の時、と……」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「強敵に遭遇したくないなら、"; 
                serif[1]="　こまめにフロアを移動するといい……」"; 
                serif[2]="　"; shinkou++;
            }else if(shinkou==54){
                serif[0]="「また、黒の識者が残した魔導人形が、"; 
                serif[1]="　侵入者を阻むべくいくつか存在しているらしい。"; 
                serif[2]="　魔導人形からは決して逃げられないという……」"; shinkou++;
            }else if(shinkou==55){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==56){
                Making_Main();
            }
        }else if(heya_n==5){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の6冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「IC(インターセプト)は、敵の予備動作に割り込む行動。」"; serif[1]="　TG(ターンゲージ)が75%溜まってないと出来ず、"; serif[2]="　『攻撃』『飛び出す』『飛び退く』の3種類がある」"; shinkou++;
            }else if(shinkou==52){
                serif[0]="「攻撃は、TGが十分に溜まってないと命中しないが、"; serif[1]="　命中しなくとも敵の行動を中断させることができる。"; serif[2]="　その代わりTGの消費が最も多い……」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「飛び出すと、敵の単体攻撃を受けに行くことができる。"; serif[1]="　TGが十分に溜まっていると大きく飛び出し、"; serif[2]="　敵の回復魔法や防御魔法を受けに行くことも可能だ」"; shinkou++;
            }else if(shinkou==54){
                serif[0]="「飛び退くと、敵の単体攻撃の対象から外れることができる。"; serif[1]="　TGが十分に溜まっていると大きく飛び退き、"; serif[2]="　敵の全体攻撃から避けることも可能だ」"; shinkou++;
            }else if(shinkou==55){
                serif[0]="「忍術など、ランダムな攻撃に対しては。"; serif[1]="　大きく飛び出すと全弾引き受けるし、"; serif[2]="　大きく飛び退くと全弾避けることができる」"; shinkou++;
            }else if(shinkou==56){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==57){
                Making_Main();
            }
        }else if(heya_n==6){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の7冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「特殊攻撃は、大きく分けて2種類ある……」"; serif[1]="　MPを消費するタイプと、"; serif[2]="　TGを消費するタイプだ」"; shinkou++;
            }else if(shinkou==52){
                serif[0]="「MPを消費するタイプは、"; serif[1]="　文字通りMPが無いと使用することができない。"; serif[2]="　MPをアイテムや宿屋で回復する必要がある……」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「TG(ターンゲージ)を消費するタイプは、"; serif[1]="　MPを使わないので連発できるが、"; serif[2]="　次の行動までの時間が遅くなってしまう……」"; shinkou++;
            }else if(shinkou==54){
                serif[0]="「TG消費の特殊攻撃をメインにするなら、"; serif[1]="　素早さを意識して成長させるといいだろう……」"; serif[2]=""; shinkou++;
            }else if(shinkou==55){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==56){
                Making_Main();
            }
        }else if(heya_n==7){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の8冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「特殊攻撃の中でも一風変わった奥義がある。"; serif[1]="　6種類の『〇の構え、』という奥義だ。"; serif[2]="　構えを取ることで、2種類の補助効果を得ることができる」"; shinkou++;
            }else if(shinkou==52){
                serif[0]="「構えは、予備動作がないのでICされることも無く、"; serif[1]="　敵の魔法によって解除されることもない」"; serif[2]=""; shinkou++;
            }else if(shinkou==53){
                serif[0]="「強敵との闘いに特に有効だが、"; serif[1]="　逆に構えを使う強敵もいるという……"; serif[2]="　その時は、覚悟して戦いに挑むしかない」"; shinkou++;
            }else if(shinkou==54){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==55){
                Making_Main();
            }
        }else if(heya_n==8){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の9冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「珠という、特殊な装備アイテムも存在する……」"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==52){
                serif[0]="「星が刻印されていて、"; serif[1]="　ついた星の数だけ、"; serif[2]="　戦闘開始時に補助魔法の効果を得られるのだ。」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「珠の名前からは魔法効果は確認できないが、"; serif[1]="　個別に確認することで、"; serif[2]="　魔法効果を確認することができる……」"; shinkou++;
            }else if(shinkou==54){
                serif[0]="「レアな魔法効果は、"; serif[1]="　星の数が多い珠からでないと、"; serif[2]="　得られることは出来ない……」"; shinkou++;
            }else if(shinkou==55){
                serif[0]="「効果の優れた珠を装備することで、"; serif[1]="　戦闘を有利に進められることが出来るはずだ……」"; serif[2]=""; shinkou++;
            }else if(shinkou==56){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==57){
                Making_Main();
            }
        }else if(heya_n==9){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の10冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「昔、人間が魔族からの支配から逃れるために、"; serif[1]="　魔族の王に対して罪人を差し出し、"; serif[2]="　罪人と魔物を戦わせる催しが行われていたという……」"; shinkou++;
            }else if(shinkou==52){
                serif[0]="「魔族の王はその催しを『闘いの宴』と称し、"; serif[1]="　人間たちは『judgement battle』、"; serif[2]="　『JBattle』と称した」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「やがて、魔族の王は『JBattle』に飽き、"; serif[1]="　巨大な迷宮を作り上げ、無数の魔物を放ち、"; serif[2]="　罪人をそこに向かわせたという……」"; shinkou++;
            }else if(shinkou==54){
                serif[0]="「迷宮は『JBattle』にちなんで、"; serif[1]="　『JLabyrinth』と呼ばれるようになった……」"; serif[2]=""; shinkou++;
            }else if(shinkou==55){
                serif[0]="「黒の識者がいる迷宮は、"; serif[1]="　悪魔の王が作った『JLabyrinth』そのものではないが、"; serif[2]="　『JLabyrinth』が与えた影響は大きいものと思われる」"; shinkou++;
            }else if(shinkou==56){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==57){
                Making_Main();
            }
        }else if(heya_n==10){
            if(shinkou==0){
                serif[0]="『白の旅人』の書いた本の11冊目を手に取ってみた。"; serif[1]=""; serif[2]=""; shinkou=51;
            }else if(shinkou==51){
                serif[0]="「後世の英雄候補よ。"; serif[1]="　魔獣の復活を止めるべく、地下迷宮を進んでいるだろうか」"; serif[2]=""; shinkou++;
            }else if(shinkou==52){
                serif[0]="「私が君たちにできることは、もう無い。"; serif[1]="　だが、私にはまだやるべきことがある。"; serif[2]="　それは、別世界に行ってしまった弟子の帰りを待つことだ」"; shinkou++;
            }else if(shinkou==53){
                serif[0]="「時空魔道の使い手の弟子は、"; serif[1]="　地下迷宮の最深部まで辿り着いたものの、"; serif[2]="　黒の識者によって、別の世界に飛ばされたらしい……」"; shinkou++;
            }else if(shinkou==54){
                serif[0]="「私が死ぬ前に、弟子が戻ってくることを祈る。"; serif[1]="　弟子の名前は、別世界の言葉で『迷い』を意味する名前の……」"; serif[2]=""; shinkou++;
            }else if(shinkou==55){
                serif[0]="弟子の名前は、文字がかすれていて読めなかった……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==56){
                serif[0]="本を書物庫に戻した……"; serif[1]=""; serif[2]=""; shinkou++;
            }else if(shinkou==57){
                Making_Main();
            }
        }
    }
    
    /**
     * 41 picks the member, 42 lists the eight growth types with the member's level in each, and 43
     * is the result screen whose Z returns to the top menu.
     */
    void job_change(){
        if(shinkou==0){
            shinkou=41;
            sentakushi=0;
            drawnumber=5;
            system="対象を選択してください";
            JLAMember(JLabyrinthAnother.Main.party);
        }else if(shinkou==41){
            m_taisyou=sentakushi;
            system="成長タイプを選択してください";
            sentakushi=0;
            shinkou=42;
            drawnumber=8;
            s_limit=8;
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            text_tmp[0]="物理攻撃型";
            text_tmp[1]="物理防御型";
            text_tmp[2]="魔法攻撃型";
            text_tmp[3]="魔法防御型";
            text_tmp[4]="速攻物理型";
            text_tmp[5]="速攻魔法型";
            text_tmp[6]="集中特化型";
            text_tmp[7]="バランス型";
            // These labels add each type's level and a star at 25 or more, so text can't be
            // compared with job names; text_tmp holds the bare ones.
            text[0]="物理攻撃型 (LV"+mikata.joblv[0]+(mikata.joblv[0]>=25?"★)":")");
            text[1]="物理防御型 (LV"+mikata.joblv[1]+(mikata.joblv[1]>=25?"★)":")");
            text[2]="魔法攻撃型 (LV"+mikata.joblv[2]+(mikata.joblv[2]>=25?"★)":")");
            text[3]="魔法防御型 (LV"+mikata.joblv[3]+(mikata.joblv[3]>=25?"★)":")");
            text[4]="速攻物理型 (LV"+mikata.joblv[4]+(mikata.joblv[4]>=25?"★)":")");
            text[5]="速攻魔法型 (LV"+mikata.joblv[5]+(mikata.joblv[5]>=25?"★)":")");
            text[6]="集中特化型 (LV"+mikata.joblv[6]+(mikata.joblv[6]>=25?"★)":")");
            text[7]="バランス型 (LV"+mikata.joblv[7]+(mikata.joblv[7]>=25?"★)":")");
        }else if(shinkou==42){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            // Picking the current type is refused and goes back to 41 with the cursor on the same
            // member, so Z reopens the list for them.
            if(mikata.job.get_name().equals(text_tmp[sentakushi])){
                system=mikata.Name+"は既に"+text_tmp[sentakushi]+"です";
                shinkou=41;
                drawnumber=0;
                sentakushi=m_taisyou;
                s_limit=0;
            }else{
                system="成長タイプを"+text_tmp[sentakushi]+"に変更しました";
                // job_id turns row 0 into id 1, up to row 7 as id 8.
                mikata.job=new Job(job_id(sentakushi));
                mikata.set_all();
                Mikata.Writing(mikata);
                JLabyrinthAnother.Writing();
                sentakushi=0;
                shinkou=43;
                drawnumber=0;
                s_limit=0;
            }
        }else if(shinkou==43){
            Making_Main();
        }
    }
    
    /**
     * Spell menu with three branches: teaching (22 member, 23 to 28 the six spell pages),
     * forgetting (30 member, 31 list) and checking (32 member, 33 to 35 lists of spells, special
     * magic and special attacks). Step 29 is a notice whose Z reshows the three-row action menu.
     */
    void mahou_make(){
        if(shinkou==0||shinkou==29){
            shinkou=21;
            sentakushi=0;
            sentaku=true;
            drawnumber=5;
            system="行動を選択してください";
            text[0]="魔法を覚えさせる";
            text[1]="魔法を忘れさせる";
            text[2]="魔法、特殊魔法、特殊攻撃の確認";
            s_limit=3;
            text_clear(s_limit);
            return;
        }else if(shinkou==21){
            if(sentakushi==0){
                shinkou=22;
                sentakushi=0;
                drawnumber=5;
                system="対象を選択してください";
                JLAMember(JLabyrinthAnother.Main.party);
            }else if(sentakushi==1){
                shinkou=30;
                sentakushi=0;
                drawnumber=5;
                system="対象を選択してください";
                JLAMember(JLabyrinthAnother.Main.party);
            }else if(sentakushi==2){
                shinkou=32;
                sentakushi=0;
                drawnumber=5;
                system="対象を選択してください";
                JLAMember(JLabyrinthAnother.Main.party);
            }
        }else if(shinkou==30){
            // Forgetting needs at least one spell; the list stops at the first slot with no name,
            // so s_limit equals the number of known spells, e.g. 5 spells give rows 0 to 4.
            m_taisyou=sentakushi;
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            if(mikata.mahou[0].get_name()!=null){
                shinkou=31;
                sentakushi=0;
                drawnumber=8;
                int i=0;
                system=mikata.mahou[0].get_effect(mikata);
                for(i=0;i<8;i++){
                    if(mikata.mahou[i].get_name()==null){
                        text_clear(i);
                        s_limit=(byte)i;
                        return;
                    }
                    text[i]=mikata.mahou[i].get_name();
                }
                s_limit=(byte)i;
            }else{
                system="魔法を覚えていません";
                shinkou=29;
                sentakushi=0;
                drawnumber=0;
                s_limit=0;
                text_clear(0);
            }
        }else if(shinkou==31){
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            system=mikata.mahou[sentakushi].get_name()+"を忘れました";
            // Later spells shift down one slot to close the gap and slot 7 receives a new
            // Mahou(-1): forgetting slot 1 moves slots 2 to 7 into 1 to 6.
            for(int i=sentakushi;i<7;i++){
                mikata.mahou[i]=mikata.mahou[i+1];
            }
            mikata.mahou[7]=new Mahou(-1);
            mikata.set_all();
            Mikata.Writing(mikata);
            // Returning to 30 with the cursor on the same member makes the next Z show their
            // shortened list.
            shinkou=30;
            sentakushi=m_taisyou;
            drawnumber=0;
            s_limit=0;
            text_clear(0);
        }else if(shinkou==32||shinkou==33||shinkou==34||shinkou==35){
            // Step 32 only records the member; its Z, like row 0 later, builds the next list,
            // cycling 33, 34, 35, 33. Z on any other row returns without change, since the effect
            // is shown by the arrow keys.
            if(shinkou==32)
                m_taisyou=sentakushi;
            if(sentakushi==0||shinkou==32){
                if(shinkou==35)
                    shinkou=33;
                else
                    shinkou++;
                Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
                sentakushi=0;
                drawnumber=10;
                s_limit=9;
                text[0]="次へ";
                if(shinkou==33)
                    system="魔法を選択してください";
                else if(shinkou==34)
                    system="特殊魔法を選択してください";
                else if(shinkou==35)
                    system="特殊攻撃を選択してください";
                // Each list stops at the first empty entry, so s_limit is that count plus the
                // "next" row; with all eight filled it stays 9.
                for(int i=0;i<8;i++){
                    if(shinkou==33){
                        if(mikata.mahou[i].get_name()==null){
                            text_clear(i+1);
                            s_limit=(byte)(i+1);
                            return;
                        }
                        text[i+1]=mikata.mahou[i].get_name();
                    }else if(shinkou==34){
                        if(mikata.t_mahou[i]==null){
                            text_clear(i+1);
                            s_limit=(byte)(i+1);
                            return;
                        }
                        text[i+1]=mikata.t_mahou[i].get_name();
                    }else if(shinkou==35){
                        if(mikata.t_kougeki[i]==null){
                            text_clear(i+1);
                            s_limit=(byte)(i+1);
                            return;
                        }
                        text[i+1]=mikata.t_kougeki[i].get_name();
                    }
                }
            }else
                return;
        }else if(shinkou>=22&&shinkou<=28){
            if(shinkou==22)
                m_taisyou=sentakushi;
            Mikata mikata=(Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
            // Learning is possible only while the last spell slot has no name; otherwise step 29
            // shows a refusal.
            if(mikata.mahou[7].get_name()==null){
                // Step 22 and row 0 both fall to the page builder below; any other row on pages 23
                // to 28 teaches spell id row + 10*(page-22).
                if(shinkou!=22&&sentakushi!=0){
                    if(text[sentakushi].equals(""))
                        return;
                    Mahou mahou=new Mahou(sentakushi+10*(shinkou-22));
                    // Duplicates are found by name among slots whose id is not 0.
                    boolean fresh=true;
                    for(int i=0;i<8&&fresh;i++){
                        if(mikata.mahou[i].get_id()!=0&&mikata.mahou[i].get_name().equals(mahou.get_name()))
                            fresh=false;
                    }
                    if(!fresh){
                        system="既にその魔法を覚えています";
                        shinkou=22;
                        sentakushi=m_taisyou;
                        drawnumber=0;
                        s_limit=0;
                        return;
                    }
                    // The spell goes into the first slot without a name; back at 22 with the
                    // cursor on the same member, the next Z reopens page 23 for them.
                    for(int i=0;i<8;i++){
                        if(mikata.mahou[i].get_name()==null){
                            mikata.mahou[i]=mahou;
                            system=mahou.get_name()+"を覚えました";
                            shinkou=22;
                            sentakushi=m_taisyou;
                            drawnumber=0;
                            s_limit=0;
                            text_clear(0);
                            mikata.set_all();
                            Mikata.Writing(mikata);
                            return;
                        }else if(mikata.mahou[i].get_id()==mahou.get_id())
                            return;
                    }
                }else{
                    // Row 0 cycles the six pages, 28 wrapping to 23.
                    if(shinkou==28)
                        shinkou=23;
                    else
                        shinkou++;
                    sentakushi=0;
                    drawnumber=8;
                    s_limit=8;
                    system="魔法を選択してください";
                    text[0]="次へ";
                    // Builds rows 1 to 7 from id 10*(page-22)+1 up to the id ending in 7: page 23
                    // covers ids 11 to 17. A spell appears only when the member's LV reaches its
                    // get_maryoku value; otherwise its row is blank and can't be chosen.
                    for(int i=1+10*(shinkou-22);i%10<8;i++){
                        Mahou mahou=new Mahou(i);
                        if(mikata.LV>=mahou.get_maryoku())
                            text[i%10]=mahou.get_name();
                        else
                            text[i%10]="";
                    }
                }
            }else{
                shinkou=29;
                sentakushi=0;
                drawnumber=0;
                s_limit=0;
                system="これ以上魔法を覚えられません";
                text_clear(0);
            }
        }
    }
    
    /**
     * Party menu at 11 with four actions: add, remove, load and save. Actions end at 13, whose Z
     * goes to the top menu, or at 10, whose Z reshows this menu; cancelling the name dialog
     * returns to the top menu at once.
     */
    void party_make(){
        if(shinkou==0||shinkou==10){
            shinkou=11;
            sentakushi=0;
            drawnumber=5;
            s_limit=4;
            system="行動を選択してください";
            text[0]="メンバーを加える";
            text[1]="メンバーを外す";
            text[2]="パーティ構成を読み込む";
            text[3]="パーティ構成を保存する";
            text_clear(4);
        }else if(shinkou==11){
            // The party holds at most four members.
            if(sentakushi==0&&JLabyrinthAnother.Main.party.size()==4){
                system="これ以上追加できません";
                sentakushi=0; shinkou=10; drawnumber=0; s_limit=0;
            }else if(sentakushi==0&&JLabyrinthAnother.Main.party.size()<4){
                system="名前を入力してください";
                drawnumber=0;
                // repaint runs before the dialog so the name prompt is on screen while it is open;
                // focus returns to Main afterwards.
                JLabyrinthAnother.Main.repaint();
                JD.display();
                JLabyrinthAnother.Main.se_system.play();
                JLabyrinthAnother.Main.requestFocus();
                JLabyrinthAnother.Main.z=false;
                if(JD.Yes){
                    // A name already in the party is refused, and so is one for which new Mikata
                    // leaves settei null.
                    boolean fresh=true;
                    for(int i=0;i<JLabyrinthAnother.Main.party.size();i++)
                        if(((Mikata)JLabyrinthAnother.Main.party.get(i)).Name.equals(JD.JT.getText())){
                            fresh=false;break;
                        }
                    if(fresh){
                        Mikata mikata=new Mikata(JD.JT.getText());
                        if(mikata.settei!=null){
                            JLabyrinthAnother.Main.party.add(mikata);
                            system=mikata.Name+"が加わりました";
                        }else
                            system="行動に不都合が生じました。";
                    }else
                        system="行動に不都合が生じました。";
                    shinkou=13; sentakushi=0; drawnumber=0;
                }else
                    Making_Main();
            }else if(sentakushi==2){
                // Loading needs an empty party. The file starts with a fixed header string, then
                // up to four names are read, each added as a new Mikata.
                if(JLabyrinthAnother.Main.party.size()==0){
                    system="パーティ構成を読み込みました";
                    DataInputStream DI=null; boolean loaded=false;
                    try{
                        DI=new DataInputStream(new BufferedInputStream(new FileInputStream("jla_data/party")));
                        if(DI.readUTF().equals("JLAmemberfile_made_by_kazami"))
                            for(int i=0;i<4;i++){
                                String name=DI.readUTF(); loaded=false;
                                JLabyrinthAnother.Main.party.add(new Mikata(name));
                                loaded=true;
                            }
                        else system="読み込みエラーです";
                    }catch(Exception ECE){
                        // loaded is cleared before each read and set after each add, so the error
                        // message appears when the exception came from reading a name or building
                        // a member.
                        if(!loaded)
                            system="読み込みエラーです";
                    }
                    // DI is still null when the file could not be opened; this catch absorbs the
                    // failed close in that case.
                    try{DI.close();}catch(Exception ECE){}
                    shinkou=13;
                }else{
                    system="メンバーを全員外しておいてください";
                    shinkou=10;
                }
                sentakushi=0; drawnumber=0; s_limit=0;
            }else if(sentakushi==3){
                if(JLabyrinthAnother.Main.party.size()==0){
                    system="先にパーティを作ってください";
                    shinkou=10;
                }else{
                    // Saving writes the same header followed by the current members' names in
                    // party order.
                    system="パーティ構成を書き込みました";
                    DataOutputStream DO=null;
                    try{
                        DO=new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jla_data/party")));
                        DO.writeUTF("JLAmemberfile_made_by_kazami");
                        for(int i=0;i<JLabyrinthAnother.Main.party.size();i++)
                            DO.writeUTF(((Mikata)JLabyrinthAnother.Main.party.get(i)).Name);
                    }catch(Exception ECE){
                        system="書き込みエラーです";
                    }
                    try{DO.close();}catch(Exception ECE){system="書き込みエラーです";}
                    shinkou=13;
                }
                sentakushi=0; drawnumber=0; s_limit=0;
            }else if(sentakushi==1&&JLabyrinthAnother.Main.party.size()==0){
                system="先にパーティを作ってください";
                shinkou=10; sentakushi=0; drawnumber=0; s_limit=0;
            }else if(sentakushi==1&&JLabyrinthAnother.Main.party.size()>=1){
                system="外すメンバーを選択してください";
                shinkou=12; sentakushi=0; drawnumber=5;
                JLAMember(JLabyrinthAnother.Main.party);
            }
        }else if(shinkou==12){
            // The selected row is used directly as the party index.
            system=((Mikata)JLabyrinthAnother.Main.party.get(sentakushi)).Name+"を外しました";
            JLabyrinthAnother.Main.party.remove(sentakushi);
            shinkou=13;
            sentakushi=0;
            drawnumber=0;
        }else if(shinkou==13){
            Making_Main();
        }
    }   
    
    /**
     * Character creation in steps: 1 name and setting dialogs, 4 element, 5 point allocation, 6
     * growth type, 7 confirmation and file write, 8 result notice.
     */
    void chara_make(){
        // Step 0 clears the rows and becomes 1, and since the next test is a separate if, the name
        // dialog opens in the same key press.
        if(shinkou==0){
            text_clear(0);
            shinkou++;
            drawnumber=5;
            sentakushi=0;
            s_limit=2;
        }
        if(shinkou==1){
            shinkou++;
            drawnumber=0;
            system="名前を入力してください";
            JLabyrinthAnother.Main.repaint();
            JD.display();
            JLabyrinthAnother.Main.se_system.play();
            JLabyrinthAnother.Main.requestFocus();
            JLabyrinthAnother.Main.z=false;
            if(JD.Yes){
                shinkou++;
                system="設定を入力してください";
                JLabyrinthAnother.Main.repaint();
                JD2.display();
                JLabyrinthAnother.Main.se_system.play();
                JLabyrinthAnother.Main.requestFocus();
                JLabyrinthAnother.Main.z=false;
                if(JD2.Yes){
                    sentakushi=0;
                    shinkou++;
                    drawnumber=8;
                    s_limit=6;
                    system="属性を選択してください";
                    text[0]="地";
                    text[1]="水";
                    text[2]="火";
                    text[3]="風";
                    text[4]="光";
                    text[5]="闇";
                    text_clear(6);
                    // Every stat starts at a fixed base with a multiplier of 10 tenths, that is
                    // ×1.0.
                    hp=1000; mp=100; chikara=20; tairyoku=20; maryoku=20; seishin=20; hayasa=20; un=20;
                    hp2=10; mp2=10; chikara2=10; tairyoku2=10; maryoku2=10; seishin2=10; hayasa2=10; un2=10;
                }else
                    Making_Main();
            }else
                Making_Main();
        }else
        if(shinkou==4){
            // Rows 0 to 5 become element ids 1 to 6.
            element=(byte)(sentakushi+1);
            element_s=text[sentakushi];
            sentakushi=0;
            shinkou++;
            drawnumber=10;
            s_limit=6;
            // Twenty points to spread; each multiplier can take at most five, so at least four of
            // the six stats receive points.
            bonus=20;
            system="補正値を割り振ってください";
            text_clear(0);
            text[0]="力　　　"+chikara+"×"+(chikara2*1.0/10);
            text[1]="体力　　"+tairyoku+"×"+(tairyoku2*1.0/10);
            text[2]="知性　　"+maryoku+"×"+(maryoku2*1.0/10);
            text[3]="精神　　"+seishin+"×"+(seishin2*1.0/10);
            text[4]="素早さ　"+hayasa+"×"+(hayasa2*1.0/10);
            text[5]="集中力　"+un+"×"+(un2*1.0/10);
            text[6]=" ";
            text[7]=" ";
            text[8]=" ";
            text[9]="残り"+bonus+"ポイント";
        }else
        if(shinkou==5){
            // Z moves on only once every point is spent.
            if(bonus==0){
                sentakushi=0;
                shinkou++;
                drawnumber=8;
                s_limit=8;
                system="成長タイプを選択してください";
                text_clear(0);
                text[0]="物理攻撃型";
                text[1]="物理防御型";
                text[2]="魔法攻撃型";
                text[3]="魔法防御型";
                text[4]="速攻物理型";
                text[5]="速攻魔法型";
                text[6]="集中特化型";
                text[7]="バランス型";
            }
        }else
        if(shinkou==6){
            job=job_id(sentakushi);
            job_s=text[sentakushi];
            sentakushi=0;
            shinkou++;
            drawnumber=10;
            s_limit=2;
            system=JD.JT.getText()+"を作成しますか？";
            // Shown values are base × multiplier / 10 in integer arithmetic: a strength multiplier
            // of 15 gives 20*15/10 = 30, and HP at 10 stays 1000.
            text[0]="はい　　　　　　HP　　　"+(hp*hp2/10);
            text[1]="いいえ　　　　　MP　　　"+(mp*mp2/10);
            text[2]="　　　　　　　　力　　　"+(chikara*chikara2/10);
            text[3]="　　　　　　　　体力　　"+(tairyoku*tairyoku2/10);
            text[4]="　　　　　　　　知性　　"+(maryoku*maryoku2/10);
            text[5]="　　　　　　　　精神　　"+(seishin*seishin2/10);
            text[6]="　　　　　　　　素早さ　"+(hayasa*hayasa2/10);
            text[7]="　　　　　　　　集中力　"+(un*un2/10);
            text[8]="　　　　　　　　"+element_s+"属性" + " " +job_s;
            text[9]=JD2.JT.getText();
        }else 
        if(shinkou==7){
            // Row 1 is the "no" answer.
            if(sentakushi==1){
                Making_Main();
            }else{
                boolean made=false;
                // The file is written only when a Mikata built from the name has a null Name;
                // otherwise made stays false and the failure message shows.
                if(new Mikata(JD.JT.getText()).Name==null){
                    DataOutputStream DO=null;
                    try{
                        // The sequence of writes below is the file's layout: header, name, setting
                        // text, growth type, element, HP and MP each as multiplier then base, the
                        // six multipliers, then fixed filler values. Changing order or widths
                        // changes the format.
                        DO=new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jla_data/"+JD.JT.getText()+".dat")));
                        DO.writeUTF("JLAmikatafile_made_by_napa");
                        DO.writeUTF(JD.JT.getText());
                        DO.writeUTF(JD2.JT.getText());
                        DO.writeShort(job);
                        DO.writeByte(element);
                        DO.writeInt(hp2); DO.writeInt(hp); DO.writeInt(mp2); DO.writeInt(mp);
                        DO.writeInt(chikara2); DO.writeInt(tairyoku2); DO.writeInt(maryoku2); DO.writeInt(seishin2); DO.writeInt(hayasa2); DO.writeInt(un2);
                        DO.writeInt(0);
                        for(int i=0;i<8;i++)
                            DO.writeByte(-1);
                        DO.writeByte(-1); DO.writeByte(-1); DO.writeInt(-1);
                        // made turns true inside this block, so it reports whether writing got
                        // this far. A failed close, which flushes the rest, clears it again.
                        for(int i=0;i<8;i++)
                            {DO.writeShort(-1); made=true;}
                        for(int i=0;i<8;i++)
                            DO.writeByte(0);
                    }catch(Exception ECE){
                        System.out.println("エラーだよ");
                    }
                    try{DO.close();}catch(Exception ECE){
                        made=false;
                        System.out.println("エラーだよん");
                    }
                }
                sentakushi=0;
                shinkou++;
                drawnumber=0;
                s_limit=0;
                system=(made?(JD.JT.getText()+"を作成しました"):"作成に失敗しました");
                if(made){
                    // B[0] enables the full top menu in Making_Main and is saved with
                    // JLabyrinthAnother.Writing.
                    JLabyrinthAnother.B[0]=true;
                    JLabyrinthAnother.Writing();
                }
            }
        }else
        if(shinkou==8){
            Making_Main();
        }
    }
    
    /**
     * Maps a list row to a growth type id by adding one, so row 0 is id 1; chara_make and
     * job_change list the types in the same order.
     */
    short job_id(int index){
        return (short)(index+1);
    }
    
    /**
     * Moves one point between bonus and a stat multiplier: right adds if points remain and the
     * multiplier is below 15, left refunds if it is above 10. The row is redrawn with the
     * multiplier in tenths (13 shows as 1.3) and row 9 with the points left; an index outside 0 to
     * 5 only refreshes row 9.
     */
    void huriwake(int direction,byte index){
        switch(index){
        case 0: if(direction>0&&bonus>0&&chikara2<15){chikara2++;bonus--;}else if(direction<0&&chikara2>10){chikara2--;bonus++;}
                text[0]="力　　　"+chikara+"×"+(chikara2*1.0/10);
                break;
        case 1: if(direction>0&&bonus>0&&tairyoku2<15){tairyoku2++;bonus--;}else if(direction<0&&tairyoku2>10){tairyoku2--;bonus++;}
                text[1]="体力　　"+tairyoku+"×"+(tairyoku2*1.0/10);
                break;
        case 2: if(direction>0&&bonus>0&&maryoku2<15){maryoku2++;bonus--;}else if(direction<0&&maryoku2>10){maryoku2--;bonus++;}
                text[2]="知性　　"+maryoku+"×"+(maryoku2*1.0/10);
                break;
        case 3: if(direction>0&&bonus>0&&seishin2<15){seishin2++;bonus--;}else if(direction<0&&seishin2>10){seishin2--;bonus++;}
                text[3]="精神　　"+seishin+"×"+(seishin2*1.0/10);
                break;
        case 4: if(direction>0&&bonus>0&&hayasa2<15){hayasa2++;bonus--;}else if(direction<0&&hayasa2>10){hayasa2--;bonus++;}
                text[4]="素早さ　"+hayasa+"×"+(hayasa2*1.0/10);
                break;
        case 5: if(direction>0&&bonus>0&&un2<15){un2++;bonus--;}else if(direction<0&&un2>10){un2--;bonus++;}
                text[5]="集中力　"+un+"×"+(un2*1.0/10);
                break;
        }
        text[9]="残り"+bonus+"ポイント";
    }
    
    /**
     * Always draws the system line and party status; the body is picked by drawnumber: -1 the
     * message text, 5, 8 or 10 a list in that layout, and any other value, such as 0 on notices,
     * nothing.
     */
    public void draw(Graphics g){
        JLAdrawSystem(g,system);
        JLAdrawMemberStatus(g,JLabyrinthAnother.Main.party);
        if(drawnumber==-1)
            JLAdrawMessage(g);
        else if(drawnumber==5)
            JLAdrawMain5(g);
        else if(drawnumber==8)
            JLAdrawMain8(g);
        else if(drawnumber==10)
           JLAdrawMain10(g);
    }
}
