/*
 * Walks the party through JLA_Dungeon by key presses and checks the map, the stairs, the pits, the
 * doors, the turn cells, the chests, the menu and a scripted scene. Play.place sets the floor,
 * cell and facing. The tests show that facing 8 takes UP from y 19 to 18 and facing 1 from x 18 to
 * 19. Most tests set d.count or the flag arrays first, so that fights and one-time events occur
 * only where they are wanted.
 */
package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.jupiter.api.Test;

class DungeonTest {
	static final int Z=KeyEvent.VK_Z,X=KeyEvent.VK_X,UP=KeyEvent.VK_UP;

	@Test
	void floorOneHasAChestAndAFightWithNamedEnemies() throws Exception {
		Play.hero();
		Play.town();
		// From town, four DOWN presses and Z enter the dungeon.
		Play.keys(KeyEvent.VK_DOWN,4);
		Play.key(KeyEvent.VK_Z);
		JLA_Dungeon d=(JLA_Dungeon)Play.main.JLA_Event;
		Play.key(KeyEvent.VK_X);
		// A count of 100 keeps fights away while the party walks 19 cells to the chest.
		d.count=100;
		int items=Play.main.item.size();
		Play.key(KeyEvent.VK_RIGHT);
		Play.keys(KeyEvent.VK_UP,19);
		assertEquals(19,d.x);
		assertEquals("傷薬を手に入れた！",d.text[0]);
		assertEquals(items+1,Play.main.item.size());
		Play.key(KeyEvent.VK_Z);
		Play.key(KeyEvent.VK_LEFT);
		d.count=1;
		Play.key(KeyEvent.VK_UP);
		assertTrue(d.battle);
		Play.key(KeyEvent.VK_Z);
		JLA_Battle b=(JLA_Battle)Play.main.JLA_Event;
		assertFalse(b.t_party.isEmpty());
		for(Object t:b.t_party) assertNotNull(((Teki)t).Name);
	}

	@Test
	void arrowsStepAndTurnTheMapStopsThemAndCtrlUpWalksOnUntilReleased() throws Exception {
		Play.member("WALKER");
		JLA_Dungeon d=Play.dungeon();
		Play.place(d,1,0,19,8);
		JLabyrinthAnother.L[0][18][0]=false;
		Play.key(UP);
		assertEquals(18,d.y);
		assertTrue(JLabyrinthAnother.L[0][18][0]);
		Play.key(KeyEvent.VK_RIGHT);
		// RIGHT turns facing 8 to 1, and LEFT turns it back.
		assertEquals(1,d.hougaku);
		Play.key(KeyEvent.VK_LEFT);
		assertEquals(8,d.hougaku);
		// While the map is shown, UP must not move the party.
		Play.key(KeyEvent.VK_C);
		assertTrue(d.map);
		Play.key(UP);
		assertEquals(18,d.y);
		Play.key(KeyEvent.VK_C);
		assertFalse(d.map);
		// Ctrl+UP keeps walking. The test polls for up to two seconds until y is 15 or less, then
		// releases the key and checks that no step follows within 600 ms.
		Play.sync(() -> Play.main.keyPressed(new KeyEvent(Play.main,KeyEvent.KEY_PRESSED,0,InputEvent.CTRL_DOWN_MASK,UP,KeyEvent.CHAR_UNDEFINED)));
		for(int i=0;i<100 && d.y>15;i++) Thread.sleep(20);
		Play.sync(() -> Play.main.keyReleased(new KeyEvent(Play.main,KeyEvent.KEY_RELEASED,0,0,UP,KeyEvent.CHAR_UNDEFINED)));
		int y=d.y;
		assertTrue(y<=15);
		Thread.sleep(600);
		assertEquals(y,d.y);
	}

	@Test
	void stairsAndThePitKeepTheCellAndFloorOneUpStairsSaveAndLeadToTown() throws Exception {
		Play.member("CLIMBER");
		JLA_Dungeon d=Play.dungeon();
		// A stairs cell leads to floor 2 and keeps the cell, here (19,0).
		Play.place(d,1,18,0,1);
		Play.key(UP);
		assertEquals(2,d.f_num);
		assertEquals(19,d.x);
		assertEquals(0,d.y);
		// The pit on floor 3 drops the party to floor 4 at the same cell. While otoshiana is set,
		// UP does not move it, and Z clears the flag.
		Play.place(d,3,10,11,8);
		Play.key(UP);
		assertEquals(4,d.f_num);
		assertTrue(d.otoshiana);
		Play.key(UP);
		assertEquals(10,d.y);
		Play.key(Z);
		assertFalse(d.otoshiana);
		Mikata m=(Mikata)Play.main.party.get(0);
		m.HP=1;
		// The system2 file is deleted first, so that it reappearing shows the floor 1 up stairs
		// saved the game, including the 1 HP.
		new File("jla_data/system2").delete();
		Play.place(d,1,0,18,4);
		Play.key(UP);
		assertEquals("アジト",((JLA_Shop)Play.main.JLA_Event).text[0]);
		assertTrue(new File("jla_data/system2").isFile());
		assertEquals(1,new Mikata("CLIMBER").HP);
	}

