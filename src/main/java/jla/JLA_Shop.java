/*
 * Runs the town screen as a key-driven state machine. KeyPressed moves the cursor sentakushi
 * within s_limit rows, and on Z it dispatches on shinkou to main_bunki, yorozuya, yadoya or
 * kyoukai; X always returns to Shop_Main. Each handler reacts to the current shinkou and also sets
 * the next one, along with the text rows, system line and drawnumber that draw later renders.
 * Buying, selling, staying and reviving change the shared money, item list and party in
 * JLabyrinthAnother.Main and then save them with JLabyrinthAnother.Writing.
 */
package jla;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import jl_share.JLEvent;

final class JLA_Shop extends JLEvent{
	JLA_Shop(){
		system = "";
		shinkou = 0;
	}
	/**
	 * Resets to the five-row top menu with shinkou 0 and sets the Main mode flags so that only
	 * shop is true. X and the message states 16, 20 with sentakushi 1, and 32 all end here.
	 */
	void Shop_Main(){
		JLabyrinthAnother.Main.making = false;
		JLabyrinthAnother.Main.dungeon = false;
		JLabyrinthAnother.Main.shop = true;
		//ここまでお決まり//---------------------------------------------------------------------------------------
		system = " \u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000街";
		shinkou = 0;
		page = 0;
		sentakushi = 0;
		drawnumber = 5;//メイン画面番号
		text[0] = "アジト";
		text[1] = "よろず屋";
		text[2] = "宿屋";
		text[3] = "教会";
		text[4] = "ダンジョン";
		s_limit = 5;
		text_clear(5);
	}
	public void KeyPressed(int c)
	{
		if(c == KeyEvent.VK_UP){// up key(action key)
			// Wraps from the top row to the last one; with s_limit 0 the cursor stays where it is.
			if(sentakushi != 0){
				sentakushi--;
			}else if(sentakushi == 0 && s_limit > 0){
				sentakushi = (byte)(s_limit-1);
			}
			// In the buy list (shinkou 11 to 15) a row maps to an item id through item_id, so the
			// price line follows the cursor. In the sell list row 0 is the next-page entry and row
			// r is item r-1+page*9, shown at half price: an item priced 25G shows 12G.
			if(shinkou>=11 && shinkou<=15){
				Item item = new Item(item_id(shinkou-11,sentakushi));
				system = item.get_g() + "G　　所持金" + JLabyrinthAnother.Main.money + "G";
			}else if(shinkou == 17){
				if(sentakushi == 0){
					system = "売るアイテムを選択してください";
				}else{
					Item item = (Item)JLabyrinthAnother.Main.item.get(sentakushi-1+(page*9));
					system = item.get_g()/2 + "G　　所持金" + JLabyrinthAnother.Main.money + "G";
				}
			}
		}else if(c == KeyEvent.VK_DOWN){// down key(action key)
			// Wraps from the last row to 0; when s_limit is 0, sentakushi is 0 and neither test
			// holds, so nothing moves.
			if(sentakushi < s_limit-1){
				sentakushi++;
			}else if(sentakushi == s_limit-1 && s_limit > 0){
				sentakushi = 0;
			}
			if(shinkou>=11 && shinkou<=15){
				Item item = new Item(item_id(shinkou-11,sentakushi));
				system = item.get_g() + "G　　所持金" + JLabyrinthAnother.Main.money + "G";
			}else if(shinkou == 17){
				if(sentakushi == 0){
					system = "売るアイテムを選択してください";
				}else{
					Item item = (Item)JLabyrinthAnother.Main.item.get(sentakushi-1+(page*9));
					system = item.get_g()/2 + "G　　所持金" + JLabyrinthAnother.Main.money + "G";
				}
			}
		}else if(c == KeyEvent.VK_Z){// Z key(action key)
			// Only shinkou 0 reads the top-menu choice. Any other value picks a handler by its
			// tens digit, so 10 to 17 go to yorozuya, 20 to yadoya, and 31 and 32 to kyoukai.
			if(shinkou == 0){
				main_bunki();
			}else if(shinkou/10 == 1){// よろず屋
				yorozuya();
			}else if(shinkou/10 == 2){// 宿屋
				yadoya();
			}else if(shinkou/10 == 3){// 教会
				kyoukai();
			}
		}else if(c == KeyEvent.VK_X){// X key
			Shop_Main();
		}
	}
	void main_bunki(){
		// Rows 0 and 4 replace Main's current event object with a newly set-up one, switch the
		// music and call gc_start. Rows 1 to 3 enter a handler while shinkou is still 0, so that
		// handler opens its first menu.
		if(sentakushi == 0){// アジトへ
			JLA_Making JLA_Event = new JLA_Making();
			JLA_Event.Making_Main();
			JLabyrinthAnother.Main.JLA_Event = JLA_Event;
			JLabyrinthAnother.Main.bgm_change("opening2");
			gc_start();
		}else if(sentakushi == 1){// よろず屋へ
			yorozuya();
		}else if(sentakushi == 2){// 宿屋へ
			yadoya();
		}else if(sentakushi == 3){// 教会へ
			kyoukai();
		}else if(sentakushi == 4){// ダンジョンへ
			JLA_Dungeon JLA_Event = new JLA_Dungeon();
			JLA_Event.Dungeon_Main();
			JLabyrinthAnother.Main.JLA_Event = JLA_Event;
			JLabyrinthAnother.Main.se_kaidan.play();
			JLabyrinthAnother.Main.bgm_change("dungeon");
			gc_start();
		}
	}
	void kyoukai(){
		if(shinkou == 0){
			// The revival list opens only when Chara.shibouhantei returns true for the party;
			// otherwise a message is shown at state 32, and the next Z returns to the town.
			if(Chara.shibouhantei(JLabyrinthAnother.Main.party)){
				system = "一人100Gで復活させます";
				shinkou = 31;
				sentakushi = 0;
				drawnumber = 5;
				// One row per member. Living members get empty rows so rows stay aligned with
				// party indexes, and the rows past the party are emptied.
				text_clear(0);
				for(int i=0;i<JLabyrinthAnother.Main.party.size();i++){
					Mikata m = (Mikata)JLabyrinthAnother.Main.party.get(i);
					text[i] = m.Life ? "" : m.Name;
				}
				// s_limit equals the party size, so in state 31 sentakushi indexes the party
				// directly.
				s_limit = (byte)JLabyrinthAnother.Main.party.size();
				text[4] = "所持金" + JLabyrinthAnother.Main.money + "G";
				text_clear(5);
			}else{
				system = "死者が一人もいません";
				drawnumber = 0;
				shinkou = 32;
			}
		}else if(shinkou == 31){
			Mikata m = (Mikata)JLabyrinthAnother.Main.party.get(sentakushi);
			// Choosing a living member does nothing and keeps state 31. A dead member costs
			// exactly 100G, returns at full HP and is saved along with the money.
			if(!m.Life){
				if(JLabyrinthAnother.Main.money >= 100){
					m.HP = m.MAXHP;
					m.Life = true;
					JLabyrinthAnother.Main.money -= 100;
					Mikata.Writing(m);
					JLabyrinthAnother.Writing();
					system = m.Name + "は復活した";
					drawnumber = 0;
					shinkou = 32;
				}else{
					system = "Gが足りません";
					drawnumber = 0;
					shinkou = 32;
				}
			}
		}else if(shinkou == 32){
			Shop_Main();
		}
	}
	void yadoya(){
		if(shinkou == 0){
			system = "何人でも一泊100Gです";
			shinkou = 20;
			sentakushi = 0;
			drawnumber = 5;
			text[0] = "泊まる";
			text[1] = "泊まらない";
			s_limit = 2;
			text[2] = "";
			text[3] = "";
			text[4] = "所持金" + JLabyrinthAnother.Main.money + "G";
			text_clear(5);
		}else if(shinkou == 20){
			// On row 0 with at least 100G, each living member gets full HP and MP and is saved;
			// 100G is then paid once, whatever the party size.
			if(sentakushi == 0){
				if(JLabyrinthAnother.Main.money >= 100){
					system = "一泊しました";
					// sentakushi is forced to 1 while shinkou stays 20, so the next Z takes the
					// else branch back to the town; the short-money branch does the same.
					sentakushi = 1;
					drawnumber = 0;
					s_limit = 0;
					text_clear(0);
					for(int i=0;i < JLabyrinthAnother.Main.party.size();i++){
						Mikata m = (Mikata)JLabyrinthAnother.Main.party.get(i);
						if(m.Life){
							m.HP = m.MAXHP;
							m.MP = m.MAXMP;
							Mikata.Writing(m);
						}
					}
					JLabyrinthAnother.Main.money -= 100;
					JLabyrinthAnother.Writing();
				}else{
					system = "Gが足りません";
					drawnumber = 0;
					sentakushi = 1;
					shinkou = 20;
				}
			}else{
				Shop_Main();
			}
		}
	}
	void yorozuya(){
		if(shinkou == 0){
			system = "行動を選択してください";
			shinkou = 10;
			sentakushi = 0;
			drawnumber = 5;
			text[0] = "アイテムを買う";
			text[1] = "アイテムを売る";
			s_limit = 2;
			text_clear(2);
		}else if(shinkou>=10 && shinkou<=15){
			// In state 10, row 1 sells and row 0 buys. Selling with no items shows a message at
			// state 16. Otherwise page -1 and a recursive call enter state 17, whose first pass
			// advances page to 0.
			if(sentakushi == 1 && shinkou == 10){// アイテム売却希望
				if(JLabyrinthAnother.Main.item.size() == 0){
					system = "アイテムを持っていません";
					sentakushi = 0;
					shinkou = 16;
					drawnumber = 0;
					s_limit = 0;
					text_clear(0);
				}else{
					shinkou = 17;
					sentakushi = 0;
					page = -1;
					yorozuya();
				}
			}else if(sentakushi==0 && JLabyrinthAnother.Main.item.size()==199){// アイテム購入希望(所持限界)
				system = "これ以上アイテムを持てません";
				sentakushi = 0;
				drawnumber = 0;
				s_limit = 0;
				shinkou = 16;
				text_clear(0);
			}else if(sentakushi==0 && shinkou==10){// アイテム購入希望(商品一覧)
				shinkou = 11;
				sentakushi = 0;
				drawnumber = 8;
				s_limit = 8;
				for(int i=0;i < s_limit;i++){
					Item item = new Item(item_id(shinkou-11,i));
					text[i] = item.get_name();
				}
				Item item = new Item(item_id(shinkou-11,0));
				system = item.get_g() + "G　　所持金" + JLabyrinthAnother.Main.money + "G";
				text_clear(s_limit);
			}else{// 購入決定
				// Both outcomes return to state 10 with sentakushi 0, so the next Z rebuilds the
				// buy list.
				if(JLabyrinthAnother.Main.money < new Item(item_id(shinkou-11,sentakushi)).get_g()){
					system = "Gが足りません";
					sentakushi = 0;
					drawnumber = 0;
					s_limit = 0;
					shinkou = 10;
					text_clear(0);
				}else{
					Item item = new Item(item_id(shinkou-11,sentakushi));
					JLabyrinthAnother.Main.item.add(item);
					JLabyrinthAnother.Main.money -= item.get_g();
					system = item.get_name() + "を買いました";
					sentakushi = 0;
					drawnumber = 0;
					s_limit = 0;
					shinkou = 10;
					text_clear(0);
					JLabyrinthAnother.Writing();
				}
			}
		}else if(shinkou==16){// 街の画面にもどす
			Shop_Main();
		}else if(shinkou==17){// アイテム売却希望
			// page advances while items remain past it and otherwise wraps to 0. With 20 items,
			// pages 0 and 1 show 10 rows; page 2 gets s_limit 21-18=3, for items 18 and 19; the
			// next press wraps back to page 0.
			if(sentakushi == 0){
				system = "売るアイテムを選択してください";
				sentakushi = 0;
				if(JLabyrinthAnother.Main.item.size() - ((page+1)*9) > 0){
					page++;
				}else{
					page = 0;
				}
				drawnumber = 10;
				int i = JLabyrinthAnother.Main.item.size()+1 - (page*9);
				s_limit = i > 10 ? (byte)10 : (byte)i;
				text[0] = "次へ　　　　(全" + JLabyrinthAnother.Main.item.size() + "個)";
				for(i=1;i < s_limit;i++){
					text[i] = ((Item)(JLabyrinthAnother.Main.item.get(i-1+(page*9)))).get_name();
				}
				text_clear(s_limit);
			}else{// アイテム売却決定
				Item item = (Item)JLabyrinthAnother.Main.item.get(sentakushi-1+(page*9));
				// Only ids 10 to 100 can be sold, for half the price rounded down. Both outcomes
				// set shinkou 10 with sentakushi 1, so the next Z rebuilds the sell list from page
				// 0.
				if(item.get_id()>=10 && item.get_id()<=100){
					system = item.get_name() + "を売りました";
					JLabyrinthAnother.Main.money += item.get_g()/2;
					JLabyrinthAnother.Main.money_syuusei();
					JLabyrinthAnother.Main.item.remove(sentakushi-1+(page*9));
					JLabyrinthAnother.Writing();
					shinkou = 10;
					sentakushi = 1;
					drawnumber = 0;
					s_limit = 0;
				}else{
					system = item.get_name() + "は売れませんでした";
					shinkou = 10;
					sentakushi = 1;
					drawnumber = 0;
					s_limit = 0;
				}
			}
		}
	}
	/**
	 * Maps a shop number and a row to an item id. Only shop 0 has stock: rows 0 to 3 give 10 to 13
	 * and rows 4 to 7 give 15 to 18, and any other input gives 0.
	 */
	int item_id(int i, int sentakushi){
		int id = 0;
			switch(i){
				case 0:
					switch (sentakushi) {
						case 0:
							id = 10;
							break;
						case 1:
							id = 11;
							break;
						case 2:
							id = 12;
							break;
						case 3:
							id = 13;
							break;
						case 4:
							id = 15;
							break;
						case 5:
							id = 16;
							break;
						case 6:
							id = 17;
							break;
						case 7:
							id = 18;
							break;
						default:
							id = 0;
							break;
				}
			}
		return id;
	}
	public void draw(Graphics g){
		//アイテム説明欄、メニュー、システムテキスト、パーティステータスの表示
		JLAdrawMemberStatus(g,JLabyrinthAnother.Main.party);//パーティのステータス表示
		JLAdrawSystem(g,system);//システムテキストの表示
		// drawnumber 0, used by the message states, draws only the party status and the system
		// line; 5, 8 and 10 add a menu with that many rows, and -1 adds a message.
		if(drawnumber == -1){//メッセージ
			JLAdrawMessage(g);
		}else if(drawnumber == 5){//サブコマンド5つ
			JLAdrawMain5(g);
		}else if(drawnumber == 8){//サブコマンド8つ
			JLAdrawMain8(g);
		}else if(drawnumber == 10){//サブコマンド10
			JLAdrawMain10(g);
		}
	}
}
