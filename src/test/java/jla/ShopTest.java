/*
 * Tests drive the town through Play's key presses alone and check the town's status text, the
 * money, the party and the save file that Play.saved() reads back. The tests share one running
 * game and its jla_data folder. Each test first gets to the guild with a fresh party, so none
 * depends on the order the tests run in.
 */
package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class ShopTest {
	@Test
	void churchRevivesFallenMemberOfPartyOfTwo() throws Exception {
		Play.guild();
		Play.make("AAA");
		Play.make("BBB");
		Play.join("AAA");
		// Z leaves the result of the first join() so the second one starts from the guild's top
		// menu.
		Play.key(KeyEvent.VK_Z);
		Play.join("BBB");
		Mikata fallen=(Mikata)Play.main.party.get(1);
		fallen.HP=0;
		fallen.Life=false;
		JLA_Shop town=Play.town();
		int money=Play.main.money;
		Play.keys(KeyEvent.VK_DOWN,3);
		Play.key(KeyEvent.VK_Z);
		// Only fallen members get a name in the church list, so AAA's row stays empty and BBB's
		// shows.
		assertArrayEquals(new String[]{"","BBB","",""},java.util.Arrays.copyOf(town.text,4));
		assertEquals("所持金"+money+"G",town.text[4]);
		Play.key(KeyEvent.VK_DOWN);
		Play.key(KeyEvent.VK_Z);
		assertEquals("BBBは復活した",town.system);
		assertEquals(money-100,Play.main.money);
		// A new Mikata built from the name, not the party's object, has to show the revival, so
		// the change must reach what that constructor reads.
		Mikata saved=new Mikata("BBB");
		assertTrue(saved.Life);
		assertEquals(saved.MAXHP,saved.HP);
	}

	@Test
	void buyingPaysThePriceSellingGivesHalfAndTooLittleMoneyBuysNothing() throws Exception {
		Play.member("BUYER");
		JLA_Shop town=Play.town();
		// The bag and money are set on the event thread so the trace starts from known numbers:
		// buying the 50G item leaves 1000-50=950.
		Play.sync(() -> { Play.main.item.clear(); Play.main.money=1000; });
		Play.key(KeyEvent.VK_DOWN);
		Play.keys(KeyEvent.VK_Z,2);
		assertEquals("50G　　所持金1000G",town.system);
		Play.key(KeyEvent.VK_Z);
		assertEquals("傷薬を買いました",town.system);
		assertEquals(List.of(950,10),Play.saved());
		Play.key(KeyEvent.VK_X);
		Play.key(KeyEvent.VK_DOWN);
		Play.key(KeyEvent.VK_Z);
		Play.key(KeyEvent.VK_DOWN);
		Play.key(KeyEvent.VK_Z);
		Play.key(KeyEvent.VK_DOWN);
		// The sell price shown is half of the 50G price, and selling it brings 950+25=975.
		assertEquals("25G　　所持金950G",town.system);
		Play.key(KeyEvent.VK_Z);
		assertEquals("傷薬を売りました",town.system);
		assertEquals(List.of(975),Play.saved());
		Play.sync(() -> { Play.main.item.add(new Item(10)); Play.main.item.add(new Item(10)); });
		Play.key(KeyEvent.VK_Z);
		Play.menu(1);
		Play.key(KeyEvent.VK_DOWN);
		Play.key(KeyEvent.VK_Z);
		assertEquals("売るアイテムを選択してください",town.system);
		Play.menu(1);
		assertTrue(Play.main.item.isEmpty());
		// 40G is below the 50G price, so the buy must fail and leave both the money and the bag as
		// they are.
		Play.sync(() -> Play.main.money=40);
		Play.key(KeyEvent.VK_X);
		Play.key(KeyEvent.VK_DOWN);
		Play.keys(KeyEvent.VK_Z,3);
		assertEquals("Gが足りません",town.system);
		assertEquals(40,Play.main.money);
		assertTrue(Play.main.item.isEmpty());
	}

	@Test
	void innTakes100GAndRestoresHpAndMpOfTheLivingOnly() throws Exception {
		Play.member("GUEST");
		Play.key(KeyEvent.VK_Z);
		Play.make("FALLEN");
		Play.join("FALLEN");
		Mikata m=(Mikata)Play.main.party.get(0),fallen=(Mikata)Play.main.party.get(1);
		m.HP=1;
		m.MP=0;
		fallen.HP=0;
		fallen.Life=false;
		JLA_Shop town=Play.town();
		Play.sync(() -> Play.main.money=1000);
		// Two rows down is the inn; a stay costs 100, so 1000 becomes 900.
		Play.keys(KeyEvent.VK_DOWN,2);
		Play.keys(KeyEvent.VK_Z,2);
		assertEquals("一泊しました",town.system);
		assertEquals(900,Play.main.money);
		assertEquals(m.MAXHP,m.HP);
		assertEquals(m.MAXMP,m.MP);
		assertEquals(m.MAXHP,new Mikata("GUEST").HP);
		assertEquals(0,fallen.HP);
		assertEquals(900,Play.saved().get(0));
	}

	@Test
	void aSaveThatFailsIsReported() throws Exception {
		Play.member("GUEST");
		JLA_Shop town=Play.town();
		Play.sync(() -> Play.main.money=1000);
		File dir=new File("jla_data"),away=new File("jla_data_away");
		// With the folder moved away, every write fails. The finally block moves it back so that
		// later tests still find their saves.
		assertTrue(dir.renameTo(away));
		try{
			Play.keys(KeyEvent.VK_DOWN,2);
			Play.keys(KeyEvent.VK_Z,2);
			assertEquals("書き込みエラーです",Play.error());
			// A second error dialog shows after the first is closed.
			assertEquals("書き込みエラーです",Play.error());
		}finally{
			assertTrue(away.renameTo(dir));
		}
		assertEquals("一泊しました",town.system);
	}
}
