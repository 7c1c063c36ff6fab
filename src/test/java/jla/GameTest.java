/*
 * Starts from the title through the guild: makes a character, puts it in the party and opens the
 * town. It also checks that a purchase saves the money, the bag, the flags and the marks, which
 * restart() then reads back at the title.
 */
package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class GameTest {
	@Test
	void titleZOpensGuild() throws Exception {
		JLA_Making guild=Play.guild();
		assertFalse(Play.main.title);
		assertEquals("キャラクターメイク",guild.text[0]);
	}

	@Test
	void madeCharacterJoinsPartyAndTownOpens() throws Exception {
		JLA_Making guild=Play.guild();
		Play.make("TEST");
		// Making a character writes its save file under jla_data.
		assertTrue(new File("jla_data/TEST.dat").isFile());
		assertTrue(JLabyrinthAnother.B[0]);
		assertEquals("パーティ",guild.text[1]);
		Play.join("TEST");
		assertEquals("TESTが加わりました",guild.system);
		Mikata m=(Mikata)Play.main.party.get(0);
		assertEquals(1,m.LV);
		assertEquals("物理攻撃型",m.job.get_name());
		assertEquals("アジト",Play.town().text[0]);
	}

	@Test
	void moneyBagFlagsAndMarksSavedByAPurchaseAreReadBackAtTheTitle() throws Exception {
		Play.member("SAVER");
		Play.town();
		Play.sync(() -> {
			Play.main.item.clear();
			// The second argument is the item's effect, 24, which must survive the save.
			Play.main.item.add(new Item(40,24));
			Play.main.money=1000;
			JLabyrinthAnother.B[85]=true;
			JLabyrinthAnother.L[8][5][5]=true;
		});
		Play.key(KeyEvent.VK_DOWN);
		// DOWN and three Z presses buy an item for 50, taking money from 1000 to 950. This
		// purchase writes the save.
		Play.keys(KeyEvent.VK_Z,3);
		// All of these values are changed in memory before restart, so that the asserts can only
		// pass if they were read back from the save.
		Play.sync(() -> {
			Play.main.money=0;
			Play.main.item.set(0,new Item(40,8));
			JLabyrinthAnother.B[85]=false;
			JLabyrinthAnother.L[8][5][5]=false;
			Play.main.restart();
		});
		assertTrue(Play.main.title);
		assertEquals(950,Play.main.money);
		// The bought item, id 10, follows the money bag in the saved bag.
		assertEquals(List.of(40,10),Play.bag());
		assertEquals(24,((Item)Play.main.item.get(0)).get_effect());
		assertTrue(JLabyrinthAnother.B[85]);
		assertTrue(JLabyrinthAnother.L[8][5][5]);
	}
}