	@Test
	void keyOpensTheDoorTurnCellsTurnAndTheTrapRoomAndEmptyChestAnswer() throws Exception {
		Play.member("SEEKER");
		JLA_Dungeon d=Play.dungeon();
		JLabyrinthAnother.B[70]=JLabyrinthAnother.B[11]=false;
		Play.place(d,7,18,0,1);
		// Without the key, the door keeps x at 18. After the chest gives the key, the same step
		// passes and continues to floor 8.
		Play.key(UP);
		assertEquals(18,d.x);
		Play.place(d,7,9,19,1);
		Play.key(UP);
		assertEquals("鍵を手に入れた！",d.text[0]);
		Play.key(Z);
		Play.place(d,7,18,0,1);
		Play.key(UP);
		assertEquals(19,d.x);
		assertEquals(8,d.f_num);
		Play.place(d,2,10,11,8);
		// Stepping onto each turn cell sets the facing, to 2 and then to 1.
		Play.key(UP);
		assertEquals(2,d.hougaku);
		Play.place(d,2,12,13,8);
		Play.key(UP);
		assertEquals(1,d.hougaku);
		Play.place(d,2,18,19,1);
		Play.key(UP);
		assertEquals("魔力草を手に入れた！",d.text[0]);
		Play.key(Z);
		Play.place(d,2,18,19,1);
		// The same chest gives its item once; a second visit shows the empty line.
		Play.key(UP);
		assertEquals("空っぽだった……",d.text[0]);
		Play.key(Z);
		Play.place(d,6,9,10,1);
		// One cell of the trap room starts no fight, and the next one does.
		Play.key(UP);
		assertFalse(d.battle);
		Play.place(d,6,10,11,8);
		Play.key(UP);
		assertTrue(d.battle);
	}

	@Test
	void menuUsesAndDiscardsItemsCastsFieldMagicAndEquips() throws Exception {
		Play.member("MEDIC");
		JLA_Dungeon d=Play.dungeon();
		Mikata m=(Mikata)Play.main.party.get(0);
		Play.sync(() -> {
			Play.main.item.clear();
			// Items 10, 15, 10 and 33 fill the bag for the use, discard and equip steps below.
			for(int id:new int[]{10,15,10,33}) Play.main.item.add(new Item(id));
			m.HP=1;
			m.MP=100;
			m.mahou[0]=new Mahou(24);
			m.mahou[1]=new Mahou(64);
			m.mahou[2]=new Mahou(54);
		});
		Play.key(Z);
		Play.menu(1);
		Play.menu(1);
		Play.keys(Z,2);
		assertEquals("傷薬を使った",d.system);
		// The medicine heals from 1 HP but never beyond MAXHP, so the result is whichever is
		// smaller, 1001 or MAXHP.
		assertEquals(Math.min(1001,m.MAXHP),m.HP);
		Play.key(Z);
		Play.menu(1);
		Play.key(Z);
		assertEquals("そのアイテムは使用できません",d.system);
		Play.key(Z);
		Play.menu(2);
		Play.menu(1);
		assertEquals("傷薬を捨てました",d.system);
		assertEquals(2,Play.main.item.size());
		Play.key(X);
		Play.menu(3);
		Play.keys(Z,2);
		m.HP=1;
		Play.menu(1);
		Play.key(Z);
		assertEquals("キュアを唱えた",d.system);
		assertTrue(m.HP>1);
		Play.key(Z);
		Play.menu(2);
		assertEquals("ハイドを唱えた",d.system);
		// Hide sets hide to -1, and Light sets it to 1.
		assertEquals(-1,d.hide);
		Play.key(Z);
		Play.menu(3);
		assertEquals("ライトを唱えた",d.system);
		assertEquals(1,d.hide);
		Play.key(X);
		Play.menu(2);
		Play.keys(Z,2);
		Play.menu(2);
		assertEquals("鉄の剣を装備しました",d.system);
		assertEquals(33,m.soubi[0].get_id());
		int size=Play.main.item.size();
		// With the bag filled to 199, taking off an equipped item must be refused.
		Play.sync(() -> { while(Play.main.item.size()<199) Play.main.item.add(new Item(10)); });
		Play.key(X);
		Play.menu(2);
		Play.key(Z);
		Play.menu(1);
		assertEquals("これ以上アイテムを持てません",d.system);
		Play.key(Z);
		assertEquals("行動を選択してください",d.system);
		assertEquals(0,d.m_taisyou);
		// Removes only the filler items added above.
		Play.sync(() -> Play.main.item.subList(size,199).clear());
	}

	@Test
	void dollSceneStartsItsFightAndTheWinPlaysTheLinesAfter() throws Exception {
		Play.member("SCOUT");
		JLA_Dungeon d=Play.dungeon();
		JLabyrinthAnother.B[101]=false;
		// Stepping here starts the scene of the doll. Its lines advance with Z until the fight
		// begins, and winning that fight plays the lines that follow it.
		Play.place(d,4,8,5,1);
		Play.key(UP);
		assertEquals("扉を開けると、そこには人間サイズの黒い人形が置いてあった……",d.serif[0]);
		Play.key(Z);
		assertEquals("何だろうかと観察していると、人形が動き出した！！",d.serif[0]);
		Play.key(Z);
		assertTrue(JLabyrinthAnother.B[101]);
		Play.key(Z);
		JLA_Battle b=(JLA_Battle)Play.main.JLA_Event;
		assertEquals("黒の魔道人形1号",((Teki)b.t_party.get(0)).Name);
		Play.fight(b,true,() -> Play.main.JLA_Event==d);
		assertTrue(d.kaiwa);
		assertEquals("黒の識者の作った人形のようだった。",d.serif[0]);
		Play.key(Z);
		assertFalse(d.kaiwa);
	}
}
