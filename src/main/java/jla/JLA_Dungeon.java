/*
 * Runs the dungeon mode: a 20×20 grid per floor whose int cells are bit masks of walls and
 * features, a wireframe first-person view and a map of that grid, and a field menu for status,
 * items, equipment, spells and growth type. KeyPressed turns and walks the party or, while menu is
 * set, moves the cursor and dispatches on shinkou, whose tens digit picks the submenu (1 status, 2
 * items, 3 equipment, 5 growth type, 4 and 6–9 magic) and whose full value is the step inside it.
 * Each handler leaves its screen in system and the inherited text, s_limit and drawnumber fields,
 * which draw() reads. walk() moves one cell, changes floors through Dungeon_Load, opens chests,
 * starts the scenes that kaiwa() plays, and counts count down to an encounter that battle_start()
 * hands to a JLA_Battle, keeping this object in Main.Dungeon. Floor 9 is loaded and then re-carved
 * at random by Dungeon_Make.
 */
package jla;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;

import jl_share.JLEvent;

//********************************* クラス始め *************************************************************************************//
final class JLA_Dungeon extends JLEvent
{
	//ここから変数
	String system;

	/**
	 * Mode flags. Walking, turning and the map need all of them false with the menu closed; Z
	 * sends takaraget to takarabako_end, kaiwa to kaiwa() and battle to battle_start(), in that
	 * priority, and otoshiana is cleared by the next Z or X.
	 */
	boolean battle,takaraget,kaiwa,map,otoshiana;
	/**
	 * hougaku is the facing as a single wall bit: 1 east (x+1), 2 west (x-1), 4 south (y+1), 8
	 * north (y-1). hide is -1 after ハイド, 1 after ライト and 0 otherwise; Dungeon_Load sets it back to
	 * 0.
	 */
	byte hide,hougaku;
	/**
	 * takara rows 0–9 hold x, y and item id of this floor's chests as read by Dungeon_Load; walk()
	 * matches the party cell against the first two columns and takarabako uses the third.
	 */
	byte takara[][],boss[][];
	/**
	 * x is the column and y the row of floor, with y growing southward; the coordinates shown to
	 * the player print 19-y, so the bottom row reads as 0.
	 */
	int x,y;
	/**
	 * f_num is the current floor, -1 until the first Dungeon_Main; count is the number of plain
	 * steps left before an encounter; m_taisyou keeps the chosen party member or bag index between
	 * menu steps, and m_taisyou2 the chosen spell slot.
	 */
	int f_num,count,m_taisyou,m_taisyou2;
	/**
	 * Cell bits 1, 2, 4 and 8 are walls east, west, south and north; the bit four places higher on
	 * a side lets walk() pass that wall under a condition given there. Flags tested with pow(9)
	 * and pow(10) are up and down stairs, pow(11) and pow(12) turn the party left and right,
	 * pow(13) is a pit, pow(14) hides the cell from the map and pow(15) can force an encounter.
	 * sentou_num counts fights since the last floor load.
	 */
	int floor[][],sentou_num;

	//成長タイプ選択で使う変数
	String text_tmp[] = new String[8];

	/**
	 * When true: start on floor 10 at (14,7), ignore the wall-passing flag in walk(), show every
	 * map cell, never trigger encounters and skip the B[103] scene.
	 */
	boolean debug = false;
	//ここまで変数

	JLA_Dungeon()
	{

		// system is the one-line prompt draw() shows while the menu is open.
		system = "";

		shinkou   = 0;
		hide      = 0;
		battle    = false;
		count     = 0;

		// floor and takara are indexed [row y][column x], the same order Dungeon_Load fills them
		// in.
		floor     = new int[20][20];

		takara     = new byte[20][20];
		boss      = new byte[][]{{17,12},{0,12},{0,2},{0,1},{18,19}};
		// Start at the south-west corner, which the menu reports as 0,0.
		x         = 0;
		y         = 19;
		if(debug)
		{
			x         = 14;				//ここ重要
			y         = 7;				//ここ重要
		}
		// Facing north.
		hougaku   = 8;
		// -1 tells the first Dungeon_Main that no floor has been loaded yet.
		f_num     = -1;
		otoshiana = false;
		sentou_num = 0;

	}

	//＝＝＝＝＝ここからメソッド＝＝＝＝＝＝＝＝＝＝
	void Dungeon_Main()
	{
		// Only the first call loads data (floor 1, or 10 in debug); every later call keeps the
		// loaded floor. Because the rest of the method resets all menu fields, it also serves as
		// the return to the top menu for X and for the end of job_change.
		if(f_num == -1)
		{
			f_num = 1;					//ここ重要
			if(debug)f_num = 10;		//ここ重要
			Dungeon_Load(f_num);
		}
		JLabyrinthAnother.Main.shop = false;
		JLabyrinthAnother.Main.dungeon = true;
		menu       = true;
		sentaku    = true;
		// Example: at x=0, y=19 facing north on floor 1 this reads 地下1階:北向き:0,0.
		system     = "地下" + f_num + "階:" + h_name() + "向き:" + x + "," + (19-y);
		m_taisyou  = 0;
		m_taisyou2 = 0;
		shinkou    = 0;
		sentakushi = 0;
		drawnumber = 8;
		page       = 0;
		// Rows 0–4 are commands that main_bunki maps by cursor index; rows 6 and 7 are information
		// only, and s_limit 5 keeps the cursor off them.
		text_clear(0);
		text[0] = "ステータス";
		text[1] = "アイテム";
		text[2] = "装備";
		text[3] = "魔法";
		text[4] = "成長タイプ";
		text[5] = "";
		text[6] = "同一階層の連続戦闘数:" + sentou_num + "回";
		text[7] = "所持金" + JLabyrinthAnother.Main.money + "G";
		s_limit    = 5;

		// Marks the current cell as visited for the map; L is indexed by floor-1, then row y, then
		// column x.
		JLabyrinthAnother.L[f_num-1][y][x] = true;
	}
	/**
	 * Growth-type menu driven by shinkou: 0 lists the party, 51 takes the member and lists the
	 * eight types with their levels (a ★ from level 25), 52 applies the chosen type, and 53
	 * returns to the top menu on the next Z.
	 */
	void job_change()
	{
		if(shinkou == 0)
		{
			shinkou    = 51;
			sentakushi = 0;
			drawnumber = 5;
			system = "対象を選択してください";
			// The cursor index chosen from this list is used as the party index at step 51.
			JLAMember(JLabyrinthAnother.Main.party);
		}
		else if(shinkou == 51)
		{
			m_taisyou = sentakushi;
			system = "成長タイプを選択してください";
			sentakushi = 0;
			shinkou = 52;
			drawnumber = 8;
			s_limit = 8;
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			// text_tmp keeps the bare type names for the comparison and messages at step 52, while
			// text carries the level suffixes.
			text_tmp[0] = "物理攻撃型";
			text_tmp[1] = "物理防御型";
			text_tmp[2] = "魔法攻撃型";
			text_tmp[3] = "魔法防御型";
			text_tmp[4] = "速攻物理型";
			text_tmp[5] = "速攻魔法型";
			text_tmp[6] = "集中特化型";
			text_tmp[7] = "バランス型";
			text[0] = "物理攻撃型 (LV" + mikata.joblv[0] + (mikata.joblv[0]>=25?"★)":")");
			text[1] = "物理防御型 (LV" + mikata.joblv[1] + (mikata.joblv[1]>=25?"★)":")");
			text[2] = "魔法攻撃型 (LV" + mikata.joblv[2] + (mikata.joblv[2]>=25?"★)":")");
			text[3] = "魔法防御型 (LV" + mikata.joblv[3] + (mikata.joblv[3]>=25?"★)":")");
			text[4] = "速攻物理型 (LV" + mikata.joblv[4] + (mikata.joblv[4]>=25?"★)":")");
			text[5] = "速攻魔法型 (LV" + mikata.joblv[5] + (mikata.joblv[5]>=25?"★)":")");
			text[6] = "集中特化型 (LV" + mikata.joblv[6] + (mikata.joblv[6]>=25?"★)":")");
			text[7] = "バランス型 (LV" + mikata.joblv[7] + (mikata.joblv[7]>=25?"★)":")");
		}
		else if(shinkou == 52)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			// Compares by name, so choosing the type the member already has changes nothing.
			if(mikata.job.get_name().equals( text_tmp[sentakushi] ))
			{
				system = mikata.Name + "は既に" +text_tmp[sentakushi] + "です";
				shinkou = 51;
				drawnumber = 0;
				// Back to step 51 with the cursor on the same member, so the next Z shows that
				// member's type list again rather than member selection.
				sentakushi = (byte)m_taisyou;
				s_limit = 0;
			}
			else
			{
				system = "成長タイプを" + text_tmp[sentakushi] + "に変更しました";
				mikata.job = new Job(job_id(sentakushi));		//成長タイプの情報を作成
				mikata.set_all();							//各ステータスに反映
				sentakushi = 0;
				shinkou = 53;
				drawnumber = 0;
				s_limit = 0;
			}
		}
		else if(shinkou == 53)
		{
			Dungeon_Main();
		}
	}
	/**
	 * List row to growth-type id: row 0 gives 1, row 7 gives 8.
	 */
	short job_id(int index)
	{
		return (short)(index+1);
	}

	/**
	 * Any facing other than 1, 2 or 4 is reported as north.
	 */
	String h_name()
	{
		if(hougaku == 1)return "東";
		if(hougaku == 2)return "西";
		if(hougaku == 4)return "南";
		return "北";
	}
	/**
	 * Turns 90° left: east→north, north→west, west→south, south→east; north is y-1 because y grows
	 * southward.
	 */
	byte hidari()
	{
		if(hougaku == 1)return 8;
		if(hougaku == 8)return 2;
		if(hougaku == 2)return 4;
		return 1;
	}
	/**
	 * Turns 90° right: east→south, south→west, west→north, north→east.
	 */
	byte migi()
	{
		if(hougaku == 1)return 4;
		if(hougaku == 4)return 2;
		if(hougaku == 2)return 8;
		return 1;
	}
	/**
	 * Opposite facing: east↔west, south↔north.
	 */
	byte ushiro()
	{
		if(hougaku == 1)return 2;
		if(hougaku == 2)return 1;
		if(hougaku == 4)return 8;
		return 4;
	}
	/**
	 * Cell on the party's left; facing east that is the row above, floor[y-1][x]. It reads the
	 * array directly, so the neighbour must lie inside the grid; draw() calls it only when the
	 * current cell has no left wall.
	 */
	int hidari_masu()
	{
		if(hougaku == 1)return floor[y-1][x];
		if(hougaku == 8)return floor[y][x-1];
		if(hougaku == 2)return floor[y+1][x];
		return floor[y][x+1];
	}
	/**
	 * Cell on the party's right; facing south that is floor[y][x-1]. Same direct read as
	 * hidari_masu, and draw() calls it only when the current cell has no right wall.
	 */
	int migi_masu()
	{
		if(hougaku == 1)return floor[y+1][x];
		if(hougaku == 4)return floor[y][x-1];
		if(hougaku == 2)return floor[y-1][x];
		return floor[y][x+1];
	}
	/**
	 * True when a cell exists ahead inside the 20×20 grid; facing east at x=19 gives false. draw()
	 * checks it before reading stair flags ahead.
	 */
	boolean mae_hantei()
	{
		boolean aru = false;
		if(hougaku ==1)
		{
			if(x != 19)aru = true;
		}
		else if(hougaku ==2)
		{
			if(x != 0)aru = true;
		}
		else if(hougaku == 4)
		{
			if(y != 19)aru = true;
		}
		else
		{
			if(y != 0)aru = true;
		}
		return aru;
	}
	/**
	 * Cell directly ahead; draw() reads it only after finding no wall in front of the current
	 * cell.
	 */
	int mae_masu()
	{
		if(hougaku == 1)return floor[y][x+1];
		if(hougaku == 2)return floor[y][x-1];
		if(hougaku == 4)return floor[y+1][x];
		return floor[y-1][x];
	}
	/**
	 * Diagonal ahead-left; facing north that is floor[y-1][x-1]. The neighbour must lie inside the
	 * grid.
	 */
	int hidarimae_masu()
	{
		if(hougaku == 1)return floor[y-1][x+1];
		if(hougaku == 8)return floor[y-1][x-1];
		if(hougaku == 2)return floor[y+1][x-1];
		return floor[y+1][x+1];
	}
	/**
	 * Diagonal ahead-right; facing south that is floor[y+1][x-1]. The neighbour must lie inside
	 * the grid.
	 */
	int migimae_masu()
	{
		if(hougaku == 1)return floor[y+1][x+1];
		if(hougaku == 4)return floor[y+1][x-1];
		if(hougaku == 2)return floor[y-1][x-1];
		return floor[y-1][x+1];
	}
	/**
	 * Z confirms, X cancels and C shows the map. While a menu is open, up and down move the
	 * cursor with wraparound; otherwise up steps forward.
	 */
	public void KeyPressed(int keyCode)
	{
		// Example of the wrap: with s_limit 5, up from row 0 goes to row 4 and down from row 4
		// goes to 0; with s_limit 0 the cursor stays put. Down never walks.
		if(keyCode == KeyEvent.VK_UP)				//↑
		{
			if(menu && sentakushi != 0)sentakushi--;
			else if(menu && sentakushi == 0 && s_limit > 0)sentakushi = (byte)(s_limit-1);
			else if(!map && !battle && !takaraget && !kaiwa && !menu && !otoshiana)
			{
				walk();
			}

			// After the cursor moves, the prompt is refreshed with the highlighted entry's
			// description. In the spell, special-spell and special-attack lists row 0 is 次へ, so
			// row n describes slot n-1.
			if(menu && (shinkou == 42 || shinkou == 90))
			{
				if(sentakushi != 0)
				{
					Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
					system = mikata.mahou[sentakushi-1].get_effect(mikata);
				}
				else system = "魔法を選択してください";
			}
			else if(menu && (shinkou == 44 || shinkou == 91))
			{
				if(sentakushi != 0)
				{
					Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
					system = mikata.t_mahou[sentakushi-1].get_effect(mikata);
				}
				else system = "特殊魔法を選択してください";
			}
			else if(menu && (shinkou == 46 || shinkou == 92))
			{
				if(sentakushi != 0)
				{
					Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
					system = mikata.t_kougeki[sentakushi-1].get_effect(mikata);
				}
				else system = "特殊攻撃を選択してください";
			}
			else if(shinkou == 32 || shinkou == 33 || shinkou == 21)
			{
				// page -1 means the equip/unequip action menu is showing, not a list, so there is
				// nothing to describe.
				if(page != -1)
				{
					system_check();
				}
			}
			else if(shinkou/10 == 7)
			{
				// On learn page 7k row n is spell id 10k+n, the same id mahou() creates; step 72
				// row 3 describes id 23. Blank rows are spells above the member's level.
				if(sentakushi != 0 && !text[sentakushi].equals(""))
				{
					Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
					Mahou tmpmahou = new Mahou((shinkou%10)*10+sentakushi);
					system = tmpmahou.get_effect(mikata);
				}
				else system = "魔法を選択してください";
			}
			else if(shinkou == 80)
			{
				// The forget list at step 80 has no 次へ row, so the row index is the slot index.
				Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
				system = mikata.mahou[sentakushi].get_effect(mikata);
			}
		}
		else if(keyCode == KeyEvent.VK_DOWN)			//↓
		{
			if(menu && sentakushi < s_limit-1)sentakushi++;
			else if(menu && sentakushi == s_limit-1 && s_limit > 0)sentakushi = 0;

			if(menu && (shinkou == 42 || shinkou == 90))
			{
				if(sentakushi != 0)
				{
					Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
					system = mikata.mahou[sentakushi-1].get_effect(mikata);
				}
				else system = "魔法を選択してください";
			}
			else if(menu && (shinkou == 44 || shinkou == 91))
			{
				if(sentakushi != 0)
				{
					Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
					system = mikata.t_mahou[sentakushi-1].get_effect(mikata);
				}
				else system = "特殊魔法を選択してください";
			}
			else if(menu && (shinkou == 46 || shinkou == 92))
			{
				if(sentakushi != 0)
				{
					Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
					system = mikata.t_kougeki[sentakushi-1].get_effect(mikata);
				}
				else system = "特殊攻撃を選択してください";
			}
			else if(shinkou == 32 || shinkou == 33 || shinkou == 21)
			{
				if(page != -1)
				{
					system_check();
				}
			}
			else if(shinkou/10 == 7)
			{
				if(sentakushi != 0 && !text[sentakushi].equals(""))
				{
					Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
					Mahou tmpmahou = new Mahou((shinkou%10)*10+sentakushi);
					system = tmpmahou.get_effect(mikata);
				}
				else system = "魔法を選択してください";
			}
			else if(shinkou == 80)
			{
				Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
				system = mikata.mahou[sentakushi].get_effect(mikata);
			}
		}
		else if(keyCode == KeyEvent.VK_Z)			//決定
		{
			// The pit notice is dismissed first; while the map is open Z does nothing. After that
			// the first set flag among takaraget, kaiwa and battle decides, then a closed menu is
			// opened, and an open one is dispatched by the tens digit of shinkou.
			if(otoshiana)otoshiana = false;
			else if(!map)
			{
				if(takaraget)
				{
					takarabako_end();
				}
				else if(kaiwa)
				{
					kaiwa();
				}
				else if(battle)
				{
					battle_start();
				}
				else if(!menu)
				{
					Dungeon_Main();
				}
				else
				{
					if(shinkou == 0)			//メニュー選択
					{
						main_bunki();
					}
					else if(shinkou/10 == 1)	//ステータス
					{
						status();
					}
					else if(shinkou/10 == 2)	//アイテム
					{
						item();
					}
					else if(shinkou/10 == 3)	//装備
					{
						soubi();
					}
					else if(shinkou/10 == 4 || shinkou/10 == 6 || shinkou/10 == 7 || shinkou/10 == 8 || shinkou/10 == 9)
					{							//魔法
						// Steps 40–49 and 60–99 all go to mahou(), which tells them apart itself.
						mahou();
					}
					else if(shinkou/10 == 5)	//成長ﾀｲﾌﾟ
					{
						job_change();
					}
				}
			}
		}
		else if(keyCode == KeyEvent.VK_X)			//キャンセル
		{
			// X also dismisses the pit notice. It is ignored while the map or a chest result is
			// up; at the top menu it closes the menu, and deeper in it returns to the top through
			// Dungeon_Main.
			if(otoshiana)otoshiana = false;
			else if(!map && !takaraget)
			{
				if(menu && shinkou == 0)
				{
					menu = false;
				}
				else if(menu && shinkou != 0)
				{
					Dungeon_Main();
				}
			}
		}
		else if(keyCode == KeyEvent.VK_C)			//C
		{
			// The map opens only when no other mode is active, and while it is open walking,
			// turning and Z are blocked.
			if(!takaraget && !battle && !menu && !kaiwa && !otoshiana)map = !map;
		}
		else if(keyCode == KeyEvent.VK_LEFT)	//←
		{
			if(!battle && !takaraget && !map && !kaiwa && !menu && !otoshiana)
			{
				// Turning neither moves the party nor counts toward an encounter.
				hougaku = hidari();
			}
		}
		else if(keyCode == KeyEvent.VK_RIGHT)	//→
		{
			if(!battle && !takaraget && !map && !kaiwa && !menu && !otoshiana)
			{
				hougaku = migi();
			}
		}
	}
	/**
	 * Describes the highlighted entry of the bag list (steps 21 and 32) and of the unequip list
	 * (33). A bag row maps to index sentakushi-1+page*9, so page 2 row 3 is item 20; on step 33
	 * page 0 shows worn equipment and page 1 the personal item slots.
	 */
	public void system_check()
	{
		if(sentakushi == 0)
		{
			if(shinkou == 32 || shinkou == 21)
			{
				system = "アイテムを選択してください";
			}
			if(shinkou == 33)
			{
				system = "外す装備を選んでください";
			}
		}
		else
		{
			if(shinkou == 32 || shinkou == 21)
			{
				Item tmpitem = (Item)JLabyrinthAnother.Main.item.get(sentakushi-1 + page*9);
				system = tmpitem.get_kouka();
			}
			if(shinkou == 33)
			{
				Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
				if(page == 0)
				{
					Item tmpitem = mikata.soubi[sentakushi-1];
					system = tmpitem.get_kouka();
				}
				else
				{
					Item tmpitem = mikata.item[sentakushi-1];
					system = tmpitem.get_kouka();
				}
			}
		}
	}
	void main_bunki()
	{
		// Top-menu row to handler; each handler sees shinkou 0 and runs its first step.
		switch(sentakushi)
		{
			case 0:
				status();
				break;
			case 1:
				item();
				break;
			case 2:
				soubi();
				break;
			case 3:
				mahou();
				break;
			case 4:
				job_change();
				break;
			default:
				break;
		}
	}
	/**
	 * Bag menu. Step 21 pages the bag nine items at a time, 22 offers use or discard for the
	 * picked item, and 24 applies a usable item to the chosen member. Each result message returns
	 * to 21 with page set so that the next Z shows the intended page.
	 */
	void item()
	{
		if(shinkou == 0 || shinkou == 21)
		{
			// On step 21 row 0 is 次へ and rows 1–9 are items; picking an item stores its bag index,
			// e.g. page 1 row 2 stores 10.
			if(shinkou == 21 && sentakushi != 0)
			{
				m_taisyou = sentakushi-1 + page*9;
				shinkou = 22;
				drawnumber = 5;
				system = "行動を選択してください";
				text[0] = "使う";
				text[1] = "捨てる";
				s_limit = 2;
			}
			else
			{
				if(shinkou == 0)	page = 0;
				else				page++;
				// Paging wraps: with 20 items the pages go 0, 1, 2 (items 18–19) and then back to
				// 0, because 20-3*9 is not positive. An empty bag stays on page 0.
				if(JLabyrinthAnother.Main.item.size() - page*9 <= 0)page = 0;
				shinkou = 21;
				drawnumber = 10;
				system = "アイテムを選択してください";
				text[0] = "次へ　　　　(全" + JLabyrinthAnother.Main.item.size() + "個)";
				s_limit = 1;
				// s_limit ends as 1 plus the number of items on this page, keeping the cursor on
				// filled rows.
				for(int i=0;i<JLabyrinthAnother.Main.item.size()-page*9 && i<9;i++)
				{
					Item tmpitem = (Item)JLabyrinthAnother.Main.item.get(i+page*9);
					text[i+1] = tmpitem.get_name();
					s_limit++;
				}
			}
			text_clear(s_limit);
			sentakushi = 0;
		}
		else if(shinkou == 22)
		{
			if(sentakushi == 0)
			{
				Item tmpItem = (Item)JLabyrinthAnother.Main.item.get(m_taisyou);
				// Only ids 10–14 and 16 can be used here; 15 and every other id are refused.
				if(tmpItem.get_id() >= 10 && tmpItem.get_id() <= 16 && tmpItem.get_id() != 15)
				{
					shinkou = 24;
					sentakushi = 0;
					drawnumber = 5;
					system = "対象を選択してください";
					JLAMember(JLabyrinthAnother.Main.party);
				}
				else
				{
					system = "そのアイテムは使用できません";
					drawnumber = 0;
					s_limit = 0;
					sentakushi = 0;
					shinkou = 21;
					// The next Z with the cursor on row 0 increments page, so decrementing here
					// brings back the same page.
					page--;
				}
			}
			else if(sentakushi == 1)//捨てる
			{
				Item tmpItem = (Item)JLabyrinthAnother.Main.item.get(m_taisyou);
				sentakushi = 0;
				drawnumber = 0;
				// page -1 makes the next Z start again from page 0; this path sets it whether or
				// not the discard happens.
				page = -1;
				s_limit = 0;
				shinkou = 21;
				// Ids 10 to 100 can be discarded; anything else stays in the bag.
				if(tmpItem.get_id() >= 10 && tmpItem.get_id() <= 100)
				{
					system = tmpItem.get_name() + "を捨てました";
					JLabyrinthAnother.Main.item.remove(m_taisyou);
				}
				else
				{
					system = "それを捨てることはできません";
				}
			}
		}
		else if(shinkou == 23)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(sentakushi);
			Item tmpItem = (Item)JLabyrinthAnother.Main.item.get(m_taisyou);
			if((tmpItem.get_id() >= 10 && tmpItem.get_id() <= 14)||((tmpItem.get_job()&mikata.job.get_id()) == mikata.job.get_id()))
			{
				if(tmpItem.get_id() <= 14)
				{
					if(mikata.item[7].get_id() != 0)JLabyrinthAnother.Main.item.add(mikata.get_Item(0));
					mikata.set_Item(tmpItem);
				}
				else if(tmpItem.get_id() < 50)
				{
					if(mikata.soubi[0].get_id() != 0)JLabyrinthAnother.Main.item.add(mikata.soubi[0]);
					mikata.soubi[0] = tmpItem;
				}
				else if(tmpItem.get_id() < 70)
				{
					if(mikata.soubi[1].get_id() != 0)JLabyrinthAnother.Main.item.add(mikata.soubi[1]);
					mikata.soubi[1] = tmpItem;
				}
				else if(tmpItem.get_id() < 90)
				{
					if(mikata.soubi[2].get_id() != 0)JLabyrinthAnother.Main.item.add(mikata.soubi[2]);
					mikata.soubi[2] = tmpItem;
				}
				JLabyrinthAnother.Main.item.remove(m_taisyou);
				system = tmpItem.get_name() + "を装備しました";
				mikata.set_all();
				sentakushi = 0;
				s_limit = 0;
				drawnumber = 0;
				shinkou = 21;
				page = -1;
			}
			else
			{
				system = mikata.Name + "は装備できません";
				sentakushi = 0;
				s_limit = 0;
				drawnumber = 0;
				shinkou = 21;
				page--;
			}
		}
		else if(shinkou == 24)//アイテム使用：回復・復活
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(sentakushi);
			Item tmpItem = (Item)JLabyrinthAnother.Main.item.get(m_taisyou);
			// Healing items (10–14) need a living target and id 16 a dead one; any other pairing
			// is refused and the item is kept.
			if((tmpItem.get_id() >= 10 && tmpItem.get_id() <= 14 && mikata.Life)||(tmpItem.get_id() == 16 && !mikata.Life))
			{
				if(tmpItem.get_id() == 10)
				{
					mikata.HP += 1000;
					mikata.HP_syuusei();
				}
				else if(tmpItem.get_id() == 11)
				{
					mikata.HP += 3000;
					mikata.HP_syuusei();
				}
				else if(tmpItem.get_id() == 12)
				{
					mikata.HP += 5000;
					mikata.HP_syuusei();
				}
				else if(tmpItem.get_id() == 13)
				{
					mikata.MP += 250;
					mikata.MP_syuusei();
				}
				else if(tmpItem.get_id() == 14)
				{
					mikata.MP += 500;
					mikata.MP_syuusei();
				}
				else if(tmpItem.get_id() == 16)
				{
					// Revival sets HP to a tenth of MAXHP with integer division, e.g. 1234 gives
					// 123.
					mikata.HP = mikata.MAXHP/10;
					mikata.Life = true;
				}
				system = tmpItem.get_name() + "を使った";
				// The item is removed only after its effect; m_taisyou still holds the bag index
				// picked on step 21.
				JLabyrinthAnother.Main.item.remove(m_taisyou);
				sentakushi = 0;
				s_limit = 0;
				drawnumber = 0;
				shinkou = 21;
				page = -1;
			}
			else
			{
				system = mikata.Name + "には使用できません";
				sentakushi = 0;
				s_limit = 0;
				drawnumber = 0;
				shinkou = 21;
				page--;
			}
		}
	}
	/**
	 * Equipment menu: 31 picks the member, 32 serves both the equip/unequip action menu and the
	 * bag list, told apart by page (-1 means the action menu), and 33 lists what can be taken off.
	 */
	void soubi()
	{
		if(shinkou == 0 || shinkou == 30)
		{
			shinkou = 31;
			sentakushi = 0;
			drawnumber = 5;
			system = "持ち主を選択してください";
			JLAMember(JLabyrinthAnother.Main.party);
		}
		else if(shinkou == 31)
		{
			m_taisyou = sentakushi;
			shinkou++;
			sentakushi = 0;
			drawnumber = 5;
			system = "行動を選択してください";
			text[0] = "装備する";
			text[1] = "装備を外す";
			s_limit = 2;
			// With page -1, row 0 (装備する) reaches the page++ at step 32 and opens bag page 0, while
			// row 1 takes the unequip path.
			page   = -1;
			text_clear(s_limit);
		}
		else if(shinkou == 32)
		{
			if(sentakushi == 0)
			{
				// Also handles 次へ inside the bag list; paging wraps as in item().
				page++;
				if(JLabyrinthAnother.Main.item.size() - page*9 <= 0)page = 0;
				drawnumber = 10;
				system = "アイテムを選択してください";
				text[0] = "次へ　　　　(全" + JLabyrinthAnother.Main.item.size() + "個)";
				s_limit = 1;
				text_clear(s_limit);
				for(int i=0;i<JLabyrinthAnother.Main.item.size()-page*9 && i<9;i++)
				{
					Item tmpitem = (Item)JLabyrinthAnother.Main.item.get(i+page*9);
					text[i+1] = tmpitem.get_name();
					s_limit++;
				}
			}
			else
			{
				if(page != -1)//装備
				{
					Item tmpitem = (Item)JLabyrinthAnother.Main.item.get(sentakushi-1 + page*9);
					// Ids below 10 are refused. 10..19 go to the personal item slots, 20..39 to
					// soubi[0], 40..49 to soubi[1], and 50 or more are refused.
					if(tmpitem.get_id() < 10)
					{
						system = "そのアイテムは装備できません";
						drawnumber = 0;
						s_limit = 0;
						sentakushi = 0;
						shinkou = 32;
						page = -1;
					}
					else
					{
						Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
						Item newsoubi = (Item)JLabyrinthAnother.Main.item.get(sentakushi-1 + page*9);
						// Any piece being replaced is appended to the end of the bag before the
						// chosen item is removed by its index; appending at the end leaves that
						// index still pointing at the chosen item.
						if(newsoubi.get_id() < 50)
						{
							if(newsoubi.get_id() < 20)
							{
								// A personal item sends one back to the bag only when the last of
								// the eight slots, item[7], is occupied; then what get_Item(0)
								// returns is added to the bag before set_Item.
								if(mikata.item[7].get_id() != 0)JLabyrinthAnother.Main.item.add(mikata.get_Item(0));
								mikata.set_Item(newsoubi);
							}
							else if(newsoubi.get_id() < 40)
							{
								if(mikata.soubi[0].get_id() != 0)JLabyrinthAnother.Main.item.add(mikata.soubi[0]);
								mikata.soubi[0] = newsoubi;
							}
							else if(newsoubi.get_id() < 50)
							{
								if(mikata.soubi[1].get_id() != 0)JLabyrinthAnother.Main.item.add(mikata.soubi[1]);
								mikata.soubi[1] = newsoubi;
							}
							JLabyrinthAnother.Main.item.remove(sentakushi-1 + page*9);
							system = newsoubi.get_name() + "を装備しました";
							mikata.set_all();
							sentakushi = 0;
							s_limit = 0;
							drawnumber = 0;
							shinkou = 32;
							page = -1;
						}
						else
						{
							system = mikata.Name + "は装備できません";
							sentakushi = 0;
							s_limit = 0;
							drawnumber = 0;
							shinkou = 32;
							// The next Z on 次へ increments page, so this shows the same page again.
							page--;
						}
					}
				}
				else
				{
					// At 199 bag items nothing can be taken off, the same limit takarabako uses.
					// The cursor returns to the member, so the next Z at step 31 reopens the
					// action menu.
					if(JLabyrinthAnother.Main.item.size() == 199)//＜これ以上アイテムを持てません＞
					{
						system = "これ以上アイテムを持てません";
						drawnumber = 0;
						shinkou = 31;
						sentakushi = (byte)m_taisyou;
						text_clear(0);
						s_limit = 0;
					}
					else
					{
						shinkou = 33;
						sentakushi = 0;
						// Recursing with row 0 builds the first unequip page at once; page is -1
						// here, so the toggle below lands on page 0.
						soubi();
					}
				}
			}
		}
		else if(shinkou == 33)//行動選択時に装備を外す選択をした場合
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			if(sentakushi == 0)
			{
				// Row 0 toggles between worn equipment (page 0: soubi[0] and soubi[1]) and the
				// eight personal item slots (page 1).
				if(page == 0)page = 1;	else page = 0;
				system = "外す装備を選んでください";
				text[0] = "次へ";
				if(page == 0)
				{
					for(int i=0;i<2;i++)
					{
						if(mikata.soubi[i].get_id() != 0)text[i+1] = mikata.soubi[i].get_name();
						else text[i+1] = "";
					}
					s_limit = 3;
					drawnumber = 5;
				}
				else
				{
					s_limit = 1;
					for(int i=0;i<8;i++)
					{
						if(mikata.item[i].get_id() != 0)
						{
							text[i+1] = mikata.item[i].get_name();
							s_limit++;
						}
					}
					drawnumber = 10;
				}
				text_clear(s_limit);
			}
			else if(!text[sentakushi].equals(""))
			{
				// Blank rows are empty slots and are ignored. On page 0 the slot is refilled with
				// new Item(-1) and stats are recomputed with set_all.
				if(page == 0)
				{
					JLabyrinthAnother.Main.item.add(mikata.soubi[sentakushi-1]);
					mikata.soubi[sentakushi-1] = new Item(-1);
					mikata.set_all();
				}
				else
				{
					JLabyrinthAnother.Main.item.add(mikata.get_Item(sentakushi-1));
				}
				system = text[sentakushi] + "を外しました";
				drawnumber = 0;
				s_limit = 0;
				// Back to step 32 with page -1 and the cursor on row 0, so the next Z opens the
				// bag list.
				shinkou = 32;
				page = -1;
			}
		}
	}
	/**
	 * Field magic menu. 61 picks the caster and 62 offers use, learn, forget or review. Using
	 * cycles through 42 (spells), 44 (special spells) and 46 (special attacks) by 次へ; review runs
	 * the same cycle as 90, 91 and 92 without casting. 71–76 are learn pages, 80 the forget list,
	 * 43 and 45 target selection, and 47 and 69 message steps that reopen the spell list and the
	 * action menu respectively on the next Z.
	 */
	void mahou()
	{
		if(shinkou == 0 || shinkou == 40)
		{
			shinkou = 61;
			sentakushi = 0;
			drawnumber = 5;
			system = "詠唱者を選択してください";
			JLAMember(JLabyrinthAnother.Main.party);
		}
		else if(shinkou == 61 || shinkou == 69)
		{
			m_taisyou = sentakushi;
			shinkou = 62;
			sentakushi = 0;
			drawnumber = 5;
			system = "行動を選択してください";
			text[0] = "魔法を使う";
			text[1] = "魔法を覚えさせる";
			text[2] = "魔法を忘れさせる";
			text[3] = "魔法、特殊魔法、特殊攻撃の確認";
			s_limit = 4;
			text_clear(4);
		}
		else if(shinkou == 62 || shinkou == 47 || (shinkou/10 == 7 && sentakushi == 0))
		{
			// Reached from the action menu, from message step 47 (cursor forced to 0) and from 次へ
			// on a learn page; the branches below use sentakushi and whether shinkou is below 70
			// to tell these apart.
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			if((sentakushi == 0 || sentakushi == 3) && shinkou < 70)
			{
				text_clear(0);
				page = 0;
				if(sentakushi == 0)shinkou = 42;
				else if(sentakushi == 3)shinkou = 90;
				drawnumber = 10;
				system = "魔法を選択してください";
				s_limit = 9;
				text[0] = "次へ";
				for(int i=0;i<8;i++)
				{
					if(mikata.mahou[i].get_name() != null)text[i+1] = mikata.mahou[i].get_name();
					else
					{
						// s_limit 9 is 次へ plus eight slots; at the first empty slot i it becomes
						// i+1, so three known spells give 4.
						s_limit = (byte)(i+1);
						break;
					}
				}
				sentakushi = 0;
			}
			else if(sentakushi != 1 && shinkou < 70)
			{
				if(sentakushi == 2)//忘れさせる魔法の一覧
				{
					// Slot 0 empty means no spells, since learning here fills the first empty slot
					// and forgetting shifts later slots down.
					if(mikata.mahou[0].get_name() != null)
					{
						shinkou = 80;
						sentakushi = 0;
						drawnumber = 8;
						system = mikata.mahou[0].get_effect(mikata);
						s_limit = 8;
						for(int i=0;i<8;i++)
						{
							if(mikata.mahou[i].get_name() == null)
							{
								text_clear(i);
								s_limit = (byte)i;
								break;
							}
							text[i] = mikata.mahou[i].get_name();
						}
					}
					else
					{
						system = "魔法を覚えていません";
						shinkou = 69;
						// Step 69 with the cursor on the caster reopens the action menu for the
						// same member on the next Z.
						sentakushi = (byte)m_taisyou;
						drawnumber = 0;
						s_limit = 0;
						text_clear(0);
					}
				}
			}
			else
			{
				// A request from the action menu starts at 70 so the increment below shows page 71
				// first; each later 次へ advances one page and 76 wraps to 71.
				if(shinkou == 62)shinkou = 70;
				// Learning is offered only while the last slot, mahou[7], is empty.
				if(mikata.mahou[7].get_name() == null)
				{
					if(shinkou == 70 || sentakushi == 0)
					{
						if(shinkou != 76)shinkou++;
						else shinkou = 71;//最後まで行ったら戻す
						sentakushi = 0;
						drawnumber = 8;
						s_limit = 8;
						system = "魔法を選択してください";
						text[0] = "次へ";
						// Page 7k fills rows 1–7 with ids 10k+1 to 10k+7, e.g. 71 lists ids 11–17;
						// a spell appears only when the member's LV is at least its get_maryoku(),
						// otherwise the row is blank.
						for(int i=1+10*(shinkou-70);i%10<8;i++)
						{
							Mahou tmp = new Mahou(i);
							if(mikata.LV >= tmp.get_maryoku())text[i%10] = tmp.get_name();
							else text[i%10] = "";
						}
					}
				}
				else
				{
					shinkou = 69;
					sentakushi = (byte)m_taisyou;
					drawnumber = 0;
					s_limit = 0;
					system = "これ以上魔法を覚えられません";
					text_clear(0);
				}
			}
		}
		else if(shinkou == 80)//魔法を忘れさせる
		{
			// Removes slot sentakushi, shifts every later slot down one and puts new Mahou(-1) in
			// the last slot.
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			system = mikata.mahou[sentakushi].get_name() + "を忘れました";
			for(int i=sentakushi;i<7;i++)
			{
				mikata.mahou[i] = mikata.mahou[i+1];
			}
			mikata.mahou[7] = new Mahou(-1);
			mikata.set_all();
			shinkou = 62;
			// Back to 62 with the cursor on 忘れさせる, so the next Z after the message reopens the
			// forget list.
			sentakushi = 2;
			drawnumber = 0;
			s_limit = 0;
			text_clear(0);
		}
		else if(shinkou/10 == 7)//魔法を覚えさせる
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			// Blank rows are spells the member's level is too low for; Z on them does nothing.
			if(!text[sentakushi].equals(""))
			{
				// Page offset plus row, e.g. step 72 row 3 gives id 23.
				Mahou tmpmahou = new Mahou(sentakushi+10*(shinkou-70));
				boolean nai = true;
				for(int i=0;i<8 && nai;i++)
				{
					// Duplicates are found by name among slots whose id is not 0.
					if(mikata.mahou[i].get_id() != 0 && mikata.mahou[i].get_name().equals(tmpmahou.get_name()))nai = false;
				}
				if(nai)
				{
					for(int i=0;i<8;i++)
					{
						if(mikata.mahou[i].get_name() == null)
						{
							mikata.mahou[i] = tmpmahou;
							system = tmpmahou.get_name() + "を覚えました";
							shinkou = 62;
							// Returning to 62 with the cursor on 覚えさせる makes the next Z reopen the
							// learn pages from 71.
							sentakushi = 1;
							drawnumber = 0;
							s_limit = 0;
							text_clear(0);
							mikata.set_all();
							break;
						}
						if(mikata.mahou[i].get_id() == tmpmahou.get_id())
						{
							break;
						}
					}
				}
				else
				{
					system = "既にその魔法を覚えています";
					shinkou = 62;
					sentakushi = 1;
					drawnumber = 0;
					s_limit = 0;
				}
			}
		}
		else if(shinkou == 42 || shinkou == 90)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			// Casting happens only on step 42; in review mode (90) a non-zero row does nothing,
			// its description having been shown by KeyPressed.
			if(sentakushi != 0 && shinkou == 42)
			{
				page = 1;
				m_taisyou2 = sentakushi-1;
				// When shiyouhantei is false the MP shortage message is shown; on success MP is
				// reduced by shiyouMP only after the effect.
				boolean shiyouhantei = mikata.mahou[m_taisyou2].shiyouhantei(mikata);
				if(mikata.mahou[m_taisyou2].get_name().equals("キュア"))//生者
				{
					// A dead caster cannot cast; the message step 47 then leads back to the spell
					// list.
					if(!mikata.Life)
					{
						system = mikata.Name + "は死んでいます";
						shinkou = 47;
						drawnumber = 0;
						s_limit = 0;
						text_clear(0);
					}
					else if(shiyouhantei)
					{
						shinkou = 43;
						drawnumber = 5;
						system = "対象を選択してください";
						JLAMember(JLabyrinthAnother.Main.party);
					}
					else
					{
						system = "MPが足りません";
						shinkou = 47;
						drawnumber = 0;
						s_limit = 0;
						text_clear(0);
					}
					sentakushi = 0;
				}
				else if(mikata.mahou[m_taisyou2].get_name().equals("ハイド"))
				{
					if(!mikata.Life)
					{
						system = mikata.Name + "は死んでいます";
					}
					else if(shiyouhantei)
					{
						system = mikata.mahou[m_taisyou2].get_name() + "を唱えた";
						hide = -1;
						// Doubles the steps left before the next encounter; hide -1 is reported by
						// the view as fewer encounters until Dungeon_Load resets it.
						count *= 2;
						mikata.MP -= mikata.mahou[m_taisyou2].shiyouMP(mikata);
					}
					else system = "MPが足りません";
					shinkou = 47;
					sentakushi = 0;
					drawnumber = 0;
					s_limit = 0;
					text_clear(0);
				}
				else if(mikata.mahou[m_taisyou2].get_name().equals("ライト"))
				{
					if(!mikata.Life)
					{
						system = mikata.Name + "は死んでいます";
					}
					else if(shiyouhantei)
					{
						system = mikata.mahou[m_taisyou2].get_name() + "を唱えた";
						hide = 1;
						// Halves the remaining steps with a floor of 1: count 7 becomes 3, count 1
						// becomes 0 and is raised to 1.
						count /= 2;
						count = count<=0 ? 1 : count;
						mikata.MP -= mikata.mahou[m_taisyou2].shiyouMP(mikata);
					}
					else system = "MPが足りません";
					shinkou = 47;
					sentakushi = 0;
					drawnumber = 0;
					s_limit = 0;
					text_clear(0);
				}
				else
				{
					system = "その魔法はここでは使えません";
					shinkou = 47;
					sentakushi = 0;
					drawnumber = 0;
					s_limit = 0;
					text_clear(0);
				}
			}
			else if(sentakushi == 0)
			{
				text_clear(0);
				sentakushi = 0;
				page = 0;
				// 次へ on the spell list opens the special-spell list, keeping use (44) or review
				// (91) mode.
				if(shinkou == 90)shinkou = 91;
				else shinkou = 44;
				sentakushi = 0;
				drawnumber = 10;
				system = "特殊魔法を選択してください";
				s_limit = 9;
				text[0] = "次へ";
				for(int i=0;i<8;i++)
				{
					// t_mahou slots are tested for null, while mahou slots are tested by name.
					if(mikata.t_mahou[i] != null)
					{
						text[i+1] = mikata.t_mahou[i].get_name();
					}
					else
					{
						s_limit = (byte)(i+1);
						break;
					}
				}
			}
		}
		else if(shinkou == 43)//キュアの対象
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			Mikata taisyou = (Mikata)JLabyrinthAnother.Main.party.get(sentakushi);
			if(taisyou.Life)
			{
				// Heals by the caster's MKOUGEKI × 15 scaled by haba(0.1), truncated to int after
				// adding, then HP_syuusei runs on the target.
				taisyou.HP = (int)(taisyou.HP + mikata.MKOUGEKI * 15 * haba(0.1));
				taisyou.HP_syuusei();
				mikata.MP -= mikata.mahou[m_taisyou2].shiyouMP(mikata);
				system = mikata.mahou[m_taisyou2].get_name() + "を唱えた";
			}
			else
			{
				system = taisyou.Name + "には使用できません";
			}
			// Whatever the outcome, step 47 leads back to the spell list on the next Z.
			shinkou = 47;
			sentakushi = 0;
			s_limit = 0;
			drawnumber = 0;
		}
		else if(shinkou == 44 || shinkou == 91)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			// Every result here goes to 42 with the cursor on 0, so the next Z rebuilds the
			// special-spell list rather than the spell list.
			if(sentakushi != 0 && shinkou == 44)
			{
				m_taisyou2 = sentakushi-1;
				boolean shiyouhantei = mikata.t_mahou[m_taisyou2].shiyouhantei(mikata);
				page = 1;
				if(mikata.t_mahou[m_taisyou2].get_name().equals("リヴァイヴ"))
				{
					if(!mikata.Life)
					{
						system = mikata.Name + "は死んでいます";
						shinkou = 42;
						drawnumber = 0;
						s_limit = 0;
						text_clear(0);
					}
					else if(shiyouhantei)
					{
						shinkou = 45;
						drawnumber = 5;
						system = "対象を選択してください";
						JLAMember(JLabyrinthAnother.Main.party);
					}
					else
					{
						system = "MPが足りません";
						shinkou = 42;
						drawnumber = 0;
						s_limit = 0;
						text_clear(0);
					}
					sentakushi = 0;
				}
				else if(mikata.t_mahou[m_taisyou2].get_name().equals("ヒール"))
				{
					if(!mikata.Life)
					{
						system = mikata.Name + "は死んでいます";
						shinkou = 42;
						drawnumber = 0;
						s_limit = 0;
						text_clear(0);
					}
					else if(shiyouhantei)
					{
						shinkou = 45;
						drawnumber = 5;
						system = "対象を選択してください";
						JLAMember(JLabyrinthAnother.Main.party);
					}
					else
					{
						system = "MPが足りません";
						shinkou = 42;
						drawnumber = 0;
						s_limit = 0;
						text_clear(0);
					}
					sentakushi = 0;
				}
				else if(mikata.t_mahou[m_taisyou2].get_name().equals("リカバー"))
				{
					if(!mikata.Life)
					{
						system = mikata.Name + "は死んでいます";
					}
					else if(shiyouhantei)
					{
						system = mikata.t_mahou[m_taisyou2].get_name() + "を唱えた";
						for(int i=0;i<JLabyrinthAnother.Main.party.size();i++)
						{
							Mikata taisyou = (Mikata)JLabyrinthAnother.Main.party.get(i);
							// Each living member gains MKOUGEKI × 10 scaled by haba(0.1);
							// HP_syuusei runs for every member.
							if(taisyou.Life)taisyou.HP = (int)(taisyou.HP + mikata.MKOUGEKI * 10 * haba(0.1));
							taisyou.HP_syuusei();
						}
						mikata.MP -= mikata.t_mahou[m_taisyou2].shiyouMP(mikata);
					}
					else system = "MPが足りません";
					shinkou = 42;
					sentakushi = 0;
					drawnumber = 0;
					s_limit = 0;
					text_clear(0);
				}
				else
				{
					system = "その特殊魔法はここでは使えません";
					shinkou = 42;
					sentakushi = 0;
					drawnumber = 0;
					s_limit = 0;
					text_clear(0);
				}
			}
			else if(sentakushi == 0)
			{
				text_clear(0);
				sentakushi = 0;
				page = 0;
				if(shinkou == 91)shinkou = 92;
				else shinkou = 46;
				sentakushi = 0;
				drawnumber = 10;
				system = "特殊攻撃を選択してください";
				s_limit = 9;
				text[0] = "次へ";
				for(int i=0;i<8;i++)
				{
					if(mikata.t_kougeki[i] != null)
					{
						text[i+1] = mikata.t_kougeki[i].get_name();
					}
					else
					{
						s_limit = (byte)(i+1);
						break;
					}
				}
			}
		}
		else if(shinkou == 45)//特殊魔法の対象
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			Mikata taisyou = (Mikata)JLabyrinthAnother.Main.party.get(sentakushi);
			// リヴァイヴ needs a dead target and restores a tenth of MAXHP; ヒール, the only other special
			// spell that reaches this step, needs a living one and heals by MKOUGEKI × 20 scaled
			// by haba(0.2).
			if(mikata.t_mahou[m_taisyou2].get_name().equals("リヴァイヴ"))
			{
				if(!taisyou.Life)
				{
					taisyou.HP = taisyou.MAXHP/10;
					taisyou.Life = true;
					mikata.MP -= mikata.t_mahou[m_taisyou2].shiyouMP(mikata);
					system = mikata.t_mahou[m_taisyou2].get_name() + "を唱えた";
				}
				else
				{
					system = taisyou.Name + "には使用できません";
				}
			}
			else if(taisyou.Life)
			{
				taisyou.HP = (int)(taisyou.HP + mikata.MKOUGEKI * 20 * haba(0.2));
				taisyou.HP_syuusei();
				mikata.MP -= mikata.t_mahou[m_taisyou2].shiyouMP(mikata);
				system = mikata.t_mahou[m_taisyou2].get_name() + "を唱えた";
			}
			else
			{
				system = taisyou.Name + "には使用できません";
			}
			// Back to 42 with the cursor on 0, so the next Z shows the special-spell list again.
			shinkou = 42;
			sentakushi = 0;
			s_limit = 0;
			drawnumber = 0;
		}
		else if(shinkou == 46 || shinkou == 92)
		{
			// From the special-attack list only 次へ does anything: it returns to the spell list
			// through 62, with row 0 in use mode or row 3 in review mode.
			if(shinkou == 46)
			{
				if(sentakushi == 0)
				{
					shinkou = 62;
					mahou();
				}
			}
			else
			{
				if(sentakushi == 0)
				{
					sentakushi = 3;
					shinkou = 62;
					mahou();
				}
			}
		}
	}
	/**
	 * Status pages: each Z renders the page for the current step and advances shinkou: 11 base
	 * stats, 12 corrected stats and worn equipment, 13 element, growth type and type levels, 14
	 * personal items, 15 spells, 16 special spells, 17 special attacks; 18 returns to member
	 * selection.
	 */
	void status()
	{
		if(shinkou == 0 || shinkou == 18)
		{
			sentaku = true;
			shinkou = 11;
			sentakushi = 0;
			drawnumber = 5;
			system = "対象を選択してください";
			JLAMember(JLabyrinthAnother.Main.party);
		}
		else if(shinkou == 11)
		{
			m_taisyou = sentakushi;
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			// sentaku stays false while the pages show and is set back to true on returning to
			// member selection or the top menu.
			sentaku = false;
			shinkou++;
			drawnumber = 10;
			sentakushi = 0;
			// s_limit 0 so up and down move no cursor on these pages.
			s_limit = 0;
			system = mikata.Name + "のステータスです";
			text[0] = mikata.settei;
			text[1] = "LV　　　　　　　 " + mikata.LV;
			text[2] = "HP(補正無し)　　 "+ mikata.maxhp_nb;
			text[3] = "MP(補正無し)　　 "+ mikata.maxmp_nb;
			text[4] = "力(補正無し)　　 "+ mikata.chikara_nb;
			text[5] = "体力(補正無し)　 "+ mikata.tairyoku_nb;
			text[6] = "知性(補正無し)　 "+ mikata.maryoku_nb;
			text[7] = "精神(補正無し)　 "+ mikata.seishin_nb;
			text[8] = "素早さ(補正無し) "+ mikata.hayasa_nb;
			text[9] = "集中力(補正無し) "+ mikata.un_nb;
		}
		else if(shinkou == 12)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			shinkou++;
			text[2] = "HP(補正有り)　　 "+ mikata.MAXHP;
			text[3] = "MP(補正有り)　　 "+ mikata.MAXMP;
			text[4] = "力(補正有り)　　 "+ mikata.KOUGEKI;
			text[5] = "体力(補正有り)　 "+ mikata.BOUGYO;
			text[6] = "知性(補正有り)　 "+ mikata.MKOUGEKI;
			text[7] = "精神(補正有り)　 "+ mikata.MBOUGYO;
			text[8] = "素早さ(補正有り) "+ mikata.HAYASA;
			text[9] = "集中力(補正有り) "+ mikata.UN;
			// Rows 0 and 1 switch from the header and LV to the two worn pieces, blank where a
			// piece has no name.
			for(int i=0;i<2;i++)
			{
				if(mikata.soubi[i].get_name() != null)text[i] = mikata.soubi[i].get_name();
				else text[i] = "";
			}
		}
		else if(shinkou == 13)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			shinkou++;
			text[0] = Mikata.e_name(mikata.Element) + "属性";
			// LV 100 or more is shown as growth stopped.
			text[1] = mikata.job.get_name()+(mikata.LV < 100 ? "で成長中" : "で成長停止");
			text[2] = "物理攻撃型 LV" + mikata.joblv[0] + (mikata.joblv[0]>=25?"★":"");
			text[3] = "物理防御型 LV" + mikata.joblv[1] + (mikata.joblv[1]>=25?"★":"");
			text[4] = "魔法攻撃型 LV" + mikata.joblv[2] + (mikata.joblv[2]>=25?"★":"");
			text[5] = "魔法防御型 LV" + mikata.joblv[3] + (mikata.joblv[3]>=25?"★":"");
			text[6] = "速攻物理型 LV" + mikata.joblv[4] + (mikata.joblv[4]>=25?"★":"");
			text[7] = "速攻魔法型 LV" + mikata.joblv[5] + (mikata.joblv[5]>=25?"★":"");
			text[8] = "集中特化型 LV" + mikata.joblv[6] + (mikata.joblv[6]>=25?"★":"");
			text[9] = "バランス型 LV" + mikata.joblv[7] + (mikata.joblv[7]>=25?"★":"");
		}
		else if(shinkou == 14)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			shinkou++;
			// From this page on rows 8 and 9 carry experience and rows 0–7 the eight slots of the
			// list being shown.
			text[8] = "経験値     "+ mikata.Exp;
			text[9] = "次のLVまで "+ mikata.nokori_EXP() + "必要";
			for(int i=0;i<8;i++)
			{
				if(mikata.item[i].get_name() != null)text[i] = mikata.item[i].get_name();
				else text[i] = "";
			}
		}
		else if(shinkou == 15)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			shinkou++;
			text[8] = "経験値     "+ mikata.Exp;
			text[9] = "次のLVまで "+ mikata.nokori_EXP() + "必要";
			for(int i=0;i<8;i++)
			{
				if(mikata.mahou[i].get_name() != null)text[i] = mikata.mahou[i].get_name();
				else text[i] = "";
			}
		}
		else if(shinkou == 16)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			shinkou++;
			text[8] = "経験値     "+ mikata.Exp;
			text[9] = "次のLVまで "+ mikata.nokori_EXP() + "必要";
			for(int i=0;i<8;i++)
			{
				if(mikata.t_mahou[i] != null)text[i] = mikata.t_mahou[i].get_name();
				else text[i] = "";
			}
		}
		else if(shinkou == 17)
		{
			Mikata mikata = (Mikata)JLabyrinthAnother.Main.party.get(m_taisyou);
			shinkou++;
			text[8] = "経験値     "+ mikata.Exp;
			text[9] = "次のLVまで "+ mikata.nokori_EXP() + "必要";
			for(int i=0;i<8;i++)
			{
				if(mikata.t_kougeki[i] != null)text[i] = mikata.t_kougeki[i].get_name();
				else text[i] = "";
			}
		}
	}
	void battle_start()
	{
		// sentou_num is shown on the top menu and reset by every Dungeon_Load.
		sentou_num++;
		JLabyrinthAnother.Main.dungeon = false;
		JLabyrinthAnother.Main.battle = true;
		JLA_Battle battle = new JLA_Battle();
		battle.Battle_Main(f_num,sentou_num);
		// Order matters: Main.Dungeon is taken from JLA_Event while it still holds this object,
		// and only then is JLA_Event replaced by the battle.
		JLabyrinthAnother.Main.Dungeon = (JLA_Dungeon)JLabyrinthAnother.Main.JLA_Event;
		JLabyrinthAnother.Main.JLA_Event = battle;
	}
	/**
	 * Chest flags for floor f are B[10f-9] to B[10f]; the read and write indexes below are the
	 * same value written two ways, e.g. chest 2 on floor 3 is B[23]. With a full bag (199 items)
	 * the flag stays unset, so the chest can be opened later. drawnumber -1 makes draw() show
	 * text[0] in a box.
	 */
	void takarabako(int num)
	{
		drawnumber = -1;
		if(!JLabyrinthAnother.B[f_num*10-9 + num])
		{
			if(JLabyrinthAnother.Main.item.size() < 199)
			{
				Item tmpItem = new Item(takara[num][2]);
				JLabyrinthAnother.Main.item.add(tmpItem);
				text[0] = tmpItem.get_name() + "を手に入れた！";
				JLabyrinthAnother.B[(f_num-1)*10+num+1] = true;
			}
			else text[0] = "アイテムを見つけたが荷物がいっぱい！";
		}
		else
		{
			text[0] = "空っぽだった……";
		}
		text_clear(1);
		s_limit = 0;
		// walk() set shinkou to 0, so it becomes 1; takarabako_end resets it on the next Z.
		shinkou++;
	}
	void takarabako_end()
	{
		takaraget = false;
		shinkou = 0;
		drawnumber = 0;
	}
	/**
	 * Scripted scenes as a shinkou state machine, one step per call, writing up to three lines
	 * into serif: 1–3 use flag B[101], 4–6 B[102], 7–38 B[103], 39–47 B[104]. The step that starts
	 * a fight sets the flag, battle and JLabyrinthAnother.boss, clears kaiwa and preloads the
	 * lines for after the fight, leaving shinkou on the following step.
	 */
	void kaiwa()
	{
		if(shinkou == 1)
		{
			serif[0] = "何だろうかと観察していると、人形が動き出した！！";
			shinkou++;
		}
		else if(shinkou == 2)
		{
			drawnumber = 0;
			// Setting the flag as the fight starts keeps walk() from starting this scene again on
			// later visits.
			JLabyrinthAnother.B[101] = true;
			battle = true;
			JLabyrinthAnother.Main.bgm_change("boss1");
			JLabyrinthAnother.boss = true;
			serif_clear(0);
			serif[0] = "黒の識者の作った人形のようだった。";
			serif[1] = "人形は壊れ、通れるようになった……";
			shinkou++;
			// With kaiwa cleared the next Z goes to battle_start(); shinkou stays at 3, whose
			// branch clears the text and resets shinkou when kaiwa() is next called.
			kaiwa = false;
		}
		else if(shinkou == 3)
		{
			drawnumber = 0;
			serif_clear(0);
			shinkou = 0;
			kaiwa = false;
		}
		else if(shinkou == 4)
		{
			serif[0] = "人形が動き出し、襲ってきた！！";
			serif[1] = "";
			shinkou++;
		}
		else if(shinkou == 5)
		{
			drawnumber = 0;
			JLabyrinthAnother.B[102] = true;
			battle = true;
			JLabyrinthAnother.Main.bgm_change("boss1");
			JLabyrinthAnother.boss = true;
			serif_clear(0);
			serif[0] = "これも黒の識者の作った人形のようだった。";
			serif[1] = "人形は壊れ、通れるようになった……";
			shinkou++;
			kaiwa = false;
		}
		else if(shinkou == 6)
		{
			drawnumber = 0;
			serif_clear(0);
			shinkou = 0;
			kaiwa = false;
		}
		else if(shinkou == 7)
		{
			serif[0] = "男「……」";
			serif[1] = "";
			shinkou++;
		}
		else if(shinkou == 8)
		{
			serif[0] = "男「…………」";
			serif[1] = "";
			shinkou++;
		}
		else if(shinkou == 9)
		{
			serif[0] = "男「………………」";
			serif[1] = "";
			shinkou++;
		}
		else if(shinkou == 10)
		{
			serif[0] = "男「……冒険者たちよ」";
			serif[1] = "";
			shinkou++;
		}
		else if(shinkou == 11)
		{
			serif[0] = "男「お前たちが探しているであろう、";
			serif[1] = "　黒の識者とは私だ……」";
			shinkou++;
		}
		else if(shinkou == 12)
		{
			serif[0] = "黒の識者「魔獣の復活を阻止するために、";
			serif[1] = "　よくぞここまで辿り着いたものだ……」";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 13)
		{
			serif[0] = "黒の識者「だが、それは無意味だったな。";
			serif[1] = "　……私は魔獣を復活させることをやめている。";
			serif[2] = "　魔獣を復活させることは、不可能だった……」";
			shinkou++;
		}
		else if(shinkou == 14)
		{
			JLabyrinthAnother.Main.bgm_stop();
			serif[0] = "黒の識者「……」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 15)
		{
			serif[0] = "黒の識者「…………」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 16)
		{
			serif[0] = "黒の識者「………………」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 17)
		{
			serif[0] = "黒の識者「……だから、私は考えた」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 18)
		{
			serif[0] = "黒の識者「そして、実行したのだ。";
			serif[1] = "　破壊の魔獣とは違う……";
			serif[2] = "　もう一つの魔獣を作り出すことを！」";
			shinkou++;
		}
		else if(shinkou == 19)
		{
			JLabyrinthAnother.Main.bgm_change("boss1");
			serif[0] = "黒の識者「そいつは、もうすぐ目覚める。";
			serif[1] = "　私の後ろにある、この部屋の中でな。";
			serif[2] = "　もう止めることは出来ない！」";
			shinkou++;
		}
		else if(shinkou == 20)
		{
			serif[0] = "黒の識者「私は、『世界の滅び』の立会人になるのだ。";
			serif[1] = "　冒険者たちよ！";
			serif[2] = "　世界に先んじて、『滅び』をくれてやろう！！」";
			shinkou++;
		}
		else if(shinkou == 21)
		{
			drawnumber = 0;
			// The lines from here to step 37 follow this fight, one per kaiwa() call; step 38 ends
			// the scene.
			JLabyrinthAnother.B[103] = true;
			battle = true;
			JLabyrinthAnother.boss = true;
			serif_clear(0);
			kaiwa = false;

			serif[0] = "黒の識者「……」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 22)
		{
			serif[0] = "黒の識者「…………」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 23)
		{
			serif[0] = "黒の識者「………………」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 24)
		{
			serif[0] = "黒の識者「……ごふっ」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 25)
		{
			serif[0] = "黒の識者「……私の負け、か」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 26)
		{
			serif[0] = "黒の識者「……だが、『世界の滅び』は止められない。";
			serif[1] = "　あの魔獣は、私よりずっと強いから、な……」";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 27)
		{
			serif[0] = "黒の識者「……あの魔獣の、";
			serif[1] = "　3つの首に、力が満ち溢れた時……";
			serif[2] = "　『世界の滅び』は、来る……」";
			shinkou++;
		}
		else if(shinkou == 28)
		{
			serif[0] = "黒の識者「……見届けられなくて、残念だ。";
			serif[1] = "　冒険者たちよ……";
			serif[2] = "　代わりに、見届けるがいい……」";
			shinkou++;
		}
		else if(shinkou == 29)
		{
			serif[0] = "黒の識者「そして……";
			serif[1] = "　更なる絶望を与えるため、に……";
			serif[2] = "　あの、魔獣に、名前を、付けよう……」";
			shinkou++;
		}
		else if(shinkou == 30)
		{
			serif[0] = "黒の識者「名前など……";
			serif[1] = "　不要と思い、考えていなかった、が……";
			serif[2] = "　最後に、心に残る、のは、魔獣の、名前と、させるため……」";
			shinkou++;
		}
		else if(shinkou == 31)
		{
			serif[0] = "黒の識者「破壊の、魔獣ではない……";
			serif[1] = "　もう一つの、魔獣に……";
			serif[2] = "　私が、名前を、つけよう……」";
			shinkou++;
		}
		else if(shinkou == 32)
		{
			serif[0] = "黒の識者「『アナザー』と……！！」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 33)
		{
			serif[0] = "黒の識者「……」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 34)
		{
			serif[0] = "黒の識者「…………」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 35)
		{
			serif[0] = "黒の識者「………………」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 36)
		{
			serif[0] = "黒の識者は、力尽きたようだ……";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 37)
		{
			serif[0] = "奥の部屋には、『アナザー』がいるのだろうか……";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 38)
		{
			drawnumber = 0;
			serif_clear(0);
			shinkou = 0;
			kaiwa = false;
		}
		else if(shinkou == 39)
		{
			serif[0] = "この魔獣が『アナザー』か……";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 40)
		{
			serif[0] = "アナザー「……」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 41)
		{
			serif[0] = "アナザーは体をこちらに向けた……";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 42)
		{
			serif[0] = "アナザー「……！」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 43)
		{
			JLabyrinthAnother.Main.bgm_change("boss2");
			serif[0] = "首のあるべき部分から、何かが生えてきそうだ……";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 44)
		{
			serif[0] = "アナザー「……！！」";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 45)
		{
			serif[0] = "冒険者たちは、覚悟を決めた！！";
			serif[1] = "";
			serif[2] = "";
			shinkou++;
		}
		else if(shinkou == 46)
		{
			drawnumber = 0;
			JLabyrinthAnother.B[104] = true;
			battle = true;
			JLabyrinthAnother.boss = true;
			serif_clear(0);
			kaiwa = false;
			shinkou++;
		}
	}
	/**
	 * 10 + (int)(45*random) gives 10 to 54 steps; halved to 5–27 when hide is positive and doubled
	 * to 20–108 when negative. Its caller here, Dungeon_Load, zeroes hide first.
	 */
	void count_set()
	{
		count = 10 + (int)(45*(Math.random()));
		if(hide > 0)count /= 2;
		else if(hide < 0)count *= 2;
	}

	/**
	 * Reads entry jla/jla_data/L<kaisou> from Main.jla_zip: a UTF header that must equal a fixed
	 * tag, a byte that must equal kaisou, 400 ints filling floor row by row, then 30 bytes giving
	 * x, y and item id for chests 0–9. On a mismatch or read error the arrays keep what they held
	 * and the exception is swallowed. The party position is untouched, so stairs and pits keep x
	 * and y.
	 */
	void Dungeon_Load(int kaisou)
	{
		DataInputStream dis = null;
		try
		{
			dis = new DataInputStream(new BufferedInputStream(JLabyrinthAnother.Main.jla_zip.getInputStream("jla/jla_data/L"+kaisou)));

			if(dis.readUTF().equals("JLAdungeonfile_made_by_author"))
			{
				if(kaisou == dis.readByte())
				{
					for(int i=0;i<20;i++)
					{
						for(int j=0;j<20;j++)
						{
							floor[i][j] = dis.readInt();
						}
					}
					for(int i=0;i<10;i++)
					{
						for(int j=0;j<3;j++)
						{
							takara[i][j] = dis.readByte();
						}
					}
				}
			}
		}
		catch(Exception e){}
		// Closing sits in its own try, so a stream that never opened (still null) is ignored as
		// well.
		try
		{
			dis.close();
		}
		catch(Exception e)
		{
		}

		// Every load zeroes hide and the fight counter and draws a fresh encounter count.
		hide = 0;
		sentou_num = 0;
		count_set();
		// Floor 9's interior is then re-carved by Dungeon_Make.
		if(kaisou == 9)Dungeon_Make();
	}
	void walk()
	{
		// A step is allowed when the facing wall bit is clear, or when the bit four places higher
		// is set and B[f_num*10] is true or debug is on; && binds tighter than ||, so the flag
		// only qualifies the second case. B[f_num*10] is the flag takarabako sets for chest 9 of
		// this floor, e.g. B[30] on floor 3.
		if(0 == (hougaku & floor[y][x]) || ((hougaku << 4) & floor[y][x]) == (hougaku << 4) && (JLabyrinthAnother.B[f_num*10] || debug))
		{
			if(hougaku == 1)x++;
			else if(hougaku == 2)x--;
			else if(hougaku == 4)y++;
			else if(hougaku == 8)y--;

			// The door sound plays when the new cell has its wall bit set on the side the party
			// came from.
			if(ushiro() == (ushiro() & floor[y][x]))
			{
				JLabyrinthAnother.Main.se_door.play();
			}

			// Only the first matching branch below runs: pit, up stairs, down stairs, chest, scene
			// cells, then the encounter countdown; a chest cell never counts toward an encounter.
			int takara_num = -1;
			for(int i=0;i<10;i++)
			{
				if(x == takara[i][0] && y == takara[i][1])
				{
					takara_num = i;
					break;
				}
			}
			JLabyrinthAnother.L[f_num-1][y][x] = true;

			// Turning cells change the facing before any of those branches; pow(12) wins when both
			// flags are set.
			if(0 != (pow(12) & floor[y][x]))
			{
				hougaku = migi();
			}
			else if(0 != (pow(11) & floor[y][x]))
			{
				hougaku = hidari();
			}
			// A pit drops the party one floor at the same x and y; otoshiana shows the notice
			// until the next Z or X.
			if(0 != (pow(13) & floor[y][x]))
			{
				JLabyrinthAnother.Main.repaint();
				otoshiana =true;
				Dungeon_Load(++f_num);
				JLabyrinthAnother.Main.se_trap.play();
				if(f_num == 9)JLabyrinthAnother.Main.bgm_change("last");
				JLabyrinthAnother.L[f_num-1][y][x] = true;
			}
			else if(0 != (pow(9) & floor[y][x]))
			{
				JLabyrinthAnother.Main.se_kaidan.play();
				// Up stairs on floor 1 leave the dungeon: hide is cleared, All_Writing runs and a
				// new JLA_Shop becomes the active event. Going up from floor 9 to 8 restores the
				// dungeon music.
				if(f_num != 1)
				{
					Dungeon_Load(--f_num);
					if(f_num == 8)JLabyrinthAnother.Main.bgm_change("dungeon");
				}
				else
				{
					hide = 0;
					JLabyrinthAnother.All_Writing();
					JLA_Shop Shop = new JLA_Shop();
					Shop.Shop_Main();
					JLabyrinthAnother.Main.JLA_Event = Shop;
					JLabyrinthAnother.Main.bgm_change("shop");
					gc_start();
				}
				// Marks the arrival cell visited on the floor now current.
				JLabyrinthAnother.L[f_num-1][y][x] = true;
			}
			else if(0 != (pow(10) & floor[y][x]))
			{
				JLabyrinthAnother.Main.se_kaidan.play();
				Dungeon_Load(++f_num);
				// Entering floor 9 by stairs or pit switches to the last-area music.
				if(f_num == 9)JLabyrinthAnother.Main.bgm_change("last");
				JLabyrinthAnother.L[f_num-1][y][x] = true;
			}

			else if(takara_num != -1)
			{
				takaraget = true;
				shinkou = 0;
				takarabako(takara_num);
			}
			else if(!JLabyrinthAnother.B[101] && f_num == 4 && y == 5 && x == 9)
			{
				// Scene cells start kaiwa(): this one begins at step 1 through shinkou++ from 0,
				// the others set steps 4, 7 and 39 directly. drawnumber -2 makes draw() show
				// serif, and s_limit 0 keeps the cursor still.
				kaiwa = true;
				drawnumber = -2;
				serif_clear(0);
				s_limit = 0;
				serif[0] = "扉を開けると、そこには人間サイズの黒い人形が置いてあった……";
				shinkou++;
			}
			else if(!JLabyrinthAnother.B[102] && f_num == 8 && y == 18 && x == 0)
			{
				kaiwa = true;
				drawnumber = -2;
				serif_clear(0);
				s_limit = 0;
				serif[0] = "扉を開けると、そこには人間サイズの黒い人形が置いてあった。";
				serif[1] = "以前見たものより凶悪な見た目をしている……";
				shinkou = 4;
			}
			else if(!JLabyrinthAnother.B[103] && f_num == 10 && y == 6 && x == 14 && !debug)
			{
				kaiwa = true;
				drawnumber = -2;
				serif_clear(0);
				s_limit = 0;
				serif[0] = "扉を開けると、そこには男が立っていた……";
				shinkou = 7;
			}
			else if(!JLabyrinthAnother.B[104] && f_num == 10 && y == 5 && x == 14)
			{
				kaiwa = true;
				drawnumber = -2;
				serif_clear(0);
				s_limit = 0;
				serif[0] = "扉を開けると、そこには首のない巨大な魔獣が寝そべっていた……";
				shinkou = 39;
			}
			else
			{

				// A plain step takes one off the steps left before an encounter.
				count--;

				// A pow(15) cell forces an encounter when its wall on the side the party came from
				// is set.
				if(0 != (pow(15) & floor[y][x]) && ushiro() == (ushiro() & floor[y][x]))
				{
					count = 0;
				}
				// The encounter only sets battle; the fight starts on the next Z via
				// battle_start(). Music changes only above floor 9.
				if(!debug && count <= 0)
				{
					battle = true;


					if(f_num < 9)JLabyrinthAnother.Main.bgm_change("battle");
				}
			}
		}
	}

	/**
	 * Carves a random maze into the 18×18 interior (rows and columns 1–18), treating a cell of
	 * exactly 15 (all four walls) as unvisited. The first walk starts at (10,18); each later walk
	 * starts at a random interior cell and proceeds only if that cell is already carved (below
	 * 15), so new corridors branch off existing ones. Cells with flags above the wall bits are
	 * never entered or started from. It stops when no interior cell is 15 or after 1001 walks,
	 * leaving any remaining 15 cells fully walled.
	 */
	void Dungeon_Make()//1:E  2:W 4:S  8:N
	{
		int num = 0;
		int stops = 0;
		//houkou[0]は直前に進んだ方向、それ以降は失敗した方向
		int[] houkou = new int[3];
		houkou[0] = -1;
		while(!Dungeon_Make_kabe())
		{
			int _x = 10;
			int _y = 18;
			if(houkou[0] != -1)
			{
				_x = 1 + (int)(18*Math.random());
				_y = 1 + (int)(18*Math.random());
			}
			int lupe = 0;
			while(true)
			{
				if(floor[_y][_x]-15 < 0 || houkou[0] == -1)
				{
					int muki;
					do
					{
						// With 35% chance a walk keeps its previous direction; otherwise, and
						// after a blocked try, it draws at random among directions not yet tried
						// at this cell.
						if(houkou[0] != -1 && lupe == 0 && 0.35 > Math.random())
						{
							muki = houkou[lupe];
						}
						else muki = (int)(4*Math.random());

					}while(!Dungeon_Make_muki(houkou,muki,lupe));

					boolean susunda = true;
					// A step enters only a neighbour still at 15 and removes the shared wall from
					// both cells. Subtracting (cell & bit) clears the bit only when it is set. muki
					// 0..3 means east, west, south, north.
					if(muki == 0 && _x < 18 && floor[_y][_x+1] == 15)
					{
						floor[_y][_x] = floor[_y][_x] - (floor[_y][_x] & 1);
						floor[_y][_x+1] = floor[_y][_x+1] - (floor[_y][_x+1] & 2);
						_x++;
					}
					else if(muki == 1 && _x > 1 && floor[_y][_x-1] == 15)
					{
						floor[_y][_x] = floor[_y][_x] - (floor[_y][_x] & 2);
						floor[_y][_x-1] =floor[_y][_x-1] - (floor[_y][_x-1] & 1);
						_x--;
					}
					else if(muki == 2 && _y < 18 && floor[_y+1][_x] == 15)
					{
						floor[_y][_x] = floor[_y][_x] - (floor[_y][_x] & 4);
						floor[_y+1][_x] = floor[_y+1][_x] -(floor[_y+1][_x] & 8);
						_y++;
					}
					else if(muki == 3 && _y > 1 && floor[_y-1][_x] == 15)
					{
						floor[_y][_x] = floor[_y][_x] - (floor[_y][_x] & 8);
						floor[_y-1][_x] =floor[_y-1][_x] - (floor[_y-1][_x] & 4);
						_y--;
					}
					else susunda = false;

					// After a step lupe is reset, so all four directions are open again from the
					// new cell.
					if(susunda)
					{
						lupe = 0;
						num++;
						houkou[lupe] = muki;
						continue;
					}
					// A blocked direction is recorded and another tried; once the fourth distinct
					// direction is blocked (lupe is 3) the walk ends. On the very first walk
					// (houkou[0] still -1) one blocked direction ends it, and the next outer pass
					// restarts at (10,18).
					if(lupe < 3 && houkou[0] != -1)
					{
						houkou[lupe] = muki;
						lupe++;
						continue;
					}
				}
				break;
			}
			stops++;
			if(stops > 1000)break;
		}
		// Adds pow(14) to every interior cell so the map leaves them out even after they are
		// visited; rows and columns 0 and 19 keep their loaded values.
		for(int y=0;y<18;y++)
		{
			for(int x=0;x<18;x++)
			{
				floor[y+1][x+1] += pow(14);
			}
		}
	}
	/**
	 * True once no interior cell equals 15, i.e. every fully walled interior cell has been carved.
	 */
	boolean Dungeon_Make_kabe()
	{
		for(int y=1;y<19;y++)
		{
			for(int x=1;x<19;x++)
			{
				if(floor[y][x] == 15)return false;
			}
		}
		return true;
	}
	/**
	 * False when direction muki is among the first lupe entries of houkou.
	 */
	boolean Dungeon_Make_muki(int[] houkou,int muki,int lupe)
	{
		// With lupe 0 every direction passes.
		for(int p=0;p<lupe;p++)
		{
			if(houkou[p] == muki)return false;
		}
		return true;
	}
	/**
	 * Paints one of three screens, then overlays. With the menu open: party status, the prompt,
	 * and a 5-, 8- or 10-row list per drawnumber (any other value shows no list, as for result
	 * messages). With the map open: the visited cells of this floor. Otherwise: party status, a
	 * floor line reporting hide, and a wireframe first-person view. The encounter and pit notices,
	 * the chest text (drawnumber -1) or the scene text (-2) are drawn last, on top.
	 */
	public void draw(Graphics g)
	{
		//行動選択
		if(menu)
		{
			JLAdrawMemberStatus(g, JLabyrinthAnother.Main.party);
			JLAdrawSystem(g, system);
			if(drawnumber == 5)
			{
				JLAdrawMain5(g);
			}
			if(drawnumber == 8)
			{
				JLAdrawMain8(g);
			}
			if(drawnumber == 10)
			{
				JLAdrawMain10(g);
			}
		}

		//地図の描画
		else if(map)
		{
			JLAdrawSystem(g,"地下" + f_num + "階地図");
			JLAdrawRect(g,140,70,520,520);
			// Each cell is filled white and then with blue at alpha 200, so the blue is slightly
			// see-through over the white.
			Color color = new Color(Color.blue.getRed(),Color.blue.getGreen(),Color.blue.getBlue(),200);
			g.setFont(new Font(JLabyrinthAnother.font_name,Font.BOLD,16));
			for(int y=0;y<20;y++)
			{
				for(int x=0;x<20;x++)
				{
					// Cell (x, y) occupies the 25-pixel square starting at (150+25x, 80+25y);
					// (3,5) starts at (225,205).
					if((!debug && JLabyrinthAnother.L[f_num-1][y][x]) || debug)
					{
						if(0 == (floor[y][x] & pow(14)))//pow(14)のマスは描画しない
						{
							g.setColor(Color.white);
							g.fillRect(150+x*25,80+y*25,25,25);
							g.setColor(color);
							g.fillRect(150+x*25,80+y*25,25,25);
							g.setColor(Color.white);
							if(0 != (floor[y][x] &  pow( 0 )))g.fillRect(   (150+x*25)+24,(80+y*25)-1,2,27);//右が閉じている
							if(0 != (floor[y][x] &  pow( 1 )))g.fillRect( (150+x*25)-1,  (80+y*25)-1,2,27);//左が閉じている
							if(0 != (floor[y][x] &  pow( 2 )))g.fillRect( (150+x*25)-1, (80+y*25)+24,27,2);
							if(0 != (floor[y][x] &  pow( 3 )))g.fillRect(   (150+x*25)-1,(80+y*25)-1,27,2);
							// The bits four places above the wall bits draw two short ticks on the
							// matching edge.
							if(0 != (floor[y][x] &  pow( 4 )))
							{
								g.fillRect((150+x*25)+21,  (80+y*25)+6,4,2);
								g.fillRect((150+x*25)+21,(80+y*25)+17,4,2);
							}
							if(0 != (floor[y][x] &  pow( 5 )))
							{
								g.fillRect(  (150+x*25),(80+y*25)+6,4,2);
								g.fillRect(  (150+x*25),(80+y*25)+17,4,2);
							}
							if(0 != (floor[y][x] &  pow( 6 )))
							{
								g.fillRect((150+x*25)+6, (80+y*25)+21,2,4);
								g.fillRect((150+x*25)+17,(80+y*25)+21,2,4);
							}
							if(0 != (floor[y][x] &  pow( 7 )))
							{
								g.fillRect((150+x*25)+6,  (80+y*25),2,4);
								g.fillRect((150+x*25)+17,(80+y*25),2,4);
							}
							if(0 != (floor[y][x] &  pow( 9 )))
							{
								g.setColor(Color.black);
								g.drawString("▲",150+x*25+4,80+y*25+18);
							}//石段・上
							if(0 != (floor[y][x] &  pow( 10)))
							{
								g.setColor(Color.black);
								g.drawString("▼",150+x*25+4,80+y*25+18);
							}//石段・下
							if(0 != (floor[y][x] & pow( 13)))
							{
								g.setColor(Color.black);
								g.drawString("×",150+x*25+4,80+y*25+18);
							}//落とし穴
						}
					}
				}
			}
			g.setColor(Color.red);
			// x and y are the party's fields again here, the loop variables having gone out of
			// scope, so the red mark sits on the party's cell.
			g.drawString("◆",150+x*25+4,80+y*25+18);
		}
		//ステータスと迷路の描画
		else
		{
			JLAdrawMemberStatus(g, JLabyrinthAnother.Main.party);

			// hide -1 (ハイド) is reported as fewer encounters and 1 (ライト) as more, matching the
			// doubled or halved count.
			if(hide == -1)JLAdrawSystem(g,"地下" + f_num + "階:エンカウント減少中");
			else if(hide == 1)JLAdrawSystem(g,"地下" + f_num + "階:エンカウント増加中");
			else JLAdrawSystem(g,"地下" + f_num + "階");

			JLAdrawRect(g,145,62,510,336);
			// Around the origin (190,70) the near frame spans x 260–540 and y 120–370 and the far
			// frame x 330–470 and y 170–310; walls of the current cell join the screen corners to
			// the near frame, walls of the cell ahead join near to far.
			int tmpx = 190;
			int tmpy = 70;
			// A pow(9) flag on the current cell draws the stair outline along the top edge.
			if(0 != (floor[y][x] & pow( 9)))
			{
				g.drawLine(tmpx+70,tmpy,tmpx+105,tmpy+25);
				g.drawLine(tmpx+350,tmpy,tmpx+315,tmpy+25);
				g.drawLine(tmpx+105,tmpy+25,tmpx+315,tmpy+25);
			}// STEP_UP

			if(0 != (floor[y][x] & hougaku))//正面壁
			{
				g.drawLine(tmpx+70,tmpy+50,tmpx+350,tmpy+50);
				g.drawLine(tmpx+70,tmpy+50,tmpx+70,tmpy+300);
				g.drawLine(tmpx+350,tmpy+50,tmpx+350,tmpy+300);
				g.drawLine(tmpx+70,tmpy+300,tmpx+350,tmpy+300);
				// A set bit four places above the facing wall draws an inner rectangle on the near
				// wall.
				if(0 != (floor[y][x] & (hougaku << 4)))
				{
					g.drawLine(tmpx+140-10,tmpy+100,tmpx+140+150,tmpy+100);
					g.drawLine(tmpx+140-10,tmpy+100,tmpx+140-10,tmpy+300);
					g.drawLine(tmpx+140+150,tmpy+100,tmpx+140+150,tmpy+300);
					g.drawLine(tmpx+140-10,tmpy+300,tmpx+140+150,tmpy+300);
				}
			}
			else
			{
				// Stair flags ahead are read only when mae_hantei() confirms a cell exists ahead.
				if(mae_hantei())
				{
					if(0 != (mae_masu() & pow( 9)))
					{
						g.drawLine(tmpx+140,tmpy+60,tmpx+140+140,tmpy+60);
						g.drawLine(tmpx+140,tmpy+60,tmpx+140+35,tmpy+60+25);
						g.drawLine(tmpx+140+140,tmpy+60,tmpx+140+105,tmpy+60+25);
						g.drawLine(tmpx+140+35,tmpy+60+25,tmpx+140+105,tmpy+60+25);
					}// STEP_UP
					if(0 != (mae_masu() & pow( 10)))
					{
						g.drawLine(tmpx+140+35,tmpy+250,tmpx+140+105,tmpy+250);
						g.drawLine(tmpx+140,tmpy+250+30,tmpx+140+35,tmpy+250);
						g.drawLine(tmpx+140+140,tmpy+250+30,tmpx+140+105,tmpy+250);
						g.drawLine(tmpx+140,tmpy+250+30,tmpx+140+140,tmpy+250+30);
					}// STEP_DOWN
				}
				// The far front wall is the cell ahead's own wall in the facing direction, with
				// the same inner rectangle for the higher bit.
				if(0 != (mae_masu() & hougaku ))
				{
					g.drawLine(tmpx + 70+70,tmpy+50 +50,tmpx+ 350-70,tmpy+50 +50);
					g.drawLine(tmpx + 70+70,tmpy+50 +50,tmpx+ 70+70 ,tmpy+350 -110);
					g.drawLine(tmpx+ 350-70,tmpy+ 50+50,tmpx+ 350-70,tmpy+350 -110);
					g.drawLine(tmpx + 70+70,tmpy+350 -110,tmpx+350-70,tmpy+350 -110);

					if(0 != (mae_masu() & (hougaku << 4)))
					{
						g.drawLine(tmpx + 70+100,tmpy+50 +80,tmpx+ 350-100,tmpy+50 +80);
						g.drawLine(tmpx + 70+100,tmpy+50 +80,tmpx+ 70+100 ,tmpy+350 -110);
						g.drawLine(tmpx+ 350-100,tmpy+ 50+80,tmpx+ 350-100,tmpy+350 -110);
						g.drawLine(tmpx + 70+100,tmpy+350 -110,tmpx+350-100,tmpy+350 -110);
					}
					// pow(8) on the cell ahead draws a filled black shape with a white outline on
					// the far wall.
					if(0 != (mae_masu() & pow( 8)))
					{
						g.setColor(Color.black);
						g.fillRect(tmpx + 70+110,tmpy+350 -144,60,64);
						g.setColor(Color.white);
						g.drawLine(tmpx+180,tmpy+230,tmpx+180,tmpy+270);
						g.drawLine(tmpx+240,tmpy+230,tmpx+240,tmpy+270);
						g.drawLine(tmpx+180,tmpy+230,tmpx+240,tmpy+230);
						g.drawLine(tmpx+180,tmpy+270,tmpx+240,tmpy+270);
						g.drawLine(tmpx+180,tmpy+230,tmpx+187,tmpy+206);
						g.drawLine(tmpx+240,tmpy+230,tmpx+233,tmpy+206);
						g.drawLine(tmpx+187,tmpy+206,tmpx+233,tmpy+206);
					}
				}
				// Middle-distance left: the cell ahead's left wall if set, else the ahead-left
				// cell's front wall face, else only its stair marks; the same three cases follow
				// for the right.
				if(0 != (mae_masu() & hidari()))
				{
					g.drawLine(tmpx+70,tmpy+50,tmpx+ 70+70,tmpy+50 +50);
					g.drawLine(tmpx+ 70+70,tmpy+50 +50,tmpx+ 70+70 ,tmpy+350 -110);
					g.drawLine(tmpx+70,tmpy+50,tmpx+70,tmpy+300);
					g.drawLine(tmpx+70,tmpy+300,tmpx+ 70+70 ,tmpy+350 -110);
					if(0 != (mae_masu() & (hidari() << 4)))
					{
						g.drawLine(tmpx+90,tmpy+90,tmpx + 70+50,tmpy+50 +62);
						g.drawLine(tmpx + 70+50,tmpy+50 +62,tmpx + 70+50 ,tmpy+350 -93);
						g.drawLine(tmpx+90,tmpy+90,tmpx+90,tmpy+350-68);
					}
				}
				else if(0 != (hidarimae_masu() & hougaku))
				{
					g.drawLine(tmpx+ 70+70,tmpy+50 +50,tmpx+ 70+70 ,tmpy+350 -110);
					g.drawLine(tmpx+70,tmpy+100,tmpx+140,tmpy+100);
					g.drawLine(tmpx+70,tmpy+240,tmpx+140,tmpy+240);
					if(0 != (hidarimae_masu() & (hougaku << 4)))
					{
						g.drawLine(tmpx+110,tmpy+130,tmpx+110,tmpy+240);
						g.drawLine(tmpx+70,tmpy+130,tmpx+110,tmpy+130);
						g.drawLine(tmpx+70,tmpy+240,tmpx+110,tmpy+240);
					}
					if(0 != (hidarimae_masu() & pow( 9)))
					{
						g.drawLine(tmpx+70,tmpy+60,tmpx+105,tmpy+85);
						g.drawLine(tmpx+70,tmpy+85,tmpx+105,tmpy+85);
					}//STEP_UP
					if(0 != (hidarimae_masu() & pow( 10)))
					{
						g.drawLine(tmpx + 70,tmpy+350 -100,tmpx+ 70+35,tmpy+300 -50);
						g.drawLine(tmpx+70,tmpy+280,tmpx+105,tmpy+250);
					}//STEP_DOWN
					// The outermost strip is drawn only with a clear line to it: no left wall on
					// the current cell and no facing wall on the left neighbour.
					if(0 == (floor[y][x] & hidari()) && 0 == (hidari_masu() & hougaku))
					{
						g.drawLine(tmpx+20,tmpy+100,tmpx+70,tmpy+100);
						g.drawLine(tmpx+20,tmpy+240,tmpx+70,tmpy+240);
						if(0 != (hidarimae_masu() & (hougaku << 4)))
						{
							g.drawLine(tmpx+30,tmpy+130,tmpx+30,tmpy+240);
							g.drawLine(tmpx+30,tmpy+130,tmpx+70,tmpy+130);
							g.drawLine(tmpx+30,tmpy+240,tmpx+70,tmpy+240);
						}
						if(0 != (hidarimae_masu() & pow( 9)))
						{
							g.drawLine(tmpx+20,tmpy+100 -40,tmpx + 70,tmpy+100 -40);
							g.drawLine(tmpx+20,tmpy+100 -15,tmpx + 70,tmpy+100 -15);
						}
						if(0 != (hidarimae_masu() & pow( 10)))
						{
							g.drawLine(tmpx+20,tmpy+250,tmpx+70,tmpy+250);
							g.drawLine(tmpx+20,tmpy+280,tmpx+70,tmpy+280);
						}
					}

				}
				else
				{
					if(0 != (hidarimae_masu() & pow( 9)))
					{
						g.drawLine(tmpx+70,tmpy+60,tmpx+105,tmpy+85);
						g.drawLine(tmpx+70,tmpy+85,tmpx+105,tmpy+85);
					}//STEP_UP
					if(0 != (hidarimae_masu() & pow( 10)))
					{
						g.drawLine(tmpx + 70,tmpy+350 -100,tmpx+ 70+35,tmpy+300 -50);
						g.drawLine(tmpx+70,tmpy+280,tmpx+105,tmpy+250);
					}//STEP_DOWN
					if(0 == (floor[y][x] & hidari()) && 0 == (hidari_masu() & hougaku))
					{
						if(0 != (hidarimae_masu() & pow( 9)))
						{
							g.drawLine(tmpx+20,tmpy+60,tmpx+70,tmpy+60);
							g.drawLine(tmpx+20,tmpy+85,tmpx+70,tmpy+85);
						}
						if(0 != (hidarimae_masu() & pow( 10)))
						{
							g.drawLine(tmpx+20,tmpy+250,tmpx+70,tmpy+250);
							g.drawLine(tmpx+20,tmpy+280,tmpx+70,tmpy+280);
						}
					}
				}
				if(0 != (mae_masu() & migi()))//正面右
				{
					g.drawLine(tmpx+350,tmpy+50,tmpx+280,tmpy+100);
					g.drawLine(tmpx+ 350-70,tmpy+50 +50,tmpx+ 350-70 ,tmpy+350 -110);
					g.drawLine(tmpx+350,tmpy+50,tmpx+350,tmpy+300);
					g.drawLine(tmpx+350,tmpy+300,tmpx+280,tmpy+240);
					if(0 != (mae_masu() & (migi() << 4)))
					{
						g.drawLine(tmpx+330,tmpy+90,tmpx+300,tmpy+112);
						g.drawLine(tmpx+300,tmpy+112,tmpx+300,tmpy+257);
						g.drawLine(tmpx+330,tmpy+90,tmpx+330,tmpy+282);
					}
				}
				else if(0 != (migimae_masu() & hougaku))
				{
					g.drawLine(tmpx+ 350-70,tmpy+50 +50,tmpx+ 350-70 ,tmpy+350 -110);
					g.drawLine(tmpx+280,tmpy+100,tmpx+350,tmpy+100);
					g.drawLine(tmpx+280,tmpy+240,tmpx+350,tmpy+240);
					if(0 != (migimae_masu() & (hougaku << 4)))
					{
						g.drawLine(tmpx+310,tmpy+130,tmpx+310,tmpy+240);
						g.drawLine(tmpx+350,tmpy+130,tmpx+310,tmpy+130);
						g.drawLine(tmpx+350,tmpy+240,tmpx+310,tmpy+240);
					}
					if(0 != (migimae_masu() & pow( 9)))
					{
						g.drawLine(tmpx+315,tmpy+85,tmpx+350,tmpy+60);
						g.drawLine(tmpx+315,tmpy+85,tmpx+350,tmpy+85);
					}
					if(0 != (migimae_masu() & pow( 10)))
					{
						g.drawLine(tmpx+315,tmpy+250,tmpx+350,tmpy+250);
						g.drawLine(tmpx+315,tmpy+250,tmpx+350,tmpy+280);
					}
					if(0 == (floor[y][x] & migi()) && 0 == (migi_masu() & hougaku))
					{
						g.drawLine(tmpx+350,tmpy+100,tmpx+400,tmpy+100);
						g.drawLine(tmpx+350,tmpy+240,tmpx+400,tmpy+240);
						if(0 != (migimae_masu() & (hougaku << 4)))
						{
							g.drawLine(tmpx+390,tmpy+130,tmpx+390,tmpy+240);
							g.drawLine(tmpx+350,tmpy+130,tmpx+390,tmpy+130);
							g.drawLine(tmpx+350,tmpy+240,tmpx+390,tmpy+240);
						}
						if(0 != (migimae_masu() & pow( 9)))
						{
							g.drawLine(tmpx+350,tmpy+60,tmpx+400,tmpy+60);
							g.drawLine(tmpx+350,tmpy+85,tmpx+400,tmpy+85);
						}
						if(0 != (migimae_masu() & pow( 10)))
						{
							g.drawLine(tmpx+350,tmpy+250,tmpx+400,tmpy+250);
							g.drawLine(tmpx+350,tmpy+280,tmpx+400,tmpy+280);
						}
					}
				}
				else
				{
					if(0 != (migimae_masu() & pow( 9)))
					{
						g.drawLine(tmpx+315,tmpy+85,tmpx+350,tmpy+60);
						g.drawLine(tmpx+315,tmpy+85,tmpx+350,tmpy+85);
					}
					if(0 != (migimae_masu() & pow( 10)))
					{
						g.drawLine(tmpx+315,tmpy+250,tmpx+350,tmpy+250);
						g.drawLine(tmpx+315,tmpy+250,tmpx+350,tmpy+280);
					}
					if(0 == (floor[y][x] & migi()) && 0 == (migi_masu() & hougaku))
					{
						if(0 != (migimae_masu() & pow( 9)))
						{
							g.drawLine(tmpx+350,tmpy+60,tmpx+400,tmpy+60);
							g.drawLine(tmpx+350,tmpy+85,tmpx+400,tmpy+85);
						}
						if(0 != (migimae_masu() & pow( 10)))
						{
							g.drawLine(tmpx+350,tmpy+250,tmpx+400,tmpy+250);
							g.drawLine(tmpx+350,tmpy+280,tmpx+400,tmpy+280);
						}
					}
				}
			}
			//左右
			if(0 != (floor[y][x] & hidari()))//左
			{
				// Near left: the current cell's left wall as a trapezoid from the screen corner;
				// else the left neighbour's facing wall seen through the opening; else the
				// ahead-left walls beside a closed front; else a short return where the cell ahead
				// has a left wall.
				g.drawLine(tmpx,tmpy,tmpx+70,tmpy+50);
				g.drawLine(tmpx+70,tmpy+50,tmpx+70,tmpy+300);
				g.drawLine(tmpx+70,tmpy+300,tmpx+44,tmpy+322);
				if(0 != (floor[y][x] & (hidari() << 4)))
				{
					g.drawLine(tmpx-39,tmpy+31,tmpx+30,tmpy+80);
					g.drawLine(tmpx+30,tmpy+80,tmpx+30,tmpy+320);
				}
			}
			else if(0 != (hidari_masu() & hougaku))
			{
				g.drawLine(tmpx+70,tmpy+50,tmpx+70,tmpy+300);
				g.drawLine(tmpx-30,tmpy+50,tmpx+70,tmpy+50);
				g.drawLine(tmpx-30,tmpy+300,tmpx+70,tmpy+300);
				if(0 != (hidari_masu() & (hougaku << 4)))
				{
					g.drawLine(tmpx+10,tmpy+100,tmpx+10,tmpy+300);
					g.drawLine(tmpx-30,tmpy+100,tmpx+10,tmpy+100);
				}
			}
			else if(0 != (floor[y][x] & hougaku) && 0 != (hidarimae_masu() & hougaku))
			{
				g.drawLine(tmpx+20,tmpy+100,tmpx+20+50,tmpy+100);
				g.drawLine(tmpx+20,tmpy+240,tmpx+20+50,tmpy+240);
				if(0 != (hidarimae_masu() & (hougaku << 4)))
				{
					g.drawLine(tmpx+30,tmpy+130,tmpx+30,tmpy+240);
					g.drawLine(tmpx+30,tmpy+130,tmpx+70,tmpy+130);
					g.drawLine(tmpx+30,tmpy+240,tmpx+70,tmpy+240);
				}
			}
			else if(0 == (floor[y][x] & hougaku) && 0 != (mae_masu() & hidari()))
			{
				g.drawLine(tmpx+70,tmpy+50,tmpx+70-25,tmpy+50);
				g.drawLine(tmpx+70,tmpy+300,tmpx+70-25,tmpy+300);
				g.drawLine(tmpx+70-25,tmpy+50,tmpx+70-25,tmpy+300);
				if(0 != (hidarimae_masu() & hougaku))
				{
					g.drawLine(tmpx+20,tmpy+100,tmpx+20+25,tmpy+100);
					g.drawLine(tmpx+20,tmpy+240,tmpx+20+25,tmpy+240);
					if(0 != (hidarimae_masu() & (hougaku << 4)))
					{
						g.drawLine(tmpx+30,tmpy+130,tmpx+30,tmpy+240);
						g.drawLine(tmpx+30,tmpy+130,tmpx+20+25,tmpy+130);
						g.drawLine(tmpx+30,tmpy+240,tmpx+20+25,tmpy+240);
					}
				}
			}

			if(0 != (floor[y][x] & migi()))//右
			{
				// Near right mirrors the near-left cases with migi() and the right-hand
				// neighbours.
				g.drawLine(tmpx+350+70,tmpy,tmpx+350,tmpy+50);
				g.drawLine(tmpx+350,tmpy+50,tmpx+350,tmpy+300);
				g.drawLine(tmpx+350,tmpy+300,tmpx+376,tmpy+322);
				if(0 != (floor[y][x] & (migi() << 4)))
				{
					g.drawLine(tmpx+390,tmpy+80,tmpx+459,tmpy+31);
					g.drawLine(tmpx+390,tmpy+80,tmpx+390,tmpy+320);
				}
			}
			else if(0 != (migi_masu() & hougaku))
			{
				g.drawLine(tmpx+350,tmpy+50,tmpx+350,tmpy+300);
				g.drawLine(tmpx+350,tmpy+50,tmpx+350+100,tmpy+50);
				g.drawLine(tmpx+350,tmpy+300,tmpx+350+100,tmpy+300);
				if(0 != (migi_masu() & (hougaku << 4)))
				{
					g.drawLine(tmpx+350+60,tmpy+100,tmpx+350+60,tmpy+300);
					g.drawLine(tmpx+350+60,tmpy+100,tmpx+350+100,tmpy+100);
				}
			}
			else if(0 != (floor[y][x] & hougaku) && 0 != (migimae_masu() & hougaku))
			{
				g.drawLine(tmpx+350,tmpy+100,tmpx+400,tmpy+100);
				g.drawLine(tmpx+350,tmpy+240,tmpx+400,tmpy+240);
				if(0 != (migimae_masu() & (hougaku << 4)))
				{
					g.drawLine(tmpx+390,tmpy+130,tmpx+390,tmpy+240);
					g.drawLine(tmpx+350,tmpy+130,tmpx+390,tmpy+130);
					g.drawLine(tmpx+350,tmpy+240,tmpx+390,tmpy+240);
				}
			}
			else if(0 == (floor[y][x] & hougaku) && 0 != (mae_masu() & migi()))
			{
				g.drawLine(tmpx+350,tmpy+50,tmpx+350+25,tmpy+50);
				g.drawLine(tmpx+350,tmpy+300,tmpx+350+25,tmpy+300);
				g.drawLine(tmpx+350+25,tmpy+50,tmpx+350+25,tmpy+300);
				if(0 != (migimae_masu() & hougaku))
				{
					g.drawLine(tmpx+375,tmpy+100,tmpx+400,tmpy+100);
					g.drawLine(tmpx+375,tmpy+240,tmpx+400,tmpy+240);
					if(0 != (migimae_masu() & (hougaku << 4)))
					{
						g.drawLine(tmpx+390,tmpy+130,tmpx+390,tmpy+240);
						g.drawLine(tmpx+375,tmpy+130,tmpx+390,tmpy+130);
						g.drawLine(tmpx+375,tmpy+240,tmpx+390,tmpy+240);
					}
				}
			}

		}
		//敵出現
		if(battle)
		{
			g.setColor(Color.black);
			g.fillRect(200,360/2,400,50);
			g.setColor(Color.white);
			JLAdrawRect(g,200,360/2,400,50);
			g.drawString("　　　　　モンスターが現れた！！",200+20,360/2+33);
		}
		if(otoshiana)
		{
			g.setColor(Color.black);
			g.fillRect(200,360/2,400,50);
			g.setColor(Color.white);
			JLAdrawRect(g,200,360/2,400,50);
			g.drawString("　　　　　 落とし穴に落ちた！！",200+20,360/2+33);
		}
		// -1 is set by takarabako() for the chest result in text[0]; -2 by walk() when a scene
		// starts.
		if(drawnumber == -1)
		{
			g.setColor(Color.black);
			g.fillRect(200,360/2,400,50);
			g.setColor(Color.white);
			JLAdrawRect(g,200,360/2,400,50);
			g.drawString(text[0],200+20,360/2+33);
		}
		else if(drawnumber == -2)
		{
			JLAdrawMessage(g);
		}
	}
//********************************* クラス終わり*********************************//
}
